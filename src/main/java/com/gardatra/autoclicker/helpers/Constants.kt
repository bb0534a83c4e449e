package com.gardatra.autoclicker.helpers

import com.gardatra.autoclicker.R
import com.gardatra.autoclicker.models.Step

/** Tags that tell MainActivity's listener which interstitial called back. */
const val HELPINTER = "HELP_INTERSTITIAL"
const val STOPINTER = "STOP_INTERSTITIAL"

/** Ad placement ids; placeholders, as the ads come from the stand-ins in stubs/. */
const val FBBannerAdId = "BANNER_PLACEMENT_ID"
const val fbHelpeInterstitial = "HELP_INTERSTITIAL_PLACEMENT_ID"
const val fbStopInterstitial = "STOP_INTERSTITIAL_PLACEMENT_ID"
const val fbSplashInterstitial = "SPLASH_INTERSTITIAL_PLACEMENT_ID"

/** Pages the menu opens; placeholder addresses. */
const val PrivacyPolicyLink = "https://example.com/privacy-policy"
const val StoreLink = "https://example.com/more-apps"

/** The guide's pages, in order. */
val steps = arrayListOf(
    Step(
        "Allow the overlay",
        "Press Start once and allow Auto Clicker to display over other apps.",
        R.drawable.step_overlay
    ),
    Step(
        "Enable the service",
        "In the accessibility settings that open next, turn on Auto Clicker so it can tap for you.",
        R.drawable.step_accessibility
    ),
    Step(
        "Choose the targets",
        "Set the number of targets and the sizes of the targets and of the main button, then press Start.",
        R.drawable.step_start
    ),
    Step(
        "Click",
        "Drag the numbered targets where you want taps, then tap the main button to start clicking and tap it again to stop.",
        R.drawable.step_click
    )
)
