package com.galvidor.common.help

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.componts.ScreenScaffold

/**
 * hiltViewModel() scopes the ViewModel to the current navigation entry, whose arguments fill its
 * SavedStateHandle.
 */
@Composable
fun HelpCenterScreen(
    viewModel: HelpCenterViewModel = hiltViewModel()
) {
    // Collection pauses below STARTED, so state changes made in the background are applied on
    // return.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    ScreenScaffold(
        topBar = { HelpCenterTopBar() },
        content = { paddingValues ->
            HelpCenterContent(
                userGuideBeanList = state.userGuideBeanList,
                refreshing = state.refreshing,
                loading = state.isLoading,
                finishing = state.finishing,
                onRefresh = viewModel::refresh,
                onRetry = viewModel::onRetry,
                openDocument = viewModel::openDocument,
                openDocumentByTitle = viewModel::openDocumentByTitle,
            )
        }
    )
}
