package norlavex.com.cn.demo.jetmao.model

import androidx.annotation.DrawableRes

/**
 * A post: a story, a web page ("url") or a demo activity (subtitle holds its class and url its
 * package). url, paragraphs and imageThumbId change once a story's detail arrives.
 */
data class Post(
    val id: String,
    val title: String,
    val subtitle: String? = null,
    var url: String,
    val publication: Publication? = null,
    val metadata: Metadata,
    var paragraphs: List<Paragraph> = emptyList(),
    @DrawableRes val imageId: Int,
    @DrawableRes var imageThumbId: Int
)

data class Metadata(
    val author: PostAuthor,
    val date: String,
    var readTimeMinutes: Int
)

data class PostAuthor(val name: String, val url: String? = null)

data class Publication(val name: String, val logoUrl: String)

data class Paragraph(val type: ParagraphType, val text: String)

enum class ParagraphType { Title, Header, Text, Quote }
