/*
 * Runs a dice screen where a tap rolls one main die and up to four extra dice, then animates them
 * and adds effects. onCreate binds the views and wires the click listeners, then does a first roll
 * and builds a strip of option icons. The flags issixdot, ishomework and isteam choose which face
 * images every roll uses. num_dicer and width_dicer together control how many extra dice show and
 * how big they are. isenable_sound gates every sound. A long press on any die shows or hides the
 * option strip.
 */
package norlavex.com.cn.demo.jiaozhun

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import norlavex.com.cn.demo.R
import norlavex.com.cn.demo.chtext.semitones
import norlavex.com.cn.demo.tts.tts.TtsManager
import norlavex.com.cn.demo.youxi.keris.utils.SoundType
import norlavex.com.cn.demo.youxi.keris.utils.SoundUtil

class DicerMainActivity : AppCompatActivity() {
    /**
     * Mirrors the option strip's visibility; longDice flips this flag and the strip together, so
     * they must stay in step.
     */
    var isvisible_listview = true
    lateinit var star: ImageView
    lateinit var luckview: ImageView
    lateinit var rollerscale: ImageView
    lateinit var rollerscale0: ImageView
    lateinit var rollerscale1: ImageView
    lateinit var rollerscale2: ImageView
    lateinit var lucktextview: TextView
    lateinit var rollerbutton: ImageButton
    var mainposition = 0
    var isenable_sound = true
    /**
     * Mode flags: each mode handler sets exactly one of the three to true; issixdot starts true,
     * so the plain dot faces are the default.
     */
    var ishomework = false
    var issixdot = true
    var isteam = false
    /**
     * Counts the dice in play, from 1 to 5; showerdicer raises it by one per tap and wraps from 5
     * back to 1.
     */
    var num_dicer = 1
    /**
     * Holds the main button's layout width after rollerbiger runs; the extra dice and the falling
     * dice take their size from it.
     */
    var width_dicer = 200
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the first playsound call, which happens at the end of onCreate.
        SoundUtil.init(this)
        setContentView(R.layout.dicer_main)
        star = findViewById<ImageView>(R.id.star)
        luckview = findViewById<ImageView>(R.id.imageViewBar)
        rollerscale = findViewById(R.id.imageView)
        rollerscale0 = findViewById(R.id.imageView0)
        rollerscale1 = findViewById(R.id.imageView1)
        rollerscale2 = findViewById(R.id.imageView2)
        lucktextview = findViewById(R.id.lucktextView)
        rollerbutton = findViewById(R.id.LuckImageButton)
        rollerbutton.setOnClickListener{ rollDiceBTNclick() }
        // longDice returns false, so the long press is not marked as handled and releasing it can
        // still deliver a click that rolls.
        rollerbutton.setOnLongClickListener{ longDice() }

        // Needs the lateinit rollerscale fields assigned above; calling it earlier would throw
        // UninitializedPropertyAccessException.
        InitSetBTNListener()

        // Same four steps as rollDiceBTNclick, so the screen opens with a freshly rolled and
        // animated set.
        rollDice()
        playsound()
        rollertranslater()
        rollerrotater()
        initlistofdicer()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The only sound path for dice; every effect sound goes through here, so turning
     * isenable_sound off silences them all.
     */
    internal fun playsound() {
        //音效部分
        if(isenable_sound)
            SoundUtil.play(SoundType.dicersound)
    }

    /**
     * Child order in the strip matters: star1 is index 0 and the sound icon is index 1, because
     * SoundImageChoiced swaps out the child at index 1 by position.
     */
    private fun initlistofdicer() {
        val listgallery: LinearLayout=findViewById(R.id.dicergallery)

        val star1 = ImageView(applicationContext)
        star1.setImageResource(R.drawable.star3d)
        star1.setOnClickListener { shower() }
        listgallery.addView(star1)

        val listimage0 = ImageView(applicationContext)
        listimage0.setImageResource(R.drawable.dice_small5_soundenable)
        listimage0.setOnClickListener { SoundImageChoiced() }
        listgallery.addView(listimage0)

        val listimage1 = ImageView(applicationContext)
        listimage1.setImageResource(R.drawable.dice_small5_smallbig)
        listimage1.setOnClickListener { rollerbiger(listimage1) }
        listgallery.addView(listimage1)

        val listimage2 = ImageView(applicationContext)
        listimage2.setImageResource(R.drawable.dice_small5_duoduo)
        listimage2.setOnClickListener { showerdicer(listimage2) }
        listgallery.addView(listimage2)

        val listimage3 = ImageView(applicationContext)
        listimage3.setImageResource(R.drawable.dice_small5_changetochef)
        listimage3.setOnClickListener { dicerhomework(listimage3) }
        listgallery.addView(listimage3)

        val listimage4 = ImageView(applicationContext)
        listimage4.setImageResource(R.drawable.dice_small5_changetodot)
        listimage4.setOnClickListener { dicer6dot(listimage4) }
        listgallery.addView(listimage4)

        val listimage5 = ImageView(applicationContext)
        listimage5.setImageResource(R.drawable.dice_small5_changetoteam)
        listimage5.setOnClickListener { dicerteam(listimage5) }
        listgallery.addView(listimage5)

        val listimage6 = ImageView(applicationContext)
        listimage6.setImageResource(R.drawable.question)
        // Stops any speech in progress, then speaks a fixed Chinese help sentence through
        // TtsManager.
        listimage6.setOnClickListener {
            TtsManager.getInstance().stopTts()
            TtsManager.getInstance().speak("这是一个随机工具，合理使用人生会更美好", 1F, false,
                semitones
            )
        }
        listgallery.addView(listimage6)

        // A second star closes the strip, so both ends of it trigger a star shower.
        val star11 = ImageView(applicationContext)
        star11.setImageResource(R.drawable.star3d)
        star11.setOnClickListener { shower() }
        listgallery.addView(star11)

    }

    /**
     * Sets the mode before rollDice so the new face set shows at once; rotater_view also disables
     * the icon during its one-second spin.
     */
    private fun dicer6dot(listimage4: View) {
        issixdot=true
        ishomework=false
        isteam=false
        rollDice()
        rotater_view(listimage4)
    }
    private fun dicerteam(listimage5: View) {
        issixdot=false
        ishomework=false
        isteam=true
        rotater_view(listimage5)
        rollDice()
    }
    /**
     * Returns false on both branches, so the handler never consumes the long press.
     */
    private fun longDice(): Boolean {
        val listgallery: LinearLayout=findViewById(R.id.dicergallery)
        if (isvisible_listview) {
            listgallery.visibility = View.GONE
            isvisible_listview = false
        }else{
            listgallery.visibility = View.VISIBLE
            isvisible_listview = true
        }
        return false
    }

    private fun dicerhomework(listimage3: View ) {

        ishomework=true
        issixdot=false
        isteam=false
        rotater_view(listimage3)
        rollDice()
    }

    /**
     * Grows the main button by 200 px per tap and resets it to 400 once it grows too large.
     * Starting from 400 with one die: 600, 800, 1000, then 1200 > 1000 resets it to 400. With more
     * than one die: 600, 800 > 700 resets it to 400.
     */
    private fun rollerbiger(listimage1: View) {
        rotater_view(listimage1)
        val rollerImage = findViewById<ImageView>(R.id.imageView)
        rollerbutton = findViewById(R.id.LuckImageButton)
        val parent= star.parent as ViewGroup
        val containwidth=parent.width
        val containheight=rollerbutton.maxHeight

        val layoutParams=rollerbutton.layoutParams
        layoutParams.width+=200
        layoutParams.height+=200


        if(layoutParams.width >700 && num_dicer>1){
            Toast.makeText(this, "拥挤的勒，小小的我，也很香", Toast.LENGTH_SHORT).show()
            layoutParams.width =400
            layoutParams.height=400
        }else if(layoutParams.width >1000 && num_dicer==1){
            Toast.makeText(this, "单间，敞亮", Toast.LENGTH_SHORT).show()
            layoutParams.width =400
            layoutParams.height=400
        }
        // The width is stored before the extras are resized, because they and showerdicer derive
        // their size from it.
        width_dicer=layoutParams.width
        rollerbutton.layoutParams = layoutParams

        // The extras are sized relative to the button; at width 600, rollerscale gets 450,
        // rollerscale0 and rollerscale1 get 600, and rollerscale2 gets 500.
        val layoutParams_scale=rollerscale.layoutParams
        layoutParams_scale.width =width_dicer-150
        layoutParams_scale.height=width_dicer-150
        rollerscale.layoutParams = layoutParams_scale

        val ScaleParams0=rollerscale0.layoutParams
        ScaleParams0.width=width_dicer
        ScaleParams0.height=width_dicer
        rollerscale0.layoutParams = ScaleParams0

        val ScaleParams1=rollerscale1.layoutParams
        ScaleParams1.width =width_dicer
        ScaleParams1.height=width_dicer
        rollerscale1.layoutParams = ScaleParams1

        val ScaleParams2=rollerscale2.layoutParams
        ScaleParams2.width =width_dicer-100
        ScaleParams2.height=width_dicer-100
        rollerscale2.layoutParams = ScaleParams2

        // Each resize also drops a star and rolls again, so the new sizes show fresh faces.
        shower()
        rollDice()
    }

    private fun rolleradded() {
        shower()
    }
    /**
     * Toggles the sound flag first and then calls playsound, so turning sound off is silent and
     * turning it on plays a confirming sound.
     */
    private fun SoundImageChoiced() {
        shower()
        if (isenable_sound) {
            isenable_sound = false
            Toast.makeText(this, "这下子安静了", Toast.LENGTH_SHORT).show()
            playsound()
            val listgallery: LinearLayout=findViewById(R.id.dicergallery)
            val listimage0 = ImageView(this.applicationContext)
            listimage0.setImageResource(R.drawable.dice_small5_silence)
            listimage0.setOnClickListener { SoundImageChoiced() }
            // Replaces the icon at index 1 with a new ImageView that shows the other state's image
            // and has the same click handler.
            listgallery.removeViewAt(1)
            listgallery.addView(listimage0,1)
            rotater_view(listimage0)
        } else {
            isenable_sound = true
            Toast.makeText(this, "来点悦耳的音效吧", Toast.LENGTH_SHORT).show()
            playsound()
            val listgallery: LinearLayout=findViewById(R.id.dicergallery)
            val listimage0 = ImageView(this.applicationContext)
            listimage0.setImageResource(R.drawable.dice_small5_soundenable)
            listimage0.setOnClickListener { SoundImageChoiced() }
            listgallery.removeViewAt(1)
            listgallery.addView(listimage0,1)
            rotater_view(listimage0)
        }
    }
    // Roll the dice and update the screen with the result.
    private fun rollDiceBTNclick() {
        rollDice()
        playsound()
        rollertranslater()
        rollerrotater()
    }

    /**
     * Gives the four extra dice the same tap and long-press behaviour as the main button.
     */
    private fun InitSetBTNListener() {
        rollerscale.setOnClickListener{ rollDiceBTNclick() }
        rollerscale.setOnLongClickListener{ longDice() }
        rollerscale0.setOnClickListener{ rollDiceBTNclick() }
        rollerscale0.setOnLongClickListener{ longDice() }
        rollerscale1.setOnClickListener{ rollDiceBTNclick() }
        rollerscale1.setOnLongClickListener{ longDice() }
        rollerscale2.setOnClickListener{ rollDiceBTNclick() }
        rollerscale2.setOnLongClickListener{ longDice() }
    }


    /**
     * Draws five independent rolls. diceRoll sets the main button's face and picks the text
     * effect. diceRoll0 to diceRoll3 set the four extras in that order.
     */
    internal fun rollDice() {
        // 创建新的 Dice 对象，该对象具有 6 个面
        val dice = Dice(6)
        val diceRoll = dice.roll()
        val diceRoll0 = dice.roll()
        val diceRoll1 = dice.roll()
        val diceRoll2 = dice.roll()
        val diceRoll3 = dice.roll()
        // 查找要更新的 ImageView
        val diceImage = findViewById<ImageView>(R.id.imageView)
        val diceImage0 = findViewById<ImageView>(R.id.imageView0)
        val diceImage1 = findViewById<ImageView>(R.id.imageView1)
        val diceImage2 = findViewById<ImageView>(R.id.imageView2)
        val diceBTNImage = findViewById<ImageButton>(R.id.LuckImageButton)

        // 确定要使用的图片资源 ID
        var drawableResource = setsixdotimage(diceRoll)
        var drawableResource0 = setsixdotimage(diceRoll0)
        var drawableResource1 = setsixdotimage(diceRoll1)
        var drawableResource2 = setsixdotimage(diceRoll2)
        var drawableResource3 = setsixdotimage(diceRoll3)
        if(ishomework) {
            //设置图片
            drawableResource = sethomeworkimage(diceRoll)
            drawableResource0 = sethomeworkimage(diceRoll0)
            drawableResource1 = sethomeworkimage(diceRoll1)
            drawableResource2 = sethomeworkimage(diceRoll2)
            drawableResource3 = sethomeworkimage(diceRoll3)
        }
        if(isteam){
            drawableResource = setteamimage(diceRoll)
            drawableResource0 = setteamimage(diceRoll0)
            drawableResource1 = setteamimage(diceRoll1)
            drawableResource2 = setteamimage(diceRoll2)
            drawableResource3 = setteamimage(diceRoll3)
        }

        // Example: diceRoll 3 runs scaler, which grows the text fourfold and back; 2, 6 or any
        // other value drops a falling star.
        when (diceRoll) {
            1 -> rotater()
            2 -> shower()
            3 -> scaler()
            4 -> fader()
            5 -> colorizer()
            else -> shower()
        }
        //设置图片
        diceImage.setImageResource(drawableResource0)
        diceImage0.setImageResource(drawableResource1)
        diceImage1.setImageResource(drawableResource2)
        diceImage2.setImageResource(drawableResource3)
        diceBTNImage.setImageResource(drawableResource)

        // 更新内容描述
        diceImage.contentDescription = diceRoll0.toString()
    }

    /**
     * A separate ten-sided roll that picks a message for the text view. Rolls 1 to 9 map to
     * affirmation1 to affirmation9, and any other value keeps the default affirmation10.
     */
    private fun rollLuck() {
        // 创建一次性的 10 面骰子
        val dice = Dice(10)
        val diceRoll = dice.roll()
        val luckbar = findViewById<ImageView>(R.id.imageViewBar)
        val luckImage = findViewById<TextView>(R.id.lucktextView)
        // 根据点数更改屏幕上的数据
        var imanimationid=R.string.affirmation10
        when (diceRoll) {
            1 -> imanimationid=R.string.affirmation1
            2 -> imanimationid=R.string.affirmation2
            3 -> imanimationid=R.string.affirmation3
            4 -> imanimationid=R.string.affirmation4
            5 -> imanimationid=R.string.affirmation5
            6 -> imanimationid=R.string.affirmation6
            7 -> imanimationid=R.string.affirmation7
            8 -> imanimationid=R.string.affirmation8
            9 -> imanimationid=R.string.affirmation9
        }

        //设置文字
        luckImage.setText(imanimationid)
    }

    /**
     * Turns the text view one full turn, from -360 to 0 degrees, over one second.
     */
    private fun rotater() { // 设置到自己
        val animation = ObjectAnimator.ofFloat(lucktextview, View.ROTATION, -360f, 0f)
        animation.duration = 1000
        animation.start()
    }
    /**
     * Disables the view for the spin, so repeated taps on it are ignored until the spin ends.
     */
    private fun rotater_view(thiview:View) { // 设置到自己
        val animation = ObjectAnimator.ofFloat(thiview, View.ROTATION, -360f, 0f)
        animation.duration = 1000
        disableViewDuringAnimation(animation,thiview)
        animation.start()
    }

    /**
     * The five dice spin with durations of 1000, 800, 830, 850 and 880 ms, so they settle at
     * slightly different moments. Each die is disabled while it spins, so taps during a roll are
     * dropped.
     */
    private fun rollerrotater(){
        val animation = ObjectAnimator.ofFloat(rollerbutton, View.ROTATION, -360f, 0f)
        animation.duration = 1000
        disableViewDuringAnimation(animation,rollerbutton)
        animation.start()

        val animation_scale = ObjectAnimator.ofFloat(rollerscale, View.ROTATION, -360f, 0f)
        animation_scale.duration = 800
        disableViewDuringAnimation(animation_scale,rollerscale)
        animation_scale.start()

        val animation_scale0 = ObjectAnimator.ofFloat(rollerscale0, View.ROTATION, -360f, 0f)
        animation_scale0.duration = 830
        disableViewDuringAnimation(animation_scale0,rollerscale0)
        animation_scale0.start()

        val animation_scale1 = ObjectAnimator.ofFloat(rollerscale1, View.ROTATION, -360f, 0f)
        animation_scale1.duration = 850
        disableViewDuringAnimation(animation_scale1,rollerscale1)
        animation_scale1.start()

        val animation_scale2 = ObjectAnimator.ofFloat(rollerscale2, View.ROTATION, -360f, 0f)
        animation_scale2.duration = 880
        disableViewDuringAnimation(animation_scale2,rollerscale2)
        animation_scale2.start()
    }
    /**
     * Slides the text view 200 px right and back; repeatCount 1 with REVERSE plays the move once
     * each way.
     */
    private fun translater() {
        val animation = ObjectAnimator.ofFloat(lucktextview, View.TRANSLATION_X, 200f)
        animation.repeatCount = 1
        animation.repeatMode = ObjectAnimator.REVERSE
        animation.start()
    }
    /**
     * Throws the dice upward and back down: the button rises 300 px, the extras 600 to 650 px. No
     * duration is set, so ObjectAnimator's default applies, and this runs alongside rollerrotater.
     */
    private fun rollertranslater(){

        val animation = ObjectAnimator.ofFloat(rollerbutton, View.TRANSLATION_Y,-300f)
        animation.repeatCount = 1
        animation.repeatMode = ObjectAnimator.REVERSE
        animation.start()

        val animation_scale = ObjectAnimator.ofFloat(rollerscale, View.TRANSLATION_Y,-600f)
        animation_scale.repeatCount = 1
        animation_scale.repeatMode = ObjectAnimator.REVERSE
        animation_scale.start()

        val animation_scale0 = ObjectAnimator.ofFloat(rollerscale0, View.TRANSLATION_Y,-650f)
        animation_scale0.repeatCount = 1
        animation_scale0.repeatMode = ObjectAnimator.REVERSE
        animation_scale0.start()

        val animation_scale1 = ObjectAnimator.ofFloat(rollerscale1, View.TRANSLATION_Y,-650f)
        animation_scale1.repeatCount = 1
        animation_scale1.repeatMode = ObjectAnimator.REVERSE
        animation_scale1.start()

        val animation_scale2 = ObjectAnimator.ofFloat(rollerscale2, View.TRANSLATION_Y,-600f)
        animation_scale2.repeatCount = 1
        animation_scale2.repeatMode = ObjectAnimator.REVERSE
        animation_scale2.start()
    }
    /**
     * Scales the text view to 4x on both axes and reverses back to its own size.
     */
    private fun scaler() { // 设置到自己
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 4f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 4f)
        val animation = ObjectAnimator.ofPropertyValuesHolder(lucktextview, scaleX, scaleY)
        animation.repeatCount = 1
        animation.repeatMode = ObjectAnimator.REVERSE
        animation.start()
    }
    /**
     * Same grow-and-return effect as scaler, applied to rollerscale.
     */
    private fun rollerscaler() { // 设置到自己
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 4f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 4f)
        val animation = ObjectAnimator.ofPropertyValuesHolder(rollerscale, scaleX, scaleY)
        animation.repeatCount = 1
        animation.repeatMode = ObjectAnimator.REVERSE
        animation.start()
    }
    /**
     * Fades the text view to fully transparent and back.
     */
    private fun fader() {
        val animation = ObjectAnimator.ofFloat(lucktextview, View.ALPHA, 0f)
        animation.repeatCount = 1
        animation.repeatMode = ObjectAnimator.REVERSE
        animation.start()
    }
    /**
     * Animates the star's parent background from black to blue and back, 500 ms each way. The
     * property name is resolved to setBackgroundColor, and the background is left black when the
     * animation ends.
     */
    private fun colorizer() {
        val animation = ObjectAnimator.ofArgb(star.parent,"backgroundColor",Color.BLACK,
            Color.BLUE
        )
        animation.duration = 500
        animation.repeatCount = 1
        animation.repeatMode = ObjectAnimator.REVERSE
        animation.start()
    }

    internal fun shower() {
        // Get the width of the frame so that the star's center can be positioned outside
        // the frame's boundary.
        val container = star.parent as ViewGroup
        val containerW = container.width
        val containerH = container.height
        var starW: Float = star.width.toFloat()
        var starH: Float = star.height.toFloat()

        // Each call adds its own view, so rapid calls stack several falling stars at once.
        val newStar = AppCompatImageView(this)
        newStar.setImageResource(R.drawable.ic_star)
        newStar.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        container.addView(newStar)

        // Scale ranges from 0.1 to 1.6; for example, a random value of 0.5 gives a scale of 0.85,
        // applied to both axes.
        newStar.scaleX = Math.random().toFloat() * 1.5f + .1f
        newStar.scaleY = newStar.scaleX
        starW *= newStar.scaleX
        starH *= newStar.scaleY

        // Subtracting half the scaled width lets the star's centre land anywhere across the width.
        // Example: width 1000, random 0.3, scaled star 60 gives x = 270.
        newStar.translationX = Math.random().toFloat() * containerW - starW / 2

        // Starts one scaled height above the top and ends one below the bottom, so the star enters
        // and leaves fully out of view.
        val mover = ObjectAnimator.ofFloat(newStar,
            View.TRANSLATION_Y,
            -starH,
            containerH + starH)
        mover.interpolator = AccelerateInterpolator(1f)
        val rotator = ObjectAnimator.ofFloat(newStar,
            View.ROTATION,
            (Math.random() * 1080).toFloat())
        rotator.interpolator = LinearInterpolator()

        val set = AnimatorSet()
        set.playTogether(mover, rotator)
        // A single random duration from 500 to 2000 ms is shared by the fall and the spin.
        set.duration = (Math.random() * 1500 + 500).toLong()
        // Listener removes the view after the animation ends
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                container.removeView(newStar)
            }
        })
        set.start()
    }

    /**
     * Adds one falling die per tap. At five dice it wraps to one and hides the four extras without
     * animating. If the button is 601 px or wider, it first shrinks it through rollerbiger and
     * tries again.
     */
    private fun showerdicer(listimage2: View) {
        rotater_view(listimage2)
        playsound()
        if(num_dicer==5) {
            num_dicer = 1
            Toast.makeText(this, "这里太拥挤了，出去玩会吧", Toast.LENGTH_SHORT).show()
            rollerscale.visibility=View.GONE
            rollerscale0.visibility=View.GONE
            rollerscale1.visibility=View.GONE
            rollerscale2.visibility=View.GONE
            return
        }
        else if (width_dicer>=601){
            rollerbiger(listimage2)
            showerdicer(listimage2)
            return
        }
        // The count is captured after the increment; the end listener reads this copy, not the
        // live field.
        num_dicer+=1
        val count = num_dicer
        val container = star.parent as ViewGroup
        val containerW = container.width
        val containerH = container.height
        var starW: Float = star.width.toFloat()
        var starH: Float = star.height.toFloat()
        val newStar = AppCompatImageView(this)
        // The falling die is a square of width_dicer. Its image follows the mode flags, and later
        // checks override earlier ones, the same as in rollDice.
        newStar.layoutParams = FrameLayout.LayoutParams(width_dicer, width_dicer)
        if(issixdot)
            newStar.setImageResource(R.drawable.dice_5)
        if(ishomework)
            newStar.setImageResource(R.drawable.dice_3d_homework_dish)
        if(isteam)
            newStar.setImageResource(R.drawable.dice_emty_right1)
        container.addView(newStar)

        // A new view has scale 1, so starW and starH stay at the template star's size; x then
        // falls anywhere from -starW up to the container width minus starW.
        starW *= newStar.scaleX
        starH *= newStar.scaleY

        newStar.translationX = Math.random().toFloat() * containerW - starW

        val mover = ObjectAnimator.ofFloat(newStar,View.TRANSLATION_Y,-starH,containerH + starH)
        mover.interpolator = AccelerateInterpolator(1f)
        val rotator = ObjectAnimator.ofFloat(newStar,View.ROTATION,(Math.random() * 1080).toFloat())
        rotator.interpolator = LinearInterpolator()

        val set = AnimatorSet()
        set.playTogether(mover, rotator)
        set.duration = (Math.random() * 1500 + 500).toLong()
        // Listener removes the view after the animation ends
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                container.removeView(newStar)
                // The count is the one this die brought when its fall started, so dice added while
                // another still falls each show. Count 2 shows rollerscale1, 3 shows rollerscale2,
                // 4 shows rollerscale0 and 5 shows rollerscale.
                when (count){
                    2->{rollerscale1.visibility=View.VISIBLE}
                    3->{rollerscale2.visibility=View.VISIBLE}
                    4->{rollerscale0.visibility=View.VISIBLE}
                    5->{rollerscale.visibility=View.VISIBLE}
                    else->{shower()}
                }
                // Each landing also re-rolls all faces and plays the sound, so tapping several
                // times quickly gives several rolls.
                rollDice()
                playsound()
            }
        })
        set.start()
    }

    /**
     * The listener must be attached before start() so onAnimationStart fires. onAnimationEnd also
     * runs when an animator is cancelled, so the view is re-enabled either way.
     */
    private fun disableViewDuringAnimation(animator: ObjectAnimator,listimage: View){
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                listimage.isEnabled = false // 动画开始时禁用View
            }

            override fun onAnimationEnd(animation: Animator) {
                listimage.isEnabled = true // 动画结束时启用View
            }
        })
    }
    /**
     * Maps a roll to a homework image: 1 to 5 pick fixed images, and any other value gives the
     * toilet image.
     */
    private fun sethomeworkimage(rollnum:Int):Int{
        // 确定要使用的图片资源 ID
        //默认来自于6面骰子
        return when (rollnum) {
            1 -> R.drawable.dice_3d_homework_free
            2 -> R.drawable.dice_3d_homework_chef
            3 -> R.drawable.dice_3d_homework_cloth
            4 -> R.drawable.dice_3d_homework_dish
            5 -> R.drawable.dice_3d_homework_floor
            else -> R.drawable.dice_3d_homework_toilet
        }
    }

    /**
     * Maps a roll to the dot face of the same number; values other than 1 to 5 show six dots.
     */
    private fun setsixdotimage(rollnum:Int):Int{
        // 确定要使用的图片资源 ID
        //默认来自于6面骰子
        return when (rollnum) {
            1 -> R.drawable.dice_1
            2 -> R.drawable.dice_2
            3 -> R.drawable.dice_3
            4 -> R.drawable.dice_4
            5 -> R.drawable.dice_5
            else -> R.drawable.dice_6
        }
    }
    /**
     * Maps a roll to a team image: 1 and 2 are the free variants, 3 and 4 the left ones, 5 and
     * others the right ones.
     */
    private fun setteamimage(rollnum:Int):Int{
        // 确定要使用的图片资源 ID
        //默认来自于6面骰子
        return when (rollnum) {
            1 -> R.drawable.dice_emty_free
            2 -> R.drawable.dice_emty_freechoice
            3 -> R.drawable.dice_emty_left1
            4 -> R.drawable.dice_emty_left2
            5 -> R.drawable.dice_emty_right1
            else -> R.drawable.dice_emty_right2
        }
    }
}
