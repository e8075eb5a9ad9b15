/*
 * Packages a share request as a no-argument function that forwards the stored context to
 * sharePost.
 */
package norlavex.com.cn.demo.jetmao.newsdaily.view

import android.content.Context

internal class SharePostAction(private val activity: WebViewActivity, private val context: Context): () -> Unit {
    override fun invoke() {
        activity.sharePost(context)
    }
}
