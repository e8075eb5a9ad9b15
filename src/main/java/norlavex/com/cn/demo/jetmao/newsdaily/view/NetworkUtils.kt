/*
 * Reports whether the active network is connected, using the deprecated NetworkInfo API.
 */
package norlavex.com.cn.demo.jetmao.newsdaily.view

import android.content.Context
import android.net.ConnectivityManager

class NetworkUtils {
    /** Whether the device has a network connection. */
    @Suppress("DEPRECATION")
    fun haveNetworkConnection(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network this gives null, which is not true, so the result is false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
