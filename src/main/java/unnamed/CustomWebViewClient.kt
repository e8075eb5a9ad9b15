/*
 * Keeps shared UI state in step with a WebView's page loads: at start and finish it makes the
 * shared webView visible, copies the page title and URL into webtitle and weburl, and asks the
 * optional ArticleViewModel to refresh favorites. Progress goes to onProgressChange, -1 at start
 * and 100 at finish. Links without an http or https scheme are handed to other apps through a view
 * intent, while SSL and load errors are only logged before default handling.
 */
package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import norlavex.com.cn.demo.jetmao.ui.DEFAULT_INPUT_TEXT
import norlavex.com.cn.demo.jetmao.ui.DEFAULT_INPUT_TEXT2
import norlavex.com.cn.demo.jetmao.ui.isjavaok
import norlavex.com.cn.demo.jetmao.ui.isttsclick
import norlavex.com.cn.demo.jetmao.ui.article.ArticleViewModel
import norlavex.com.cn.demo.jetmao.ui.webView
import norlavex.com.cn.demo.jetmao.ui.webtitle
import norlavex.com.cn.demo.jetmao.ui.weburl

/**
 * 自定义WebViewClient处理页面加载、URL跳转等事件
 * @param onProgressChange 进度变化回调函数
 */
class CustomWebViewClient(
    private val articleViewModel: ArticleViewModel?,
    private val onProgressChange: (Int) -> Unit
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
        webView!!.visibility = View.VISIBLE
        super.onPageStarted(view, s, bitmap)
        DEFAULT_INPUT_TEXT = "onPageStarted"
        DEFAULT_INPUT_TEXT2 = "onPageStarted"

        // Both flags are cleared at every page start, so no state from them carries over to the
        // next page.
        isjavaok = false
        isttsclick = false
        //记录标题
        view?.apply {
            // title can be null early in a load, and Kotlin's toString on null gives the text
            // "null", which is what webtitle then holds.
            webtitle = title.toString()
            weburl = url.toString()
            articleViewModel?.refreshFavorites()
        }
        onProgressChange(-1)
    }

    override fun onPageFinished(view: WebView?, s: String?) {
        webView!!.visibility = View.VISIBLE
        Log.d("Webview Tag", "onPageFinished  " + s)

        super.onPageFinished(view, s)
        onProgressChange(100)
        view?.apply {
            webtitle = title.toString()
            weburl = url.toString()

            articleViewModel?.refreshFavorites()

            Log.d("Webview Tag", "loadUrl  " + s)
        }

    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Log.e("Webview Tag", "shouldOverrideUrlLoading")
        // A missing request or URL returns false, letting the WebView load it itself.
        if (request?.url == null)
            return false
        val url = request.url.toString()
        try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // The new-task flag is required because the activity is started from the
                // application context rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                view?.context?.applicationContext?.startActivity(intent)
                Log.e("Webview Tag", "shouldOverrideUrlLoading")
                return true// 返回true时，表示应用会自己处理
            }
        } catch (e: Exception) {
            Log.e("Webview Tag", "shouldOverrideUrlLoading")
            // If starting the intent throws, for example when no app handles the scheme, true
            // still stops the WebView from trying to load the URL.
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, e: SslError?) {
        Log.e("Webview Tag", "ReceivedSslErrorError")
        // 证书错误时由默认实现取消加载
        super.onReceivedSslError(view, handler, e)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
        Log.e("Webview Tag", "onReceivedError")
        // Errors change neither visibility nor progress, so the last reported progress value stays
        // as it was.
        super.onReceivedError(view, request, e)

    }

}
