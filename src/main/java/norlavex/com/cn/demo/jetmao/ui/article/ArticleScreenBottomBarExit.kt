/*
 * Stateless callback object whose invocation only calls exitttsandweb.
 */
package norlavex.com.cn.demo.jetmao.ui.article

import norlavex.com.cn.demo.jetmao.ui.exitttsandweb

internal object ArticleScreenBottomBarExit : Function0<Unit> {
    override fun invoke() {
        exitttsandweb()
    }
}
