/*
 * Renders the personal-information screen: a title bar with back navigation, a white card with
 * avatar and nickname rows, a log-out button held at the bottom, and an avatar picker dialog.
 * State comes from MyInfoViewModel: its UI state is collected lifecycle-aware, the user is loaded
 * when the screen enters composition, and the loading flag overlays a centered spinner. One
 * Boolean state is passed to both the avatar row, which sets it to true, and MediaPicker, which
 * gets it as showDialog. A picked item's uri goes to uploadAvatar, and the nickname row navigates
 * to the nickname route built from the current name.
 */
package com.galvidor.robotmobileapp.ui.main.my.personInfo

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.DebouncedTextButton
import com.galvidor.navigation.ModifyNickNameRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.pocketDoni.R
import com.galvidor.robotmobileapp.ui.main.media.MediaPicker

@Composable
fun MyInfoScreen(
    myViewModel: MyInfoViewModel = viewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so values
    // emitted in the background show up as the latest value after resuming.
    val uiState = myViewModel.getUiState().collectAsStateWithLifecycle()
    // Kept across recompositions by remember and owned here, so that the avatar row and
    // MediaPicker share the same state object.
    val isShowModifyAvatarDialog = remember {
        mutableStateOf(false)
    }
    // Keyed on Unit, so loadUser runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        myViewModel.loadUser()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white))
    ) {
        ActionTitleBar(
            onClick = {
                RouteNavigatorImpl.navigateBack()
            },
            title = stringResource(R.string.personal_information)
        )
        // Box stacks its children in order: content column, then picker, then spinner, so the
        // spinner draws over the content.
        Box {
            Column(
                modifier = Modifier
                    .background(colorResource(id = R.color.F7F7F7))
                    .fillMaxSize()
            ) {
                Text(
                    text = stringResource(R.string.basic_information),
                    modifier = Modifier.padding(16.dp),
                    fontSize = 13.sp,
                    color = colorResource(id = R.color.FF666666)
                )
                // Reads the user fields from the current state on every recomposition, so a new
                // state emitted after loadUser or uploadAvatar refreshes both rows.
                UserProfileRows(uiState.value.user.headimg, uiState.value.user.username, isShowModifyAvatarDialog)
                // Takes all leftover height in the column, which pushes the log-out button toward
                // the bottom.
                Spacer(modifier = Modifier.weight(1f))
                // Only logOut is called here; this screen does not navigate on log out itself.
                DebouncedTextButton(
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.white),
                        contentColor = colorResource(R.color.FFFF8730)
                    ),
                    border = BorderStroke(width = 1.dp, color = colorResource(R.color.FFDEDEDE)),
                    onClick = {
                        myViewModel.logOut()
                    },
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    shape = RoundedCornerShape(12.dp),
                    content = {
                        Text(text = stringResource(R.string.log_out))
                    }
                )
                // Its height equals the navigation bar inset, which keeps the button clear of the
                // system bar before the extra 32dp margin.
                Spacer(modifier = Modifier.navigationBarsPadding())
                Spacer(modifier = Modifier.height(32.dp))
            }
            MediaPicker(
                title = stringResource(R.string.modify_avatar),
                stroke = true,
                showDialog = isShowModifyAvatarDialog,
                getMedia = {
                    myViewModel.uploadAvatar(it.uri)
                }
            )

            // Drawn last in the Box, so it sits above the content while loading is true; the
            // content below stays composed and clickable.
            if (uiState.value.loading){
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(id = com.galvidor.base.R.color.FFFF8730)
                )
            }
        }
    }
}

/**
 * Draws the card. url feeds the avatar image, nickName is both shown and put into the edit route,
 * and showDialog is set to true to open the picker that the caller owns.
 */
@Composable
fun UserProfileRows(url: String, nickName: String, showDialog: MutableState<Boolean>) {
    // clicks within 1s of the last accepted one are ignored
    val lastClickTime = remember { mutableLongStateOf(1L) }
    // Modifier order matters: clickable comes before padding, so its touch area includes the 16dp
    // side margins, while background comes after padding, so the white card is inset by them.
    Column(
        modifier = Modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = true,
            ) {
                // Because the timer starts at 1, the first tap always passes. Example: a tap is
                // accepted at t=5000 ms. A tap at 5800 gives 4800 >= 5000, which is false, so it
                // is ignored. A tap at 6000 gives 5000 >= 5000, which is accepted.
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - 1000 >= lastClickTime.longValue) {
                    lastClickTime.longValue = currentTimeMillis
                }
            }
            .padding(horizontal = 16.dp)
            .background(colorResource(id = R.color.white), RoundedCornerShape(12.dp))
    ) {
        // Each row keeps its own timer, so a tap on the avatar row does not block a tap on the
        // nickname row in the same second.
        val avatarLastClickTime = remember { mutableLongStateOf(1L) }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                ) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - 1000 >= avatarLastClickTime.longValue) {
                        // The timestamp changes only on accepted taps, so ignored taps do not
                        // extend the wait. Setting the shared state is what opens MediaPicker in
                        // MyInfoScreen.
                        showDialog.value = true
                        avatarLastClickTime.longValue = currentTimeMillis
                    }
                }
        ) {
            Text(
                text = stringResource(R.string.avatar),
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically)
                    .padding(start = 16.dp),
                color = colorResource(id = R.color.FF333333),
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.weight(1f))
            // The placeholder shows while the url is loading, and the launcher icon replaces it if
            // the request fails.
            val error = painterResource(R.mipmap.ic_launcher_round)
            val placeholder = painterResource(com.galvidor.base.R.drawable.ic_loading)
            // Crop scales the image to fill the 32dp square before the circle clip, so non-square
            // avatars are trimmed rather than letterboxed.
            AsyncImage(
                model = url,
                contentDescription = "",
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically)
                    .size(32.dp)
                    .clip(shape = CircleShape),
                placeholder = placeholder,
                error = error,
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(16.dp))
            Image(
                painter = painterResource(R.drawable.ic_arrow_to),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 16.dp),
            )
        }
        // Inset 16dp on both sides, so the divider does not reach the card's rounded edges.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = colorResource(id = R.color.FFF2F2F2)
        )
        val nickNameLastClickTime = remember { mutableLongStateOf(1L) }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                ) {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - 1000 >= nickNameLastClickTime.longValue) {
                        // createRoute gets the nickname as currently shown, so the route carries
                        // the value from the last recomposition.
                        RouteNavigatorImpl.navigateTo(
                            ModifyNickNameRoute.createRoute(nickName)
                        )
                        nickNameLastClickTime.longValue = currentTimeMillis
                    }
                }
        ) {
            Text(
                text = stringResource(R.string.nickname),
                modifier = Modifier
                    .align(alignment = Alignment.CenterVertically)
                    .padding(start = 16.dp),
                color = colorResource(id = R.color.FF333333),
                fontSize = 16.sp
            )
            Spacer(modifier = Modifier.weight(1f))
            // Takes only its natural width after the weighted spacer, so a long nickname grows
            // leftward toward the label.
            Text(
                text = nickName,
                modifier = Modifier.align(Alignment.CenterVertically),
                color = colorResource(id = R.color.FF666666),
                fontSize = 13.sp
            )
            Spacer(modifier = Modifier.width(16.dp))
            Image(
                painter = painterResource(R.drawable.ic_arrow_to), contentDescription = "", modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 16.dp),
            )
        }
    }

}
