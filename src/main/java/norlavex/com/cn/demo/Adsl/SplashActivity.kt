package norlavex.com.cn.demo.Adsl

import adservice.AdService
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import norlavex.com.cn.demo.databinding.ActivitySplashBinding
import norlavex.com.cn.demo.jetmao.ui.admark

/**
 * The splash screen: asks the ad service for the ad of the slot splash_rit (full size, or half size
 * above the app's picture) and shows it; with no ad it closes at once, back to the home. A shown ad
 * sets admark, so MainActivity records the date.
 */
class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val halfSize = intent.getBooleanExtra("is_half_size", false)
        val container = if (halfSize) binding.splashContainerHalfSize else binding.splashContainer
        binding.splashHalfSizeLayout.visibility = if (halfSize) View.VISIBLE else View.GONE
        binding.splashContainer.visibility = if (halfSize) View.GONE else View.VISIBLE
        AdService.loadSplash(intent.getStringExtra("splash_rit"), intent.getBooleanExtra("is_express", false),
            object : AdService.SplashListener {
                override fun onAd(ad: View) {
                    admark = true
                    container.removeAllViews()
                    container.addView(ad)
                }

                override fun onNoAd(reason: String) = finish()
            })
    }
}
