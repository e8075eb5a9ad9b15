/*
 * Callback that sets changeDelegate to true, copies isjavaok into flagDelegate, then calls impltts
 * with the stored post and 1.2f.
 */
package norlavex.com.cn.demo.jetmao.ui.article

import androidx.compose.runtime.MutableState
import norlavex.com.cn.demo.jetmao.model.Post
import norlavex.com.cn.demo.jetmao.ui.isjavaok

internal class ArticleScreenBottomBarChange(
    private val post: Post,
    private val changeDelegate: MutableState<Boolean>,
    private val flagDelegate: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        this.changeDelegate.value = true
        this.flagDelegate.value = isjavaok
        // Runs only after both state writes; the hide callback passes 1.0f instead.
        impltts(this.post, 1.2f)
    }
}
