/*
 * Holds the feedback detail screen's state: a loading flag, the user, media changes and the
 * feedback list, each with a default so it can be built without arguments.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.detail

import com.galvidor.bean.MediaItemChange
import com.galvidor.bean.User
import com.galvidor.base.vm.UiState

data class FeedBackDetailUIState(
    val loading: Boolean = false,
    val user: User = User(),
    val mediaChanged: MediaItemChange = MediaItemChange(mutableListOf()),
    val feedBackChanged: FeedBackChanged = FeedBackChanged(feedBackList = mutableListOf())
) : UiState()
