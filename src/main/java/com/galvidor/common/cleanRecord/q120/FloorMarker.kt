package com.galvidor.common.cleanRecord.q120

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.bean.MultiFloorPointData

/**
 * One floor of a multi-floor task in the floor picker: its map's name, orange while it is the
 * floor shown.
 */
@Composable
fun showMarker(point: MultiFloorPointData, isSelected: Boolean) {
    Box(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp), contentAlignment = Alignment.CenterStart) {
        Text(
            text = point.mapName,
            color = colorResource(if (isSelected) R.color.FFFF8730 else R.color.FF333333),
            fontSize = 15.sp,
        )
    }
}
