/*
 * Shows the location screen: it collects the view model's UI state, passes its fields to
 * CurrentLocationContent, and draws a centered progress indicator over the content while loading.
 * State flows one way into the content, and user actions such as cancel, send location, taps and
 * task commands return as lambdas that call view model methods.
 */
package com.galvidor.c103.location

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvidor.base.R
import com.galvidor.utils.ConvertUtils

@Composable
fun C103LocationScreen(
    viewModel: C103LocationViewModel = hiltViewModel()
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so each
    // new uiState recomposes this screen only while it is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer { clip = false }
            .background(colorResource(R.color.FFF2F2F2)),
        contentAlignment = Alignment.TopStart
    ) {
        // Missing hardware data gets fallbacks: with no hardwareBean the room is empty, count is
        // -1, and isPaused is false because a null status_sw_stop counts as 0, while any non-zero
        // value such as 1 marks it paused.
        CurrentLocationContent(
            status = ConvertUtils.toWorkStatus(uiState.hardwareBean),
            mapPoints = uiState.mapPointList,
            x221Points = uiState.x221PointList,
            line = uiState.x221LineBeanCurrent,
            currentTaskRoom = uiState.hardwareBean?.roomName ?: "",
            mapUrl = uiState.equipmentBean.curMapUrl,
            currentSerial = uiState.equipmentBean.serial,
            mapConfigFile = uiState.mapConfigFile,
            count = uiState.hardwareBean?.status_localization ?: -1,
            currentMapName = uiState.currentMapName,
            isPaused = (uiState.hardwareBean?.status_sw_stop ?: 0) != 0,
            addPointData = uiState.addPointData,
            productModel = uiState.equipmentBean.productModel,
            toStandBy = { viewModel.sendCancel() },
            dismissSendLocationPopup = { viewModel.clearAddPoint() },
            sendLocation = { viewModel.sendUpdateLocation() },
            equipPosition = uiState.serialBeanChanged.serialBeanList,
            tapGestures = { offset, layoutCoordinates ->
                viewModel.onTapGesture(offset, layoutCoordinates)
            },
            controlTask = {
                viewModel.sendActionCmd(it)
            }
        )

        // The indicator is declared after the content, so inside the Box it is drawn on top of it.
        if (uiState.isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = colorResource(R.color.FFFF8730)
            )
        }
    }
}
