/*
 * Renders the Q120 home screen by collecting the view model's UI state and showing it inside a
 * loading wrapper that keeps content above the system navigation bar. HomeContent receives the
 * state plus method references on the view model, so user actions flow back into the view model
 * and come back as new state. The floor button is the one action that navigates directly instead
 * of calling the view model.
 */
package com.galvidor.routes

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.componts.LoadingContainer
import androidx.compose.ui.platform.LocalContext
import com.galvidor.utils.getNavigationBarHeight
import com.galvidor.utils.pxToDp
import androidx.compose.ui.unit.dp
import home.HomeContent
import com.galvidor.navigation.Q120FloorListRoute
import com.galvidor.navigation.RouteNavigatorImpl

@Composable
fun Q120HomeScreen(
    viewModel: Q120HomeViewModel = hiltViewModel(),
) {
    // The delegate recomposes the screen on each new state, and collection pauses while the
    // lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The bottom padding takes the navigation bar height in pixels, converts it with pxToDp and
    // wraps the result as dp, so the spinner and content are not hidden behind the bar.
    LoadingContainer(
        isLoading = uiState.isLoading,
        values = PaddingValues(bottom = LocalContext.current.let { it.pxToDp(it.getNavigationBarHeight().toFloat()) }.dp),
    ) {
        // onFloorClick reads uiState when tapped, so the floor list route is built from the
        // equipmentBean in the latest collected state.
        HomeContent(
            uiState = uiState,
            addRegions = viewModel::addRegions,
            clickArea = viewModel::clickArea,
            onEditBoxClick = viewModel::selectEditBox,
            cancelTask = viewModel::cancelTask,
            backToWorkStation = viewModel::backToWorkStation,
            onZoneClean = viewModel::addZone,
            onTaskItemClick = viewModel::openRunningTask,
            onDismissPopup = viewModel::hidePopup,
            onEditPoint = viewModel::resetMap,
            onDeletePoint = viewModel::deletePoint,
            onSelectPointType = viewModel::addPoint,
            onStartClean = viewModel::startClean,
            updateScale = viewModel::updateScale,
            putParam = viewModel::putParam,
            onFloorClick = { RouteNavigatorImpl.navigate(Q120FloorListRoute.buildRoute(uiState.equipmentBean)) },
        )
    }
}
