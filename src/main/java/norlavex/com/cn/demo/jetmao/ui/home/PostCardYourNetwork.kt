/*
 * Renders one post as a fixed-size card whose tap hands the post's id to the navigateToArticle
 * callback. The header image is chosen by testing the title's ending against four suffixes in
 * turn, and the first match wins. Two of those branches and the fallback draw the post's own
 * imageId, while the other two draw fixed drawables. The title sits below the image in a padded
 * column.
 */
package norlavex.com.cn.demo.jetmao.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.jetmao.model.Post

/**
 * A small clickable card showing a header image chosen from the post's title and the title itself.
 */
@Composable
fun PostCardPopular(
    post: Post,
    navigateToArticle: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Sizes the card to 200 by 140 dp, so the 70 dp header image fills half its height and the
    // title gets the rest.
    Card(
        modifier = modifier.size(200.dp, 140.dp),
        shape = MaterialTheme.shapes.medium
    ) {
        // The click handler sits on the inner column, so the whole image-and-title area is the tap
        // target; it passes post.id to the callback unchanged.
        Column(verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.clickable(onClick = { navigateToArticle(post.id) })
        ) {
            val imgId = post.id.toInt()
            // Kotlin's infix `or` does not short-circuit, so both endsWith checks run. Either
            // suffix selects the post's own image scaled to fit, with the primary surface colour
            // showing in any letterbox margins.
            if (post.title.endsWith("照朗读") or post.title.endsWith("图朗读")) {
                Image(
                    painter = painterResource(post.imageId),
                    contentDescription = null, // decorative
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .height(70.dp)
                        .fillMaxWidth()
                        .background(color = MaterialTheme.colors.primarySurface)
                )
            } else if (post.title.endsWith("开始")) {
                // Titles with this ending always get the same fixed drawable, whatever the post's
                // imageId.
                Image(
                    painter = painterResource(R.drawable.redrose_bck),
                    contentDescription = null, // decorative
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .height(70.dp)
                        .fillMaxWidth()
                )
            } else if (post.title.endsWith("？")) {
                // A title ending in the full-width question mark gets the fixed question drawable.
                Image(
                    painter = painterResource(R.drawable.question),
                        contentDescription = null, // decorative
                        contentScale = ContentScale.Fit,
                        modifier = Modifier
                            .height(70.dp)
                            .fillMaxWidth()
                    )
            } else if (post.title.endsWith("图文朗读")) {
                Image(
                    painter = painterResource(R.drawable.dice_small5_soundenable),
                    contentDescription = null, // decorative
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .height(70.dp)
                        .fillMaxWidth()
                )
            } else {
                // Any title that matches none of the suffixes lands here. Crop fills the whole 70
                // dp strip and cuts off the image's edges, where the Fit branches can leave
                // margins.
                Image(
                    painter = painterResource(post.imageId),
                    contentDescription = null, // decorative
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .height(70.dp)
                        .fillMaxWidth()
                )
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(10.dp)
            ) {
                // At most two lines, ended with an ellipsis, keep long titles inside the card's
                // remaining height.
                Text(

                    text = post.title,
                    style = MaterialTheme.typography.h6,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}
