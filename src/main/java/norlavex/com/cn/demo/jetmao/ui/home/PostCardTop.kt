/*
 * Renders the top card of the home feed in one of three forms, chosen from top-level mutable state
 * in the ui package. When newsindex is a multiple of 4 and the post title is not "网络没连啊", the card
 * shows a page from myDataset in a CustomWebView. When the title is that string, it shows a
 * rotating fallback page the same way. Either web form sits under a clickable image overlay that
 * stores the url in outtext and calls onBack. In every other case it shows the Zhihu daily item's
 * first image, the post title and a set of icons. Composing the card also writes shared state
 * (needcleartopnews, urlpostcontent, needredrose, myDatasetindex_nozhi), so the result depends on
 * what was set before and changes what later cards see.
 */
package norlavex.com.cn.demo.jetmao.ui.home

import android.content.res.Configuration
import android.util.Log
import android.webkit.WebSettings
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.updateBounds

import coil.compose.rememberImagePainter

import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.jetmao.data.posts.impl.posts
import norlavex.com.cn.demo.jetmao.data.posts.impl.posts_zhihu
import norlavex.com.cn.demo.jetmao.model.Post
import norlavex.com.cn.demo.jetmao.newsdaily.model.bean.ZhiHuDailyItem
import norlavex.com.cn.demo.jetmao.ui.exitttsandweb
import norlavex.com.cn.demo.jetmao.ui.imgres
import norlavex.com.cn.demo.jetmao.ui.myDataset
import norlavex.com.cn.demo.jetmao.ui.myDatasetindex_nozhi
import norlavex.com.cn.demo.jetmao.ui.needcleartopnews
import norlavex.com.cn.demo.jetmao.ui.needredrose
import norlavex.com.cn.demo.jetmao.ui.newsindex
import norlavex.com.cn.demo.jetmao.ui.outtext
import norlavex.com.cn.demo.jetmao.ui.urlpostcontent

import unnamed.CustomWebView

@Composable
fun PostCardTop(
    post: Post,
    modifier: Modifier = Modifier,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // Fetched on every composition and used only by the drawBehind of the Zhihu image; it may be
    // null, and that case is handled there.
    val drawable = context.getDrawable(R.drawable.new_bck)
    val typography = MaterialTheme.typography
    val resId = post.id.toInt()
    // Stays 0 except in the "网络没连啊" branch, where it takes the overlay drawable id.
    var background = 0
    var url = ""

    // The infix and evaluates both operands. For example, newsindex 0, 4 and 8 take this branch
    // for a normal post.
    if (((newsindex % 4) == 0) and (post.title != "网络没连啊"))
    {
        needcleartopnews = true
        var height2 = 315.dp
        var index = 3
        // Because newsindex is a multiple of 4 here, this holds only for newsindex 4. That gives
        // 250.dp and myDataset[8]. Index 0 or 8 keeps 315.dp and myDataset[3].
        if ((newsindex / 4) == 1)
        {
            height2 = 250.dp
            index = 8
        }
            url =
                stringResource(myDataset[index].urlResourceId)
            // In a Box, later children draw on top. The Image below covers the WebView with the
            // same padding and height, so taps reach its clickable and not the page.
            Box(contentAlignment = Alignment.TopStart ) {
                CustomWebView(
                    null,
                    modifier = modifier.height(height2)
                        .fillMaxWidth()
                        .wrapContentWidth()
                        .padding(
                            start = 25.dp,
                            top = 5.dp,
                            end = 25.dp,
                            bottom = 0.dp
                        ).focusable(false),
                    urls = url,
                    onBack = { view ->
                        Log.e("newWebview2 Tag", "PostTopcard onBack")
                    },
                    backAction = { action ->

                    },
                    onSetWebSettings = { settings ->
                        // 不使用宽视口
                        settings?.useWideViewPort = false
                        // 不按内容缩小页面
                        settings?.loadWithOverviewMode = false
                        // 关闭缩放控件
                        settings?.builtInZoomControls = false
                        // 优先使用缓存
                        settings?.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                        // 兼容模式下允许混合内容
                        settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                        // 启用 DOM storage
                        settings?.domStorageEnabled = true
                    }
                )

                // The imgres drawable is applied twice, as the Image painter and as a paint
                // modifier. ContentScale.None keeps its size unscaled.
                Image(
                    painter = painterResource(imgres),
                    contentDescription = null,
                    modifier = modifier
                        .paint(
                            painterResource(imgres)
                        )
                        .padding(start = 25.dp, top = 5.dp, end = 25.dp, bottom = 0.dp)
                        .height(height2)
                        .fillMaxSize()
                        .clickable(
                            onClick = remember(url,onBack) {
                                {
                                    outtext = url
                                    Log.e("CustomWebView Tag", "topnew image clicked")
                                    onBack()
                                } },
                        ),
                    contentScale = ContentScale.None
                )
                // Assigned during composition, so urlpostcontent holds the url of the most
                // recently composed web card, not the one last clicked.
                urlpostcontent = url
            }
    }
    else
    {
        if (post.title != "网络没连啊") {
            // For example, newsindex 5 or 15 reach this call. Newsindex 20 is a multiple of 4 and
            // takes the web branch above, so it never gets here.
            if ((newsindex % 5) == 0) {
                exitttsandweb()
            }

            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(6.dp)
                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val heightPic: Dp = 150.dp
                Modifier
                    .heightIn(min = heightPic)
                    .fillMaxWidth()
                    .clip(MaterialTheme.shapes.medium)

                // This only clamps the exact-size case. With posts_zhihu.size 10, a newsindex of
                // 10 becomes 9. The decrement persists in the shared newsindex.
                if (newsindex == posts_zhihu.size) {
                    newsindex -= 1
                }
                // The cast throws if the entry is not a ZhiHuDailyItem, and images[0] throws if
                // that item has no images.
                val imageurl = (posts_zhihu[newsindex] as ZhiHuDailyItem).images[0]

                // Coil loads the image from the url asynchronously. Until it arrives, only the
                // drawBehind background shows within the 150.dp box.
                Image(
                    painter = rememberImagePainter(
                        data = imageurl,
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .height(heightPic)
                        .fillMaxWidth()
                        // 在图片后面绘制背景图
                        .drawBehind {
                            // The drawable is stretched to the Image's current size on each draw,
                            // so it always fills the area behind the loaded picture.
                            if (drawable != null) {
                                drawable.updateBounds(
                                    0, 0, size //调整边界
                                        .width.toInt(), size
                                        .height.toInt()
                                )
                                drawable.draw(drawContext.canvas.nativeCanvas)
                            }
                        }
                    , contentScale = ContentScale.Fit // 调整图片缩放模式
                )
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = post.title,
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = typography.h6
                )
                // Medium content alpha applies to the avatar and both buttons, dimming them
                // relative to the title.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    ZhiHuCircularImage(ispic = false)
                    Spacer(modifier = Modifier.width(8.dp))
                    ZhiHufabutton(drawableRes = R.drawable.share_shape)
                    Spacer(modifier = Modifier.width(8.dp))
                    ZhiHufabutton(drawableRes = R.drawable.more_shape)
                }
            }
        }
        else
        {
            Log.e("newWebview2 Tag", "Bad newsdaily" + myDatasetindex_nozhi)
            needcleartopnews = true
            val height1 = 315.dp
            // The resource id is remembered from the first composition. A later change to
            // myDatasetindex_nozhi by another card does not change this card's url.
            url = stringResource(remember { myDataset[myDatasetindex_nozhi].urlResourceId })
            // Reads the resource for the current index again, so the two logged urls differ once
            // the index has moved past this card's remembered one.
            Log.e("newWebview2 Tag", "Bad newsdailyurltop:" + url+"******myDatasetindex_nozhi:"+
                    stringResource(myDataset[myDatasetindex_nozhi].urlResourceId))
            Box(contentAlignment = Alignment.TopStart )
            {
                // A card reads needredrose and flips it once, when it is first composed, so a
                // recomposition keeps what it shows. When false, the WebView is built with a
                // transparent overlay. When true, no WebView is built and the red rose overlay is shown.
                val redrose = remember { needredrose.also { needredrose = !it } }
                // The if is an expression: each branch ends with a drawable id, and that id
                // becomes background for the overlay Image.
                background = if (redrose==false)
                {
                    // Each web card advances myDatasetindex_nozhi once, which wraps to 0 after
                    // reaching myDataset.size - 2. For example, with size 5 it goes 0, 1, 2, 3, 0.
                    CustomWebView(
                        null,
                        modifier = modifier.height(height1)
                            .fillMaxWidth()
                            .wrapContentWidth()
                            .padding(
                                start = 25.dp,
                                top = 5.dp,
                                end = 25.dp,
                                bottom = 0.dp
                            ).focusable(false),
                        urls = url,
                        onBack = { view ->
                            Log.e("newWebview2 Tag", "PostTopcard onBack")
                        },
                        backAction = { action ->

                        },
                        onSetWebSettings = { settings ->
                            // 不使用宽视口
                            settings?.useWideViewPort = false
                            // 不按内容缩小页面
                            settings?.loadWithOverviewMode = false
                            // 关闭缩放控件
                            settings?.builtInZoomControls = false
                            // 优先使用缓存
                            settings?.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                            // 兼容模式下允许混合内容
                            settings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                            // 启用 DOM storage
                            settings?.domStorageEnabled = true
                        }
                    )
                    // 轮换到下一个备用链接
                    remember { myDatasetindex_nozhi = if (myDatasetindex_nozhi<(myDataset.size-2)) myDatasetindex_nozhi+1 else 0 }
                    R.drawable.trans_bck
                } else
                {
                    R.drawable.redrose_bck
                }

                // Same overlay as the first web branch, but drawn with the chosen background. It
                // is transparent over a WebView and the red rose image when no WebView is built.
                Image(
                    painter = painterResource(background),
                    contentDescription = null,
                    modifier = modifier
                        .paint(
                            painterResource(background)
                        )
                        .padding(start = 25.dp, top = 5.dp, end = 25.dp, bottom = 0.dp)
                        .height(height1)
                        .fillMaxSize()
                        .clickable(
                            onClick = remember(url,onBack) { {
                                // Same click behaviour as the first overlay: outtext receives this
                                // card's url before onBack runs.
                                outtext=url
                                Log.e("CustomWebView Tag", "topnew image clicked")
                                onBack()
                            } },
                        ),
                    contentScale = ContentScale.None
                )
                urlpostcontent=url
            }
        }
    }
}

/**
 * Each preview only calls TutorialPreviewTemplate, so they differ only in their annotation
 * settings.
 */
@Preview
@Composable
fun TutorialPreview() {
    TutorialPreviewTemplate()
}

/**
 * Renders the template with the system night mode flag and a drawn background.
 */
@Preview(
    name = "DarkMode", showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun TutorialPreviewDark() {
    TutorialPreviewTemplate()
}

/**
 * Renders the template with text scaled to 1.3 times the default size.
 */
@Preview(
    name = "LargeFontsscale", showBackground = true,
    fontScale = 1.3f
)
@Composable
fun TutorialPreviewFontscale() {
    TutorialPreviewTemplate()
}

@Composable
fun TutorialPreviewTemplate() {
    // subList(1, 2)[0] is posts[1], the second post. Posts needs at least two entries, or subList
    // throws IndexOutOfBoundsException.
    val post = posts.subList(1, 2)[0]
}
