/*
 * Composable callable that draws a red Elderly icon sized from a Dp State; because
 * buttonSize.value is read inside invoke, the icon recomposes whenever that State changes.
 */
package norlavex.com.cn.demo.jetmao.ui.article

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Elderly
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

internal class ArticleScreenBottomBarIcon(
    private val buttonSize: State<Dp>
) {
    @Composable
    operator fun invoke() {
        // A null contentDescription marks the icon as decorative for accessibility services.
        androidx.compose.material.Icon(
            Icons.Filled.Elderly,
            contentDescription = null,
            modifier = (Modifier.size(this.buttonSize.value)),
            tint = Color.Red
        )
    }
}
