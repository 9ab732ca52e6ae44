/*
 * Shows one fixed line drawn over its map. The screen collects the view model's state with
 * lifecycle awareness and wraps the content in a scaffold that shows loading and a title bar whose
 * click navigates back. Inside, the line overlay is stacked on top of the remote map image. The
 * overlay's size comes from the downloaded map config, so until the config arrives it uses the
 * default config's dimensions.
 */
package com.galvidor.q120.fixline

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.componts.ActionTitleBar
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.ScreenScaffold
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.view.drawMapLine

@Composable
fun FixLineDetailScreen(
    model: FixedLineDetailViewModel = hiltViewModel()
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()

    ScreenScaffold(
        isLoading = uiState.isLoading,
        topBar = {
            ActionTitleBar(
                onClick = { RouteNavigatorImpl.navigateBack() },
                title = uiState.lineName
            )
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            RemoteImage(
                url = uiState.mapUrl,
                modifier = Modifier.fillMaxSize()
            )
            // Declared after the image so it is drawn over it, centered in a box whose width and
            // height come from the config's display size in dp.
            drawMapLine(
                modifier = Modifier
                    .align(Alignment.Center)
                    .width(uiState.mapConfigFile.imageDisplayWidthDp().dp)
                    .height(uiState.mapConfigFile.imageDisplayHeightDp().dp),
                mapLineBean = uiState.mapLineBean
            )
        }
    }
}
