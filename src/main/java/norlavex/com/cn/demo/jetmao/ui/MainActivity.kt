/*
 * Sets up the app's shared state and the main activity that drives startup. On creation the
 * activity records the screen size. On first use it shows a consent dialog. Otherwise it may open
 * a splash activity when the network is up and a stored date has passed. It then merges bookmark
 * links from a text file into the bookmark StateFlow. Once per process it starts TTS, stores the
 * service factory context, builds a 70-day date list, starts the first daily-list fetch and builds
 * the demo post lists from activities queried by category. The fetch replaces posts_zhihu on the
 * main thread. Finishing or stopping the activity stops TTS.
 */
package norlavex.com.cn.demo.jetmao.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.WindowCompat
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import norlavex.com.cn.demo.Adsl.SplashActivity
import norlavex.com.cn.demo.Adsl.TTAdManagerHolder
import norlavex.com.cn.demo.Adsl.UIUtils
import norlavex.com.cn.demo.Affirmation
import norlavex.com.cn.demo.Datasource
import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.SmartphoneAdemo
import norlavex.com.cn.demo.chtext.semitones
import norlavex.com.cn.demo.jetmao.JetNorlaVexApplication
import norlavex.com.cn.demo.jetmao.data.posts.impl.florina
import norlavex.com.cn.demo.jetmao.data.posts.impl.posts_norlavex
import norlavex.com.cn.demo.jetmao.data.posts.impl.posts_whole_norlavex
import norlavex.com.cn.demo.jetmao.data.posts.impl.posts_zhihu
import norlavex.com.cn.demo.jetmao.model.Metadata
import norlavex.com.cn.demo.jetmao.model.Post
import norlavex.com.cn.demo.jetmao.newsdaily.model.bean.ZhiHuDaily
import norlavex.com.cn.demo.jetmao.newsdaily.model.bean.ZhiHuDailyItem
import norlavex.com.cn.demo.jetmao.newsdaily.model.fetchZhiHuDailyListByDate
import norlavex.com.cn.demo.jetmao.newsdaily.view.NetworkUtils
import norlavex.com.cn.demo.jetmao.service.ServiceFactory
import norlavex.com.cn.demo.jetmao.utils.addOrRemove
import norlavex.com.cn.demo.tts.tts.TtsManager
import org.joda.time.DateTime
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

val MainPosition = 0
var needcleartopnews = false
/**
 * Index into mDateList of the date being fetched; onRefreshBegin resets it to 0, the entry for
 * tomorrow.
 */
var mDatePosition = 0
var needredrose=false

/**
 * Becomes true after the first onCreate runs the init block, so later onCreate calls in the same
 * process skip TTS init, the fetch and the post building.
 */
var isttsinit=false
/**
 * Both sizes stay 300 until onCreate overwrites them with UIUtils values; initPrivacy reads them
 * afterwards.
 */
var screenHeightPx=300//以像素表示的屏幕高度
var  screenWidthPx=300
/**
 * Stays null unless set elsewhere; getData with a null prefix adds no browsable entries.
 */
var path : String? = null

//####################webview部分
var webView: WebView? = null
var webviewnojava=false
var needfinished=false
val vedios:MutableList<String> = mutableListOf()
var needurl=true
var neednewwebview=false
var isjavaok=false

var admark=false

/**
 * mDateList has this many slots, each filled by initDataList with a yyyyMMdd string.
 */
val mMostDate=70
val mDateList = Array(mMostDate) { "" }
/**
 * Receives the list of item maps built by getData.
 */
var myListData: List<*>? = null

var posts_retzhihu: List<Post> = emptyList()
var size= posts_zhihu.size
/**
 * Updated to the posts_zhihu size after every fetch result or error.
 */
var newsindex= posts_zhihu.size

var lucktextResource = R.string.affirmation10

// TTS
var isttsclick=false//是否打开tts朗读功能
var speedtts=1.0f//默认正常速度

/**
 * Loaded once, when this file's top-level state is first initialised.
 */
val myDataset: List<Affirmation> = Datasource().loadAffirmations()
/**
 * Bookmarked links. Every change assigns a new set rather than mutating one, so collectors of the
 * flow see each update.
 */
var bookmark = MutableStateFlow(setOf<String>())

//##############与文件操作相关#########################
var txtPath ="myfile.txt"
/**
 * Assigned in onCreate and onResume before any read; reading it before the first assignment throws
 * UninitializedPropertyAccessException.
 */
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
 * Fetches the list for one yyyyMMdd date on a new thread, rewrites each story date, then handles
 * the result or error on the Android main thread. Both callbacks change posts_zhihu and newsindex.
 */
@SuppressLint("CheckResult")
fun fetchZhiHuDailyList(date:String) {
    //取知乎日报列表
    fetchZhiHuDailyListByDate(date)
            .subscribeOn(Schedulers.newThread())
            .filter { zhiHuDaily ->
                //日期 yyyyMMdd 转为 yyyy-MM-dd
                for (zhihu in zhiHuDaily.stories) {
                    // A fresh builder per story, since insert mutates it: "20230120" becomes
                    // "2023-0120" after the first insert and "2023-01-20" after the second.
                    val dateTemp = StringBuilder(zhiHuDaily.date)
                    zhihu.date = dateTemp.insert(4, "-").insert(7, "-").toString()
                }
                // The filter never rejects an item; it exists only for the date rewrite above.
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

                    // On error a placeholder item is appended without clearing, so each failed
                    // fetch adds one more placeholder.
                    val ListItem = listOf("https://offline.example")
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
                        // Clearing first leaves only the latest fetched day's stories in the list.
                        posts_zhihu.clear()//首先清除原先属性

                            val currentPosition = 0
                            // Walks from the last story down to index 0, so all stories are added
                            // in reverse: stories [a, b, c] become [c, b, a].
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
                         newsindex= posts_zhihu.size

                    }
                }
            })
}

/**
 * Stops TTS through the manager singleton; finish and onStop both call it.
 */
fun exitttsandweb(){
    TtsManager.getInstance().stopTts()
}

/**
 * Main activity for the Jetnews app
 */

class MainActivity : AppCompatActivity()  {

    /**
     * Merges the bookmark file into the flow on each resume.
     */
    override fun onResume() {
        super.onResume()
        // Reload the bookmarked links from the bookmark file
        bookmarkDir = this.filesDir;
        bookmarkfile = File(bookmarkDir, txtPath)
        // Without the file, the current bookmarks stay as they are.
        if(bookmarkfile.exists() ){
            val qa = bookmark.value.toMutableSet()
            // A bookmark a line; files written before held a literal \n after each.
            val qDb = bookmarkfile.readText().split("\n", "\\n")
            // Only lines containing "http" are added. Adding, not toggling: the file is read again
            // on every resume, and a second toggle would drop what the first one restored.
            qDb.onEach { if (it.contains("http")) qa.add(it)  }
            // Duplicates collapse in the set, so reading the same file again changes nothing.
            bookmark.value = qa.toSet()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Jetnews)
        super.onCreate(savedInstanceState)

        screenHeightPx = UIUtils.getScreenHeight(this);

        screenWidthPx = UIUtils.getScreenWidthInPx(this);

        // A missing preference counts as first use.
        val isFirst=getSharedPreferences("isFirstUse", MODE_PRIVATE).getBoolean("isFirstUse",true)
        val nowplus1=DateTime.now().plusDays(1)
        val adPrefs=getSharedPreferences("aDate", MODE_PRIVATE)
        // With no stored value the default date is long past, so the date check below passes.
        val aDatego=adPrefs.getString("aDate","2000-03-16T12:45:30")
        val aDate=DateTime.parse(aDatego)

        // On first use only the consent dialog is shown, with no splash in that launch.
        if(isFirst){
            initPrivacy(savedInstanceState)
        }else{
            val ns= NetworkUtils()

            val nowplus2=DateTime.now().plusDays(2)
            // The non-short-circuit `and` evaluates both sides. The splash opens when a connection
            // exists and tomorrow is after the stored date.
            if(ns.haveNetworkConnection(this)
                and (nowplus1.isAfter(aDate))
            ){
                TTAdManagerHolder.init(this)
                val intro =  Intent(this, SplashActivity::class.java)
                val ritstring="YOUR_SPLASH_RIT"
                val intentspash = intro.putExtra("splash_rit", ritstring )
                intentspash.putExtra("is_express", false)
                intentspash.putExtra("is_half_size", false)
                startActivity(intentspash)
                // Only when admark is already true is the next allowed date moved to two days from
                // now and the flag cleared; commit writes synchronously.
                if( admark ){
                    val adrecord=adPrefs.edit()
                    adrecord.putString("aDate", nowplus2.toString())
                    adrecord.commit()
                    admark=false
                }

            }

        }
        // Same merge as in onResume; onResume runs after onCreate and re-adding into a set is
        // harmless.
        bookmarkDir = this.filesDir;
        bookmarkfile = File(bookmarkDir, txtPath)
        if(bookmarkfile.exists() ){
            val qa = bookmark.value.toMutableSet()
            val qDb = bookmarkfile.readText().split("\n", "\\n")
            qDb.onEach { if (it.contains("http")) qa.add(it)  }
            bookmark.value = qa.toSet()
        }

        if(!isttsinit) {
            TtsManager.getInstance().init(this)
            isttsinit=true
            // Edge-to-edge window setup sits inside the once-per-process block, so recreated
            // activities in the same process skip it.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            initServiceFactory()
            initzhihu()

            initmaomao()
            // With path still null, the post list is built only once here, through initmaomao.
            if(path!=null)updateMMPostList(0)
        }
        // The cast throws ClassCastException if the application object is not a
        // JetNorlaVexApplication.
        val appContainer = (application as JetNorlaVexApplication).container
        setContent {
                JetnewsApp(appContainer)
        }

    }

    /**
     * Shows a non-cancelable consent dialog. Agreeing stores isFirstUse=false, so later launches
     * skip it; refusing closes the activity.
     */
    private fun initPrivacy(savedInstanceState: Bundle?)
    {
        try {
            val customDialog = AppCompatDialog(this)
            customDialog.setContentView(R.layout.general_custom_dialog_network_error)
            customDialog.setCanceledOnTouchOutside(false)
            customDialog.setCancelable(false)
            val tvDialogTitle = customDialog.findViewById<TextView>(R.id.tvDialogTitle)
            tvDialogTitle.setTextSize(16f)
            tvDialogTitle.setText("隐私政策-用户协议")
            val tvDialogMessage = customDialog.findViewById<TextView>(R.id.tvDialogMessage)
            tvDialogMessage.setText(getString(R.string.home_privacy1)+getString(R.string.app_name)+getString(R.string.home_privacy2))
            Log.d("initPrivacy",screenHeightPx.toString() )

            // The message view is sized from the screen: a 1080×2340 screen gives 730×1590 pixels.
            UIUtils.setViewSize(tvDialogMessage, screenWidthPx - 350, screenHeightPx - 750)
            val mconfirm = customDialog.findViewById<TextView>(R.id.tvDialogRetry)
            mconfirm.setText("同意")
            mconfirm.setOnClickListener {

                val s = getSharedPreferences("isFirstUse", MODE_PRIVATE)

                //儲存資訊
                val editor = s.edit()
                //儲存一個值 ,設為false，沒有第一次哦
                editor.putBoolean("isFirstUse", false)
                //提交
                editor.commit()
                // The preference is committed before the dialog closes, so the choice is already
                // saved if the app is then killed.
                customDialog.cancel()
            }
            val mCancel = customDialog.findViewById<TextView>(R.id.tvDialogCancel)
            mCancel.setText("拒绝，放弃使用")
            mCancel.setTextSize(12f)
            mCancel.setOnClickListener {
                customDialog.cancel()
                // Finishing runs the overridden finish, which also stops TTS.
                finish()
            }
            if (!customDialog.isShowing) {
                customDialog.show()
            }
        } catch (e: Exception) {
            // Any failure while building the dialog is only printed, and startup continues without
            // it.
            e.printStackTrace()
        }

    }

    override fun finish() {
        exitttsandweb()
        Log.d("exitttsandweb Tag","Main finish")
        super.finish()

    }

    override fun onStop() {
        exitttsandweb()
        // Leaving the screen switches the shared background drawable.
        imgres= R.drawable.redrose_bck
        Log.e("exitttsandweb Tag","Main onStop")

        super.onStop()
    }

    private fun initmaomao() {
        updateMMPostList(0)
    }

    private fun initzhihu() {
        initDataList()
        onRefreshBegin()
    }

    private fun initServiceFactory() {
        // A weak reference lets the activity be collected even though the factory outlives it.
        ServiceFactory.DEFAULT_CONTEXT = WeakReference(this)
    }

    private fun onRefreshBegin() {
        mDatePosition = 0
        // Always starts from index 0; initDataList must run first or the entry is still "".
        fetchZhiHuDailyList(mDateList[mDatePosition])
    }

    /**
     * Fills mDateList starting from tomorrow. For 2023-01-20: [0]="20230121", [1]="20230120", down
     * to 69 days before tomorrow.
     */
    private fun initDataList() {
        val time = DateTime.now().plusDays(1)
        val timenn = DateTime.parse("2023-01-20T12:45:30")
        if(time.isAfter(timenn)) semitones=-1.4f;
        for (i in 0 until mMostDate) {
            val date = time.minusDays(i)
            val year = date.year.toString()
            // Month and day are zero-padded to two digits, so every entry has eight characters.
            val month = if (date.monthOfYear < 10) "0${date.monthOfYear}" else "${date.monthOfYear}"
            val day = if (date.dayOfMonth < 10) "0${date.dayOfMonth}" else "${date.dayOfMonth}"
            mDateList[i] = "$year$month$day"
        }
    }

    private fun updateMMPostList(position: Int) {
        // Each getData call clears the demo post lists before its first loop, so after the second
        // call the lists hold exactly what one call produces.
        myListData=getData(path)
        myListData=getData(path)
    }

    /**
     * Lists the activities of the NORLAVEX_DEMO category, fills the norlavex posts
     * and builds the entries below the given path prefix.
     */
    protected open fun getData(prefix: String?): List<*> {
        // Each entry is a map built by addItem; these maps are the return value, while the Post
        // objects go into the shared lists.
        val myData: MutableList<Map<*, *>> = ArrayList()

        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory("android.intent.category.NORLAVEX_DEMO")
        val pm = packageManager
        // Lists activities that declare ACTION_MAIN with the NORLAVEX_DEMO category.
        val mainConfigfullist = pm.queryIntentActivities(intent, 0)

        if (mainConfigfullist==null) return myData

        // Each call fills the demo posts afresh, so however often it runs each activity is listed once.
        posts_norlavex.clear()
        posts_whole_norlavex.clear()
        // Walks backwards from the second to last activity until posts_norlavex holds 10 posts
        for (i in mainConfigfullist.size - 1 - 1 downTo 0) {
            val info = mainConfigfullist[i]
            // replaceBefore swaps everything before the first "/" for a space, or leaves the label
            // whole if there is none. Then "/" and "z" become spaces: "Games/Chess" turns into "
            // Chess".
            val title = (info.activityInfo.loadLabel(pm) as String).replaceBefore("/", " ").replace("/", " ").replace("z", " ")
            val imgid = info.activityInfo.icon
            val redrosemao = info.activityInfo.icon
            val metadata = Metadata(florina, "July 24", 4)
            val post = Post(
                i.toString(),
                title,
                info.activityInfo.name,
                info.activityInfo.packageName,
                metadata = metadata,
                imageId = imgid,
                imageThumbId = redrosemao
            )
            // Matching posts are added until there are 10. The first iteration that finds 10
            // always breaks, after adding its post to both lists if it matches. That gives at most
            // 11 posts here and at most one in posts_whole_norlavex.
            if( posts_norlavex.size!=10){
                if ((info.activityInfo.loadLabel(pm) as String).contains("调节娱乐") or (info.activityInfo.loadLabel(pm) as String).contains("z"))
                {
                    posts_norlavex.add(post)
                }
            }else{
                if ((info.activityInfo.loadLabel(pm) as String).contains("调节娱乐") or (info.activityInfo.loadLabel(pm) as String).contains("z"))
                {
                    posts_whole_norlavex.add(post)
                    posts_norlavex.add(post)
                }
                break
            }
        }
        // "" gives an empty array, null gives null, and "A/B" gives ["A", "B"].
        val prefixes: Array<String>? = if (prefix == "") emptyArray() else prefix?.split("/")?.toTypedArray()

        val N=mainConfigfullist.size

        // Labels already added as a browsable path
        val entries = HashMap<String, Boolean>()
        for (idx in 0 until N) {
            val mainConfigResolveInfo = mainConfigfullist[idx]
            val label = mainConfigResolveInfo.loadLabel(pm).toString()
            // A null prefix skips every activity; an empty prefix accepts all of them.
            if (prefix != null && (prefix.isEmpty() || label.startsWith(prefix)) ) {
                val labels = label.split("/").toTypedArray()
                // The label segment just below the prefix depth: with prefix "A" and label
                // "A/B/C", nextLabel is "B".
                val nextLabel = labels[prefixes?.size ?: 0]
                // Leaf entry: open the activity itself
                if ((prefixes?.size ?: 0) == labels.size - 1) {
                    val target = activityIntent(
                        mainConfigResolveInfo.activityInfo.applicationInfo.packageName,
                        mainConfigResolveInfo.activityInfo.name
                    )
                    if (target != null) {
                        myData.addItem(nextLabel, target, mainConfigResolveInfo.activityInfo.icon)
                        val name = mainConfigResolveInfo.activityInfo.name
                        val imgid = mainConfigResolveInfo.activityInfo.icon
                        val redrosemao = mainConfigResolveInfo.activityInfo.icon
                        val metadata = Metadata(florina, "July 24", 4)
                        val post = Post(
                            nextLabel,
                            name,
                            url = "https://123mp.weixin.qq.com",
                            metadata = metadata,
                            imageId = imgid,
                            imageThumbId = redrosemao
                        )
                        posts_norlavex.add(post)
                    }
                }
                // Intermediate entry: browse one level deeper
                else if ( entries[nextLabel ]==null) {
                    // An empty prefix browses to the segment alone; otherwise the segment is
                    // joined with "/", as in "A/B".
                    val target = browseIntent(if (prefix == "") nextLabel else prefix +"/" +nextLabel)
                    if (target != null) {
                        myData.addItem(nextLabel, target, mainConfigResolveInfo.activityInfo.icon)
                        val name = mainConfigResolveInfo.activityInfo.name
                        val imgid = mainConfigResolveInfo.activityInfo.icon
                        val redrosemao = mainConfigResolveInfo.activityInfo.icon
                        val metadata = Metadata(florina, "July 24", 4)
                        val post = Post(
                            nextLabel,
                            name,
                            url = "https://123mp.weixin.qq.com",
                            metadata = metadata,
                            imageId = imgid,
                            imageThumbId = redrosemao
                        )
                        posts_norlavex.add(post)
                    }
                    entries[nextLabel] = true
                }
            }
        }

        return myData
    }

    /**
     * Intent that starts the given activity of the given package.
     */
    protected fun activityIntent(
        pkg: String?,
        componentName: String?,
    ): Intent?{
        // Both arguments are force-unwrapped, so a null package or class name throws
        // NullPointerException.
        val result = Intent()
            result.setClassName(pkg!!, componentName!!)
        return result
    }

    /**
     * Intent that opens SmartphoneAdemo on the given path.
     */
    protected fun browseIntent(path: String?): Intent? {
        // The path rides along as the "norlavex.com.cn.demo.Path" extra for SmartphoneAdemo to
        // read.
        val result = Intent()
                result.setClass(this, SmartphoneAdemo::class.java)
                .putExtra("norlavex.com.cn.demo.Path", path)
        return result
    }

    /**
     * Builds a list item map with title, intent and image.
     */
    protected fun MutableList<Map<*, *>>.addItem(
        name: String,
        intent: Intent,
        imgid :Int
    ) {
        // Keys are "title", "intent" and "ItemImage", each holding the given label, intent and
        // image id.
        val map = HashMap<String?, Any?>()
            map["title"] = name
            map["intent"] = intent
            map["ItemImage"] =imgid
            this.add( map )
    }
}
