/*
 * Builds a "more functions" menu for one device as white rounded cards in a scrolling column, with
 * the device taken from the uiState of C103MoreViewModel. Which rows appear depends on
 * device.deviceType: "disinfect" adds a card with manual control and appointment rows, and
 * "delivery" adds a help center row. Each row is a MoreFunctionItem whose click builds a route
 * from the device and passes it to RouteNavigatorImpl.navigateBack. The manual control row first
 * checks whether the device is online. MoreFunctionItem keeps its own tap timestamp to drop
 * repeated taps.
 */
package c103.morefunction

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvidor.base.R
import com.galvidor.componts.CommonTopBar
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.divider
import com.galvidor.navigation.HelpCenterRoute
import com.galvidor.navigation.MsgDetailRoute
import com.galvidor.navigation.EquipManagementRoute
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.utils.ToastUtils
import com.galvidor.c103.morefunction.C103MoreViewModel

import app.nav.AppointmentRoutes
import app.nav.C103ManualControlRoute
import app.nav.DeliveryRoutes
import app.nav.X221TaskListRoute

@Composable
fun C103MoreFunctionScreen(model: C103MoreViewModel = hiltViewModel()) {
  // Because the click lambdas below read uiState through this delegate, each route is built from
  // the device as it is at tap time. Collection pauses while the lifecycle is below STARTED.
  val uiState by model.uiState.collectAsStateWithLifecycle()

  ScreenScaffold(
    { CommonTopBar(title = stringResource(id = R.string.more_function)) },
    content = {
      LazyColumn(
        modifier = Modifier
          .fillMaxSize()
          .background(colorResource(R.color.F7F7F7)),
        contentPadding = PaddingValues(16.dp)
      ) {
        // All cards sit in a single lazy item, so they are laid out together as one block inside
        // the 16dp content padding rather than as separate list entries.
        item {
          // Resolved once and shared by every card, so all cards get the same white rounded
          // background.
          val background = colorResource(id = R.color.white)
          Column(
            modifier = Modifier
              .background(color = background, shape = RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
          ) {
            // The first card opens with a divider above its first row, while the later cards put
            // dividers only between rows.
            divider()
            MoreFunctionItem(
              icon = R.mipmap.ic_c103_task_history,
              title = stringResource(id = R.string.task_history),
              onClick = {
                if (uiState.device.deviceType == "disinfect") {
                  // Only a deviceType of exactly "disinfect" opens the X221 task list. Every other
                  // value, "delivery" or unrecognised, takes the delivery route in the else
                  // branch.
                  RouteNavigatorImpl.navigateBack(
                    X221TaskListRoute.createRoute(uiState.device)
                  )
                } else {
                  RouteNavigatorImpl.navigateBack(
                    DeliveryRoutes.createRoute(uiState.device)
                  )
                }
              }
            )
            divider()
            MoreFunctionItem(
              icon = R.mipmap.ic_msg_center,
              title = stringResource(id = R.string.message_center),
              onClick = {
                RouteNavigatorImpl.navigateBack(
                  MsgDetailRoute.buildRoute(
                    uiState.device.name,
                    uiState.device.serial
                  )
                )
              }
            )
          }

          // This card and its leading spacer exist only for "disinfect" devices. Other devices get
          // a single 16dp gap before the device-manage card.
          if (uiState.device.deviceType == "disinfect") {
            Spacer(modifier = Modifier.height(16.dp))
            Column(
              modifier = Modifier
                .background(color = background, shape = RoundedCornerShape(12.dp)),
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.Start
            ) {
              // 手动操作页面
              MoreFunctionItem(
                icon = R.mipmap.ic_other_manual_control,
                title = stringResource(id = R.string.manual_control),
                onClick = {
                  if (uiState.device.isOnLine) {
                    RouteNavigatorImpl.navigateBack(
                      C103ManualControlRoute.createRoute(uiState.device)
                    )
                  } else {
                    // An offline device shows this toast and builds no route, so the screen stays
                    // put.
                    ToastUtils.showResourceToast(R.string.offline_tips)
                  }
                }
              )
              divider()
              MoreFunctionItem(
                icon = R.mipmap.ic_appoint_disinfect,
                title = stringResource(id = R.string.appointment_disinfection),
                onClick = {
                  RouteNavigatorImpl.navigateBack(
                    AppointmentRoutes.createRoute(uiState.device)
                  )
                }
              )
            }
          }
          Spacer(modifier = Modifier.height(16.dp))
          Column(
            modifier = Modifier
              .background(color = background, shape = RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
          ) {
            MoreFunctionItem(
              icon = R.mipmap.ic_other_device_manage,
              title = stringResource(id = R.string.device_manage),
              onClick = {
                RouteNavigatorImpl.navigateBack(
                  EquipManagementRoute.routeFor(uiState.device)
                )
              }
            )
            // Help center is added only when deviceType is exactly "delivery". A disinfect device,
            // or any other type, sees only device manage in this card.
            if (uiState.device.deviceType == "delivery") {
              divider()
              MoreFunctionItem(
                icon = R.mipmap.ic_other_help_center,
                title = stringResource(id = R.string.help_center),
                onClick = {
                  RouteNavigatorImpl.navigateBack(
                    HelpCenterRoute.buildPath(uiState.device)
                  )
                }
              )
            }
          }
        }
      }
    }
  )
}

@Composable
private fun MoreFunctionItem(
  modifier: Modifier = Modifier,
  @DrawableRes icon: Int,
  title: String,
  onClick: () -> Unit = {}
) {
  // Starting at 1 lets the first tap through, because any real clock reading minus 1000 is far
  // above 1. remember keeps one timestamp per row, so each row throttles on its own.
  val lastTapTime = remember { mutableLongStateOf(1L) }
  // Remembered so the same source survives recomposition. With indication set to null below, a
  // press draws no ripple.
  val interactionSource = remember { MutableInteractionSource() }
  Row(
    modifier = modifier
      .fillMaxWidth()
      .height(height = 48.dp)
      .padding(horizontal = 16.dp)
      .clickable(
        interactionSource = interactionSource,
        indication = null
      ) {
        // With a tap handled at 5000 ms, a tap at 5600 gives 4600, which is below 5000, so it is
        // dropped. A tap at 6000 gives 5000, which passes, so a tap exactly 1000 ms later is
        // accepted.
        val currentTimeMillis = System.currentTimeMillis()
        // Ignore taps that come within a second of the last handled one
        if (currentTimeMillis - 1000 >= lastTapTime.longValue) {
          onClick()
          // The stamp is set only after onClick returns, and dropped taps never move it, so a
          // burst of rapid taps cannot push back the next accepted one.
          lastTapTime.longValue = currentTimeMillis
        }
      },
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start
  ) {
    Image(painter = painterResource(id = icon), contentDescription = "", modifier = Modifier.size(24.dp))
    Spacer(modifier = Modifier.width(16.dp))
    Text(text = title, color = colorResource(id = R.color.FF333333), fontSize = 16.sp)
    // This weighted spacer takes the remaining width, which keeps the arrow at the row's end
    // whatever the title length.
    Spacer(modifier = Modifier.weight(1.0f))
    Image(
      painter = painterResource(id = R.drawable.ic_arrow_to),
      contentDescription = "",
      modifier = Modifier.size(size = 12.dp)
    )
  }
}
