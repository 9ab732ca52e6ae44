/*
 * Renders a list of message details: the view model's uiState flow is collected into Compose
 * state. Its isLoading drives the scaffold, serialName becomes the title, and render draws each
 * msgList entry as a fixed-height row with the content above a formatted date. The title bar's
 * back action pops the stack through RouteNavigatorImpl.
 */
package com.galvidor.robotmobileapp.ui.message

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.bean.MessageDetail
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.ScreenScaffold
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.pocketDoni.R
import com.galvidor.utils.DateUtils

@Composable
fun MsgDetailScreen(
    model: MsgDetailViewModel = hiltViewModel(),
) {
    // Collecting with lifecycle awareness pauses updates while the screen is below the started
    // state, and each new uiState recomposes the screen.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    ScreenScaffold(
        isLoading = uiState.isLoading,
        topBar = {
            ActionTitleBar(
                onClick = { RouteNavigatorImpl.popBackStack() },
                title = uiState.serialName,
            )
        },
    ) { paddingValues ->
        LazyColumn(
            modifier =
                Modifier.background(
                    colorResource(id = R.color.white),
                ),
        ) {
            // Rows have no key, so they are tracked by position, and an empty msgList shows only
            // the white background.
            items(uiState.msgList) { item ->
                render(item = item)
            }
        }
    }
}

@Composable
fun render(modifier: Modifier = Modifier, item: MessageDetail) {
    // The fixed 64dp height and SpaceBetween pin the two texts to the top and bottom of the 48dp
    // padded area.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(item.content, fontSize = 16.sp, color = colorResource(R.color.FF333333))
        // createDate is turned into a string first because the DateUtils helper is called with
        // text.
        Text(
            DateUtils.formatSecondsAsDateTime(item.createDate.toString()),
            fontSize = 13.sp,
            color = colorResource(R.color.FF999999),
        )
    }
}
