/*
 * Shows the bookmark screen: a top bar with a centred 书签 title and a back arrow that calls onBack,
 * over a column holding the first entry of fakeTabsContent. That entry collects bookmark as
 * Compose state and lists each mark's text up to its first "http", so the list recomposes whenever
 * bookmark changes.
 */
package norlavex.com.cn.demo.jetmao.ui.interests

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import norlavex.com.cn.demo.jetmao.ui.bookmark
import norlavex.com.cn.demo.jetmao.ui.components.InsetAwareTopAppBar

enum class Sections(val title: String) { Bookmarks("书签") }

class TabContent(val section: Sections, val content: @Composable () -> Unit)

/** The sections of the 书签 screen: the bookmarked pages' titles. */
val fakeTabsContent = listOf(
    TabContent(Sections.Bookmarks) {
        val marks by bookmark.collectAsState()
        Column {
            for (mark in marks) Text(mark.replaceAfter("http", "").replace("http", ""), Modifier.padding(16.dp))
        }
    }
)

/** The 书签 screen; its back arrow returns. */
@Composable
fun InterestsScreen(onBack: () -> Unit) {
    Scaffold(topBar = {
        InsetAwareTopAppBar(
            title = InterestsScreenComposables.title,
            navigationIcon = { IconButton(onClick = onBack, content = InterestsScreenComposables.backIcon) },
            backgroundColor = MaterialTheme.colors.surface
        )
    }) { padding ->
        Column(Modifier.padding(padding)) {
            // fakeTabsContent must not be empty, or first() throws both here and inside
            // rememberedSection.
            InterestsScreenComposables.rememberedSection()
            fakeTabsContent.first().content()
        }
    }
}
