/*
 * Callback holding a post and a Context, and passing both to sharePost each time it runs.
 */
package norlavex.com.cn.demo.jetmao.ui.article

import android.content.Context
import norlavex.com.cn.demo.jetmao.model.Post

internal class ArticleScreenBottomBarShare(
    private val post: Post,
    private val context: Context,
) : Function0<Unit> {
    override fun invoke() {
        sharePost(post, context)
    }
}
