/*
 * Turns HTML handed over from page JavaScript into plain text for reading aloud, keeping its state
 * in shared UI-level variables. processHTML stores the serialized newsdetail_content markup in
 * DEFAULT_INPUT_TEXT2. getSource appends that stored value to its own extracted text, so it must
 * be called after processHTML for that content to be included. getSource then strips boilerplate
 * by site and phrase and writes the result to DEFAULT_INPUT_TEXT. It also sets isjavaok and, when
 * a speak request is pending, passes the text to TtsManager.
 */
package unnamed

import android.util.Log
import android.webkit.JavascriptInterface
import norlavex.com.cn.demo.chtext.semitones
import norlavex.com.cn.demo.jetmao.ui.DEFAULT_INPUT_TEXT
import norlavex.com.cn.demo.jetmao.ui.DEFAULT_INPUT_TEXT2
import norlavex.com.cn.demo.jetmao.ui.isjavaok
import norlavex.com.cn.demo.jetmao.ui.isttsclick
import norlavex.com.cn.demo.jetmao.ui.speedtts
import norlavex.com.cn.demo.jetmao.ui.webtitle
import norlavex.com.cn.demo.jetmao.ui.weburl
import norlavex.com.cn.demo.jetmao.ui.webviewnojava
import norlavex.com.cn.demo.tts.tts.TtsManager
import org.jsoup.Jsoup

/*
 * 用于给 JS 脚本提供交互方法
 */
class InJavaScriptLocalObj {

    /**
     * 提供给 JavaScript 使用
     * 解析网页正文，过滤多余信息后写入 DEFAULT_INPUT_TEXT，需要时朗读
     */
    @JavascriptInterface
    fun getSource(html: String): Boolean {
        // When webviewnojava is set, the method returns at once, so DEFAULT_INPUT_TEXT, isjavaok
        // and isttsclick stay as they were.
        if (webviewnojava) {
            return true;
        }
        val doc = Jsoup.parseBodyFragment(html)
        var paragraphs=doc.select("p");

        var strCont = " "
        val newsContent = doc.getElementsByClass("newsdetail_content").toString()
        // Markup longer than 30 characters is split on line breaks. Each piece has everything
        // before its last `">` replaced with 。, so `<span class="x">hi` becomes `。">hi`. Otherwise
        // the text is built from the `<p>` elements.
        if (newsContent.length > 30) {
            val strconts: List<String> = newsContent.split("<br>")
            strconts.forEach {
                strCont += it.replaceBeforeLast("\">","。")
            }
        }
        else {
            var i = 0
                // The do-while reads paragraphs[0] before it tests its condition, so this
                // non-empty guard is what keeps the loop from indexing an empty list.
                if (paragraphs!=null &&paragraphs.isNotEmpty()) {
                    if(paragraphs.size>0){
                    do{
                        var strelement=paragraphs[i].toString().replace("<u>一</u>","");
                        // Paragraphs with the underlined marker keep their raw HTML with only the
                        // marker removed; all others use their plain text.
                        if(paragraphs[i].toString().contains("<u>一</u>")){
                            strelement= paragraphs[i].toString().replace("<u>一</u>","");
                        }
                        else{
                            strelement= paragraphs[i].text();
                        }
                        strelement=strelement.replaceBeforeLast("\">","。").toString();
                        Log.i("YYYY", "delete PPP name " + strelement)
                        // Blanked elements are still appended, as a single space.
                        if(strelement.startsWith("http"))
                            strelement="";
                        if(strelement.startsWith("About Feature"))
                            strelement="";
                        if(weburl.contains("people.cn")&&strCont.contains(strelement))
                            strCont="";
                        if(weburl.contains("www.thn21.com")){
                            if(strelement.startsWith("目录"))
                                strelement="";
                            if(strelement.contains("下一页 "))
                                strelement="";
                        }
                        if(weburl.contains("ppzuowen.com")){
                            if(strelement.contains("发布时间"))
                                strelement="";
                            if(strelement.contains("电脑版"))
                                strelement="";
                            if(strelement.contains("皮皮作文网"))
                                strelement="";
                            if(strelement.contains("站务联系"))
                                strelement="";
                        }
                        strCont += strelement + " ";
                        // For pages whose title holds either phrase, the title becomes the current
                        // paragraph and the text gathered so far is dropped.
                        if(webtitle.contains("知乎日报") or webtitle.contains("每日提供高质量新闻资讯")){
                            webtitle=strelement;
                            strCont="";
                        }
                        i++
                    }  while (i < paragraphs.size)
                }
            }
        }

        Log.d("Webview Tag", "Jsoup.strCont  " + strCont)

        // Leftover paragraph tags and the `&nbsp` prefix are turned into 。 separators.
        strCont = strCont.replace("<p>", "。")
        strCont = strCont.replace("</p>", "。")
        strCont = strCont.replace("&nbsp", "。")

        var dbText = strCont + DEFAULT_INPUT_TEXT2;
        Log.d("Webview Tag", "Jsoup.strCont  " + dbText)

         // replaceAfterLast drops everything after the last marker, and the next replace removes
         // the marker itself. The same cut-then-remove pattern is used below.
         dbText = dbText.replaceAfterLast("即可进行扫码打赏哦", "")
         dbText = dbText.replace("即可进行扫码打赏哦", "")
        dbText = dbText.replace("打开 支付宝 扫一扫", "")
        dbText = dbText.replace("调查问题加载中，请稍候", "")
        dbText = dbText.replace("若长时间无响应，请刷新本页面", "")
        //人民网过滤多余信息
        dbText = dbText.replaceAfterLast("点击右上角微信好友", "")
        dbText = dbText.replace("点击右上角微信好友", "")

        //人民网过滤多余信息
        dbText = dbText.replaceAfterLast("欢迎提供新闻线索：rmzj＠people.cn", "")
        dbText = dbText.replaceAfterLast("＠people.cn", "")
        if(dbText.contains("热点新闻") and dbText.contains("来源："))
            dbText = dbText.replaceAfterLast("热点新闻", "")
        if(dbText.contains("网站正在加载中电脑版"))
            // Only the part from the last marker onward is kept, with a space in front.
            dbText = dbText.replaceBeforeLast("网站正在加载中电脑版", " ")

        if(dbText.contains("日光明网版权所有")) {
            dbText = dbText.replaceBeforeLast("日光明网版权所有", " ")
            dbText = dbText.replace("日光明网版权所有", "光明网版权所有")
        }

        // Everything after the first occurrence becomes a space. The next line then swaps the
        // marker for a notice that the full page cannot be read.
        dbText = dbText.replaceAfter("文章质量差看过类似的屏蔽来源", " ")
        dbText = dbText.replace("文章质量差看过类似的屏蔽来源", "网站屏蔽了来源，暂时无法为您朗读完整网页内容")
        dbText = dbText.replace("查看打开App", " ")
        if (weburl.contains("sogou.com")) {
            dbText = dbText.replaceAfter("本章完","");
            dbText = dbText.replaceBefore("搜豆兑换比例：1元=×100", "");
            dbText = dbText.replace("搜豆兑换比例：1元=×100", "");

        }

        // Gallery pages read only the page title.
        if (weburl.contains("huanqiu.com/gallery")){
            dbText =webtitle
        }
        //参考消息
        if (weburl.contains("cankaoxiaoxi.com")){
            dbText=dbText.replaceAfterLast("分享到", "")
        }

        if (weburl.contains("ppzuowen.com/mingzhu/sufeideshijie/")) {
            dbText = dbText.replace("彵", "他");
        }
        // This removes every "div" substring, including any inside words.
        dbText = dbText.replace("div", " ")
        DEFAULT_INPUT_TEXT = dbText
        //点击TTS事件 isTTS点击后的状态
        isjavaok = true
        // The title is put in front of the text only when it has 5 characters or fewer. The flag
        // is cleared so that one click produces one speak call.
        if (isttsclick) {
            if (webtitle.length > 5)
                TtsManager.getInstance().speak(dbText, speedtts, false, semitones);
            else
                TtsManager.getInstance().speak(webtitle + dbText, speedtts, false, semitones);
            isttsclick = false
        }
        return true
    }

    /**
     * 提供给 JavaScript 使用
     */
    @JavascriptInterface
    fun processHTML(html: String) {
        val doc = Jsoup.parseBodyFragment(html)

        // When nothing matches, Jsoup's Elements.toString gives an empty string, so
        // DEFAULT_INPUT_TEXT2 is cleared.
        val el = doc.getElementsByClass("newsdetail_content").toString();

        DEFAULT_INPUT_TEXT2 = el

        Log.d("Webview Tag", "processHTML  " + DEFAULT_INPUT_TEXT2)
    }
}
