package com.gardatra.autoclicker.models

/**
 * One page of the guide: a title, what to do, and a drawable that illustrates it.
 */
data class Step(val name: String, val description: String, val image: Int)
