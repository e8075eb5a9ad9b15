package norlavex.com.cn.demo.jetmao.service.subscriber

import norlavex.com.cn.demo.jetmao.service.entity.HttpResultEntity
import rx.Subscriber

/**
 * Hands a successful answer's data to onSuccess; a failed answer, or a failed request, goes to
 * _onError with its status and message.
 */
abstract class HttpResultSubscriber<T> : Subscriber<HttpResultEntity<T>>() {
    override fun onNext(entity: HttpResultEntity<T>) {
        if (entity.isSuccess) onSuccess(entity.data) else _onError(entity.errorCode, entity.msg)
    }

    override fun onError(e: Throwable) {
        _onError(-1, e.message ?: e.toString())
    }

    abstract fun onSuccess(t: T?)

    abstract fun _onError(status: Int, msg: String)
}
