/*
 * Bundles two string resource IDs into one value with generated equality and copy.
 */
package norlavex.com.cn.demo

import androidx.annotation.StringRes

data class Affirmation(
        @StringRes val urlResourceId: Int,
        @StringRes val stringResourceId: Int)
