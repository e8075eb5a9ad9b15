package norlavex.com.cn.demo.jetmao.service.entity

/** An API answer: errorCode 0 for success, a message, and the data. */
open class BaseEntity<T> {
    var errorCode: Int = 0
    var msg: String = ""
    var data: T? = null
}
