package com.gardatra.autoclicker.helpers

/**
 * Keys of the extras MainActivity hands to FloatingClickService, used by their names.
 */
enum class ExtraNames {
    NBR_BTNS,
    MAIN_BTN_PARAMS,
    CLICKABLE_BTN_PARAMS
}
