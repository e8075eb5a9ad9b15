/*
 * Wraps TopAppBar in a Surface that carries the background and the elevation, while the bar inside
 * is padded down by the status bar's height.
 */
package norlavex.com.cn.demo.jetmao.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.material.contentColorFor
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A TopAppBar whose background also fills the status bar, as the app draws behind the system bars. */
@Composable
fun InsetAwareTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
    backgroundColor: Color = MaterialTheme.colors.primarySurface,
    contentColor: Color = contentColorFor(backgroundColor),
    elevation: Dp = 4.dp
) {
    Surface(color = backgroundColor, elevation = elevation, modifier = modifier) {
        // The inner bar is transparent and has no elevation, so the Surface's colour and shadow
        // show through and also cover the status bar area. Only the bar's contents are pushed
        // below it.
        TopAppBar(title, Modifier.statusBarsPadding(), navigationIcon, actions, Color.Transparent, contentColor, 0.dp)
    }
}
