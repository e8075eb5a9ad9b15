/*
 * Gives subscribers no-op error handling and a debug log on completion, so subclasses override
 * only what they need.
 */
package norlavex.com.cn.demo.jetmao.service.subscriber

import timber.log.Timber

abstract class DefaultHttpResultSubscriber<T> : HttpResultSubscriber<T>() {

    override fun _onError(status: Int, msg: String) {
        // do nothing
    }

    override fun onCompleted() {
        Timber.d(" --> onCompleted");
    }
}
