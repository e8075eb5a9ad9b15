/*
 * Sets the given flag to true; nothing here ever resets it.
 */
package norlavex.com.cn.demo.jetmao.ui.article

import androidx.compose.runtime.MutableState

private fun ShowDialogOnClick(
    showDialog: MutableState<Boolean>
) {
    showDialog.value = true
}
