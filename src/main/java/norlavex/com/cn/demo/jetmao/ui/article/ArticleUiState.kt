package norlavex.com.cn.demo.jetmao.ui.article

import norlavex.com.cn.demo.jetmao.model.Post

/**
 * Not loading with no post counts as failed. This includes the default instance.
 */
data class ArticleUiState(
    val post: Post? = null,
    val isFavorite: Boolean = false,
    val isTtsReady: Boolean = false,
    val loading: Boolean = false
) {

    /**
     * `true` when there was an error loading, `false` otherwise.
     */
    val failedLoading: Boolean
        get() = !loading && post == null
}
