/*
 * Passes the application context to AdService.init on the first call; later init calls return at
 * once.
 */
package norlavex.com.cn.demo.Adsl

import adservice.AdService
import android.content.Context

/** Starts the ad service once. */
object TTAdManagerHolder {
    private var started = false

    @JvmStatic
    fun init(context: Context) {
        if (started) return
        AdService.init(context.applicationContext)
        started = true
    }
}
