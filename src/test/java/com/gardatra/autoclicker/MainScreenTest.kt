package com.gardatra.autoclicker

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.gardatra.AboutUsActivity
import com.gardatra.GuideActivity
import com.gardatra.autoclicker.helpers.HELPINTER
import com.gardatra.autoclicker.helpers.PrivacyPolicyLink
import com.gardatra.autoclicker.helpers.STOPINTER
import com.gardatra.autoclicker.helpers.StoreLink
import com.gardatra.autoclicker.service.FloatingClickService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private fun click(id: Int) = main.findViewById<Button>(id).performClick()
    private fun label() = main.findViewById<TextView>(R.id.txt_number_btns).text.toString()

    @Test
    fun plusAndMinusCountTheTargetsAndZeroResetsToOne() {
        click(R.id.btn_plus)
        click(R.id.btn_plus)
        assertEquals("3", label())
        repeat(3) { click(R.id.btn_minus) }
        assertEquals("1", label())
        click(R.id.btn_plus)
        assertEquals("2", label())
    }

    @Test
    fun seekBarsResizeThePreviewsOnlyAboveTheirFloors() {
        val target = main.findViewById<Button>(R.id.clickable_btn)
        val mainButton = main.findViewById<Button>(R.id.main_button)
        val targetBar = main.findViewById<SeekBar>(R.id.clickable_btns_size_seekbar)
        val mainBar = main.findViewById<SeekBar>(R.id.main_btn_size_seekbar)
        targetBar.progress = 150
        mainBar.progress = 200
        assertEquals(150, target.layoutParams.height)
        assertEquals(200, mainButton.layoutParams.width)
        targetBar.progress = 78
        mainBar.progress = 70
        assertEquals(150, target.layoutParams.width)
        assertEquals(200, mainButton.layoutParams.height)
    }

    @Test
    fun stopRemovesTheWidgetAndItsAdClearsTheCache() {
        click(R.id.stop_btn)
        assertEquals(FloatingClickService::class.java.name, shadowOf(main).nextStoppedService.component!!.className)
        val cached = File(main.cacheDir, "a/b")
        cached.mkdirs()
        main.onInterstitialDismissed(STOPINTER)
        assertEquals(FloatingClickService::class.java.name, shadowOf(main).nextStoppedService.component!!.className)
        assertFalse(cached.parentFile!!.exists())
    }

    @Test
    fun helpOpensTheGuideAtOnceOrAfterItsAd() {
        click(R.id.btn_help)
        assertEquals(GuideActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.onInterstitialDismissed(HELPINTER)
        assertEquals(GuideActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun menuOpensAboutAndLinksAndExits() {
        main.findViewById<ImageButton>(R.id.menu_btn).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        fun choose(id: Int) = shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(id))
        choose(R.id.about_us)
        assertEquals(AboutUsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        for ((id, link) in listOf(R.id.privacy to PrivacyPolicyLink, R.id.more_apps to StoreLink)) {
            choose(id)
            val opened = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW to Uri.parse(link), opened.action to opened.data)
        }
        choose(R.id.exit)
        assertTrue(main.isFinishing)
    }

    @Test
    fun exitAsksFirstAndOnlyYesEndsTheTask() {
        click(R.id.btn_exit)
        val dialog = ShadowDialog.getLatestDialog() as SweetAlertDialog
        dialog.findViewById<Button>(cn.pedant.SweetAlert.R.id.cancel_button).performClick()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertFalse(dialog.isShowing || main.isFinishing)
        click(R.id.btn_exit)
        (ShadowDialog.getLatestDialog() as SweetAlertDialog).findViewById<Button>(cn.pedant.SweetAlert.R.id.confirm_button).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun bannerContainerStaysEmptyWithoutAnAd() {
        ShadowLooper.idleMainLooper()
        assertEquals(0, main.findViewById<ViewGroup>(R.id.fb_banner_container).childCount)
    }
}
