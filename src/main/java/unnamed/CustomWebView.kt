package unnamed

import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import norlavex.com.cn.demo.jetmao.ui.webView

/**
 * A WebView in Compose that opens urls through client (a CustomWebViewClient with no view model
 * when null), after onSetWebSettings has set up its settings. It becomes the shared webView that
 * CustomWebViewClient shows. onBack and backAction are handed the view when the page's own back
 * history runs out and when it goes back a page.
 */
@Composable
fun CustomWebView(
    client: CustomWebViewClient?,
    modifier: Modifier,
    urls: String,
    onBack: (WebView?) -> Unit,
    backAction: (WebView?) -> Unit,
    onSetWebSettings: (WebSettings?) -> Unit
) {
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                webViewClient = client ?: CustomWebViewClient(null) {}
                onSetWebSettings(settings)
                webView = this
                setOnKeyListener { view, keyCode, event ->
                    if (keyCode != android.view.KeyEvent.KEYCODE_BACK || event.action != android.view.KeyEvent.ACTION_UP) return@setOnKeyListener false
                    val page = view as WebView
                    if (page.canGoBack()) { page.goBack(); backAction(page) } else onBack(page)
                    true
                }
                loadUrl(urls)
            }
        },
        modifier = modifier
    )
}
