/*
 * Builds the contents of a navigation drawer in Compose: a header row that closes the drawer, a
 * text field whose leading icon either opens the typed web address or passes the text to
 * speakText, and a scrolling column of link buttons followed by a fixed notice. Shared top-level
 * values drive it: drawerinarticle decides whether the user button, the story list and the
 * bookmarks appear, and how tall the field is. Each link path leaves its target in outtext, sets
 * neednewwebview, calls navigateToArticle("url") and then closeDrawer, in that order. DrawerButton
 * and DrawerText share the same selected and unselected styling, but DrawerText's tap does nothing
 * and its label scrolls within a fixed height.
 */
package norlavex.com.cn.demo.jetmao.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Book
import androidx.compose.material.icons.filled.Bookmark
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.SpeakerPhone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.jetmao.data.interests.impl.checkbookmark
import norlavex.com.cn.demo.jetmao.ui.article.speakText

/**
 * Every button here gets isSelected = currentRoute == "home", so all of them are highlighted
 * together on that route and dimmed together on any other.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppDrawer(
    currentRoute: String,
    navigateToHome: () -> Unit,
    navigateToInterests: () -> Unit,
    navigateToArticle: (String) -> Unit,
    closeDrawer: () -> Unit
) {
    // The scroll position is remembered across recompositions and is used by the Column below, so
    // the list keeps its place while the drawer redraws.
    val homeScrollState = rememberScrollState()
    // This call sits in the composable body, so it runs again each time AppDrawer recomposes, not
    // once per drawer opening.
    checkbookmark()

    // The field text starts empty and survives recomposition only while AppDrawer stays in the
    // composition.
    var drawerText by remember { mutableStateOf("") }
    Spacer(Modifier.height(24.dp))
    JetNewsLogo(Modifier.padding(16.dp), closeDrawer)
    Divider(color = MaterialTheme.colors.onSurface.copy(alpha = 0.2f))
    // The user button opens interests first and then closes the drawer; it is shown only when
    // drawerinarticle is true.
    if (drawerinarticle)
        DrawerButton(
            icon = Icons.Filled.People,
            label = stringResource(R.string.menu_user),
            isSelected = currentRoute == "home",
            action = {
                navigateToInterests()
                closeDrawer()
            }
        )




    // The field is 165 dp tall when drawerinarticle is true, leaving room for the story and
    // bookmark lists below, and 365 dp otherwise.
    var fieldHeight: Int = 0
    if (drawerinarticle)
        fieldHeight = 165
    else
        fieldHeight = 365
    // onValueChange copies each edit into outtext as well as drawerText, so the navigation taps
    // below can pass the address through outtext while the route argument stays the literal "url".
    TextField(
        value = drawerText,
        onValueChange = {
            outtext = it
            drawerText = it
        },
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(fieldHeight.dp).wrapContentWidth(Alignment.CenterHorizontally)
            .border(1.dp, Color.LightGray, RoundedCornerShape(24.dp))
            .padding(start = 0.dp, top = 3.dp, end = 0.dp, bottom = 0.dp),

        placeholder = {
            Text(
                "Hi,歡迎使用!",
                modifier = Modifier,
            )
        },
        leadingIcon = {

            Image(imageVector = Icons.Filled.SpeakerPhone,
                contentDescription = null,
                modifier = Modifier.clickable {
                    if (drawerText.startsWith("https://")) {
                        neednewwebview = true
                        navigateToArticle("url")
                        closeDrawer()
                    } else if (drawerText.startsWith("http://")){
                        neednewwebview = true
                        navigateToArticle("url")
                        closeDrawer()
                    }
                    else if (drawerText.length != 0)
                        // Any other non-empty text goes to speakText. An empty field makes the
                        // tap do nothing.
                        speakText(drawerText)
                })
        },
        trailingIcon = {

            Image(imageVector = Icons.Filled.Clear,
                contentDescription = null,
                modifier = Modifier.clickable {
                    // Clearing resets only drawerText; outtext keeps its last value until the next
                    // edit.
                    drawerText = ""
                })
        },


colors = TextFieldDefaults.textFieldColors(
    backgroundColor = Color.Transparent,
    focusedIndicatorColor = Color.Transparent,
    unfocusedIndicatorColor = Color.Transparent,
    disabledIndicatorColor = Color.Gray,
    errorIndicatorColor = Color.Red
)

    )
    // The column takes the remaining size and scrolls as a whole, so long story or bookmark lists
    // push the notice further down rather than being cut off.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(homeScrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each story gives two resource ids: the label comes from stringResourceId, and the target
        // text, read here during composition, comes from urlResourceId. The click handler then
        // captures that resolved string.
        if (drawerinarticle)
            for (story in myDataset) {
                val textdata: String = stringResource(id = story.urlResourceId)
                DrawerButton(
                    icon = Icons.Filled.Home,
                    label = stringResource(id = story.stringResourceId),
                    isSelected = currentRoute == "home",
                    action = {
                        outtext = textdata
                        neednewwebview = true
                        navigateToArticle("url")
                        closeDrawer()
                    }
                )
            }
        // Each bookmark string holds a title followed by an address that begins with "http".
        if (drawerinarticle)
            for (s in bookmark.value) {
                // replaceBefore removes everything before the first "http", so "Ab http-rest"
                // gives the target "http-rest". A string with no "http" is kept whole.
                val textdata: String = s.replaceBefore("http", "")
                // For the label, replaceAfter cuts everything after the first "http" and replace
                // then removes that "http", so "Ab http-rest" becomes "Ab ". A string without
                // "http" keeps its whole text as the label.
                DrawerButton(
                    icon = Icons.Filled.Bookmark,
                    label = s.replaceAfter("http", "").replace("http", ""),
                    isSelected = currentRoute == "home",
                    action = {
                        neednewwebview = true
                        outtext = textdata
                        navigateToArticle("url")
                        closeDrawer()
                    }
                )
            }
        // The notice is shown whether or not drawerinarticle is true. Its label joins three string
        // resources in order, with the app name in the middle.
        DrawerText(
            icon = Icons.Filled.Book,
            label = stringResource(R.string.home_privacy1) + stringResource(R.string.app_name) + stringResource(
                R.string.home_privacy2
            ),
            isSelected = currentRoute == "home",
            action = { "" })


    }
}


/**
 * Both icons in this header row only close the drawer. The back arrow is tinted with the primary
 * color and the home icon with onSurface.
 */
@Composable
private fun JetNewsLogo(modifier: Modifier = Modifier, closeDrawer: () -> Unit) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {


        Image(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = null,
            modifier = Modifier.clickable {

                closeDrawer()

            },
            colorFilter = ColorFilter.tint(MaterialTheme.colors.primary)
        )


        // An 8 dp gap separates the two icons.
        Spacer(Modifier.width(8.dp))

        Image(
            imageVector = Icons.Filled.Home,
            contentDescription = stringResource(R.string.app_name),
            modifier = Modifier.clickable {

                closeDrawer()
            },
            colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface)
        )

    }
}

/**
 * Draws a full-width tappable row that runs action on click, with an icon and a label.
 */
@Composable
private fun DrawerButton(
    icon: ImageVector,
    label: String,
    isSelected: Boolean,
    action: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = MaterialTheme.colors

    // When selected, the icon is drawn at full opacity, the icon and text take the primary color,
    // and the background is primary at 12% alpha. When not selected, the icon is drawn at 0.6
    // alpha, the icon and text use onSurface at 0.6 alpha, and the background is transparent.
    val imageAlpha = if (isSelected) {
        1f
    } else {
        0.6f
    }
    val textIconColor = if (isSelected) {
        colors.primary
    } else {
        colors.onSurface.copy(alpha = 0.6f)
    }
    val backgroundColor = if (isSelected) {
        colors.primary.copy(alpha = 0.12f)
    } else {
        Color.Transparent
    }

    // The surface is inset by 8 dp on the start, top and end but not the bottom, so stacked
    // buttons are separated only by each one's top padding.
    val surfaceModifier = modifier
        .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.0.dp)
        .fillMaxWidth()
    Surface(
        modifier = surfaceModifier,
        shape = MaterialTheme.shapes.small,
        color = backgroundColor
    ) {
        TextButton(
            onClick = action,
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                    imageVector = icon,
                    contentDescription = null,
                    alpha = imageAlpha,
                    colorFilter = ColorFilter.tint(textIconColor)
                )

                Spacer(Modifier.width(16.dp))

                Text(
                    text = label,
                    color = textIconColor,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}

/**
 * Uses the same selected styling as DrawerButton, but its row is fixed at 165 dp and its tap does
 * nothing.
 */
@Composable
private fun DrawerText(
    icon: ImageVector,
    label: String,
    isSelected: Boolean,
    action: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = MaterialTheme.colors

    val imageAlpha = if (isSelected) {
        1f
    } else {
        0.6f
    }
    val textIconColor = if (isSelected) {
        colors.primary
    } else {
        colors.onSurface.copy(alpha = 0.6f)
    }
    val backgroundColor = if (isSelected) {
        colors.primary.copy(alpha = 0.12f)
    } else {
        Color.Transparent
    }

    val surfaceModifier = modifier
        .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.0.dp)
        .fillMaxWidth()
    Surface(
        modifier = surfaceModifier,
        shape = MaterialTheme.shapes.small,
        color = backgroundColor
    ) {
        TextButton(
            onClick = { /* Do nothing */ },
            modifier = Modifier.fillMaxWidth()
        ) {
            // The row's height is fixed at 165 dp, so the block stays the same size however long
            // the label is.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(165.dp)
                    .scrollable(
                        state = rememberLazyListState(),
                        orientation = Orientation.Vertical,
                        enabled = true
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                    imageVector = icon,
                    contentDescription = null,
                    alpha = imageAlpha,
                    colorFilter = ColorFilter.tint(textIconColor)
                )

                Spacer(Modifier.width(16.dp))

                // The label fills a 165 dp box and scrolls vertically inside it, so long text is
                // read by scrolling rather than by the block growing.
                Text(
                    text = label,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(165.dp)
                        .verticalScroll(rememberScrollState(), enabled = true)
                    ,
                    color = textIconColor,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}
