/*
 * Builds the shared container when the application starts; screens reach the posts repository
 * through it.
 */
package norlavex.com.cn.demo.jetmao

import android.app.Application
import norlavex.com.cn.demo.jetmao.data.posts.PostsRepository
import norlavex.com.cn.demo.jetmao.data.posts.impl.FakePostsRepository

/** What the app's screens share: the posts and their bookmarks. */
interface AppContainer {
    val postsRepository: PostsRepository
}

class AppContainerImpl : AppContainer {
    /**
     * Created on first use; the same repository is returned afterwards.
     */
    override val postsRepository: PostsRepository by lazy { FakePostsRepository() }
}

class JetNorlaVexApplication : Application() {
    /**
     * Set in onCreate, so reading it any earlier throws.
     */
    lateinit var container: AppContainer

    override fun onCreate() {
        super.onCreate()
        container = AppContainerImpl()
    }
}
