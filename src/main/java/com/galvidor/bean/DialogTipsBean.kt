/*
 * Lists dialog presets by their string resource IDs.
 */
package com.galvidor.bean

import androidx.annotation.StringRes
import com.galvidor.base.R

enum class DialogTipsBean(
    @StringRes
    val dialogTitle: Int,
    @StringRes
    val dialogContent: Int? = null,
    @StringRes
    val positiveBtnText: Int? = null
) {

    /**
     * Sets only a title, leaving the content and button text null.
     */
    X221DeleteLine(R.string.delete_line),
}
