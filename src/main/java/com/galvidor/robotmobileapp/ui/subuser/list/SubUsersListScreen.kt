/*
 * Shows the current user's sub-users in a pull-to-refresh list inside a scaffold with a fixed top
 * bar, and supplies an empty-state view for when there are none. SubUsersListScreen reads the view
 * model's uiState, passes the user list and loading flag to SwipeRefresh, and calls getUserList
 * when the user pulls to refresh. SubUserItem draws one row with an avatar and a name, and accepts
 * at most one click per second. SubUsersEmpty shows an illustration and a hint.
 */
package com.galvidor.robotmobileapp.ui.subuser.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.galvidor.bean.SubUser
import com.galvidor.componts.hintText
import com.galvidor.componts.NormalText
import com.galvidor.componts.ScreenScaffold
import com.galvidor.pocketDoni.R
import com.galvidor.refresh.SwipeRefresh

@Composable
fun SubUsersListScreen(viewModel: SubUsersListViewModel = hiltViewModel()) {
    // Collection follows the lifecycle, pausing while the screen is below STARTED, so the list
    // only updates while visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    ScreenScaffold(
        SubUserListComposables.topBar
    ) {
        // Both refreshing and loadCompleted come from isLoading, so they always change together.
        SwipeRefresh(
            items = uiState.userList,
            refreshing = uiState.isLoading,
            autoLoad = false,
            loadCompleted = !uiState.isLoading,
            onRefresh = { viewModel.getUserList() },
            itemContent = SubUserListComposables.userItem,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            emptyContent = {
                SubUsersEmpty()
            }
        )
    }
}

@Composable
fun SubUserItem(user: SubUser, toUSerDetail: () -> Unit) {
    // Starting at 1 lets the first click pass, because the current epoch time minus 1000 is far
    // above 1.
    var lastClickTime by remember { mutableLongStateOf(1L) }
    // With indication set to null, a press draws no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val modifier = Modifier
        .fillMaxWidth()
        .height(56.dp)
        .padding(horizontal = 16.dp)
        .clickable(interactionSource = interactionSource, indication = null, enabled = true) {
            // ignore clicks within one second of the last accepted one
            val currentTimeMillis = System.currentTimeMillis()
            // Example: after a click accepted at 5000 ms, a click at 5800 gives 4800, which is
            // below 5000, and is dropped. A click at 6000 gives 5000 and passes. Only accepted
            // clicks move lastClickTime, so repeated fast taps do not stretch the window.
            if (currentTimeMillis - 1000 >= lastClickTime) {
                toUSerDetail()
                lastClickTime = currentTimeMillis
            }
        }
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The same default avatar shows while the image loads and if it fails, cropped to a 32dp
        // circle.
        AsyncImage(
            model = user.headimg,
            contentDescription = "",
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape),
            error = painterResource(R.mipmap.ic_feedback_user_heading),
            placeholder = painterResource(R.mipmap.ic_feedback_user_heading),
            contentScale = ContentScale.Crop
        )
        NormalText(Modifier.padding(start = 16.dp), user.username)
    }
}

@Preview
@Composable
fun SubUsersEmpty() {
    // The column is pinned to the top and pushed down 100dp, with its contents centred across the
    // width.
    Column(
        modifier = Modifier
            .padding(top = 100.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 180dp width with a 1.6 ratio gives the image a height of 112.5dp.
        Image(
            painter = painterResource(R.mipmap.ic_no_sub_user),
            contentDescription = "no user",
            modifier = Modifier
                .width(180.dp)
                .aspectRatio(1.6f)
        )
        Spacer(Modifier.height(16.dp))
        hintText(text = stringResource(R.string.no_subUsers))
    }
}
