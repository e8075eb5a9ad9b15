/*
 * Wraps a refresh callback as a Function0, so invoking the object just forwards to that callback.
 */
package norlavex.com.cn.demo.jetmao.ui.home

internal class RefreshPostsAction(private val onRefreshPosts: () -> Unit) : Function0<Unit> {
    override operator fun invoke() {
        onRefreshPosts()
    }
}
