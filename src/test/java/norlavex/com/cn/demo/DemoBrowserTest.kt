/*
 * Checks SmartphoneAdemo under Robolectric. Its gallery picks a group, and its list shows that
 * group's entries as maps of title, ItemImage and intent. A click starts the entry's intent, and
 * getData builds the entries for a path prefix.
 */
package norlavex.com.cn.demo

import android.content.Intent
import android.widget.Gallery
import android.widget.ListView
import norlavex.com.cn.demo.jetmao.newsdaily.view.WebViewActivity
import norlavex.com.cn.demo.jetmao.ui.outtext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.Collator
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DemoBrowserTest {
    private fun start() = Robolectric.buildActivity(SmartphoneAdemo::class.java).setup().get()

    /**
     * Each list row is read back as the map the activity gave its adapter.
     */
    @Suppress("UNCHECKED_CAST")
    private fun ListView.entries() = (0 until count).map { getItemAtPosition(it) as Map<String, Any> }

    private fun ListView.titles() = entries().map { it["title"] as String }

    @Test
    fun eachThumbnailListsItsGroupWithTitlesAndIcons() {
        val browser = start()
        val list = browser.listView
        // Filtering keeps the list order, so 拍照识字 must come before 掷骰子 in the first group.
        assertEquals(listOf("拍照识字", "掷骰子"), list.titles().filter { it == "掷骰子" || it == "拍照识字" })
        assertTrue(list.titles().containsAll(listOf("骆驼祥子", "百科五")))
        // Every entry of a group shows that group's icon.
        assertTrue(list.entries().all { it["ItemImage"] == R.drawable.jiaozhun })
        val gallery = browser.findViewById<Gallery>(R.id.gallery)
        assertEquals(3, gallery.adapter.count)
        // Selecting gallery position 1 switches the list to the 工具 group, sorted with a Chinese
        // collator.
        browser.onItemSelected(gallery, null, 1, 1)
        assertEquals(listOf("个税计算", "比例计算", "累计个税").sortedWith(Collator.getInstance(Locale.CHINA)), list.titles())
        assertTrue(list.entries().all { it["ItemImage"] == R.drawable.gongju })
        browser.onItemSelected(gallery, null, 2, 2)
        assertEquals(listOf("俄罗斯方块", "贪吃蛇"), list.titles())
        assertTrue(list.entries().all { it["ItemImage"] == R.drawable.youxi })
    }

    @Test
    fun anEntryStartsItsActivity() {
        val browser = start()
        // Position 2 is the 游戏 group; the test passes no parent view.
        browser.onItemSelected(null, null, 2, 2)
        val list = browser.listView
        val snake = list.titles().indexOf("贪吃蛇")
        list.performItemClick(null, snake, snake.toLong())
        // Robolectric records the started intent instead of launching it.
        assertEquals("norlavex.com.cn.demo.youxi.Snake", shadowOf(browser).nextStartedActivity.component!!.className)
    }

    @Test
    fun aBookOpensItsPageInTheWebReader() {
        val browser = start()
        val list = browser.listView
        // The book is found by its intent's class name ending in .Fourteen rather than by its
        // title.
        val fourteen = list.entries().indexOfFirst { (it["intent"] as Intent).component!!.className.endsWith(".Fourteen") }
        list.performItemClick(null, fourteen, fourteen.toLong())
        assertEquals(WebViewActivity::class.java.name, shadowOf(browser).nextStartedActivity.component!!.className)
        // Opening the book stores its page address in outtext for the web reader.
        assertEquals("http://www.newxue.com/baike/12718077506322.html", outtext)
    }

    @Test
    fun getDataGivesLeavesBelowThePrefixAndOneBrowseEntryPerGroupInChineseOrder() {
        val browser = start()
        @Suppress("UNCHECKED_CAST")
        val top = browser.getData("") as List<Map<String, Any>>
        // With an empty prefix, each top group becomes one entry, in Chinese collation order.
        assertEquals(listOf("调节娱乐", "工具", "游戏"), top.map { it["title"] })
        val browse = top[1]["intent"] as Intent
        assertEquals(SmartphoneAdemo::class.java.name, browse.component!!.className)
        // A group entry reopens this activity with its path as an extra, while a leaf carries no
        // path.
        assertEquals("工具", browse.getStringExtra("norlavex.com.cn.demo.Path"))
        @Suppress("UNCHECKED_CAST")
        val tools = browser.getData("工具") as List<Map<String, Any>>
        val leaf = tools.first { it["title"] == "累计个税" }["intent"] as Intent
        assertEquals("norlavex.com.cn.demo.gongju.calceryeartax", leaf.component!!.className)
        assertNull(leaf.getStringExtra("norlavex.com.cn.demo.Path"))
    }
}
