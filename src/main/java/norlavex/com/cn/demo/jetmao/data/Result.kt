package norlavex.com.cn.demo.jetmao.data

/** A value or the exception that kept it from being had. */
sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}
