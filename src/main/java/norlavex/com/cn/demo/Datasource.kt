/*
 * Builds a fixed list of Affirmation entries, each pairing two string resources from R.
 */
package norlavex.com.cn.demo

class Datasource {
    fun loadAffirmations(): List<Affirmation> {
        // Each call builds a new read-only list of eleven entries in the order written; the IDs
        // are plain Ints that become text only when resolved through a Context.
        return listOf(
                Affirmation(R.string.url11, R.string.home_sougou),
                Affirmation(R.string.url1, R.string.home_people),
                Affirmation(R.string.url22, R.string.home_zhihu),
                Affirmation(R.string.url3, R.string.home_cankaoxiaoxi),
                Affirmation(R.string.url4, R.string.home_cctvnews),
                Affirmation(R.string.url6, R.string.home_gmw),
                Affirmation(R.string.url10, R.string.home_ifeng),
                Affirmation(R.string.url8, R.string.home_people_wxnmh),
                Affirmation(R.string.url5, R.string.home_huanqiu),
                Affirmation(R.string.url9, R.string.home_thepaper),
                Affirmation(R.string.url7, R.string.home_mchina))
    }
}
