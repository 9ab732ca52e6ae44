/*
 * Shows the document list from the view model state, under a title bar that names the document
 * type and navigates back. Paging and refresh are off: hasMore is false and both callbacks do
 * nothing.
 */
package com.galvidor.common.help.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.common.help.QuestionList
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.ScreenScaffold
import com.galvidor.navigation.Navigator as Navigator2

@Composable
fun QuestionListScreen(
    model: QuestListViewModel = hiltViewModel()
) {
    // Collection pauses below the STARTED lifecycle state; the latest state appears on resume.
    val state = model.uiState.collectAsStateWithLifecycle()
    // The content draws nothing until the first load stores a list; after that, isLoading drives
    // the indicator.
    ScreenScaffold(topBar = {
        ActionTitleBar(
            onClick = {
                Navigator2.navigationBack()
            },
            title = state.value.documentType.desContent
        )
    }, content = {
        val list = state.value.userGuideBeanList ?: return@ScreenScaffold
        QuestionList(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            questionList = list,
            hasMore = false,
            isLoading = state.value.isLoading,
            showIndicator = true,
            isRefreshing = false,
            onRefresh = {},
            onLoad = {}
        )
    })
}
