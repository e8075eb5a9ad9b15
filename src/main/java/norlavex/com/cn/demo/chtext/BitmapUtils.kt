package norlavex.com.cn.demo.chtext

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException

object BitmapUtils {
    /** The photo at uri, or null when there is none or it can't be decoded. */
    @JvmStatic
    @Throws(IOException::class)
    fun getBitmapFromContentUri(contentResolver: ContentResolver, imageUri: Uri?): Bitmap? {
        val stream = imageUri?.let { contentResolver.openInputStream(it) } ?: return null
        return stream.use { BitmapFactory.decodeStream(it) }
    }
}
