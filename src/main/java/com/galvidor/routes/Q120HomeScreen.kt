package com.galvidor.routes

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.componts.LoadingContainer
import com.galvidor.componts.getNavigationBarHeight
import home.HomeContent

/**
 * The view model defaults to hiltViewModel(), so inside a navigation destination it is scoped to
 * that back stack entry and survives recomposition.
 */
@Composable
fun Q120HomeScreen(
    viewModel: Q120HomeViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so state is not gathered while the
    // screen is hidden.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The bottom padding equals the navigation bar height, so content is not drawn under the
    // system bar.
    LoadingContainer(
        isLoading = uiState.isLoading,
        contentPadding = PaddingValues(bottom = getNavigationBarHeight()),
    ) {
        HomeContent(
            uiState = uiState,
            onChangeCompositionNumber = viewModel::changeCompositionNumber,
            onChangeCompositionNumberFirst = viewModel::changeCompositionNumberFirst,
            onChangeCompositionFirst = viewModel::changeCompositionFirst,
            onSynchronizePosition = viewModel::synchronizePosition,
            onSetEmptyPlate = viewModel::setEmptyPlate,
            onPouringReset = viewModel::resetPouring,
            onPauseResume = viewModel::pauseResume,
            onPauseResumeForAll = viewModel::pauseResumeForAll,
            onMachineStart = viewModel::startMachine,
            onMachineStop = viewModel::stopMachine,
            onMaterialCheck = viewModel::checkMaterial,
            onError = viewModel::handleError,
            onSetConsoleSpinner = { spinnerId, spinnerPosition -> viewModel.setConsoleSpinner(spinnerId, spinnerPosition) },
            onUpdateMachineState = viewModel::updateMachineState,
            onUpdateLastPouringOutTime = viewModel::updateLastPouringOutTime,
            onUpdateMachineName = viewModel::updateMachineName,
        )
    }
}
