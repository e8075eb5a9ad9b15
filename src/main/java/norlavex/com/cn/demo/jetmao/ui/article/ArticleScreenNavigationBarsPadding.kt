package norlavex.com.cn.demo.jetmao.ui.article

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

// Pads the modifier by the navigation bar insets on the selected edges (never the top).
internal class ArticleScreenNavigationBarsPadding(
    private val start: Boolean,
    private val end: Boolean,
    private val bottom: Boolean
) {
    /**
     * Must be composable: it reads a CompositionLocal and remembers the padding values.
     */
    @Composable
    operator fun invoke(factory: Modifier): Modifier {
        // Read during composition, so changed navigation bar insets recompose and update the
        // padding.
        val nav = LocalWindowInsets.current.navigationBars
        return factory.padding(
            rememberInsetsPaddingValues(
                nav,
                applyStart = this.start,
                applyTop = false,
                applyEnd = this.end,
                applyBottom = this.bottom
            )
        )
    }
}
