/*
 * Hosts the help-center page: it collects the view model's state in a lifecycle-aware way and
 * passes its fields and callbacks down to the content list.
 */
package com.galvidor.common.help

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.ScreenScaffold
import com.galvidor.navigation.Navigator

@Composable
fun HelpCenterScreen(
    viewModel: HelpCenterViewModel = hiltViewModel()
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The content's hasMore takes the state's isLoading, which the view model sets from
    // hasNextPage(), while the content's isLoading is true whenever the state is not finishing.
    ScreenScaffold(
        topBar = { ActionTitleBar(onClick = { Navigator.navigateTo() }, title = stringResource(R.string.help_center)) },
        content = { paddingValues ->
            HelpCenterContent(
                questionList = state.userGuideBeanList,
                isRefreshing = state.refreshing,
                hasMore = state.isLoading,
                isLoading = !state.finishing,
                onRefresh = viewModel::refresh,
                onLoad = viewModel::onRetry,
                toQuestionList = viewModel::openDocument,
                onSearchList = viewModel::openDocumentByTitle,
            )
        }
    )
}
