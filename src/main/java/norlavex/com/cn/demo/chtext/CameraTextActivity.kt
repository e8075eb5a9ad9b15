/*
 * Takes a photo with the system camera, scales it to the image view, runs ML Kit's Chinese text
 * recogniser on it, adds one TextGraphic per recognised element to the overlay, and both shows and
 * speaks the joined text. onCreate starts a capture at once, and the button_text2 view starts
 * another. onActivityResult then calls tryReloadAndDetectInImage, which decodes the photo from
 * imageUri into mSelectedImage and passes it to the image processor, and afterwards
 * runTextRecognition, which reads mSelectedImage. Its result goes to processTextRecognitionResult,
 * which fills the overlay and hands the text to TtsManager; speech is stopped in both onStop and
 * finish.
 */
package norlavex.com.cn.demo.chtext

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions

import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.HashSet
import java.util.regex.Matcher
import java.util.regex.Pattern

import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.tts.tts.TtsManager

class CameraTextActivity : AppCompatActivity() {
    var isLandScape = false // 横屏

    /**
     * Content URI of the MediaStore row created for the current capture, or the one the chooser
     * returns; null when no capture could start or after a load error.
     */
    private var imageUri: Uri? = null
    /**
     * Filled on first read by imageMaxWidth and imageMaxHeight and never recomputed, so a later
     * size change of the image view is not picked up.
     */
    private var mImageMaxWidth: Int? = null
    private var mImageMaxHeight: Int? = null
    /**
     * Fixed to SIZE_SCREEN, so tryReloadAndDetectInImage always takes the scaling branch.
     */
    private val selectedSize = SIZE_SCREEN

    private var mTextButton: Button? = null
    private var mTextView: TextView? = null
    private var mImageView: ImageView? = null
    /**
     * Last scaled bitmap; it keeps the previous photo when a later load returns early.
     */
    private var mSelectedImage: Bitmap? = null
    private var mGraphicOverlay: GraphicOverlay? = null

    private val value = "0"

    private var imageProcessor: VisionImageProcessor? = null
    private val pointDataBeanList: MutableList<PointDataBean> = ArrayList()
    private val pointDataBeanListDGC: MutableList<PointDataBean> = ArrayList()

    private val strCheckDate = ""
    private var iCount: Int = 0
    private var irefCount: Int = 0
    private var iCountDGC: Int = 0
    private var irefCountDGC: Int = 0
    /** Pixel buffer sized to the input dimensions. */
    private val intValues = IntArray(DIM_IMG_SIZE_X * DIM_IMG_SIZE_Y)


    companion object {
        private const val TAG = "MainActivity"
        private const val REQUEST_IMAGE_CAPTURE = 1001
        private const val REQUEST_CHOOSE_IMAGE = 1002

        private const val SIZE_ORIGINAL = "w:original" // Original image size
        private const val SIZE_SCREEN = "w:screen" // Match screen width
        private const val SIZE_1024_768 = "w:1024" // ~1024*768 in a normal ratio
        private const val SIZE_640_480 = "w:640" // ~640*480 in a normal ratio

        private const val KEY_IMAGE_URI = "com.google.mlkit.vision.demo.KEY_IMAGE_URI"
        private const val KEY_SELECTED_SIZE = "com.google.mlkit.vision.demo.KEY_SELECTED_SIZE"
        private const val RESULTS_TO_SHOW = 3

        /** Dimensions of inputs. */
        private const val DIM_BATCH_SIZE = 1
        private const val DIM_PIXEL_SIZE = 3
        private const val DIM_IMG_SIZE_X = 224
        private const val DIM_IMG_SIZE_Y = 224

        // Falls back to defaultValue for empty text or text toFloat rejects, e.g. "3.5" gives 3.5f
        // while "abc" with default 0f gives 0f.
        fun convertToFloat(number: String, defaultValue: Float): Float {
            var element = defaultValue
            if (!TextUtils.isEmpty(number)) {
                try {
                    element = number.toFloat()
                } catch (e: Exception) {
                    // 解析失败时返回默认值
                }
            }
            return element
        }

        // filePath must be non-null, because the NullPointerException from the !! is not caught by
        // the IOException handler; an asset that can't be opened yields null.
        fun getBitmapFromAsset(context: Context, filePath: String?): Bitmap? {
            var bitmap: Bitmap? = null
            val assetManager: AssetManager = context.assets
            try {
                val inputStream: InputStream = assetManager.open(filePath!!)
                // use closes the asset stream even when decoding fails, and decodeStream gives
                // null for data it can't decode.
                bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return bitmap
        }
    }


    /**
     * Speech is stopped before the activity closes, so the last result is not read on after
     * finishing.
     */
    override fun finish() {
        TtsManager.getInstance().stopTts()
        super.finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_textch)

        mImageView = findViewById(R.id.image_view)

        mTextButton = findViewById(R.id.button_text2)
        val button = findViewById<Button>(R.id.button_text)
        val texttow = findViewById<TextView>(R.id.album_title_text)
        val btn_img = findViewById<CardView>(R.id.album_cardView)

        mGraphicOverlay = findViewById(R.id.graphic_overlay)
        imageProcessor = PhotoProcessor()
        mTextView = findViewById<TextView>(R.id.textview)

        // The button, the album title and the album card are hidden; only the capture path started
        // below is offered.
        button.visibility = View.GONE
        texttow.visibility = View.GONE
        btn_img.visibility = View.GONE

        findViewById<View>(R.id.button_text2)
                .setOnClickListener { view: View -> startCameraIntentForResult() }
        startCameraIntentForResult()

        //提示内容可以滚动
        findViewById<TextView>(R.id.textview).movementMethod = ScrollingMovementMethod.getInstance()

    }

    /**
     * Sends an intent to the [MediaStore.ACTION_IMAGE_CAPTURE] app to take a photo.
     */
    private fun startCameraIntentForResult() { // Clean up last time's image
        // Clearing first means that when no camera app resolves, imageUri stays null and a later
        // reload returns at once.
        imageUri = null
        mImageView!!.setImageBitmap(null)
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With no app able to handle the capture intent nothing happens and no message is shown.
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.TITLE, "New Picture")
            values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera")
            // Creates an empty MediaStore row; the camera writes the full-size photo to this URI
            // through EXTRA_OUTPUT, so the result intent's data is not needed.
            imageUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // On success the photo is already stored at imageUri, which the reload below reads.
            requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK -> {


                tryReloadAndDetectInImage()
                // This must run after tryReloadAndDetectInImage(), because it reads mSelectedImage
                // set there. If loading returned early, the previous bitmap is recognised again, and
                // with none yet nothing is.
                runTextRecognition()

            }
            requestCode == REQUEST_CHOOSE_IMAGE && resultCode == Activity.RESULT_OK -> { // In this case, imageUri is returned by the chooser, save it.


                // Here the result intent must carry a URI, since data is dereferenced with !!.
                imageUri = data!!.data
                tryReloadAndDetectInImage()
                runTextRecognition()

            }
            else -> {
                // A cancelled capture leaves the row inserted for its photo empty, so it goes.
                if (requestCode == REQUEST_IMAGE_CAPTURE) imageUri?.let { contentResolver.delete(it, null, null) }
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Loads the captured image, scales it to the image view and hands it to the image processor.
     *
     */
    private fun tryReloadAndDetectInImage() {
        Log.d(TAG, "Try reload and detect image")
        try {
            // Without a URI there is nothing to load, and mSelectedImage keeps its earlier bitmap.
            if (imageUri == null) {
                return
            }
            // A URI that decodes to no bitmap also ends the load silently.
            val imageBitmap = BitmapUtils.getBitmapFromContentUri(contentResolver, imageUri) ?: return

            // Clear the overlay first
            mGraphicOverlay!!.clear()

            val resizedBitmap: Bitmap = if (selectedSize == SIZE_ORIGINAL) {
                imageBitmap
            } else {
                // Get the dimensions of the image view
                val targetedSize = targetedWidthHeight

                // Determine how much to scale down the image
                val scaleFactor =
                        Math.max(
                                imageBitmap.width.toFloat() / targetedSize.first,
                                imageBitmap.height.toFloat() / targetedSize.second)
                Bitmap.createScaledBitmap(
                        imageBitmap,
                        (imageBitmap.width / scaleFactor).toInt(),
                        (imageBitmap.height / scaleFactor).toInt(),
                        true
                )
            }
            mSelectedImage = resizedBitmap


            if (imageProcessor != null) {
                // The overlay is given the size of the scaled bitmap, which is the same bitmap
                // that text recognition later reads.
                mGraphicOverlay!!.setImageSourceInfo(resizedBitmap.width, resizedBitmap.height, false)

                imageProcessor!!.processBitmap(resizedBitmap, mGraphicOverlay)
            } else {
                Log.e(TAG, "Null imageProcessor, please check adb logs for imageProcessor creation error")
            }
        } catch (e: IOException) {
            Log.e(TAG, "Error retrieving saved image")
            // Dropping the URI makes the next reload return early instead of retrying the failing
            // URI.
            imageUri = null
        }
    }

    private val imageMaxWidth: Int
        get() {
            // Once cached, the first measured value is kept, even 0 if it was read before layout.
            if (mImageMaxWidth == null) // Calculated lazily, the view has its size only after a layout pass
            {
                mImageMaxWidth = mImageView!!.width
            }
            return mImageMaxWidth as Int
        }

    private val imageMaxHeight: Int
        get() {
            if (mImageMaxHeight == null) // Calculated lazily, the view has its size only after a layout pass
            {
                mImageMaxHeight = mImageView!!.height
            }
            return mImageMaxHeight as Int
        }

    /**
     * Pair of the cached view width and height used as the scaling target.
     */
    private val targetedWidthHeight: Pair<Int, Int>
        get() {
            val targetWidth = imageMaxWidth
            val targetHeight = imageMaxHeight
            return Pair(targetWidth, targetHeight)
        }

    private fun runTextRecognition() {
        // Rotation 0 is passed because the bitmap is used as decoded; with no bitmap yet,
        // recognition is skipped.
        val image = InputImage.fromBitmap(mSelectedImage ?: return, 0)

        val textRecognizerOptions = ChineseTextRecognizerOptions.Builder().build()//中文
        val textRecognizer = TextRecognition.getClient(textRecognizerOptions)
        // The capture button stays disabled until recognition succeeds or fails, so no new capture
        // can start while a result is pending.
        mTextButton!!.isEnabled = false
        textRecognizer.process(image)
                .addOnSuccessListener { texts ->
                    mTextButton!!.isEnabled = true
                    processTextRecognitionResult(texts)
                }
                .addOnFailureListener { e -> // Task failed with an exception
                    mTextButton!!.isEnabled = true
                    e.printStackTrace()
                }
                // Each photo gets its own recogniser, released once it has answered.
                .addOnCompleteListener { textRecognizer.close() }
    }

    /**
     * Walks blocks, then lines, then elements in the recogniser's order, adding a graphic per
     * element and concatenating element texts with no separator, e.g. "你好" and "世界" give "你好世界".
     * With no blocks only a toast appears and the previous overlay graphics stay in place.
     */
    private fun processTextRecognitionResult(texts: Text) {
        val blocks: MutableList<Text.TextBlock> =  texts.getTextBlocks()
        var strResult = ""
        var timing = arrayListOf<TextRect>()
        if (blocks.size == 0) {
            showToast("无法提取到文字")
            return
        }
        // Cleared here rather than before recognition, so the old graphics stay visible until a
        // non-empty result replaces them.
        mGraphicOverlay!!.clear()
        for (i in blocks.indices) {
            val lines = blocks[i].lines
            for (j in lines.indices) {
                val elements = lines[j].elements
                for (k in elements.indices) {
                    val textGraphic = TextGraphic(mGraphicOverlay, elements[k])
                    mGraphicOverlay!!.add(textGraphic)
                    timing.add(TextRect(elements[k].text,elements[k].boundingBox))
                    strResult += (elements[k].text)
                }
            }
        }

        //播放语音
        impltts(strResult, 1.0f)

        // 将提取到的文字进行判断
        if ( strResult.length > 0 ){
            mTextView?.text = "提取文字:"+strResult
            mTextView?.setBackgroundColor(ContextCompat.getColor(this, R.color.black))

        }else{
            mTextView?.text ="无法提取到文字:"+strResult
        }




    }

    private fun impltts(strText: String, speed: Float) {
        val ttsManager = TtsManager.getInstance()
        // The speed from the caller, the flag true and semitones are forwarded to TtsManager
        // unchanged.
        ttsManager.speak(strText, speed, true, semitones)
    }

    // 红色划线代码
    private fun proecssRedLine(texts: Text, pointIDLsAll: List<Int>) {
        if (pointIDLsAll.size == 0) {
            return
        }
        val blocks = texts.textBlocks
        var countStringIndex = 0
        for (i in blocks.indices) {
            val lines = blocks[i].lines
            for (j in lines.indices) {
                val elements = lines[j].elements
                for (k in elements.indices) {
                    for (pointID in pointIDLsAll.indices) {
                        if (countStringIndex == pointIDLsAll[pointID]) {
                            val textGraphic = TextGraphic(mGraphicOverlay, elements[k])
                            mGraphicOverlay!!.add(textGraphic)
                        }
                    }
                    countStringIndex++
                }
            }
        }
    }



    private fun showToast(message: String) {//显示toast
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Speech stops whenever the activity leaves the screen and is not resumed on return.
     */
    override fun onStop() {
        TtsManager.getInstance().stopTts()
        Log.e("exitttsandweb Tag", "Main onStop")
        super.onStop()
    }


    /**
     * 从字符串中取出数值
     * @param string 源字符串
     * @return 提取到的数值列表
     */
    fun getNumberFromString(string: String?): List<Float>? {
        var returnData:MutableList<Float> = ArrayList()
        // The first alternative needs a leading 1-9 and may end in a bare dot ("12." parses as
        // 12.0); the second takes 0.x only up to its last non-zero digit, so "0.50" matches "0.5"
        // and "007" matches just "7".
        val p: Pattern = Pattern.compile("([1-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9])")
        var m: Matcher = p.matcher(string)
        // 创建字符串集合以保存提取的数字。
        var listNew: MutableSet<String> = HashSet()

        while (m.find()) {
            val num: String = m.group() // 在字符串中查找数值
            listNew.add(num) // 将数字添加到集合
        }

        if (listNew.size  == 0){
            return returnData
        }

        listNew.forEach{
            try {
                // Parsing through Double and then narrowing to Float can round long fractions.
                returnData.add(it.toDouble().toFloat())
            }
            catch (e: Exception) {
                // 无法解析的数值跳过
            }
        }

        return returnData
    }


    /**
     * 判断是否为 是数值
     */
    private fun isLongNumber(str: String): Boolean {
        val pattern: Pattern = Pattern.compile("^[-\\+]?[.\\d]*$")
        val isNum: Matcher = pattern.matcher(str)
        return isNum.matches()
    }


}
