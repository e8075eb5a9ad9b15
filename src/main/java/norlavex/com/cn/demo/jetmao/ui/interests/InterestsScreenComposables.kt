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
 * same instance on recomposition. rememberedSection starts at the first section of
 * fakeTabsContent, so that list must not be empty or first() throws; rememberSaveable keeps the
 * choice across activity recreation. emptySurface1, emptySurface2 and emptySurface3 give Surface
 * an empty body.
 */
internal object InterestsScreenComposables {
    /**
     * 缓存可组合 lambda，重组时复用同一个 lambda 实例。
     */

    internal val title: @Composable () -> Unit = {
        Text(
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            text = "书签"
        )
    }

    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = stringResource(R.string.cd_open_navigation_drawer),
            tint = MaterialTheme.colors.primary,
        )
    }

    internal val rememberedSection: @Composable () -> Unit = {
        val tabContent = fakeTabsContent
        var selectedSectionState =
            rememberSaveable { mutableStateOf(tabContent.first().section) }
        var (selectedSection, setSelectedSection) = selectedSectionState
    }

    internal val emptyContent1: @Composable () -> Unit = {
    }

    internal val emptySurface1: @Composable () -> Unit = {
        Surface(content = emptyContent1)
    }

    internal val emptyContent2: @Composable () -> Unit = {
    }

    internal val emptySurface2: @Composable () -> Unit = {
        Surface(content = emptyContent2)
    }

    internal val emptyContent3: @Composable () -> Unit = {
    }

    internal val emptySurface3: @Composable () -> Unit = {
        Surface(content = emptyContent3)
    }

    internal val emptyContent4: @Composable () -> Unit = {
    }
}
