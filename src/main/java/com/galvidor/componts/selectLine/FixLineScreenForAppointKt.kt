/*
 * Renders a Compose screen listing map lines as cards, each showing a map image with the line
 * drawn on top, a selection badge and a detail button. lineList wraps the list in a scaffold whose
 * title bar click goes to onReLocateClick. It shows NoFixedLineScreen when there are no lines;
 * otherwise it derives one display width and one drawing scale and hands them to every lineItem.
 * Inside a card, the detail button calls toFixedLineDetail with that card's bean, while a tap on
 * the card body goes to onClickSure, throttled to one call per 100 ms.
 */
package com.galvidor.componts.selectLine

import android.util.Size
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galvidor.base.R
import com.galvidor.bean.MapLineBean
import com.galvidor.bean.MapLineChanged2
import com.galvidor.componts.DebouncedOutlinedButton
import com.galvidor.componts.primaryText
import com.galvidor.componts.RemoteImage
import com.galvidor.componts.ScreenScaffold
import com.galvidor.componts.ActionTitleBar
import com.galvidor.utils.dpToPx
import com.galvidor.utils.pxToDp
import com.galvidor.view.drawMapLine

/**
 * zoom is used as a divisor and origMapSize's height as a float divisor, so a zero in either makes
 * the scale or width Infinity or NaN instead of throwing.
 */
@Composable
fun lineList(
    mapLineList: List<MapLineBean> = emptyList(),
    zoom: Float = 1f,
    origMapSize: Size,
    mapUrl: String = "",
    onReLocateClick: () -> Unit = {},
    onPaletteClick: () -> Unit = {},
    toFixedLineDetail: (MapLineBean) -> Unit = { bean -> },

){
    val context = LocalContext.current

    // remember has no key, so the first mapLineList passed in stays wrapped here; a different list
    // in a later recomposition does not replace it while this composable stays in composition.
    var mapLineChanged by remember {
        mutableStateOf(MapLineChanged2(mapLineList))
    }

    ScreenScaffold(
        topBar = {
            ActionTitleBar(
                title = stringResource(
                    R.string.choose_line
                ),
                onClick = onReLocateClick
            ){}
        },
        content = { pd ->
            Box(modifier = Modifier.fillMaxSize()) {
                if(mapLineChanged.mapLineList.isEmpty()){
                    NoFixedLineScreen(Modifier.align(Alignment.Center)
                    )
                }else{
                    // The scale is the px value of 160 dp divided by zoom, the same 160 dp used as
                    // the card's image height. For example, if dpToPx(160f) returned 480 and zoom
                    // is 2, the line is drawn with scale 240. It is recomputed only when zoom
                    // changes.
                    val singleLineScale = remember(zoom) {
                        mutableFloatStateOf(context.dpToPx(160f) / zoom)
                    }
                    // Gives the map the width that keeps its aspect ratio at a 160 dp height:
                    // width times the px value of 160 dp over height, converted back to dp. A 1000
                    // x 500 map with 160 dp = 480 px yields 960 px, so it is about 320 dp wide on
                    // that density.
                    val mapDisplayWidth = remember(origMapSize) {
                        mutableFloatStateOf(
                            context.pxToDp(((origMapSize.width).toFloat()) * context.dpToPx(160f) / (origMapSize.height).toFloat()).toFloat()
                        )
                    }
                    LazyColumn(
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp)
                    ) {
                        // Keys come from item.id, so ids must be unique within the list;
                        // LazyColumn rejects duplicate keys at runtime.
                        itemsIndexed(mapLineChanged.mapLineList, key = { _, item -> item.id }) { _, item ->
                            lineItem(
                                mapLineBean = item,
                                mapUrl = mapUrl,
                                mapWidth = mapDisplayWidth.floatValue,
                                mapHeight = singleLineScale.floatValue,
                                toFixedLineDetail = {
                                    toFixedLineDetail.invoke(item)
                                }
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * onClickSure defaults to a no-op and lineList does not pass one, so card-body taps there do
 * nothing; mapHeight is passed on as the drawing scale, not as a height.
 */
@Composable
fun lineItem(
    modifier: Modifier = Modifier,
    mapLineBean: MapLineBean,
    mapUrl: String,
    mapWidth: Float,
    mapHeight: Float,
    toFixedLineDetail: () -> Unit,
    onClickSure: () -> Unit = {},
) {
    // Keyed on the bean's flag, so a new isSelected value on recomposition resets this state.
    val isSelected = remember(mapLineBean.isSelected) {
        mutableStateOf(mapLineBean.isSelected)
    }
    // Ignores taps that come within 100 ms of the previous one
    var lastClickTime by remember { mutableLongStateOf(1L) }
    // Pairing this source with indication = null makes the card clickable without a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white), RoundedCornerShape(12.dp))
            .padding(16.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                val currentTimeMillis = System.currentTimeMillis()
                // Only accepted taps move lastClickTime, so the 100 ms window counts from the last
                // accepted tap. With a tap accepted at 1000, one at 1050 is dropped and one at
                // 1100 passes. The starting value of 1 lets the first tap through.
                if (currentTimeMillis - 100 >= lastClickTime) {
                    onClickSure()
                    lastClickTime = currentTimeMillis
                }
            }
        ,
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
            ,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ){

            primaryText(text = mapLineBean.lineName)

            // A selected line shows its selectedIndex in a filled circle; an unselected one shows
            // an empty circle with only a gray outline.
            Text(
                text = if(isSelected.value) mapLineBean.selectedIndex.toString() else "",
                modifier = Modifier
                    .size(20.dp)
                    .background(
                        if (isSelected.value) colorResource(R.color.FFFF8730) else Color.Transparent,
                        CircleShape
                    )
                    .border(
                        width = 1.dp,
                        color = if (isSelected.value) Color.Transparent else colorResource(R.color.FF999999),
                        shape = CircleShape
                    )
                    .align(Alignment.CenterVertically),
                color = Color.White,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        }

        // This fixed 160 dp height is the same height lineList used to derive mapWidth and the
        // scale, so the image and the drawn line share one coordinate size.
        Box(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .height(160.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ){
            // FillHeight scales the image to the 160 dp height while keeping its aspect ratio.
            RemoteImage(
                mapUrl,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxSize(),
                contentScale = ContentScale.FillHeight
            )

            // The overlay is centred and given mapWidth, the same width the height-filled image
            // takes, so both cover the same area.
            drawMapLine(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxHeight()
                    .width(mapWidth.dp),
                mapLineBean = mapLineBean,
                scale = mapHeight
            )
        }



        // lineList binds toFixedLineDetail to this card's item, so this button reports which line
        // was chosen.
        DebouncedOutlinedButton(
            onClick = toFixedLineDetail,
            modifier = Modifier.align(Alignment.End),
            shape = RoundedCornerShape(12.dp),
            border = BorderStroke(
                1.dp,
                colorResource(R.color.FFDEDEDE)
            ),
            colors = ButtonDefaults.buttonColors().copy(
                containerColor = Color.White,
                contentColor = Color.Black
            ),
            content = {
                Text(text = stringResource(R.string.line_detail))
            }
        )
    }


}
