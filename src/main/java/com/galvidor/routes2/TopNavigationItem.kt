/*
 * Holds a top navigation label with selected and unselected color resource IDs.
 */
package com.galvidor.routes2

import com.galvidor.base.R

data class TopNavigationItem(
    val label: String,
    val selectedColor: Int = R.color.FF333333,
    val unselectedColor: Int = R.color.FF666666
)
