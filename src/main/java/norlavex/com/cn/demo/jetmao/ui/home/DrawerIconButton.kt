/*
 * Composable icon button with an empty content block; each click calls checkbookmark first and
 * then the supplied openDrawer callback.
 */
package norlavex.com.cn.demo.jetmao.ui.home

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import norlavex.com.cn.demo.jetmao.data.interests.impl.checkbookmark

internal class DrawerIconButton(private val openDrawer: () -> Unit) {
    @Composable operator
    fun invoke() {
        IconButton(
            content = {
            },
            onClick = {
                checkbookmark()
                openDrawer()
            }
        )
    }
}
