package norlavex.com.cn.demo.jetmao.data.posts.impl

import android.util.Log

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.jetmao.data.Result
import norlavex.com.cn.demo.jetmao.data.interests.impl.checkbookmark
import norlavex.com.cn.demo.jetmao.data.posts.PostsRepository
import norlavex.com.cn.demo.jetmao.model.Metadata
import norlavex.com.cn.demo.jetmao.model.Paragraph
import norlavex.com.cn.demo.jetmao.model.ParagraphType
import norlavex.com.cn.demo.jetmao.model.Post
import norlavex.com.cn.demo.jetmao.newsdaily.model.fetchZhiHuDailyDetailById
import norlavex.com.cn.demo.jetmao.newsdaily.model.bean.ZhiHuDailyDetail
import norlavex.com.cn.demo.jetmao.ui.bookmark
import norlavex.com.cn.demo.jetmao.ui.bookmarkDir
import norlavex.com.cn.demo.jetmao.ui.bookmarkfile
import norlavex.com.cn.demo.jetmao.ui.newsindex
import norlavex.com.cn.demo.jetmao.ui.outtext
import norlavex.com.cn.demo.jetmao.ui.txtPath
import norlavex.com.cn.demo.jetmao.utils.addOrRemove

import rx.Subscriber

import timber.log.Timber

/**
 * A fake implementation of [PostsRepository].
 */
class FakePostsRepository : PostsRepository {

    private var requestCount = 0

    private val mutex = Mutex()

    override suspend fun getPost(postId: String): Result<Post> = withContext(Dispatchers.IO) {
        var post = posts_norlavex.find { it.id == postId }
        newsindex
        // The id "url" is a special case. It returns post1 with its url set to outtext, without
        // any lookup.
        if(postId.equals("url")){
            val urlPost = post1
            urlPost.url=outtext
            return@withContext Result.Success(urlPost)
        }

        if(post != null){
            // Posts found in posts_norlavex get a read time of 4 minutes before they are returned.
            post!!.metadata.readTimeMinutes = 4
        }else{
            Log.e("FakePostsRepository Tag","getPost")
            // Keep newsindex in range: when it equals posts_zhihu.size, it moves back to the last
            // item.
            if(newsindex == posts_zhihu.size){
                newsindex =newsindex - 1;
            }

            // Placeholder post built from the posts_zhihu entry at newsindex. Its url and
            // paragraphs are replaced by the detail fetch, before the post is returned.
            post = Post(posts_zhihu[newsindex].id.toString()
                    , posts_zhihu[newsindex].title, posts_zhihu[newsindex].ga_prefix, "https://news.example"
                    , publication
                    , Metadata(florina, posts_zhihu[newsindex].date, 4)
                    , paragraphsPost3
                    , R.drawable.post_5
                    ,R.drawable.post_1_thumb)

            // Fetch the story detail and fill it into the post
            post?.let {
                // The detail request runs and delivers on this IO thread, and the subscription
                // returns once it has, so nobody else sees the post while it is filled.
                fetchZhiHuDailyDetailById((it.id.toInt())
                )
                        .subscribe(object : Subscriber<ZhiHuDailyDetail>() {
                            override fun onCompleted() {
                                Timber.i("fetchZhiHuDailyDetailById onCompleted")
                            }

                            override fun onError(e: Throwable) {
                                Timber.e(e)
                                Log.e("FakePostsRepository Tag","getPost  onError")
                                // Without its detail there is no story to show: the load fails.
                                post = null
                            }

                            override fun onNext(storyDetail: ZhiHuDailyDetail) {
                                Timber.i("fetchZhiHuDailyDetailById onNext")
                                if(post != null){
                                    // This changes the post object the caller receives, before
                                    // it is returned.
                                    post!!.url = storyDetail.share_url
                                    val paragraph = Paragraph(ParagraphType.Text,storyDetail.body)
                                    post!!.imageThumbId=R.drawable.post_1_thumb
                                    post!!.paragraphs = listOf(paragraph)
                                }

                                Result.Success(post)
                            }

                        })

            }
            // The fetch has ended by now; the 800 ms pause stays as the story's loading time.
            delay(800)

            if (post == null) {
                Log.e("FakePostsRepository Tag","getPost  Post not found")
                Result.Error(IllegalArgumentException("Post not found"))
            } else {
                Log.e("FakePostsRepository Tag","getPost  Success-Post not found")
                Result.Success(post)
            }
        }
        if (post == null) {
            Log.e("FakePostsRepository Tag","getPost  post == null-Post not found")
            Result.Error(IllegalArgumentException("Post not found"))
        } else {
            Log.e("FakePostsRepository Tag","getPost  post ！= null-Success")
            Result.Success(post!!)
        }
    }

    override suspend fun getPosts(): Result<List<Post>> = withContext(Dispatchers.IO) {
        // Simulate slow network request
        delay(800)

        // shouldRandomlyFail is always false, so this always succeeds after the delay.
        if (shouldRandomlyFail()) {
            return@withContext Result.Error(IllegalStateException())
        } else {
            return@withContext Result.Success(posts_norlavex)
        }
    }

    override fun observeFavorites(): Flow<Set<String>> {
        // Favorites are the shared bookmark flow, so changes made to it elsewhere also reach these
        // observers.
        return bookmark
    }

    override suspend fun toggleFavorite(postId: String) {
        // Only one toggle at a time may read, update and write bookmark and rewrite the file.
        mutex.withLock {
            checkbookmark()
            val set = bookmark.value.toMutableSet()
            set.addOrRemove(postId)
            bookmark.value = set.toSet()

            var bookmarkfile_text = ""

            // The whole file is rebuilt from the current bookmark set on every toggle, a line each.
            bookmarkfile = File(bookmarkDir, txtPath)
            for( index in bookmark.value) {
                bookmarkfile_text = bookmarkfile_text  + index + "\n"

            }
            bookmarkfile.writeText(bookmarkfile_text)

        }
    }

    /**
     * Simulate random failures of this repository for testing
     */
    private fun shouldRandomlyFail(): Boolean = false
}
