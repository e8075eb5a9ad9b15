/*
 * Draws one recognised text element on the overlay: a white outline around its bounding box, and
 * its text on the box's top edge.
 */
package norlavex.com.cn.demo.chtext

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.google.mlkit.vision.text.Text

/** One recognised element over the photo: its box and, above it, its text. */
class TextGraphic(overlay: GraphicOverlay?, private val element: Text.Element) : GraphicOverlay.Graphic(overlay!!) {
    private val boxPaint = Paint().apply { color = Color.WHITE; style = Paint.Style.STROKE; strokeWidth = 4f }
    private val textPaint = Paint().apply { color = Color.WHITE; textSize = 54f }

    override fun draw(canvas: Canvas) {
        // An element without a bounding box draws nothing.
        val box = element.boundingBox ?: return
        canvas.drawRect(box, boxPaint)
        // drawText's y is the baseline, so the text sits just above the box. The coordinates are
        // the photo's, because the overlay has already scaled the canvas.
        canvas.drawText(element.text, box.left.toFloat(), box.top.toFloat(), textPaint)
    }
}
