/*
 * Turns a horizontal seek bar upright. It swaps width and height when measuring and sizing,
 * rotates the canvas when drawing, and maps the touch height to progress.
 */
package norlavex.com.cn.demo.gongju.bmicalc

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A SeekBar standing upright: drawn turned a quarter to the left, the bottom is 0 and the top max.
 */
class VerticalSeekBar(context: Context, attrs: AttributeSet? = null) : AppCompatSeekBar(context, attrs) {

    /**
     * Passes the sizes swapped, so the base bar lays out its track along the view's height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) = super.onSizeChanged(h, w, oldh, oldw)

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        // Measures as if the view were wide, then reports the result swapped, so the layout gets a
        // tall view.
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onDraw(c: Canvas) {
        // After the rotation and the shift by -height, the base bar's x of 0 lands at the bottom
        // and x of height at the top.
        c.rotate(-90f)
        c.translate(-height.toFloat(), 0f)
        super.onDraw(c)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // y counts from the top, so the top gives max. With max 100 and height 400, a y of
                // 100 gives 100 - 25 = 75.
                progress = max - (max * event.y / height).toInt()
                // Runs the base bar's sizing again, which places the thumb for the new progress.
                onSizeChanged(width, height, 0, 0)
            }
        }
        return true
    }
}
