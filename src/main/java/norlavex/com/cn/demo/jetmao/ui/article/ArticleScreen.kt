/*
 * Either hands an opened post off to another activity or draws an article page with a search-style
 * title field, a bottom action bar and text-to-speech and share helpers. The first ArticleScreen
 * collects the view model's state. Posts with the first post's thumbnail go to a fixed web view
 * activity, and any other post goes to a component built from its own fields; after composition
 * the screen always navigates back. Package-level variables imported from the ui package, such as
 * needurl, outtext, webtitle and speedtts, are read and written here to decide on launches and to
 * choose what gets spoken or shared. The second ArticleScreen lays out a Scaffold whose BottomBar
 * calls speakText, sharePost and impltts, and all speech goes through the TtsManager singleton.
 */
package norlavex.com.cn.demo.jetmao.ui.article

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.google.accompanist.insets.navigationBarsPadding

import kotlin.text.contains
import kotlin.text.replace
import kotlin.text.startsWith

import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.chtext.semitones
import norlavex.com.cn.demo.jetmao.model.Post
import norlavex.com.cn.demo.jetmao.ui.components.InsetAwareTopAppBar
import norlavex.com.cn.demo.jetmao.ui.home.BookmarkButton
import norlavex.com.cn.demo.jetmao.ui.needurl
import norlavex.com.cn.demo.jetmao.ui.neednewwebview
import norlavex.com.cn.demo.jetmao.ui.outtext
import norlavex.com.cn.demo.jetmao.ui.webtitle
import norlavex.com.cn.demo.jetmao.ui.weburl
import norlavex.com.cn.demo.jetmao.ui.isjavaok
import norlavex.com.cn.demo.jetmao.ui.webviewnojava
import norlavex.com.cn.demo.jetmao.ui.speedtts
import norlavex.com.cn.demo.jetmao.ui.isttsclick
import norlavex.com.cn.demo.jetmao.ui.DEFAULT_INPUT_TEXT
import norlavex.com.cn.demo.jetmao.utils.isScrolled
import norlavex.com.cn.demo.jetmao.utils.supportWideScreen
import norlavex.com.cn.demo.tts.tts.TtsManager

private const val SplashWaitTime: Long = 2000
/**
 * Decides where the current post goes and shows no article content itself. With no post it only
 * watches for a failed load.
 */
@ExperimentalAnimationApi
@ExperimentalMaterialApi
@Composable
fun ArticleScreen(
    closeDrawer: () -> Unit,
    navigateToInterests: () -> Unit,
    articleViewModel: ArticleViewModel,
    openDrawer: () -> Unit,
    onBack: () -> Unit,
    scaffoldState: ScaffoldState
) {
    // collectAsState recomposes this function on every new state, so all the launch code below can
    // run many times for one post.
    val uiState by articleViewModel.uiState.collectAsState()
    val post = uiState.post
    if (post != null) {

        // The branch is chosen by comparing the thumbnail resource id, not by any field of the
        // post's text.
        if (post.imageThumbId == R.drawable.post_1_thumb) {

            // In this branch outtext is left untouched, so the launched activity finds whatever
            // outtext already held.
            if (neednewwebview) {
                val intent = Intent(Intent.ACTION_MAIN)

                // The target is named explicitly by package and fully qualified class, and the
                // intent carries no extras. Anything the activity needs must come from the shared
                // variables.
                intent.component = ComponentName("norlavex.com.cn","norlavex.com.cn.demo.jetmao.newsdaily.view.WebViewActivity")

                // needurl works as a one-shot latch, so recompositions do not launch the activity
                // again. It is not Compose state, so clearing it does not itself cause a
                // recomposition.
                if (needurl)  {
                    LocalContext.current.startActivity(intent)
                    needurl = false
                }

                // Once per post, after composition: this screen never shows content for this post.
                // It hands off to the launched activity and goes back.
                LaunchedEffect(post) { onBack() }
            }
            else  {

                // Both SDK branches launch the same component. On M and above, outtext is set only
                // when a launch happens; below M it is overwritten on every composition, even when
                // needurl is false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val intent = Intent(Intent.ACTION_MAIN)

                    intent.component = ComponentName("norlavex.com.cn","norlavex.com.cn.demo.jetmao.newsdaily.view.WebViewActivity")

                    if (needurl) {
                        outtext = post.url
                        LocalContext.current.startActivity(intent)
                        needurl = false
                    }

                    LaunchedEffect(post) { onBack() }
                } else {

                    // Assigned before the needurl check, so each recomposition rewrites outtext
                    // with this post's url.
                    outtext = post.url

                    val intent = Intent(Intent.ACTION_MAIN)

                    intent.component = ComponentName("norlavex.com.cn","norlavex.com.cn.demo.jetmao.newsdaily.view.WebViewActivity")


                    if (needurl) {
                        LocalContext.current.startActivity(intent)
                        needurl = false
                    }
                    LaunchedEffect(post) { onBack() }

                }

            }

        }
        else {

            Box(contentAlignment = Alignment.TopStart) {

                val postopen = uiState.post
                // postopen is read from the same uiState snapshot as post, which is already known
                // to be non-null here, so this check passes.
                checkNotNull(postopen);

                val intent = Intent(Intent.ACTION_MAIN)

                // Default target: the post's url serves as the package name and its subtitle as
                // the class name. The template turns a null subtitle into the text "null".
                var classPathName: ComponentName =
                    ComponentName(postopen.url, "${postopen.subtitle}")

                val context = LocalContext.current

                // Subtitles containing "book" send the user to the web view activity instead.
                // outtext starts as a default page and then goes through every check below in
                // order. All of the checks run and the last match wins: "bookFourteen" matches
                // "Four" and then "Fourteen", so it ends with the Fourteen page. Likewise
                // "Serventeen" beats "Serven" and "Sixteen" beats "Six".
                if ("${postopen.subtitle}".contains("book"))  {

                    classPathName = ComponentName("norlavex.com.cn","norlavex.com.cn.demo.jetmao.newsdaily.view.WebViewActivity")
                    outtext = "https://m.ppzuowen.com/book/";
                    if ("${postopen.subtitle}".contains("One"))  {
                        outtext = "http://book.sbkk8.com/xiandai/laoshezuopinji/luotuoxiangzi/212957.html";
                    }
                    if ("${postopen.subtitle}".contains("Two"))  {
                        outtext = "https://m.thn21.com/Article/chang/haidiniangwanli/1.html";
                    }
                    if ("${postopen.subtitle}".contains("Three"))  {
                        outtext = "https://m.ppzuowen.com/book/diziguiyiwen/435102.html";
                    }
                    if ("${postopen.subtitle}".contains("Four"))  {
                        outtext = "https://m.ppzuowen.com/book/zhonghuashangxiawuqiannian/8151.html";
                    }
                    if ("${postopen.subtitle}".contains("Five"))  {
                        outtext = "https://m.ppzuowen.com/book/shijieshangxiawuqiannian/8779.html";
                    }
                    if ("${postopen.subtitle}".contains("Six"))  {
                        outtext = "https://m.ppzuowen.com/book/yiqianlingyiyetonghuagushi/";
                    }
                    if ("${postopen.subtitle}".contains("Serven"))  {
                        outtext = "http://www.newxue.com/xiaoshuo/141402645715099.html";
                    }
                    if ("${postopen.subtitle}".contains("Eight"))  {
                        outtext = "https://m.ppzuowen.com/book/xiaofeixiabidepan/176708.html";
                    }
                    if ("${postopen.subtitle}".contains("Nine"))  {
                        outtext = "https://m.ppzuowen.com/book/liulinfengsheng/9503.html";
                    }
                    if ("${postopen.subtitle}".contains("Ten"))  {
                        outtext = "http://www.newxue.com/baike/12454043754803.html";
                    }
                    if ("${postopen.subtitle}".contains("Eleven"))  {
                        outtext = "http://www.newxue.com/baike/12454027234683.html";
                    }
                    if ("${postopen.subtitle}".contains("Twelve"))  {
                        outtext = "http://www.newxue.com/baike/12454202535044.html";
                    }
                    if ("${postopen.subtitle}".contains("Thirteen"))  {
                        outtext = "http://www.newxue.com/baike/12454186994924.html";
                    }
                    if ("${postopen.subtitle}".contains("Fourteen"))  {
                        outtext = "http://www.newxue.com/baike/12718077506322.html";
                    }
                    if ("${postopen.subtitle}".contains("Fifteen"))  {
                        outtext = "https://m.ppzuowen.com/mingzhu/";
                    }
                    if ("${postopen.subtitle}".contains("Sixteen"))  {
                        outtext = "https://m.ppzuowen.com/book/shanhaijing2/489959.html";
                    }
                    if ("${postopen.subtitle}".contains("Serventeen"))  {
                        outtext = "https://m.ppzuowen.com/mingzhu/sufeideshijie/158518.html";
                    }

                }
                // Set after the subtitle checks, so the web view component replaces the default
                // built from the post's own fields.
                intent.component = classPathName;


                    // readTimeMinutes of 100 marks the post as already opened
                    if (postopen.metadata.readTimeMinutes < 100) {

                        // Uses the context captured during composition, because LocalContext
                        // cannot be read inside an effect or callback. startActivity throws if no
                        // activity matches the component.
                        context.startActivity(intent)
                        // The post's metadata is changed in place, so the mark lasts as long as
                        // this Post object does, across recompositions.
                        postopen.metadata.readTimeMinutes = 100
                    }


            }

          // The screen always navigates back after the launch attempt, whether or not an activity
          // was started: once per post, after composition.
          LaunchedEffect(post) { onBack() }
        }
    }
    // Keyed on uiState, so the effect restarts with each new state; a failed load with no post
    // goes back too.
    LaunchedEffect(uiState) {
        // A failed load navigates back even when a post is present.
        if (uiState.failedLoading) {
            onBack()
        }
    }
}

/**
 * Draws the article page for a post that is already loaded. The top bar holds back and menu
 * buttons and a text field, the bottom bar holds the actions, and PostContent fills the body
 * inside the Scaffold's padding.
 */
@ExperimentalMaterialApi
@Composable
fun ArticleScreen(
    closeDrawer: () -> Unit,
    navigateToInterests: () -> Unit,
    articleViewModel: ArticleViewModel,
    post: Post,
    onBack: () -> Unit,
    isFavorite: Boolean,
    openDrawer: () -> Unit,
    onToggleFavorite: () -> Unit,
    scaffoldState: ScaffoldState
) {
    // Kept with rememberSaveable, so an open dialog survives configuration changes.
    var showDialog by rememberSaveable { mutableStateOf(false) }
    // Plain remember, so typed text is lost on a configuration change.
    var text by remember { mutableStateOf("") }
    val borderWidth = 1.dp
    val color = Color.LightGray
    val shape = RoundedCornerShape(24.dp)
    // The dialog stays on screen while the flag is true. Its dismiss and Close actions both clear
    // the flag.
    if (showDialog) {
        FunctionalityNotAvailablePopup { showDialog = false }
    }

    // One list state is shared between PostContent and the top bar, whose elevation follows the
    // scroll position.
    val scrollState = rememberLazyListState()

    Scaffold(
        topBar = {
            InsetAwareTopAppBar(
                title = {
                    BasicTextField(
                        value = text,
                        onValueChange = { text = it },
                        modifier = Modifier
                            .fillMaxWidth()
                            .border(borderWidth, color, shape)
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                        singleLine = true,
                        decorationBox = { innerTextField ->
                            Box {
                                // Works as a placeholder: the post title shows under the field
                                // only while nothing has been typed.
                                if (text.isEmpty()) {
                                    Text(text = post.title, maxLines = 1)
                                }
                                innerTextField()
                            }
                        }
                    )
                },
                navigationIcon = {
                    Row {
                        // Back and menu buttons are grouped in a Row so both fit the single
                        // navigation icon slot.
                        IconButton(onClick = onBack) {
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                        }
                        IconButton(onClick = openDrawer) {
                            Icon(imageVector = Icons.Filled.Menu, contentDescription = null)
                        }
                    }
                },
                backgroundColor = MaterialTheme.colors.surface,
                elevation = if (!scrollState.isScrolled) 0.dp else 4.dp
            )
        },
        bottomBar = {
            BottomBar(
                navigateToInterests = navigateToInterests,
                post = post,
                onUnimplementedAction = { showDialog = true },
                isFavorite = isFavorite,
                onToggleFavorite = onToggleFavorite
            )
        }
    ) { innerPadding ->
        PostContent(
            articleViewModel,
            post,
            scrollState,
            onBack,
            Modifier
                .padding(innerPadding)
                .navigationBarsPadding(bottom = false)
                .supportWideScreen(),
            scaffoldState,
            closeDrawer
        )
    }
}

/**
 * Speaks at rate 1.0 with the boolean flag set to true, and passes the package-level semitones
 * value as the last argument.
 */
fun speakText(text: String, tone: Float = semitones) {

    TtsManager.getInstance()
        .speak(text, 1.0f, true, semitones)

}

@ExperimentalMaterialApi
@Composable
private fun BottomBar(
    navigateToInterests: () -> Unit,
    post: Post,
    onUnimplementedAction: () -> Unit,
    isFavorite: Boolean,
    onToggleFavorite: () -> Unit,
) {
    // exit drives the play button's size animation: setting it true grows the icon from 24.dp
    // toward 32.dp.
    var exit by remember { mutableStateOf(false) }
    var judge by remember { mutableStateOf(false) }
    val buttonSize by animateDpAsState(if (exit) 32.dp else 24.dp)
    // Once the animation reaches 32.dp, exit is cleared during composition and the size animates
    // back to 24.dp. Each tap therefore gives one pulse.
    if (buttonSize == 32.dp) {
        exit = false
    }
    Surface(elevation = 8.dp) {
        Row(
            modifier = Modifier
                .navigationBarsPadding()
                .height(56.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Speaks the shared webtitle, which need not match this post's title.
            IconButton(onClick = { speakText(webtitle) }) {
                Icon(imageVector = Icons.Filled.Info, contentDescription = null)
            }

            // The context is captured here because LocalContext is only readable in composable
            // code, not inside onClick lambdas.
            val context = LocalContext.current

            IconButton(onClick = { sharePost(post, context) }) {
                Icon(imageVector = Icons.Filled.Share, contentDescription = null)
            }

            // A bookmarked post shows a grey icon that cannot be clicked, so un-bookmarking is not
            // possible from this bar.
            if (isFavorite) {
                Icon(
                    imageVector = Icons.Filled.Bookmark,
                    contentDescription = null,
                    modifier = Modifier.padding(start = 10.dp),
                    tint = Color.LightGray
                )
            } else {
                BookmarkButton(
                    isBookmarked = isFavorite,
                    onClick = onToggleFavorite
                )
            }

            // The weighted spacer takes up the free width and pushes the remaining buttons to the
            // end of the row.
            Spacer(Modifier.weight(1f, true))


            // Starts the pulse and reads the article aloud at the current shared speedtts value.
            IconButton(onClick = {
                exit = true
                judge = !judge
                impltts(post, speedtts)
            }) {
                Icon(
                    imageVector = Icons.Filled.PlayArrow,
                    contentDescription = null,
                    modifier = Modifier.size(buttonSize)
                )
            }

            // Speaks the post's own title, unlike the Info button, which uses webtitle.
            IconButton(
                onClick = { speakText(post.title) }
            ) {
                Icon(imageVector = Icons.Filled.Notifications, contentDescription = null)
            }

        }
    }
}

/**
 * A simple alert with one Close button. Tapping it or dismissing it both call onDismiss.
 */
@ExperimentalMaterialApi
@Composable
private fun FunctionalityNotAvailablePopup(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(text = "Close")
            }
        },
        text = {
            Text(
                text = "Functionality not available",
                style = MaterialTheme.typography.body2
            )
        }
    )
}

/**
 * Builds the share text from the shared webtitle and weburl, not from post fields: the title
 * followed directly by the URL.
 */
internal fun sharePost(post: Post, context: Context) {
    val sendIntent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_TITLE, webtitle)
        putExtra(Intent.EXTRA_TEXT, webtitle + weburl)
    }
    // The chooser lets the user pick the target app and uses the share title string resource as
    // its header.
    val shareIntent = Intent.createChooser(
        sendIntent,
        context.getString(R.string.article_share_post)
    )
    context.startActivity(shareIntent)
}

/**
 * Speaks the title first, then records the speed and click flag. If either isjavaok or
 * webviewnojava is set, it also speaks DEFAULT_INPUT_TEXT with the boolean flag false. The post
 * argument is not read.
 */
fun impltts(
    post: Post? = null,
    speed: Float
) {
    var content: String = webtitle

    // replace removes every occurrence of the prefix, not only the leading one. A title that is
    // just the prefix becomes empty, and only the full stop is spoken.
    if (content.startsWith("知乎日报")) {
        content = webtitle.replace("知乎日报", "")
    }

    // A Chinese full stop is appended to the spoken title.
    TtsManager.getInstance().speak(
        content + "。",
        speed,
        true,
        semitones
    )

    // isttsclick is set to true here. Only the two branches below clear it, so it stays true when
    // neither flag is set.
    isttsclick = true;
    // Stores the speed so later calls such as the play button reuse it.
    speedtts = speed;

    if (isjavaok)  {

            Log.d("Webview Tag", "impltts  " + DEFAULT_INPUT_TEXT)

            // The length is checked on the unstripped webtitle. A 4-character title speaks content
            // followed by DEFAULT_INPUT_TEXT, while a 10-character title speaks DEFAULT_INPUT_TEXT
            // alone, since the title was already spoken above.
            if (webtitle.length > 6)  {
                TtsManager.getInstance().speak(DEFAULT_INPUT_TEXT, speedtts, false,
                    semitones)
            }
            else {
                TtsManager.getInstance().speak(content+ DEFAULT_INPUT_TEXT, speedtts, false,
                    semitones)
            }

        // Cleared once the body speech is queued.
        isttsclick = false;
    } else if (webviewnojava) {

        // Same speaking rule as the isjavaok branch; this branch runs only when isjavaok is false.
        Log.d("Webview Tag", "impltts  "+ DEFAULT_INPUT_TEXT)

        if (webtitle.length > 6)  {
            TtsManager.getInstance().speak(DEFAULT_INPUT_TEXT, speedtts, false,
                semitones)
        }
        else {
            TtsManager.getInstance().speak(content+ DEFAULT_INPUT_TEXT, speedtts, false,
                semitones)
        }

        // Cleared here too, so isttsclick is left true only when neither flag is set.
        isttsclick = false;


    }
}
