package norlavex.com.cn.demo.jetmao.newsdaily.model

import norlavex.com.cn.demo.jetmao.newsdaily.model.bean.ZhiHuDaily
import norlavex.com.cn.demo.jetmao.newsdaily.model.bean.ZhiHuDailyDetail
import norlavex.com.cn.demo.jetmao.service.ServiceFactory
import rx.Observable

/** The stories of the latest day before date (yyyyMMdd). */
fun fetchZhiHuDailyListByDate(date: String): Observable<ZhiHuDaily> = ServiceFactory.zhiHuDailyService.getDailyBefore(date)

/** One story's detail. */
fun fetchZhiHuDailyDetailById(id: Int): Observable<ZhiHuDailyDetail> = ServiceFactory.zhiHuDailyService.getDetail(id)
