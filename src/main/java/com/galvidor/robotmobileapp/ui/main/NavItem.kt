package com.galvidor.robotmobileapp.ui.main

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.galvidor.pocketDoni.R

/**
 * One tab of the main screen's bottom bar: its label, the icon shown when selected and when not,
 * and the label colours of both states.
 */
data class NavItem(
    val label: String,
    @DrawableRes val selectedIcon: Int,
    @DrawableRes val unselectedIcon: Int,
    @ColorRes val selectedColor: Int = R.color.FFFF8730,
    @ColorRes val unselectedColor: Int = R.color.FF999999
)
