package norlavex.com.cn.demo.jetmao.ui.article

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import norlavex.com.cn.demo.jetmao.data.Result
import norlavex.com.cn.demo.jetmao.data.posts.PostsRepository
import norlavex.com.cn.demo.jetmao.ui.bookmark
import norlavex.com.cn.demo.jetmao.ui.webtitle
import norlavex.com.cn.demo.jetmao.ui.weburl

/**
 * Loads one post through the repository. A page is bookmarked as its title followed by its address,
 * so isFavorite tells whether the page now open is among the bookmarks.
 */
class ArticleViewModel(postId: String, private val postsRepository: PostsRepository) : ViewModel() {
    private val _uiState = MutableStateFlow(ArticleUiState(loading = true))
    val uiState: StateFlow<ArticleUiState> = _uiState

    init {
        viewModelScope.launch {
            val post = (postsRepository.getPost(postId) as? Result.Success)?.data
            _uiState.update { it.copy(post = post, loading = false) }
        }
        viewModelScope.launch { postsRepository.observeFavorites().collect { refreshFavorites() } }
    }

    fun refreshFavorites() {
        _uiState.update { it.copy(isFavorite = bookmark.value.contains(webtitle + weburl)) }
    }
}
