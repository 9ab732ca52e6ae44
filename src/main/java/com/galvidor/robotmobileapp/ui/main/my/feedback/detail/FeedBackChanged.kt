/*
 * Bundles a feedback list with a Long value that defaults to 0.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.detail

import com.galvidor.bean.FeedBack

data class FeedBackChanged(
    val timeLong: Long = 0L,
    val feedBackList: MutableList<FeedBack>
)
