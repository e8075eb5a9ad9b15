package norlavex.com.cn.demo.jetmao.newsdaily.model.bean

/** The daily news API's answer to news/before/{date}: that day (yyyyMMdd) and its stories. */
data class ZhiHuDaily(val date: String, val stories: List<ZhiHuDailyItem>)

/** One story of a day; a story without pictures has an empty list of them. */
class ZhiHuDailyItem(
    images: List<String>?,
    val type: Int,
    val id: Int,
    val ga_prefix: String,
    val title: String,
    var date: String
) {
    val images: List<String> = images ?: emptyList()
}

/** The answer to news/{id}: the story's body (HTML) and its page's address. */
data class ZhiHuDailyDetail(
    val id: Int,
    val title: String,
    val body: String,
    val share_url: String,
    val images: List<String> = emptyList()
)
