/*
 * Lays out one full-width row holding a bordered text field that speaks on demand. Every edit is
 * written first to the shared outtext value and then to the caller's textState, which keeps the
 * two equal. The leading speaker icon decides what to speak from textState at the moment it is
 * tapped, and the trailing clear icon empties both copies. Border width, color and shape are
 * supplied by the caller.
 */
package norlavex.com.cn.demo.jetmao.ui.article

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.SpeakerPhone

import norlavex.com.cn.demo.jetmao.model.Post
import norlavex.com.cn.demo.jetmao.ui.outtext

/**
 * The caller owns textState and must keep it remembered across recompositions, because this
 * function reads it for display and writes it on every edit or clear. post is used only when the
 * field is empty.
 */
@Composable
private fun ArticleRowContent(
    borderWidth: Dp,
    color: Color,
    shape: RoundedCornerShape,
    textState: MutableState<String>,
    post: Post
) {
    // With fillMaxWidth followed by wrapContentWidth, a child narrower than the row is centred,
    // and the 10dp start padding offsets it from the left edge.
    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentWidth(Alignment.CenterHorizontally)
            .padding(start = 10.dp, end = 0.dp, top = 1.dp, bottom = 5.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // requiredHeight pins the field to 60dp whatever height fillMaxHeight would give, because
        // required sizes override the incoming constraints.
        TextField(
            value = textState.value,
            onValueChange = { outtext = it; textState.value = it },
            readOnly = false,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .requiredHeight(60.dp)
                .wrapContentWidth(Alignment.CenterHorizontally)
                .border(borderWidth, color, shape),
            placeholder = { Text("开始测试？") },
            leadingIcon = {
                Image(
                    imageVector = Icons.Filled.SpeakerPhone, contentDescription = null, modifier = Modifier
                        .clickable {
                            // Empty input reads the post aloud, otherwise the typed text is spoken
                            if (textState.value.isEmpty()) {
                                impltts(post = post,speed = 1.0f)
                            } else {
                                // textState is read here rather than outtext. After any edit or
                                // clear made through this row, both hold the same string.
                                speakText(textState.value)
                            }
                        }

                )
            }, trailingIcon = {
                Image(
                    imageVector = Icons.Filled.Clear, contentDescription = null, modifier = Modifier
                        .clickable {

                            // Both copies are emptied, as an edit would. The next speaker tap
                            // sees empty input and reads the post.
                            outtext = ""
                            textState.value = ""

                        }

                )
            },
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Gray,
                errorIndicatorColor = Color.Red
            )
        )
    }
}
