/*
 * Serves posts from the in-memory posts list and keeps favorite post ids in a state flow that
 * observeFavorites exposes. Only getPost switches to the IO dispatcher; each toggleFavorite
 * replaces the whole favorites set.
 */
package norlavex.com.cn.demo.jetmao.data.posts.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

import norlavex.com.cn.demo.jetmao.data.Result
import norlavex.com.cn.demo.jetmao.data.posts.PostsRepository
import norlavex.com.cn.demo.jetmao.model.Post
import norlavex.com.cn.demo.jetmao.utils.addOrRemove

class BlockingFakePostsRepository : PostsRepository {

    /**
     * Starts empty; observers see the current set and then each replacement.
     */
    private val favorites = MutableStateFlow(setOf<String>())

    override suspend fun getPost(postId: String): Result<Post> = withContext(Dispatchers.IO) {
        val post = posts.find { it.id == postId }

        // A missing id returns an Error result rather than throwing.
        return@withContext if (post == null) {
            Result.Error(IllegalArgumentException("Unable to find post"))
        } else {
            Result.Success(post)
        }
    }

    override suspend fun getPosts(): Result<List<Post>> {
        return Result.Success(posts)
    }

    override fun observeFavorites(): Flow<Set<String>> {
        return favorites
    }

    override suspend fun toggleFavorite(postId: String) {
        val set = favorites.value.toMutableSet()
        set.addOrRemove(postId)
        // Changes go to a copy; assigning a new set, instead of mutating the held one, is what
        // lets the state flow emit to observers.
        favorites.value = set
    }
}
