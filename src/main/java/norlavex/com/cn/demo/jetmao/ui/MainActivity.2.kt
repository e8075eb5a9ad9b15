package norlavex.com.cn.demo.jetmao.ui

import android.annotation.SuppressLint
import android.util.Log
import android.webkit.WebView
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import norlavex.com.cn.demo.Affirmation
import norlavex.com.cn.demo.Datasource
import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.jetmao.data.posts.impl.posts_zhihu
import norlavex.com.cn.demo.jetmao.model.Post
import norlavex.com.cn.demo.jetmao.newsdaily.model.fetchZhiHuDailyListByDate
import norlavex.com.cn.demo.jetmao.newsdaily.model.bean.ZhiHuDaily
import norlavex.com.cn.demo.jetmao.newsdaily.model.bean.ZhiHuDailyItem
import norlavex.com.cn.demo.tts.tts.TtsManager
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

val MainPosition = 0
var needcleartopnews = false
var mDatePosition = 0
var needredrose=false

var isttsinit=false
var screenHeightPx=300//以像素表示的屏幕高度
var  screenWidthPx=300
var path : String? = null

//####################webview部分
var webView: WebView? = null
var webviewnojava=false
var needfinished=false
val vedios:MutableList<String> = mutableListOf()
var needurl=true
var neednewwebview=false
var isjavaok=false

var Admark=false

val mMostDate=70
val mDateList = Array(mMostDate) { "" }
var myListData: List<Map<*, *>>? = null

var posts_retzhihu: List<Post> = emptyList()
var size= posts_zhihu.size
var newsindex= posts_zhihu.size

var lucktextResource = R.string.affirmation10

// TTS
var isttsclick=false//是否打开tts朗读功能
var speedtts=1.0f//默认正常速度

val myDataset: List<Affirmation> = Datasource().loadAffirmations()
var bookmark = MutableStateFlow(setOf<String>())

//##############与文件操作相关#########################
var TxtPath ="myfile.txt"
lateinit var bookmarkfile: File
var bookmarkDir: File?=null
var drawerinarticle=true
var myDatasetindex_nozhi=1
var imgres= R.drawable.trans_bck
var DEFAULT_INPUT_TEXT=" "
var DEFAULT_INPUT_TEXT2=" "
var DEFAULT_INPUT_TEXT3=" "
var webtitle=" "
var weburl=" "
var outtext ="https://m.thepaper.cn"
var urlpostcontent="https://m.thepaper.cn"

/**
 * CheckResult is suppressed because the returned Subscription is not kept, so this request cannot
 * be cancelled from here.
 */
@SuppressLint("CheckResult")
fun fetchZhiHuDailyList(date:String) {
    //取知乎日报列表
    fetchZhiHuDailyListByDate(date)
            .subscribeOn(Schedulers.newThread())
            .filter { zhiHuDaily ->
                //日期 yyyyMMdd 转为 yyyy-MM-dd
                for (zhihu in zhiHuDaily.stories) {
                    // A new builder is made per story because insert mutates it; the shared date
                    // string stays untouched.
                    val dateTemp = StringBuilder(zhiHuDaily.date)
                    // Index 7 counts the dash already inserted at 4, so "abcdefgh" becomes
                    // "abcd-ef-gh".
                    zhihu.date = dateTemp.insert(4, "-").insert(7, "-").toString()
                }
                // This filter never drops anything; it exists only to rewrite the dates on the
                // background thread.
                true
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<ZhiHuDaily>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    e?.printStackTrace()
                    Timber.e(e)

                    Log.e("ZhiHuDailyItem Tag","Main onError")

                    val ListItem = listOf("https://offline.example")
                    // A placeholder is appended without clearing, so each failure adds one more
                    // item after whatever is already listed.
                    posts_zhihu.add( ZhiHuDailyItem(
                            images = ListItem,
                            type = 101,
                            id = 101,
                            ga_prefix = "0",
                            title = "网络没连啊",
                            date = "0"
                    ))
                    newsindex = posts_zhihu.size

                }

                override fun onNext(zhiHuDaily: ZhiHuDaily?) {
                    zhiHuDaily?.stories?.size
                    if (zhiHuDaily != null) {
                        // The list is cleared first so it holds only this response.
                        posts_zhihu.clear()//首先清除原先属性

                            val currentPosition = 0
                            // Walks from last to first, so the list ends up in reverse order; with
                            // no stories the range is empty and the list stays cleared.
                            for (index in zhiHuDaily.stories.size - 1 downTo currentPosition) {
                                val ListItem = zhiHuDaily.stories[index]?.images
                                //图片
                                val type = zhiHuDaily.stories[index].type
                                val story_id = zhiHuDaily.stories[index].id
                                val story_title = zhiHuDaily.stories[index].title
                                val ga_prefix = zhiHuDaily.stories[index].ga_prefix
                                val date = zhiHuDaily.stories[index].date

                                posts_zhihu.add( ZhiHuDailyItem(
                                        images = ListItem,
                                        type = type,
                                        id = story_id,
                                        ga_prefix =ga_prefix,
                                        title = story_title,
                                        date=date
                                ))

                            }
                         // newsindex is kept equal to the list size after every change.
                         newsindex= posts_zhihu.size

                    }
                }
            })
}

fun exitttsandweb(){
    TtsManager.getInstance().stopTts()
}
