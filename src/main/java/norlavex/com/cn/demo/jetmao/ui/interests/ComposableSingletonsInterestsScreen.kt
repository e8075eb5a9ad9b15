package norlavex.com.cn.demo.jetmao.ui.interests

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import norlavex.com.cn.demo.R

/**
 * Holds composable lambdas as object properties, so each is built once and every caller gets the
 * same instance on recomposition. The suppressions cover the underscore property names. lambda_3
 * starts at the first section of fakeTabsContent, so that list must not be empty or first()
 * throws; rememberSaveable keeps the choice across activity recreation. lambda_5, lambda_7 and
 * lambda_9 give Surface an empty body.
 */
@Suppress("ObjectPropertyName", "ObjectPropertyNaming")
internal object ComposableSingletonsInterestsScreenKt {
    /**
     * 缓存可组合 lambda，重组时复用同一个 lambda 实例。
     */

    // lambda-1
    internal val lambda_1: @Composable () -> Unit = {
        Text(
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            text = "书签"
        )
    }

    // lambda-2
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = stringResource(R.string.cd_open_navigation_drawer),
            tint = MaterialTheme.colors.primary,
        )
    }

    // lambda-3
    internal val lambda_3: @Composable () -> Unit = {
        val tabContent = fakeTabsContent
        var selectedSectionState =
            rememberSaveable { mutableStateOf(tabContent.first().section) }
        var (selectedSection, setSelectedSection) = selectedSectionState
    }

    // lambda-4
    internal val lambda_4: @Composable () -> Unit = {
    }

    // lambda-5
    internal val lambda_5: @Composable () -> Unit = {
        Surface(content = lambda_4)
    }

    // lambda-6
    internal val lambda_6: @Composable () -> Unit = {
    }

    // lambda-7
    internal val lambda_7: @Composable () -> Unit = {
        Surface(content = lambda_6)
    }

    // lambda-8
    internal val lambda_8: @Composable () -> Unit = {
    }

    // lambda-9
    internal val lambda_9: @Composable () -> Unit = {
        Surface(content = lambda_8)
    }

    // lambda-10
    internal val lambda_10: @Composable () -> Unit = {
    }
}
