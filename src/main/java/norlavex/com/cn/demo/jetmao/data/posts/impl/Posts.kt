package norlavex.com.cn.demo.jetmao.data.posts.impl

import androidx.compose.runtime.mutableStateListOf
import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.jetmao.model.Metadata
import norlavex.com.cn.demo.jetmao.model.Paragraph
import norlavex.com.cn.demo.jetmao.model.ParagraphType
import norlavex.com.cn.demo.jetmao.model.Post
import norlavex.com.cn.demo.jetmao.model.PostAuthor
import norlavex.com.cn.demo.jetmao.model.Publication
import norlavex.com.cn.demo.jetmao.newsdaily.model.bean.ZhiHuDailyItem

val florina = PostAuthor("诺拉维克斯")

val publication = Publication("诺拉维克斯", "https://m.thepaper.cn")

/** A story's body until its detail arrives. */
val paragraphsPost3 = listOf(Paragraph(ParagraphType.Text, "正在加载……"))

/** The web page post: getPost("url") gives it with the address to open. */
val post1 = Post(
    id = "url",
    title = "网页",
    url = "https://m.thepaper.cn",
    publication = publication,
    metadata = Metadata(florina, "", 1),
    imageId = R.drawable.new_bck,
    imageThumbId = R.drawable.post_1_thumb
)

val posts = listOf(
    post1,
    Post(
        id = "news",
        title = "新闻",
        url = "https://m.thepaper.cn",
        publication = publication,
        metadata = Metadata(florina, "", 1),
        paragraphs = paragraphsPost3,
        imageId = R.drawable.post_5,
        imageThumbId = R.drawable.post_1_thumb
    )
)

/** The demo activities as posts (MainActivity.getData fills them from the manifest's labels). */
val posts_norlavex = mutableListOf<Post>()
val posts_whole_norlavex = mutableListOf<Post>()

/** The day's stories from the news API; a state list, so the home shows them as they arrive. */
val posts_zhihu = mutableStateListOf<ZhiHuDailyItem>()
