package com.gardatra

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.gardatra.autoclicker.R

class AboutUsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)

    }

    /**
     * Called with the tapped view, so the layout's onClick attribute can bind it; the view itself
     * is not used.
     */
    fun sendEmail(v: View){
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("mailto:"+getString(R.string.email))
                )
            )
        }catch (e:ActivityNotFoundException){
            // Shown when no installed app handles the mailto URI, instead of letting the activity
            // crash.
            Toast.makeText(this,"No email application found on your device",Toast.LENGTH_LONG).show()
        }
    }

}
