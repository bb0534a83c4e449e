package com.gardatra.autoclicker

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.gardatra.AboutUsActivity
import com.gardatra.GuideActivity
import com.gardatra.autoclicker.helpers.steps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GuideAndAboutTest {
    @Test
    fun emailOpensAMailtoOrToastsWithoutAMailApp() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        val email = about.findViewById<TextView>(R.id.email)
        email.performClick()
        val sent = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to Uri.parse("mailto:" + about.getString(R.string.email)), sent.action to sent.data)

        shadowOf(about.application).checkActivities(true)
        email.performClick()
        assertEquals("No email application found on your device", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun guidePagesThroughTheStepsAndFinishesOnTheLast() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        val pager = guide.findViewById<ViewPager2>(R.id.viewPager)
        val pages = pager.getChildAt(0) as RecyclerView
        fun page(position: Int): View {
            pager.setCurrentItem(position, false)
            ShadowLooper.idleMainLooper()
            return pages.findViewHolderForAdapterPosition(position)!!.itemView
        }
        val first = page(0)
        assertEquals(steps[0].name, first.findViewById<TextView>(R.id.text).text)
        assertEquals(steps[0].description, first.findViewById<TextView>(R.id.description).text)
        assertEquals(steps[0].image, shadowOf(first.findViewById<android.widget.ImageView>(R.id.image).drawable).createdFromResId)
        assertEquals(View.GONE, first.findViewById<Button>(R.id.finish_btn).visibility)

        val finish = page(steps.size - 1).findViewById<Button>(R.id.finish_btn)
        assertEquals(View.VISIBLE, finish.visibility)
        finish.performClick()
        assertFalse(guide.getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE).getBoolean("IS_FIRST_ENTRY", true))
        assertTrue(guide.isFinishing)
    }
}
