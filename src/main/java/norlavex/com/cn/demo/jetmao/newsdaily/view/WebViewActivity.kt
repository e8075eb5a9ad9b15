package norlavex.com.cn.demo.jetmao.newsdaily.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import norlavex.com.cn.demo.databinding.ActivityMainBinding
import norlavex.com.cn.demo.jetmao.JetNorlaVexApplication
import norlavex.com.cn.demo.jetmao.ui.article.ArticleViewModel
import norlavex.com.cn.demo.jetmao.ui.article.sharePost
import norlavex.com.cn.demo.jetmao.ui.neednewwebview
import norlavex.com.cn.demo.jetmao.ui.needurl
import norlavex.com.cn.demo.jetmao.ui.outtext
import norlavex.com.cn.demo.jetmao.ui.webView
import norlavex.com.cn.demo.jetmao.ui.webtitle
import norlavex.com.cn.demo.jetmao.ui.weburl
import unnamed.CustomWebViewClient
import unnamed.InJavaScriptLocalObj
import unnamed.WebAppInterface

/**
 * The web reader: opens outtext with the loading progress in the top bar; once a page has loaded its
 * HTML goes to InJavaScriptLocalObj, so the page's text is ready to be read aloud from the bottom bar.
 */
class WebViewActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    private val postsRepository by lazy { (application as JetNorlaVexApplication).container.postsRepository }
    private val articleViewModel by lazy { ArticleViewModel("url", postsRepository) }

    private val favorite = mutableStateOf(false)

    /** Whether the page now open is bookmarked (a state, so that the bottom bar follows it). */
    val isFavorite: Boolean
        get() = favorite.value

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this) { webview2finish() }
        val progress = mutableStateOf(0)
        binding.composeView.setContent {
            MaterialTheme {
                WebViewActivityContent(1.dp, Color.LightGray, RoundedCornerShape(24.dp), remember { mutableStateOf("") }, this, progress)()
            }
        }
        binding.composeView2.setContent {
            MaterialTheme {
                val change = remember { mutableStateOf(false) }
                val flag = remember { mutableStateOf(false) }
                val buttonSize = animateDpAsState(if (change.value) 32.dp else 24.dp)
                BottomBarContent(this, change, flag, buttonSize)
            }
        }
        lifecycleScope.launch { articleViewModel.uiState.collect { favorite.value = it.isFavorite } }
        webView = binding.webView2
        binding.webView2.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            addJavascriptInterface(InJavaScriptLocalObj(), "java_obj")
            addJavascriptInterface(WebAppInterface(), "Android")
            webViewClient = CustomWebViewClient(articleViewModel) { progress.value = it }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    progress.value = newProgress
                    binding.loading.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
                    // The loaded page hands its HTML to InJavaScriptLocalObj, ready for reading.
                    if (newProgress == 100) view.loadUrl(PAGE_SOURCE_SCRIPT)
                }

                override fun onReceivedTitle(view: WebView, title: String?) {
                    webtitle = title ?: webtitle
                    weburl = view.url ?: weburl
                    articleViewModel.refreshFavorites()
                }
            }
            loadUrl(outtext)
        }
    }

    /** Bookmarks the page: its title followed by its address, in the drawer's bookmarks. */
    fun toggleFavorite() {
        lifecycleScope.launch {
            postsRepository.toggleFavorite(webtitle + weburl)
            articleViewModel.refreshFavorites()
        }
    }

    fun sharePost(context: Context) {
        articleViewModel.uiState.value.post?.let { sharePost(it, context) }
    }

    /** Stops the speech and closes the reader, leaving the flags so that the next article opens too. */
    fun webview2finish() {
        StopTtsAction()
        needurl = true
        neednewwebview = false
        finish()
    }

    companion object {
        /** Hands the page's HTML to processHTML (the news detail part), then to getSource (the text). */
        const val PAGE_SOURCE_SCRIPT = "javascript:(function(){var html=document.getElementsByTagName('html')[0].innerHTML;" +
            "window.java_obj.processHTML(html);window.java_obj.getSource(html);})();"
    }
}

/** The bottom bar's back: stops the speech and goes back a page, or closes the reader at the first. */
fun bottomBarBack() {
    StopTtsAction()
    val view = webView ?: return
    if (view.canGoBack()) view.goBack() else (view.context as? WebViewActivity)?.webview2finish()
}

/** The bottom bar's share. */
fun bottomBarShare(activity: WebViewActivity, context: Context) = SharePostAction(activity, context)()
