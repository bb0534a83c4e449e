package com.gardatra.autoclicker

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.pedant.SweetAlert.SweetAlertDialog
import com.facebook.ads.AdSize
import com.gardatra.AboutUsActivity
import com.gardatra.GuideActivity
import com.gardatra.autoclicker.helpers.ButtonParam
import com.gardatra.autoclicker.helpers.ExtraNames
import com.gardatra.autoclicker.helpers.HELPINTER
import com.gardatra.autoclicker.helpers.STOPINTER
import com.gardatra.autoclicker.helpers.FBBannerAdId
import com.gardatra.autoclicker.helpers.fbHelpeInterstitial
import com.gardatra.autoclicker.helpers.fbStopInterstitial
import com.gardatra.autoclicker.helpers.PrivacyPolicyLink
import com.gardatra.autoclicker.helpers.StoreLink
import com.gardatra.autoclicker.service.FloatingClickService
import com.smarttech.adsmanager.FBAdsBannerManager
import com.smarttech.adsmanager.FBInterstitialListener
import com.smarttech.adsmanager.FBInterstitialManager
import java.io.File

private const val PERMISSION_CODE = 110

class MainActivity : AppCompatActivity(), FBInterstitialListener {

    private var serviceIntent : Intent? = null
    private var numberButtons: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        supportActionBar?.hide()

        Log.d("PACKAGE_ROBIN","packagename: "+packageName)

        //Init interstitial
        var fbSHelpInterstitialManager = FBInterstitialManager(
            this,
            this,
            HELPINTER
        )
        // Both interstitials load up front so they are ready when Help or Stop is tapped; the tag
        // tells the shared listener which one fired.
        fbSHelpInterstitialManager.loadInterstitial(
            fbHelpeInterstitial
        )
        var fbStopInterstitialManager = FBInterstitialManager(
            this,
            this,
            STOPINTER
        )
        fbStopInterstitialManager.loadInterstitial(
            fbStopInterstitial
        )


        //Init Banner
        var fbAdsBannerManager = FBAdsBannerManager(
            this,
            findViewById(R.id.fb_banner_container),
            FBBannerAdId,
            AdSize.BANNER_HEIGHT_50
        )

        fbAdsBannerManager.loadBanner(
            FBBannerAdId
        )
        val btnSize = findViewById<SeekBar>(R.id.clickable_btns_size_seekbar)
        val mainBtnSize = findViewById<SeekBar>(R.id.main_btn_size_seekbar)
        findViewById<Button>(R.id.button)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {

                    // The overlay permission is checked first, then the accessibility service; the
                    // widget starts only when both are granted.
                    if(Settings.canDrawOverlays(this@MainActivity)){
                        if (!checkAccess()) {
                            startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))

                        } else {
                            // Stops any running instance first, so the new intent's button count
                            // and sizes apply.
                            removeButtons()
                            startWidget()
                            // Sends the task to the background, leaving the floating widget
                            // visible over other apps.
                            onBackPressed()
                        }

                    }else {
                        askPermission()
                        shortToast("You need System Alert Window Permission to do this")
                    }

                }
            })

        findViewById<Button>(R.id.stop_btn)
            .setOnClickListener(object : OnClickListener {
                override fun onClick(p0: View?) {
                // showInterstial returns false when no ad is shown; the buttons are then removed
                // at once. Otherwise onInterstitialDismissed removes them.
                if (!fbStopInterstitialManager.showInterstial(STOPINTER)){
                        removeButtons()
                    }

                }
            })

        findViewById<Button>(R.id.btn_plus)
            .setOnClickListener(object : OnClickListener {
                override fun onClick(p0: View?) {

                    numberButtons += 1
                    setButtonsNumber(numberButtons)
                }
            })

        findViewById<Button>(R.id.btn_minus)
            .setOnClickListener(object : OnClickListener {
                override fun onClick(p0: View?) {

                    numberButtons -= 1
                    setButtonsNumber(numberButtons)
                }
            })

        findViewById<ImageButton>(R.id.menu_btn)
            .setOnClickListener(object : OnClickListener {
                override fun onClick(p0: View?) {
                    // Create a PopupMenu, giving it the clicked view for an anchor
                    val popup = PopupMenu(this@MainActivity, p0)

                    // Inflate our menu resource into the PopupMenu's Menu
                    popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu())

                    // The listener is set after show(), which works because it is only read when
                    // an item is tapped.
                    popup.show()

                    // Set a listener so we are notified if a menu item is clicked
                    popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                        override fun onMenuItemClick(item: MenuItem): Boolean {
                            return this@MainActivity.onOptionsItemSelected(item)
                        }
                    })

                }
            })

        findViewById<Button>(R.id.btn_help)
            .setOnClickListener(object : OnClickListener {
                override fun onClick(p0: View?) {

                    // Without an ad the guide opens straight away; otherwise it opens when the ad
                    // is dismissed.
                    if (!fbSHelpInterstitialManager.showInterstial(HELPINTER)){
                        startActivity(
                            Intent(
                                applicationContext,
                                GuideActivity::class.java
                            )
                        )
                    }
                }
            })

        findViewById<Button>(R.id.btn_exit)
            .setOnClickListener(object : OnClickListener {
                override fun onClick(p0: View?) {

                    val pDialog =
                        SweetAlertDialog(this@MainActivity, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("Are you sure you want to exit?")
                            .setContentText("")
                            .setCancelText("No,cancel")
                            .setConfirmText("Yes,Exit!")
                            .showCancelButton(true)
                            .setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                                override fun onClick(sDialog: SweetAlertDialog?) {

                                    finishAndRemoveTask()
                                }
                            })
                            .setCancelClickListener(object : SweetAlertDialog.OnSweetClickListener {
                                override fun onClick(sDialog: SweetAlertDialog) {
                                    sDialog.cancel()
                                }
                            })

                    pDialog.show()

                }

            })

        // Gives the preview a fixed starting size of 78 so the seek bar starts from the same
        // value.
        findViewById<Button>(R.id.clickable_btn).layoutParams.width = 78
        findViewById<Button>(R.id.clickable_btn).layoutParams.height = 78
        btnSize.setProgress(findViewById<Button>(R.id.clickable_btn).layoutParams.width)
        btnSize.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only values above 78 are applied, so the button never shrinks below its starting
                // size.
                if (progress > 78) {
                    "btn size $progress".logd("btn size")
                    val layoutParams: ViewGroup.LayoutParams =
                        findViewById<Button>(R.id.clickable_btn).layoutParams
                    layoutParams.height = progress
                    layoutParams.width = progress
                    findViewById<Button>(R.id.clickable_btn).layoutParams = layoutParams
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        mainBtnSize.setProgress(findViewById<Button>(R.id.main_button).layoutParams.width)
        mainBtnSize.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Values of 70 or less are ignored, which keeps the main button from shrinking
                // further.
                if (progress > 70) {
                    val layoutParams: ViewGroup.LayoutParams = findViewById<Button>(R.id.main_button).layoutParams
                    layoutParams.height = progress
                    layoutParams.width = progress
                    findViewById<Button>(R.id.main_button).layoutParams = layoutParams
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {


        when (item?.itemId) {
            R.id.about_us -> {
                startActivity(Intent(this, AboutUsActivity::class.java))
            }
            R.id.privacy -> {
                openLink(
                    PrivacyPolicyLink
                )
            }
            R.id.more_apps -> {
                openLink(
                    StoreLink
                )
            }
            R.id.exit -> {
                finishAndRemoveTask()
            }
        }
        // Returns true for every item, including unknown ids, so the menu always counts the tap as
        // handled.
        return true
    }

    /**
     * A count of zero or less resets the field to 1 but leaves the label showing the last valid
     * number.
     */
    private fun setButtonsNumber(number: Int) {
        if (number > 0) {
            findViewById<TextView>(R.id.txt_number_btns).text = numberButtons.toString()
        }
        else {
            numberButtons = 1
        }
    }

    /**
     * The service counts as enabled only when its id is in the FEEDBACK_GENERIC enabled list and
     * matches the string resource.
     */
    private fun checkAccess(): Boolean {
        val expectedId = getString(R.string.accessibility_service_id)
        val manager = getSystemService(ACCESSIBILITY_SERVICE) as AccessibilityManager
        return manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC)
            .any { expectedId == it.id }
    }

    private fun startWidget() {
        serviceIntent = Intent(this@MainActivity, FloatingClickService::class.java)
        // The service reads these extras by ExtraNames enum names, so both sides have to use the
        // same names.
        serviceIntent?.putExtra(ExtraNames.NBR_BTNS.name, numberButtons)
        val mainBtnParam = ButtonParam()
        // The sizes come from the current layout params, so the seek bar adjustments carry over to
        // the floating buttons.
        mainBtnParam.width =  findViewById<Button>(R.id.main_button).layoutParams.width
        mainBtnParam.height =  findViewById<Button>(R.id.main_button).layoutParams.height
        val clickableBtnParam = ButtonParam()
        clickableBtnParam.width =  findViewById<Button>(R.id.clickable_btn).layoutParams.width
        clickableBtnParam.height =  findViewById<Button>(R.id.clickable_btn).layoutParams.height
        serviceIntent?.putExtra(ExtraNames.MAIN_BTN_PARAMS.name, mainBtnParam)
        serviceIntent?.putExtra(ExtraNames.CLICKABLE_BTN_PARAMS.name , clickableBtnParam)
        startService(serviceIntent)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun askPermission() {
        // The package URI opens the settings page for this app only; the request code is not
        // checked anywhere here.
        startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")), PERMISSION_CODE)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun removeButtons() {
        stopService(Intent(this@MainActivity, FloatingClickService::class.java))
    }

    override fun onInterstitialLoaded(callingTag: String) {

    }

    override fun onInterstitialError(callingTag: String) {

    }

    override fun onInterstitialDismissed(callingTag: String) {
        // The tag tells which interstitial closed: Stop removes the buttons and clears the cache,
        // Help opens the guide.
        if (callingTag == STOPINTER){
            removeButtons()
            try {
                // A failed cache delete is only printed, so dismissing the ad still goes through.
                deleteDir(getCacheDir());
            } catch (e:Exception) {
                e.printStackTrace();
            }
        }else if (callingTag == HELPINTER){
            startActivity(
                Intent(
                    applicationContext,
                    GuideActivity::class.java
                )
            )
        }

    }

    override  fun onBackPressed() {
        // Leaves the activity running in the background rather than finishing it, so the service
        // keeps going.
        moveTaskToBack(true); // press home button
    }

    override fun onAdClicked(callingTag: String) {

    }

    /**
     * Deletes depth-first and stops at the first child that fails, so a partly deleted directory
     * can remain. Null or missing paths return false.
     */
    fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.isDirectory()) {
            val children: Array<String> = dir.list()
            for (i in children.indices) {
                val success: Boolean = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
            return dir.delete()
        } else if (dir != null && dir.isFile()) {
            return dir.delete()
        } else {
            return false
        }
    }

}
