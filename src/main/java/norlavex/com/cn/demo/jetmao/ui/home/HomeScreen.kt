/*
 * Builds the home from shared lists: the demo posts in a horizontal row, then one card for each of
 * the day's stories in posts_zhihu. The refresh action fetches the stories of the first date in
 * mDateList, then bumps a counter that the list reads, so the list recomposes. Taps set the shared
 * newsindex and neednewwebview before navigating, and the article side reads them to pick the
 * story or the web page. The remaining composables are small buttons and badges.
 */
package norlavex.com.cn.demo.jetmao.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.IconToggleButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.BookmarkBorder
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.jetmao.data.posts.impl.florina
import norlavex.com.cn.demo.jetmao.data.posts.impl.posts_norlavex
import norlavex.com.cn.demo.jetmao.data.posts.impl.posts_zhihu
import norlavex.com.cn.demo.jetmao.model.Metadata
import norlavex.com.cn.demo.jetmao.model.Post
import norlavex.com.cn.demo.jetmao.ui.components.InsetAwareTopAppBar
import norlavex.com.cn.demo.jetmao.ui.fetchZhiHuDailyList
import norlavex.com.cn.demo.jetmao.ui.mDateList
import norlavex.com.cn.demo.jetmao.ui.neednewwebview
import norlavex.com.cn.demo.jetmao.ui.newsindex

/**
 * The home: the search row and the drawer button on top, then the demo cards and the day's
 * stories; every fourth story slot PostCardTop turns into a web card.
 */
@Composable
fun HomeScreen(navigateToArticle: (String) -> Unit, openDrawer: () -> Unit) {
    // The search row's text, kept across recompositions.
    val text = remember { mutableStateOf("") }
    // Only read below, so changing it forces the list to recompose.
    var refreshed by remember { mutableStateOf(0) }
    Scaffold(topBar = {
        InsetAwareTopAppBar(
            title = { SearchRow(1.dp, Color.LightGray, RoundedCornerShape(24.dp), text, navigateToArticle, openDrawer)() },
            navigationIcon = {
                Box {
                    // The Box stacks the drawer button over the menu icon, and the button opens
                    // the drawer.
                    Icon(Icons.Filled.Menu, stringResource(R.string.cd_open_navigation_drawer), Modifier.padding(12.dp))
                    DrawerIconButton(openDrawer)()
                }
            },
            actions = {
                IconButton(onClick = RefreshPostsAction {
                    // Asks for the stories of the first date in mDateList. The counter is bumped
                    // at once, not when the stories arrive.
                    fetchZhiHuDailyList(mDateList[0])
                    refreshed++
                }) { Icon(Icons.Filled.Refresh, contentDescription = null) }
            }
        )
    }) { padding ->
        // Read so that a refresh recomposes the list with the stories fetched since.
        refreshed
        LazyColumn(Modifier.padding(padding)) {
            item {
                LazyRow {
                    // toList copies the plain mutable list of demo posts, so the row shows them as
                    // they stand at this composition.
                    items(posts_norlavex.toList()) { PostCardPopular(it, navigateToArticle, Modifier.padding(8.dp)) }
                }
            }
            // posts_zhihu is a snapshot state list, so reading its size here recomposes the list
            // as stories are added.
            items(posts_zhihu.size) { index ->
                val story = posts_zhihu[index]
                // Set during composition for each story, so after a pass it holds the last index
                // composed; a tap sets it again to the tapped story.
                newsindex = index
                // Each story becomes a throwaway Post: its id as a string is the route argument,
                // ga_prefix is the subtitle, the story's date goes in the metadata, and the url is
                // empty. The pictures are fixed and the read time is 4.
                val post = Post(story.id.toString(), story.title, story.ga_prefix, "", metadata = Metadata(florina, story.date, 4),
                    imageId = R.drawable.post_5, imageThumbId = R.drawable.post_1_thumb)
                PostCardTop(post, Modifier.clickable {
                    newsindex = index
                    // The card's tap opens the story with neednewwebview off. Its other action
                    // opens the web page post "url" with the flag on.
                    neednewwebview = false
                    navigateToArticle(post.id)
                }) {
                    neednewwebview = true
                    navigateToArticle("url")
                }
            }
        }
    }
}

@Composable
fun BookmarkButton(isBookmarked: Boolean, onClick: () -> Unit) {
    // The icon follows isBookmarked; the new checked value is ignored, and onClick decides what
    // changes.
    IconToggleButton(checked = isBookmarked, onCheckedChange = { onClick() }) {
        Icon(if (isBookmarked) Icons.Filled.Bookmark else Icons.Filled.BookmarkBorder, contentDescription = "书签")
    }
}

/** The story's round badge: the app's picture, or a plain person icon. */
@Composable
fun ZhiHuCircularImage(ispic: Boolean) {
    val modifier = Modifier.size(40.dp).clip(CircleShape)
    // ispic picks the app's picture, otherwise the person icon; both are clipped to a 40dp circle.
    if (ispic) Image(painterResource(R.drawable.post_1_thumb), contentDescription = null, modifier = modifier)
    else Icon(Icons.Filled.AccountCircle, contentDescription = null, modifier = modifier)
}

/** A small round button with a picture on it. */
@Composable
fun ZhiHufabutton(drawableRes: Int) {
    // The click does nothing; the button only shows the picture at 40dp on the surface colour.
    FloatingActionButton(onClick = {}, modifier = Modifier.size(40.dp), backgroundColor = MaterialTheme.colors.surface) {
        Image(painterResource(drawableRes), contentDescription = null)
    }
}
