package norlavex.com.cn.demo.jetmao.utils

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Adds the element, or removes it when it is there already. */
fun <E> MutableSet<E>.addOrRemove(element: E) {
    if (!add(element)) remove(element)
}

/** Whether the list has scrolled from its top. */
val LazyListState.isScrolled: Boolean
    get() = firstVisibleItemIndex > 0 || firstVisibleItemScrollOffset > 0

/** Keeps content at most 840dp wide, centred, on wide screens. */
fun Modifier.supportWideScreen() = fillMaxWidth().wrapContentWidth(align = Alignment.CenterHorizontally).widthIn(max = 840.dp)
