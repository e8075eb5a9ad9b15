/*
 * Holds the constant string routes that identify each navigation destination.
 */
package norlavex.com.cn.demo.jetmao.ui

/**
 * Navigation routes.
 */
object MainDestinations {
    const val HOME_ROUTE = "home"
    const val INTERESTS_ROUTE = "interests"
    const val ARTICLE_ROUTE = "post"
}
