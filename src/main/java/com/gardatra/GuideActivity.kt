package com.gardatra

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.gardatra.autoclicker.R
import com.gardatra.autoclicker.adapters.PagerAdapter
import com.gardatra.autoclicker.helpers.steps

class GuideActivity : AppCompatActivity() {

    lateinit var viewPager: ViewPager2
    lateinit var pagerAdapter: PagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        viewPager = findViewById(R.id.viewPager)

        // The adapter is built from the shared steps list; each list entry is one page of the
        // guide.
        pagerAdapter = PagerAdapter(steps)
        // Runs before the adapter is attached, so no view is observing it yet.
        pagerAdapter.notifyDataSetChanged()
        viewPager.adapter = pagerAdapter
    }

}
