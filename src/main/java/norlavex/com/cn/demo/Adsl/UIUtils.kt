/*
 * Reads the screen's size in pixels from the context's display metrics, and sets a view's layout
 * size.
 */
package norlavex.com.cn.demo.Adsl

import android.content.Context
import android.view.View

object UIUtils {
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun getScreenWidthInPx(context: Context): Int = context.resources.displayMetrics.widthPixels

    /** Gives the view that width and height in pixels. */
    @JvmStatic
    fun setViewSize(view: View, width: Int, height: Int) {
        val params = view.layoutParams
        params.width = width
        params.height = height
        // Assigning the params back makes the view request a layout with the new size.
        view.layoutParams = params
    }
}
