/*
 * Builds the bottom action row shown for a WebViewActivity, with back, share and bookmark controls
 * on the left and two impltts buttons pushed to the right edge. The caller owns the change and
 * flag states, which only the red Elderly button writes. The caller also owns buttonSize, whose
 * value sets that button's icon size.
 */
package norlavex.com.cn.demo.jetmao.newsdaily.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Elderly
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.navigationBarsPadding

import norlavex.com.cn.demo.jetmao.ui.isjavaok
import norlavex.com.cn.demo.jetmao.ui.article.impltts
import norlavex.com.cn.demo.jetmao.ui.home.BookmarkButton

@Composable
fun BottomBarContent(mActivity: WebViewActivity, change: MutableState<Boolean>, flag: MutableState<Boolean>,buttonSize: State<Dp> ) {
    // The row sits above the navigation bar insets on start, end and bottom. It has a fixed 56dp
    // height, and children run from the start, centred vertically.
    Row(
        Modifier
            .navigationBarsPadding(start = true, end = true, bottom = true)
            .height(56.dp)
            .fillMaxWidth(),
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        IconButton(
            onClick = { bottomBarBack() },
            content = { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
        )
        // The context is read here in composable scope because the onClick lambda is not
        // composable and cannot read a CompositionLocal.
        val context = LocalContext.current
        IconButton(
            onClick = { bottomBarShare(mActivity, context) },
            content = { Icon(Icons.Filled.Share, contentDescription = null) }
        )
        // When the activity is already a favourite, a grey icon with no click handler is drawn.
        // Otherwise BookmarkButton calls toggleFavorite.
        if (mActivity.isFavorite){
            Icon(
                Icons.Filled.Bookmark,
                modifier =  Modifier.padding( 10.dp, 0.dp, 0.dp, 0.dp),
                contentDescription = null,
                tint = Color.LightGray,

            )

        }else{
            BookmarkButton(mActivity.isFavorite)
            { mActivity.toggleFavorite() }
        }

        // A weight of 1f takes all leftover width, so the last two buttons end up at the row's
        // end.
        Spacer(Modifier.weight(1f))
        // The lambda is keyed on the change and flag objects, so it is rebuilt only when the
        // caller passes different state holders.
        val onChangeClick = remember(change,flag) {
            {
                change.value=true
                flag.value=isjavaok
                // This runs after both state writes. The VolumeUp button makes the same call with
                // 1.0f instead of 1.2f.
                impltts(
                    null,
                    1.2f
                )
            }
        }
        IconButton(onClick = onChangeClick){

            // Reading buttonSize.value during composition makes this icon recompose and resize
            // whenever that state changes.
            Icon(
                Icons.Filled.Elderly,
                modifier = Modifier.size(buttonSize.value),
                tint = Color.Red,

                contentDescription = null
            )
        }

        IconButton(
            onClick = { impltts(null,
                1.0f ) },
            content = { Icon(Icons.Filled.VolumeUp, contentDescription = null) }
        )




    }
}
