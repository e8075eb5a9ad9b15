/*
 * Supplies two top-bar actions for the article screen. Close stops speech, clears and destroys the
 * shared webView when one exists, then calls onBack. The list action marks drawerinarticle before
 * it calls openDrawer.
 */
package norlavex.com.cn.demo.jetmao.ui.article

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.List
import androidx.compose.runtime.Composable

import norlavex.com.cn.demo.jetmao.ui.webView
import norlavex.com.cn.demo.jetmao.ui.drawerinarticle
import norlavex.com.cn.demo.tts.tts.TtsManager

@Composable
private fun ArticleTopBarActions(
    onBack:()->Unit,
    openDrawer:() -> Unit,
) {
    IconButton(onClick = {
        TtsManager.getInstance().stopTts()
        if (webView != null) {
            // History and cache are cleared before destroy, since a WebView must not be used after
            // destroy is called.
            webView!!.clearHistory()
            webView!!.clearCache(true)
            webView!!.destroy()
        }
        onBack.invoke()
    }) {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null
        )
    }

    IconButton(onClick = {
        drawerinarticle = true
        openDrawer.invoke()
    }) {
        Icon(
            imageVector = Icons.Filled.List,
            contentDescription = null
        )
    }
}
