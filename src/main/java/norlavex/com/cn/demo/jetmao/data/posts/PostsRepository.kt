package norlavex.com.cn.demo.jetmao.data.posts

import kotlinx.coroutines.flow.Flow

import norlavex.com.cn.demo.jetmao.data.Result
import norlavex.com.cn.demo.jetmao.model.Post

/**
 * Source of posts and of the favorite post ids. Favorites come as a Flow of id sets, so every
 * toggle reaches observers without polling.
 */
interface PostsRepository {

    /**
     * Get a specific [Post] from this repository
     *
     * @param postId the id of the Post to return
     *
     * @return a [Result] containing a [Post] if found, or an [Exception] otherwise.
     */
    suspend fun getPost(postId: String): Result<Post>

    /**
     * Get all posts from this repository
     *
     * @return a [Result] containing a List of [Post] if found, or an [Exception] otherwise.
     */
    suspend fun getPosts(): Result<List<Post>>

    /**
     * Return a [Flow] which is connected to this repository's collection of favorites.
     */
    fun observeFavorites(): Flow<Set<String>>

    /**
     * Toggle a specific [Post] as a favorite or not
     *
     * @param postId the id of the [Post] to toggle as a favorite
     */
    suspend fun toggleFavorite(postId: String)
}
