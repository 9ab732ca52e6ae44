/*
 * Shows the model's state and forwards user actions, nothing more. It collects uiState, passes the
 * loading flag to ScreenScaffold, and sends a line tap as selectLine with the line's position. The
 * button press becomes startWork. Which lines are selected, and their numbers, come entirely from
 * the model's line list.
 */
package com.galvidor.task.publish.taskpublish

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.componts.CommonTopBar
import com.galvidor.componts.GradientTextButton
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.titleText

/**
 * 选择消毒路线: the disinfection lines of the robot's map; tapping a line selects it (numbered in
 * the order chosen) or drops it, and the button sends a disinfection along the selected lines.
 */
@Composable
fun TaskPublishFormPage(model: X221TaskPublishModel = hiltViewModel()) {
    // Collection pauses while the screen is below STARTED, and every new state recomposes the
    // page.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    ScreenScaffold(
        topBar = { CommonTopBar(title = "选择消毒路线") },
        isLoading = uiState.loading
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(colorResource(R.color.FFF2F2F2))
        ) {
            // weight(1f) gives the list whatever height is left over, so the button stays on
            // screen however many lines there are.
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The index is the line's position in lineList, so selectLine must read that same
                // list in the same order. An empty list shows only the button.
                itemsIndexed(uiState.disinfectLineList.lineList) { index, line ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .background(colorResource(R.color.white), RoundedCornerShape(12.dp))
                            .clickable { model.selectLine(index) }
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The name takes all the free width, which pushes the badge to the right
                        // end of the row.
                        titleText(modifier = Modifier.weight(1f), text = line.linename)
                        // The order in which the line was chosen.
                        if (line.isSelected) {
                            // The badge is drawn only for selected lines.
                            Box(
                                modifier = Modifier
                                    .size(24.dp)
                                    .background(colorResource(R.color.FFFF8730), CircleShape),
                                contentAlignment = Alignment.Center
                            ) {
                                // selectedIndex is shown exactly as the model sets it.
                                Text(text = line.selectedIndex.toString(), color = colorResource(R.color.white), fontSize = 13.sp)
                            }
                        }
                    }
                }
            }
            // The button sits outside the list and is always clickable here, so any check on the
            // selection is left to startWork.
            GradientTextButton(
                modifier = Modifier.padding(16.dp),
                onClick = { model.startWork() },
                text = stringResource(R.string.start_work)
            )
        }
    }
}
