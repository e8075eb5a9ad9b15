/*
 * Draws the top of a web-view screen: an app bar with a bordered text field for text to read
 * aloud, and a red progress bar under it. The speaker icon reads the field aloud, the clear icon
 * empties it, and the back button stops speech and then calls the activity's webview2finish. The
 * caller owns the text and progress as MutableState values. Reading them here makes the content
 * recompose whenever they change. Typing writes both textState and the top-level outtext.
 * progressState is treated as a percentage.
 */
package norlavex.com.cn.demo.jetmao.newsdaily.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.SpeakerPhone
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import norlavex.com.cn.demo.jetmao.R
import norlavex.com.cn.demo.jetmao.ui.article.speakText
import norlavex.com.cn.demo.jetmao.ui.components.InsetAwareTopAppBar
import norlavex.com.cn.demo.jetmao.ui.outtext
import norlavex.com.cn.demo.tts.tts.TtsManager

internal class WebViewActivityContent(
    private val borderWidth: Dp,
    private val color: Color,
    private val shape: RoundedCornerShape,
    private val textState: MutableState<String>,
    private val activity: WebViewActivity,
    private val progressState: MutableState<Int>,
) : @Composable
() -> Unit {
    // Emits two sibling elements, the app bar and then the indicator. The indicator's placement
    // therefore depends on the parent that calls this, and its top padding sets it relative to
    // that parent's top.
    @Composable
    override fun invoke() {
        // In the back button's onClick, stopTts runs before webview2finish, so any speech in
        // progress is stopped before the activity is asked to finish.
        InsetAwareTopAppBar(
            title = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentWidth(CenterHorizontally)
                        .padding(start = 7.dp, top = 1.dp, bottom = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,

                    ) {
                    // onValueChange writes outtext before textState, so anything reading outtext
                    // sees the same text the field shows after each keystroke. requiredHeight
                    // forces 60dp whatever height the surrounding constraints allow, so
                    // fillMaxHeight does not decide the final height.
                    TextField(
                        textState.value,
                        onValueChange = { newTxt ->
                            outtext = newTxt
                            textState.value = newTxt
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .requiredHeight(60.dp)
                            .wrapContentWidth(CenterHorizontally)
                            .border(borderWidth, color, shape),
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Gray,
                            errorIndicatorColor = Color.Red,
                        ),
                        placeholder = {
                            Text("分享自己想朗读的文本")

                        },

                        leadingIcon = {
                            Image(
                                imageVector = Icons.Filled.SpeakerPhone,
                                contentDescription = null,
                                modifier = Modifier.clickable {
                                    // Skips speaking when the field is empty, so speakText never
                                    // gets an empty string. Whitespace-only text is not empty and
                                    // is still spoken.
                                    if (textState.value.isNotEmpty()) {
                                        // Reads the state value at click time, which is the text
                                        // currently shown in the field.
                                        speakText(textState.value)
                                    }

                                }
                            )
                        },
                        trailingIcon = {
                            Image(
                                imageVector = Icons.Filled.Clear,
                                contentDescription = null,
                                modifier = Modifier.clickable {
                                    // Emptying the state recomposes the field with no text. The
                                    // placeholder can then show again, and the speaker icon does
                                    // nothing until new text is typed.
                                    textState.value = ""
                                }
                            )
                        }
                    )

                }
            },
            navigationIcon = {
                IconButton(
                    onClick = {
                        TtsManager.getInstance().stopTts()
                        activity.webview2finish()
                    },
                    content = {
                        Icon(
                            Icons.Outlined.ArrowBack,
                            contentDescription = stringResource(
                                id = R.string.cd_navigate_up
                            )
                        )
                    }
                )
            },
            backgroundColor = MaterialTheme.colors.surface,
        )

        // Multiplying by 1f makes the division floating-point, turning a percentage into a
        // fraction. For example, 45 gives 0.45, whereas integer division of 45 by 100 would give
        // 0.
        val progress = progressState.value * 1f / 100;
        // The modifier chain sets the bar's size and position. requiredHeight reserves 56dp, and
        // the 54dp top padding leaves 56 − 54 = 2dp. height(16.dp) is then held to that 2dp limit,
        // so the bar draws 2dp tall, 54dp below the top of the parent.
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(56.dp)
                .padding(start = 0.dp, top = 54.dp, end = 0.dp, bottom = 0.dp)
                .height(16.dp),

            color = Color.Red,

            )
    }
}
