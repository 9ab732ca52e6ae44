/*
 * Builds the account tab: a header with avatar, name and phone that opens the user's info page, a
 * white card of menu rows, and an empty area filling the rest of the screen. On first composition
 * it reads the cache size and asks the view model to load the user and the unread feedback state.
 * After that, all user data is rendered from the view model's uiState. Menu rows are drawn by
 * MenuItem, which adds a one-second click guard and an optional red dot. Most rows navigate
 * through RouteNavigatorImpl, while clear-cache runs in a coroutine and refreshes the size it
 * shows. Six taps on the empty area call changeToNextServer.
 */
package com.galvidor.robotmobileapp.ui.main.my

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.galvidor.base.database.DbHelper
import com.galvidor.componts.titleText
import com.galvidor.componts.secondaryText
import com.galvidor.componts.divider
import com.galvidor.navigation.AboutUsRoute
import com.galvidor.navigation.MyInfoRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.navigation.SubUserListRoute
import com.galvidor.navigation.UserFeedBackRoute
import com.galvidor.pocketDoni.R
import com.galvidor.utils.CacheUtils
import kotlinx.coroutines.launch

/**
 * The view model comes from Hilt by default, but a caller can pass its own.
 */
@Composable
fun MyScreen(myViewModel: MyViewModel = hiltViewModel()) {
    val uiState by myViewModel.uiState.collectAsStateWithLifecycle()
    // rememberSaveable keeps the shown size across configuration changes, and "0KB" is shown only
    // until the launched effect replaces it.
    var cacheSize by rememberSaveable { mutableStateOf("0KB") }
    val coroutineScope = rememberCoroutineScope()
    // Plain remember, so the tap count is lost on configuration change, and the launched effect
    // also resets it.
    var clickCount by remember { mutableIntStateOf(0) }
    // Keyed on Unit, this block runs when MyScreen enters composition and not on recomposition, so
    // each entry reloads the cache size, the user and the unread state.
    LaunchedEffect(Unit) {
        cacheSize = CacheUtils.calculateCacheSize()
        // Restarts the six-tap count each time the screen enters composition, so taps from an
        // earlier visit don't carry over.
        clickCount = 0
        myViewModel.getUser()
        myViewModel.queryUnreadMsg()
    }
    // The Box stacks the 280dp background image under the Column, so the header and card draw on
    // top of it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.F7F7F7)),
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_my_bg),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(280.dp),
            contentScale = ContentScale.FillBounds,
        )
        // statusBarsPadding keeps the header below the system status bar before the fixed 30dp top
        // padding is applied.
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .padding(start = 16.dp, end = 16.dp, top = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Clicks within one second of the previous one are ignored
            var lastClickTime by remember { mutableLongStateOf(1L) }
            Row(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        val currentTimeMillis = System.currentTimeMillis()
                        // Because lastClickTime starts at 1, the first click always passes. A
                        // click at 5000 ms navigates and stores 5000. A click at 5800 gives 4800,
                        // which is below 5000, so it is ignored. A click at 6000 gives 5000 and
                        // passes.
                        if (currentTimeMillis - 1000 >= lastClickTime) {
                            RouteNavigatorImpl.navigateTo(MyInfoRoute.path)
                            lastClickTime = currentTimeMillis
                        }
                    },
            ) {
                // Coil loads headimg asynchronously, and the launcher icon is shown both while
                // loading and if loading fails.
                AsyncImage(
                    model = uiState.user.headimg,
                    contentDescription = "",
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                    placeholder = painterResource(id = R.mipmap.ic_launcher_round),
                    error = painterResource(id = R.mipmap.ic_launcher_round),
                )
                Spacer(modifier = Modifier.width(16.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = uiState.user.username,
                        color = colorResource(id = R.color.FF333333),
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        text = uiState.user.telephone,
                        color = colorResource(id = R.color.FF666666),
                        fontSize = 13.sp,
                    )
                }
                // The weighted spacer takes the free width, so the arrow and the trailing 16dp
                // spacer sit at the row's end.
                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_to),
                    contentDescription = "",
                    modifier = Modifier
                        .size(12.dp)
                        .align(Alignment.CenterVertically),
                )
                Spacer(modifier = Modifier.width(16.dp))
            }
            Spacer(modifier = Modifier.height(32.dp))
            Column(
                modifier = Modifier
                    .background(colorResource(id = R.color.white), RoundedCornerShape(12.dp)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The user-management row and its divider appear only when usertype is 2, so
                // dividers still sit only between rows that are shown.
                if (uiState.user.usertype == 2) {
                    MenuItem(
                        icon = R.mipmap.ic_my_main_account,
                        label = stringResource(id = R.string.userManagement),
                        onClick = {
                            RouteNavigatorImpl.navigateTo(SubUserListRoute.path)
                        },
                    )
                    divider()
                }
                // The same hasUnreadFeedBack value drives the red dot and is passed into the
                // feedback route when it is built.
                MenuItem(
                    icon = R.mipmap.ic_my_feedback,
                    label = stringResource(id = R.string.user_feedback),
                    showBadge = uiState.hasUnreadFeedBack,
                    onClick = {
                        RouteNavigatorImpl.navigateTo(UserFeedBackRoute.createRoute(uiState.hasUnreadFeedBack))
                    },
                )
                divider()
                MenuItem(
                    icon = R.mipmap.ic_my_clear_cache,
                    label = stringResource(id = R.string.clear_cache),
                    menuTxtValue = cacheSize,
                    onClick = {
                        coroutineScope.launch {
                            DbHelper.clearMapConfig()
                            CacheUtils.clearCache()
                            cacheSize = CacheUtils.calculateCacheSize()
                        }
                    },
                )
                divider()
                MenuItem(
                    icon = R.mipmap.ic_my_about,
                    label = stringResource(id = R.string.about_us),
                    onClick = {
                        RouteNavigatorImpl.navigateTo(AboutUsRoute.path)
                    },
                )
            }

            // With weight(1f), the spacer fills the Column's height left below the card, which
            // makes the whole lower screen an invisible tap target.
            Spacer(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .pointerInput(Unit) {
                        detectTapGestures ( onTap = {
                            clickCount++
                            if (clickCount == 6){
                                myViewModel.changeToNextServer()
                                clickCount = 0
                            }
                        })
                    }
            )
        }
    }
}

/**
 * Draws one 48dp menu row from a drawable id and a label, with an optional trailing value and a
 * red dot. Each call site supplies its own onClick.
 */
@Composable
fun MenuItem(
    icon: Int,
    label: String,
    menuTxtValue: String = "",
    onClick: () -> Unit = {},
    showBadge: Boolean = false,
) {
    // Clicks within one second of the previous one are ignored
    var lastClickTime by remember { mutableLongStateOf(1L) }
    // Each MenuItem holds its own lastClickTime, so the one-second guard is per row. Two different
    // rows can be tapped within the same second.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .padding(horizontal = 12.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - 1000 >= lastClickTime) {
                    onClick()
                    lastClickTime = currentTimeMillis
                }
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = "",
            modifier = Modifier.size(18.dp),
        )
        Spacer(modifier = Modifier.width(10.dp))
        titleText(text = label)
        Spacer(modifier = Modifier.weight(1f))
        // When showBadge is set, the 6dp red dot sits just before the value text, between the
        // flexible spacer and the trailing arrow.
        if (showBadge) {
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .background(Color.Red, CircleShape),
            )
        }
        // Only the clear-cache row passes menuTxtValue on this screen, so only that row shows a
        // value next to its arrow.
        secondaryText(text = menuTxtValue)
        Spacer(modifier = Modifier.width(16.dp))
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_to),
            contentDescription = "",
            modifier = Modifier.size(12.dp),
        )
    }
}
