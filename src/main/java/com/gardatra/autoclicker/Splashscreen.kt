package com.gardatra.autoclicker

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import com.facebook.ads.AudienceNetworkAds
import com.gardatra.autoclicker.helpers.fbSplashInterstitial
import com.smarttech.adsmanager.FBInterstitialListener
import com.smarttech.adsmanager.FBInterstitialManager

/**
 * Splash screen that waits for the splash interstitial to load or fail before letting the user
 * continue to MainActivity.
 */
class Splashscreen : AppCompatActivity(), FBInterstitialListener {
    private val SPLASH_DISPLAY_LENGTH = 5000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splashscreen)
        AudienceNetworkAds.initialize(this@Splashscreen)
        val manager =
            FBInterstitialManager(this@Splashscreen, this@Splashscreen)
        manager.loadInterstitial(fbSplashInterstitial)
        var btn_start = findViewById<Button>(R.id.btn_start)
        // Hidden until the interstitial either loads or fails, so the button cannot be pressed
        // before the ad result is known.
        btn_start.visibility= View.INVISIBLE
        findViewById<Button>(R.id.btn_start).setOnClickListener {
            // When no ad is shown, go straight on; otherwise the dismissal or click callback opens
            // MainActivity.
            if(!manager.showInterstial(null))
                startMainActivity()
        }
    }

    fun startMainActivity() {
        if (isFinishing) return
        startActivity(Intent(this@Splashscreen, MainActivity::class.java))
        finish()
    }

    override fun onInterstitialLoaded(callingTag: String?) {
        var btn_start = findViewById<Button>(R.id.btn_start)
        btn_start.visibility= View.VISIBLE
    }

    override fun onInterstitialError(callingTag: String?) {
        var btn_start = findViewById<Button>(R.id.btn_start)
        btn_start.visibility= View.VISIBLE
    }

    /**
     * Dismissing and clicking the ad both lead to MainActivity, whichever comes first; finish()
     * keeps the splash off the back stack.
     */
    override fun onInterstitialDismissed(callingTag: String?) {
        startMainActivity()
    }

    override fun onAdClicked(callingTag: String?) {
        startMainActivity()
    }
}
