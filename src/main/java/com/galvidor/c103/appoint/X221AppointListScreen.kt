/*
 * Shows the appointment list screen: a title bar with back and add buttons above a pull-to-refresh
 * list of appointment cards. The list and loading flag come from the view model's uiState, and
 * each card's tap, switch toggle and swipe-delete call back into the view model. Tapping a card
 * and pressing add both go through navigateToDetail; add passes a newly built X221AppointBean
 * instead of an existing one. A refresh only asks the view model to reload through getAppointList,
 * and the recomposed uiState then supplies the new list.
 */
package com.galvidor.c103.appoint

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.bean.X221AppointBean
import com.galvidor.appoint.X221AppointListViewModel
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.DebouncedButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.SwipeBox
import com.galvidor.componts.click
import com.galvidor.componts.titleText
import com.galvidor.navigation.Navigator
import com.galvidor.refresh.SwipeRefresh
import com.galvidor.base.R
import screen.AppContext

/**
 * Draws one appointment card. Every callback defaults to a no-op and the bean defaults to a newly
 * built one, so the card can be composed with no arguments. All actions are reported to the caller
 * and none change the bean here.
 */
@Composable
fun AppointItem(
    modifier: Modifier = Modifier,
    bean: X221AppointBean = X221AppointBean(),
    onClick: () -> Unit = {},
    onCheckedChange: (Boolean) -> Unit = {},
    onDelete: () -> Unit = {}
) {
    // Swiping the card reveals the delete action behind it
    SwipeBox(
        actionWidth = 70.dp,
        actionContent = {
            Box(
                modifier = Modifier
                    .background(Color.Red)
                    .fillMaxSize()
                    .click(onClick = onDelete)
            ) {
                // The label sits centered in the 70 dp red strip that SwipeBox reveals.
                Text(
                    text = stringResource(R.string.delete),
                    modifier = Modifier.align(Alignment.Center),
                    style = TextStyle.Default.copy(
                        color = colorResource(R.color.white),
                        fontSize = 16.sp
                    )
                )
            }
        }
    ) {
        // The first horizontal padding comes before the background, so the white card is inset 16
        // dp from the screen edges. The second padding comes after it, so the content sits 16 dp
        // inside the rounded card. The click modifier is applied last.
        Box(
            modifier = modifier
                .padding(horizontal = 16.dp)
                .background(colorResource(R.color.white), shape = RoundedCornerShape(12.dp))
                .fillMaxWidth()
                .padding(16.dp)
                .click(onClick = onClick),
        ) {
            // Seeded from bean.isOn, where only 1 counts as on. Later changes to bean.isOn
            // for the same item reseed it, and the list keys items by id so this state stays
            // with its appointment.
            var isChecked by remember(bean.isOn) { mutableStateOf(bean.isOn == 1) }
            // Local state is set before the callback, so the switch flips at once and does not
            // wait for the view model's result.
            Switch(
                checked = isChecked,
                onCheckedChange = {
                    isChecked = it
                    onCheckedChange(it)
                },
                colors = SwitchDefaults.colors().copy(
                    checkedTrackColor = colorResource(R.color.FFFF8730),
                    uncheckedTrackColor = colorResource(R.color.FFE8E8E8),
                    checkedBorderColor = colorResource(R.color.FFFF8730),
                    uncheckedBorderColor = colorResource(R.color.FFE8E8E8),
                    checkedThumbColor = colorResource(R.color.white),
                    uncheckedThumbColor = colorResource(R.color.white)
                ),
                modifier = Modifier.align(Alignment.TopEnd)
            )
            // The switch is aligned TopEnd inside the same Box, so it draws over this column's
            // area and does not take space beside it.
            Column(
                verticalArrangement = Arrangement.Top,
            ) {
                // Bottom alignment lines up the bottom of the 22 sp time text with the smaller
                // week text.
                Row(verticalAlignment = Alignment.Bottom) {
                    Text(
                        text = bean.timeDisplay,
                        color = colorResource(R.color.FF333333),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    titleText(
                        text = bean.weeksDisplay,
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                Row(verticalAlignment = Alignment.Top) {

                    // repeatnum is converted to a String before it is passed as the format
                    // argument of cycle_times. The text is read through AppContext and not through
                    // stringResource.
                    val cycleText = AppContext.get().getString(R.string.cycle_times, bean.repeatnum.toString())
                    titleText(text = cycleText)
                    Spacer(modifier = Modifier.width(12.dp))
                    titleText(text = bean.linename)
                }
            }
        }
    }
}

/**
 * Entry point for the list. The view model comes from Hilt by default, and a caller can pass its
 * own.
 */
@Composable
fun AppointListScreen(
    viewModel: X221AppointListViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so updates made in the background
    // show up only once the screen is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The same isLoading flag drives both the scaffold's loading state and the list's refresh
    // indicator.
    val isProgress = uiState.isLoading
    // Inside the content, loadCompleted is always the opposite of refreshing and autoLoad is off,
    // so new data arrives only through onRefresh. Items are keyed by item.id, which keeps each
    // card's remembered switch state with its appointment after a reorder or delete. The toggle
    // callback passes the item's current index along with the item to changedOnline.
    ScreenScaffold(
        topBar = {
            ActionTitleBar(onClick = {
                Navigator.pop()
            }, title = stringResource(R.string.appointment_disinfection)) {
                // The add button opens the same detail screen used for editing, starting from a
                // newly built bean.
                DebouncedButton(
                    modifier = it,
                    onClick = {
                        viewModel.navigateToDetail(X221AppointBean())
                    },
                    colors = ButtonDefaults.buttonColors(
                        contentColor = colorResource(R.color.FF333333),
                        containerColor = colorResource(R.color.white)
                    )
                ) {
                    // The icon has no content description.
                    Icon(imageVector = Icons.Filled.Add, contentDescription = null)
                }
            }
        },
        content = {
            SwipeRefresh(
                items = uiState.appointData.appointList,
                refreshing = uiState.isLoading,
                loadCompleted = !uiState.isLoading,
                autoLoad = false,
                onRefresh = { viewModel.getAppointList() },
                emptyContent = {},
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(top = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                key = { _, item -> item.id }
            ) { itemIndex, item ->
                AppointItem(
                    bean = item,
                    onClick = {
                        viewModel.navigateToDetail(item)
                    },
                    onCheckedChange = { newState ->
                        viewModel.changedOnline(itemIndex, newState, item)
                    },
                    onDelete = {
                        viewModel.deleteAppointment(item)
                    }
                )
            }
        },
        isLoading = isProgress,
    )
}
