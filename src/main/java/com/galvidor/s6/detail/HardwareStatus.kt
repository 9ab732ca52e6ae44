/*
 * Draws a white status card in Compose: a header row that summarises how many errors there are,
 * and detail rows that each show one status entry. The header rounds only its top corners. Each
 * row rounds its bottom corners only when asked, so a stack of them can close off the card.
 */
package com.galvidor.s6.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvidor.base.R
import com.galvidor.bean.DisplayStateBean

/**
 * Reads the current int of the state; reading it inside a composable subscribes that composable to
 * later changes.
 */
private fun MutableIntState.stateValue() = intValue

@Composable
fun HardwareStatus(errorNums: Int = 1) {
    // Keyed on errorNums, so the state is rebuilt whenever the caller passes a new count. Nothing
    // here writes to it, so it always equals errorNums.
    val abnormalNums = remember(errorNums) { mutableIntStateOf(errorNums) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(id = R.color.white),
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            )
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Only an exact 0 picks the all-normal icon; any other value, including a negative one,
        // picks the error icon.
        val image = if (abnormalNums.stateValue() == 0) R.mipmap.ic_status_all_normal else R.mipmap.ic_status_has_error
        Image(painter = painterResource(id = image), contentDescription = "", modifier = Modifier.size(32.dp))
        // A count of 3 selects machine_error_nums, with 3 filled into its format argument.
        val text = if (abnormalNums.stateValue() == 0) stringResource(id = R.string.machine_no_error) else stringResource(id = R.string.machine_error_nums, abnormalNums.stateValue())
        Text(text = text, modifier = Modifier
            .align(Alignment.CenterVertically)
            .padding(start = 16.dp), color = colorResource(id = R.color.FF333333), fontSize = 20.sp)
    }
}

@Composable
fun StatusRow(stateBean: DisplayStateBean, hasBottomRadius: Boolean) {
    // Passing true gives 12.dp bottom corners; false gives square corners, so the row can sit
    // flush against the row below.
    val radius = if (hasBottomRadius) 12.dp else 0.dp
    Row (
        modifier = Modifier
            .background(
                color = colorResource(id = R.color.white),
                shape = RoundedCornerShape(bottomStart = radius, bottomEnd = radius)
            )
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top)
    {
        Text(text = stateBean.statusName, color = colorResource(id = R.color.FF333333), fontSize = 16.sp)
        // The entry shows either an icon or text, never both.
        if (stateBean.displayIcon) {
            // Only statusState 0 counts as fine; any other value shows the error icon.
            val completeIcon = if (stateBean.statusState == 0) R.mipmap.ic_status_fine else {
                 R.mipmap.ic_status_error
            }
            Image(painter = painterResource(id = completeIcon),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(12.dp))
        } else {
            // displayTextColor is used as a color resource id, not as a raw color value.
            Text(text = stateBean.displayText,  color = colorResource(id = stateBean.displayTextColor), fontSize = 13.sp)
        }
    }
}
