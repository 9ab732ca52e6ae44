/*
 * Draws a 52dp white rounded tile with a light border, a centred 16dp icon above a label of at
 * most two lines, and calls onClick at most once per second. The label length picks the spacing:
 * five characters or fewer get an 8dp top gap plus 4dp under the icon; longer labels get only a
 * 2dp top gap, leaving room for a second line.
 */
package com.galvidor.componts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R

@Composable
fun HomeMergeItem(modifier: Modifier=Modifier, iconRes:Int, label: String, onClick:()->Unit) {
    // Starts at 1 so the first tap always passes the check; remember keeps it across
    // recompositions.
    val lastTapTime= remember { mutableLongStateOf(1L) }
    // With indication set to null, taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Column(modifier = modifier.size(52.dp).background(colorResource(id = R.color.white), RoundedCornerShape(12.dp)).border(1.dp, colorResource(id = R.color.FFE8E8E8), RoundedCornerShape(12.dp))
        .clickable(interactionSource= interactionSource, indication = null) {
            // Ignore taps that come within one second of the last accepted one
            val tapDelta = System.currentTimeMillis()
            // Example: if the last accepted tap was at 5000 ms, a tap at 5800 gives 4800 >= 5000,
            // which is false, so it is dropped; a tap at 6000 passes.
            val clickAble = (tapDelta-1000) >= lastTapTime.longValue
            if (clickAble) {
                onClick()
                // Only accepted taps move the timestamp, so dropped taps never extend the wait.
                lastTapTime.longValue = tapDelta
            }
        },
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        //文字设置强制换行，那么文字应该表现为两行
        //文字设置不换行，且有换行效果，那么文字表现为一行
        if(label.length<=5){
            Spacer(modifier = Modifier.height(8.dp))
        }else{
            Spacer(modifier = Modifier.height(2.dp))
        }
        Icon(painter = painterResource(id = iconRes), contentDescription = "", modifier = Modifier.size(16.dp).align(alignment = Alignment.CenterHorizontally))
        // Only short labels get this gap under the icon; longer ones sit directly below it.
        if(label.length<=5){
            Spacer(modifier = Modifier.height(4.dp))
        }
        // The explicit fontSize of 11.sp takes precedence over the 12.sp in style.
        Text(text = label, modifier = Modifier
            .wrapContentSize()
            .align(Alignment.CenterHorizontally).align(alignment = Alignment.End), color = colorResource(
            id = R.color.FF666666
        ), fontSize = 11.sp, textAlign = TextAlign.Center, maxLines = 2, style = TextStyle(fontSize = 12.sp))
    }
}
