/*
 * Lists a post in one lazy column: first a web view loading post.url, then each paragraph as body
 * text. The web view's client is given the article view model and an empty progress callback. Its
 * back callbacks go to onBack and closeDrawer.
 */
package norlavex.com.cn.demo.jetmao.ui.article

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import norlavex.com.cn.demo.jetmao.model.Post
import unnamed.CustomWebView
import unnamed.CustomWebViewClient

/** The post's page in a web view, then its paragraphs. */
@Composable
fun PostContent(
    articleViewModel: ArticleViewModel,
    post: Post,
    scrollState: LazyListState,
    onBack: () -> Unit,
    modifier: Modifier,
    scaffoldState: ScaffoldState,
    closeDrawer: () -> Unit
) {
    LazyColumn(modifier, state = scrollState) {
        item {
            // The column scrolls vertically, so its items get no bound on height; the web view is
            // therefore fixed at 480dp.
            CustomWebView(CustomWebViewClient(articleViewModel) {}, Modifier.fillMaxWidth().height(480.dp), post.url,
                onBack = { onBack() }, backAction = { closeDrawer() }, onSetWebSettings = { it?.javaScriptEnabled = true })
        }
        // The paragraphs follow the web view; a post with none shows only the page.
        items(post.paragraphs) { Text(it.text, Modifier.padding(16.dp), style = MaterialTheme.typography.body1) }
    }
}
