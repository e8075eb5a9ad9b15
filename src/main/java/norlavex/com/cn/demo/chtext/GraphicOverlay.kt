package norlavex.com.cn.demo.chtext

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * A view over the photo that draws graphics in the photo's coordinates: setImageSourceInfo gives the
 * photo's size, and each graphic is scaled from it to the view (mirrored when flipped).
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val graphics = ArrayList<Graphic>()
    private var imageWidth = 0
    private var imageHeight = 0
    private var flipped = false

    /** Something drawn over the photo, in the photo's coordinates. */
    abstract class Graphic(protected val overlay: GraphicOverlay) {
        abstract fun draw(canvas: Canvas)
    }

    fun clear() {
        synchronized(graphics) { graphics.clear() }
        postInvalidate()
    }

    fun add(graphic: Graphic) {
        synchronized(graphics) { graphics.add(graphic) }
        postInvalidate()
    }

    fun setImageSourceInfo(width: Int, height: Int, isFlipped: Boolean) {
        imageWidth = width
        imageHeight = height
        flipped = isFlipped
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (imageWidth <= 0 || imageHeight <= 0) return
        canvas.save()
        val scale = maxOf(width.toFloat() / imageWidth, height.toFloat() / imageHeight)
        if (flipped) canvas.scale(-scale, scale, width / 2f, 0f) else canvas.scale(scale, scale)
        synchronized(graphics) { graphics.forEach { it.draw(canvas) } }
        canvas.restore()
    }
}
