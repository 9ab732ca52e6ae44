/*
 * Lists the machines for map building. Each row shows name, serial and status text, and the status
 * is blue when enableBuildMap is set. A tap passes the row's index to openBuildMap, which decides
 * what happens next. The rows come from equipStatusChanged in the view model's state, and the
 * scaffold shows a spinner while isLoading is set.
 */
package com.galvidor.common.map.buildmap.selectMerchant

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvidor.base.R
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.click

/**
 * 选择建图设备：该组织的设备及其状态，点击可建图的设备进入建图
 */
@Composable
fun SelectMerchantScreen(model: SelectMachineViewModel = hiltViewModel()) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    ScreenScaffold(
        topBar = SelectMerchantComposables.topBarLambda,
        isLoading = uiState.isLoading
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .background(colorResource(R.color.white))
        ) {
            // The list is changed in place; the timestamp is what tells a new state apart.
            val list = uiState.equipStatusChanged.equipStatusList.toList()
            // Keys are serials, and Compose's lazy list rejects duplicate keys, so serials must be
            // unique. The click sends the index in this copied list, so the view model must read
            // the list in the same order.
            itemsIndexed(list, key = { _, item -> item.serial }) { index, item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .click { model.openBuildMap(index) }
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column {
                        Text(text = item.name, color = colorResource(R.color.FF333333), fontSize = 16.sp)
                        Text(text = item.serial, color = colorResource(R.color.FF999999), fontSize = 13.sp)
                    }
                    Text(
                        text = item.statusDisplay,
                        color = colorResource(if (item.enableBuildMap) R.color.FF128BFF else R.color.FF999999),
                        fontSize = 14.sp
                    )
                }
                // A divider follows every row, the last one included.
                SelectMerchantComposables.dividerLambda(this)
            }
        }
    }
}
