package unnamed

import android.webkit.JavascriptInterface
import norlavex.com.cn.demo.jetmao.ui.DEFAULT_INPUT_TEXT

class WebAppInterface{
    var myHighLight: String? = null
    /** Takes text from the web page as the default input text  */
    @JavascriptInterface
    fun showToast(toast: String) {
        // Replaces the whole text, not appending.
        DEFAULT_INPUT_TEXT=toast
    }
}
