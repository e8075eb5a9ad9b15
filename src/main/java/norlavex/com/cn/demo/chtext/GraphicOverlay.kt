package norlavex.com.cn.demo.chtext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * A view over the photo that draws the photo and, over it, graphics in the photo's coordinates:
 * setImageSourceInfo gives the photo's size, and all is scaled from it to fit the view from its top left,
 * as the image view under it fits a picture (mirrored when flipped).
 */
class GraphicOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val graphics = ArrayList<Graphic>()
    private var imageWidth = 0
    private var imageHeight = 0
    private var flipped = false

    /** The photo, under the graphics; clear() takes the graphics only. */
    var photo: Bitmap? = null
        set(value) {
            field = value
            postInvalidate()
        }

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
        val scale = minOf(width.toFloat() / imageWidth, height.toFloat() / imageHeight)
        if (flipped) canvas.scale(-scale, scale, width / 2f, 0f) else canvas.scale(scale, scale)
        photo?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        synchronized(graphics) { graphics.forEach { it.draw(canvas) } }
        canvas.restore()
    }
}
