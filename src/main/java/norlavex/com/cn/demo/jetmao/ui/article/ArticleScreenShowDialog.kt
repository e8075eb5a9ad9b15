/*
 * Factory returning a fresh MutableState of false on each call, never a shared instance.
 */
package norlavex.com.cn.demo.jetmao.ui.article

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object ArticleScreenShowDialog : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
