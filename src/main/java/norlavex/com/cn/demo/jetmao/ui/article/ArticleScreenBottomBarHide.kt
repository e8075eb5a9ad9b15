/*
 * Callback that calls impltts with its stored post and a fixed 1.0f.
 */
package norlavex.com.cn.demo.jetmao.ui.article

import norlavex.com.cn.demo.jetmao.model.Post

internal class ArticleScreenBottomBarHide(
    private val post: Post
) : Function0<Unit> {
    override fun invoke() {
        impltts(this.post, 1.0f)
    }
}
