package norlavex.com.cn.demo.jetmao.data.interests.impl

import norlavex.com.cn.demo.jetmao.ui.bookmark

/** Drops from the bookmarks any entry without an address, before they are listed or changed. */
fun checkbookmark() {
    val checked = bookmark.value.filter { it.contains("http") }.toSet()
    if (checked != bookmark.value) bookmark.value = checked
}
