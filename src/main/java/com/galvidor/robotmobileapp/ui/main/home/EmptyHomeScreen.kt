/*
 * Draws the home screen for when no devices exist: an image and a grey message near the top, and
 * an add-device button pinned near the bottom that opens the equipment selection route.
 */
package com.galvidor.robotmobileapp.ui.main.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.componts.GradientTextButton
import com.galvidor.navigation.RouteNavigatorImpl
import com.galvidor.navigation.SelectEquipmentRoute
import com.galvidor.pocketDoni.R

/**
 * Takes no parameters, so the preview can render it as is, and it navigates by calling
 * RouteNavigatorImpl directly instead of taking a click callback.
 */
@Preview
@Composable
fun EmptyHomeScreen() {
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(55.dp))
        Image(
            painter = painterResource(id = R.mipmap.home_empty),
            contentDescription = "empty"
        )
        Spacer(modifier = Modifier.height(17.dp))
        Text(
            text = stringResource(id = R.string.no_smart_devices_yet),
            color = colorResource(id = R.color.FFCCCCCC),
            fontSize = 16.sp,
        )
        // The weight makes this spacer fill all leftover height in the Column, which keeps the
        // button 30dp above the bottom padding on any screen size.
        Spacer(modifier = Modifier.weight(1f))
        GradientTextButton(
            onClick = { RouteNavigatorImpl.navigateTo(SelectEquipmentRoute.path) },
            enabled = true,
            text = stringResource(id = R.string.add_new_smart_devices)
        )
        Spacer(modifier = Modifier.height(30.dp))
    }

}
