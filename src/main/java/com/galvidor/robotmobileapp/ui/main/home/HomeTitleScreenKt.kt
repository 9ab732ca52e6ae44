/*
 * Builds the home screen's title bar in Compose. On the left it shows the user's nickname above a
 * line with the equipment count. On the right it shows an optional repair icon, a message icon
 * with an unread badge, and an add icon. Tapping the nickname, when the device type allows it,
 * opens a small popup whose second item leads to the sub-user list. The nickname row and every
 * clickable icon guard their clicks with their own remembered timestamp, so a repeat tap within
 * one second is dropped. All navigation goes through RouteNavigatorImpl.navigateBack with a route
 * path.
 */
package com.galvidor.robotmobileapp.ui.main.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import com.galvidor.base.R as BaseR
import com.galvidor.componts.badgeText
import com.galvidor.componts.divider
import com.galvidor.navigation.MsgTypeListRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.navigation.SelectEquipmentRoute
import com.galvidor.navigation.SubUserListRoute
import com.galvidor.navigation.WebViewRoute
import com.galvidor.pocketDoni.R
import com.galvidor.utils.dpToPx

@Composable
fun HomeTitleScreen(
    equipSize:Int = 2,msgCount:Int,nickName:String,deviceType:Int
){
    // Keyed on deviceType, so the flag is recomputed whenever the device type changes. It is true
    // only for type 2, and only then does the nickname show the selector arrow and open the popup.
    var accountSelectable by remember(deviceType){
        mutableStateOf(deviceType == 2)
    }
    // rememberSaveable keeps the popup open across configuration changes such as rotation, unlike
    // the plain remember used for the tap times.
    var showUserManagePop by rememberSaveable{
        mutableStateOf(false)
    }
    val context = LocalContext.current
    // Each clickable target has its own timestamp, so a tap on one icon never blocks another.
    // Starting at 1 lets the first tap pass, because the current time minus 1000 is far above 1.
    var lastTapTime1 by remember { mutableLongStateOf(1L) }
    var lastTapTime2 by remember { mutableLongStateOf(1L) }
    var lastTapTime4 by remember { mutableLongStateOf(1L) }

    Row(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = {
                        // ignore taps within one second of the last accepted one
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - 1000 >= lastTapTime1) {
                            // When the account is not selectable, the tap is still accepted and
                            // timed, but nothing opens.
                            if(accountSelectable){
                                showUserManagePop =  true
                            }
                            // Recording the time only on accepted taps makes the one-second window
                            // start from the last tap that went through, not from the last tap
                            // made.
                            lastTapTime1 = currentTime
                        }
                    }
                ),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(text = nickName, fontSize = 24.sp,
                    color = colorResource(id = R.color.FF333333),
                    fontWeight = FontWeight.Bold)
                if(accountSelectable)
                    // Shown only for selectable accounts. The arrow is aligned to the bottom of
                    // the row, at the foot of the larger nickname text.
                    Image(painter = painterResource(id = R.mipmap.home_select_account), contentDescription = "", modifier = Modifier
                        .align(Alignment.Bottom)
                        .width(10.dp)
                        .height(10.dp))
            }

            // The popup is composed inside this column, so it is placed relative to it, shifted by
            // the offset set in ToUserManagePopup.
            if(showUserManagePop){
                ToUserManagePopup(
                    nickName,
                    {
                        showUserManagePop =false
                    },
                    {
                        // This callback runs only from the popup's user-management item, after
                        // that item has already closed the popup.
                        RouteNavigatorImpl.navigateBack(SubUserListRoute.path)
                    }
                )
            }
            // The count fills the format argument of the string resource. Callers that omit it get
            // 2.
            Text(text = stringResource(id = R.string.home_equip_size,equipSize), fontSize = 13.sp,
                color = colorResource(id = R.color.FF999999))
        }
        // The weighted spacer takes all free width, pushing the icons after it to the right edge.
        Spacer(modifier = Modifier.weight(1f))


        // The repair shortcut is added only for device type 4.
        if(deviceType == 4){
            Icon(painter = painterResource(id = R.mipmap.ic_home_repair), contentDescription = "", modifier = Modifier
                .padding(10.dp)
                .size(24.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = true,
                    onClick = {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - 1000 >= lastTapTime2) {
                            // This is reached only when at least 1000 ms have passed since the
                            // last accepted tap. With a tap accepted at 5000, a tap at 5800 is
                            // dropped (4800 < 5000) and one at 6000 goes through. The title is
                            // read from a string resource and passed with a fixed key to the web
                            // view route.
                            val title = context.getString(R.string.elevator_control_management)
                            RouteNavigatorImpl.navigateBack(
                                WebViewRoute.routeFor(title,
                                    "WEBVIEW_REPAIR"
                                )
                            )
                            lastTapTime2 = currentTime
                        }
                    }
                ))
        }

        // Zero unread shows the plain icon. Any other count wraps the icon in a badge, with the
        // text capped above 99: 7 shows "7", 150 shows "99+".
        if(msgCount == 0){
            MessageIcon(Modifier.padding(10.dp))
        }else{
            // The padding sits on the badge box, so the inner MessageIcon is called without one.
            // The two branches are separate call sites, so each keeps its own tap timestamp.
            BadgedBox(
                modifier = Modifier.padding(10.dp),
                badge = {
                    badgeText(if(msgCount>99)"99+" else msgCount.toString())
                },
                content = HomeTitleComposables.badgedBoxContent,
            )
        }




        Icon(painter = painterResource(id = R.mipmap.icon_home_add), contentDescription = "", modifier = Modifier
            .padding(10.dp)
            .size(24.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = true,
                onClick = {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - 1000 >= lastTapTime4) {
                        // The add icon sends the user to equipment selection, throttled like the
                        // other icons.
                        RouteNavigatorImpl.navigateBack(SelectEquipmentRoute.path)
                        lastTapTime4 = currentTime
                    }
                }
            ))
    }
}

@Composable
fun ToUserManagePopup(userName: String, dismissPop: () -> Unit, toUserManage: () -> Unit) {
    // Popup offsets are in pixels, so 32 dp is converted with the screen density. At density 3,
    // this shifts the popup 96 px down.
    val mOffset = IntOffset(0, LocalContext.current.dpToPx(32f).toInt())
    // With default popup properties, a back press or a tap outside reaches onDismissRequest. That
    // callback clears the caller's flag, which removes the popup from composition.
    Popup(
        offset = mOffset,
        onDismissRequest = {
            dismissPop()
        }
    ){
        // The box is a fixed 164 by 102 dp. Both items take weight 0.5, so they split equally
        // whatever height the divider leaves.
        Column(
            Modifier
                .width(164.dp)
                .height(102.dp)
                .background(
                    colorResource(BaseR.color.white),
                    RoundedCornerShape(12.dp)
                )
        ){
            // The first item shows the current user's name highlighted with a check mark. Tapping
            // it only closes the popup.
            DropdownMenuItem(
                text = { Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(vertical = 4.dp)
                        .background(
                            colorResource(R.color.EFF8730),
                            RoundedCornerShape(12.dp)
                        )
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = userName,
                        fontSize = 16.sp,
                        color = colorResource(R.color.FFFF8730)
                    )
                    // The spacer pushes the check icon to the right end of the highlighted row.
                    Spacer(modifier = Modifier.weight(1f))
                    Icon(painter = painterResource(id = BaseR.drawable.ic_edit_check), contentDescription ="" , tint = colorResource(R.color.FFFF8730), modifier = Modifier.size(13.dp))
                } },
                onClick =  {
                    dismissPop()
                },
                modifier = Modifier.weight(.5f)
            )
            divider()
            // The second item hides the popup first, then runs the navigation callback handed down
            // from HomeTitleScreen.
            DropdownMenuItem(
                text = HomeTitleComposables.titleContent,
                onClick =  {
                    dismissPop()
                    toUserManage()
                },
                modifier = Modifier.weight(.5f)
            )
        }
    }
}

@Composable
fun MessageIcon(modifier: Modifier = Modifier) {
    // The timestamp is remembered per call site, so each placement of the icon throttles its own
    // taps.
    var lastTapTime by remember { mutableLongStateOf(1L) }

    Icon(
        painter = painterResource(id = R.mipmap.ic_home_message),
        contentDescription = "",
        modifier = modifier
            .size(24.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = true,
                onClick = {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - 1000 >= lastTapTime) {
                        // Opens the message type list once per second at most. The timestamp
                        // updates only after the navigation call.
                        RouteNavigatorImpl.navigateBack(MsgTypeListRoute.path)
                        lastTapTime = currentTime
                    }

                }
            )
    )
}

/**
 * Content lambdas of the home title row, created once and shared.
 */
object HomeTitleComposables {

    /**
     * The message icon inside the unread-count badge.
     */
    val badgedBoxContent: @Composable BoxScope.() -> Unit = {
        MessageIcon()
    }

    /**
     * Text of the account popup's second item, which opens user management.
     */
    val titleContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.userManagement),
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp)
                .wrapContentHeight(),
            color = colorResource(R.color.FF333333),
            fontSize = 16.sp
        )
    }
}
