/*
 * Reports success only when the inherited errorCode is 0; any other value counts as failure.
 */
package norlavex.com.cn.demo.jetmao.service.entity

class HttpResultEntity<T> : BaseEntity<T>() {
    /**
     * 是否成功
     */
    val isSuccess: Boolean
        get() = errorCode == 0
}
