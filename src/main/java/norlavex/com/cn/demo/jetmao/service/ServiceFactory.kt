package norlavex.com.cn.demo.jetmao.service

import android.content.Context
import java.lang.ref.WeakReference
import norlavex.com.cn.demo.jetmao.newsdaily.model.bean.ZhiHuDaily
import norlavex.com.cn.demo.jetmao.newsdaily.model.bean.ZhiHuDailyDetail
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import rx.Observable

/** The daily news API. */
interface ZhiHuDailyService {
    @GET("news/before/{date}")
    fun getDailyBefore(@Path("date") date: String): Observable<ZhiHuDaily>

    @GET("news/{id}")
    fun getDetail(@Path("id") id: Int): Observable<ZhiHuDailyDetail>
}

/**
 * Builds the HTTP client and the services. The API's base address is the system property
 * norlavex.news.url, so that runs here can point it at the news server in stubs/.
 */
object ServiceFactory {
    var DEFAULT_CONTEXT: WeakReference<Context>? = null

    val baseUrl: String
        get() = System.getProperty("norlavex.news.url", "https://news-at.zhihu.com/api/4/")

    /** One client, with its connection pool and threads, for every request. */
    private val client = OkHttpClient()

    val zhiHuDailyService: ZhiHuDailyService
        get() = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(ZhiHuDailyService::class.java)
}
