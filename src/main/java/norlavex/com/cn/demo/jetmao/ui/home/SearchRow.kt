/*
 * Draws a centered row holding one bordered text field that reads and writes a MutableState owned
 * by the caller, and copies every edit into the module-level outtext. Tapping the leading icon
 * branches on the current text, sets the flags neednewwebview or needurl before calling
 * navigateToArticle or openDrawer, and otherwise hands the text to speakText. The trailing icon
 * clears only the MutableState, so outtext keeps its last typed value. Border width, colour and
 * shape come from the caller, and so do both navigation callbacks.
 */
package norlavex.com.cn.demo.jetmao.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Elderly
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import norlavex.com.cn.demo.jetmao.ui.article.speakText
import norlavex.com.cn.demo.jetmao.ui.neednewwebview
import norlavex.com.cn.demo.jetmao.ui.needurl
import norlavex.com.cn.demo.jetmao.ui.outtext

internal class SearchRow(
    private val borderWidth: Dp,
    private val color: Color,
    private val shape: RoundedCornerShape,
    private val text: MutableState<String>,
    private val navigateToArticle: (String) -> Unit,
    private val openDrawer: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Row(
            Modifier.fillMaxWidth().wrapContentWidth(
                align = Alignment.CenterHorizontally
            ).padding(start = 0.dp, top = 1.dp, end = 0.dp, bottom = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Delegating to the caller's state means reads here see the latest value, and writes
            // recompose every place that reads the same state.
            var text by text
            // With a transparent background and transparent focus indicators, the border from the
            // modifier is the only visible outline.
            val colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Gray,
                errorIndicatorColor = Color.Red
            )
            // requiredHeight fixes the height at 60dp whatever fillMaxHeight allows. The field is
            // 340dp wide and centered on a 400dp screen, and on a narrower screen it shrinks to
            // the available width. The border is applied before padding, so it traces the whole
            // box.
            val modifier = Modifier.fillMaxWidth().fillMaxHeight().requiredHeight(60.dp).
            wrapContentWidth(align = Alignment.CenterHorizontally).width(340.dp).border(
                width = borderWidth,
                color = color,
                shape = shape
            ).padding(top = 0.dp,bottom = 0.dp)
            // outtext is written before the state, so after each keystroke both hold the same
            // string.
            TextField(
                value = text,
                onValueChange = {
                    outtext = it
                    text = it },
                modifier = modifier,
                placeholder = { Text(text = "https://") },
                leadingIcon = {
                    Image(
                        imageVector = Icons.Filled.Elderly,
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            onClick = {
                                // Web addresses open a new web view, an empty field opens the drawer, anything else is spoken
                                if (text.startsWith("https://")) {
                                    // The flag is set before navigateToArticle runs, and the
                                    // destination argument is always the literal "url", not the
                                    // typed address.
                                    neednewwebview = true
                                    navigateToArticle("url")
                                } else if (text.startsWith("http://")) {
                                    neednewwebview = true
                                    navigateToArticle("url")
                                }else if (text.length==0){
                                    // Only a zero-length string gets here. A field holding only
                                    // spaces is spoken instead.
                                    needurl=true
                                    openDrawer()
                                } else {
                                    // For example, "hello" gets here because it is non-empty and
                                    // matches neither prefix.
                                    speakText(text)
                                }
                            }
                        )
                    )
                },
                trailingIcon =
                {
                    Image(
                        imageVector = Icons.Filled.Clear,
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            onClick = {
                                text = ""
                            }
                        )
                    )
                },
                colors = colors
            )
        }
    }
}
