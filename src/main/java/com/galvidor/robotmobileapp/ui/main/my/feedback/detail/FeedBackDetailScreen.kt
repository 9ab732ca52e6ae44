/*
 * Shows one feedback conversation as a scrolling list of message cards with a continue button, and
 * lets the user send a follow-up reply with attached pictures. FeedbackDetailScreen reads the view
 * model's state and keeps three local flags: one for the reply dialog, one for the image viewer
 * and one for the media picker. Tapping continue opens the reply dialog and closes the viewer, and
 * tapping a URL does the reverse, so the two never show together. Picked media goes to the view
 * model through addMedia, and the reply dialog lists that media and sends the text through
 * replyMsg.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvidor.bean.FeedBack
import com.galvidor.componts.GradientTextButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.TitleBar
import com.galvidor.componts.UrlImage
import com.galvidor.componts.secondaryText
import com.galvidor.componts.titleText
import com.galvidor.robotmobileapp.ui.main.media.MediaPicker
import com.galvidor.robotmobileapp.ui.main.my.feedback.history.UrlList
import com.galvidor.utils.DateUtils
import com.galvidor.pocketDoni.R
import com.galvidor.base.R as BaseR

@Composable
fun FeedbackDetailScreen(model: FeedBackDetailViewModel = hiltViewModel()) {
    // The state is collected only while the lifecycle is at least started, and every read of
    // uiState.value below recomposes when it changes.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    val uploadFeedbackSwitch = remember {
        mutableStateOf(false)
    }
    val displayImageDetail = remember {
        // The pair holds visibility and payload. Any() is only an initial payload, and it is
        // replaced by "" on close or by the clicked URL on open.
        mutableStateOf(false to Any())
    }
    val pickMediaDialog = remember {
        mutableStateOf(false)
    }

    ScreenScaffold({
        TitleBar(title = stringResource(id = R.string.feedback_detail))
    }, content = { paddingValues ->
        FeedBackList(feedBackList = uiState.value.feedBackChanged.feedBackList.toList(), userHeader = uiState.value.user.headimg, {
            // Opening the reply dialog also hides the image viewer and clears its payload.
            uploadFeedbackSwitch.value = true
            displayImageDetail.value = false to ""
        }) {
            // it is the URL string the user tapped in a message's URL list.
            displayImageDetail.value = true to it
            uploadFeedbackSwitch.value = false
        }
        if (uploadFeedbackSwitch.value) {
            // The dialog gets the switch state itself so it can close itself. On send, the switch
            // is cleared before replyMsg runs.
            ContinueFeedBackDialog(
                uploadFeedbackSwitch,
                // A copy: the view model adds to the same list, which the grid would take as unchanged.
                uiState.value.mediaChanged.mediaList.toList(),
                addPicture = { pickMediaDialog.value = true },
                deletePicture = {
                    model.removeMedia(it)
                },
                continueFeedBack = { s ->
                    uploadFeedbackSwitch.value = false
                    model.replyMsg(s)
                })
        }
        if (displayImageDetail.value.first) {
            // The whole state is passed so the viewer can read the URL and reset the pair to hide
            // itself.
            DisplayImageDetail(displayImageDetail)
        }
        MediaPicker(
            stringResource(R.string.feedback_image),
            stroke = false,
            showDialog = pickMediaDialog,
            getMedia = { mediaInfo ->
                model.addMedia(mediaInfo)
            }
        )
    }, isLoading = uiState.value.loading)
}

/**
 * Lays out the messages in order with the continue button drawn over the bottom of the same Box.
 */
@Composable
private fun FeedBackList(
    feedBackList: List<FeedBack>,
    userHeader: String,
    onContinueClick: () -> Unit,
    onUrlClick: (String) -> Unit = {}
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The 64dp bottom padding keeps the last card from sitting under the button overlaid at
        // the bottom.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 64.dp),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Id of the first feedback, -1 when the list is empty
            val firstId = try {
                // first() throws on an empty list, and the catch turns that into -1.
                feedBackList.first().id
            } catch (e: Exception) {
                -1
            }
            // Items are keyed by position, so a card's identity follows its index rather than its
            // id. Since index 0 holds the first feedback, the tip shows only on that top card.
            itemsIndexed(
                feedBackList,
                key = { index, _ -> index }
            ) { index, feedBackItem ->
                FeedBackItem(
                    back = feedBackItem,
                    userHeader = userHeader,
                    showTips = (index == 0).and(feedBackItem.id == firstId),
                    onUrlClick
                )
            }
        }
        // Aligned bottom-start inside the Box, so it overlays the list rather than taking a row of
        // its own.
        GradientTextButton(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.BottomStart),
            onClick = onContinueClick,
            text = stringResource(id = R.string.userFeedback_continue)
        )
    }
}

/**
 * Draws one message card: an avatar at top-left, with the text, URLs, time and optional tip
 * stacked beside it.
 */
@Composable
private fun FeedBackItem(
    back: FeedBack,
    userHeader: String,
    showTips: Boolean = false,
    onUrlClick: (String) -> Unit = {}
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(start = 8.dp, top = 12.dp, end = 12.dp, bottom = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Messages from the user load the avatar from userHeader, showing a loading drawable
        // meanwhile and a local image on error. Any other message uses the fixed service avatar.
        if (back.msgFormUser) {
            UrlImage(
                url = userHeader,
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape),
                placeholder = painterResource(id = BaseR.drawable.ic_wait_loading),
                error = painterResource(id = R.mipmap.ic_feedback_user_heading),
                scale = ContentScale.Crop
            )
        } else {
            Image(
                painter = painterResource(id = BaseR.drawable.ic_doni_service_header),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        }
        // The 32dp start padding is the 24dp avatar plus an 8dp gap, which keeps the text beside
        // the avatar in the shared Box.
        Column(
            modifier = Modifier.padding(start = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            titleText(text = back.suggest)
            // The spacer and URL list are added only when there are URLs, so plain text cards stay
            // compact.
            if (back.urlList.isNotEmpty()) {
                Spacer(modifier = Modifier.height(16.dp))
                UrlList(modifier = Modifier.fillMaxWidth(), back.urlList, onUrlClick)
            }
            Spacer(modifier = Modifier.height(10.dp))
            // createtime is shown with the pattern "yyyy-MM-dd HH:mm:ss" through
            // DateUtils.formatMillis.
            secondaryText(
                text = DateUtils.formatMillis(
                    "yyyy-MM-dd HH:mm:ss",
                    back.createtime
                )
            )
            // Only the list passes true here, for its top card.
            if (showTips) {
                secondaryText(
                    modifier = Modifier.padding(top = 10.dp),
                    text = stringResource(id = R.string.feedBack_tips_for_doni)
                )
            }
        }
    }
}
