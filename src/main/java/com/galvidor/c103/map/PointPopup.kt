/*
 * Shows a popup for a map point, placed above the tapped offset, in one of two modes. In EditPoint
 * mode it lists four fixed localized actions and sends the tapped index to the matching callback.
 * In any other mode it lists point names from ConvertUtils, chosen by deviceType, and passes the
 * tapped item's first two ints to addPoint. Each branch gives showItemPopup a row renderer from
 * PointPopupLambdas that matches its list's element type.
 */
package com.galvidor.c103.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import com.galvidor.base.R
import com.galvidor.bean.PopupEditType
import com.galvidor.dialog.showItemPopup
import com.galvidor.utils.ConvertUtils
import com.galvidor.utils.dpToPx
import screen.AppContext

/**
 * 点地图数据，点击地图打开数据管理进行管理地图关键点以及点关联点操作
 * */
@Composable
fun PointPopup(offset: Offset = Offset.Companion.Zero,
               popType: PopupEditType,
               deviceType: String,
               onDismiss: () -> Unit = {},
               addPoint: (Int, Int) -> Unit,
               onModifySite: () -> Unit = {},
               onAddAdjacent: () -> Unit = {},
               onDeleteAdjacent: () -> Unit = {},
               onDeleteSite: () -> Unit = {},) {
    // The context is used only to convert dp to pixels for the offset.
    val context = LocalContext.current
    // 弹窗位置在点击点上方 90dp
    val popupOffset = remember(offset) {
        // This is recomputed only when offset changes; for example, a tap at y = 500 px on a
        // density of 2 gives y = 500 − 180 = 320.
        mutableStateOf(Offset(x = offset.x, y = offset.y - context.dpToPx(90f)))
    }
    if (popType == PopupEditType.EditPoint) {
        // The list is built once and kept across recompositions, in the same order as the indices
        // handled below.
        val items = remember{
            listOf(
                AppContext.getContext().getString(R.string.modify_site),
                AppContext.getContext().getString(R.string.add_adjacentPoints),
                AppContext.getContext().getString(R.string.delete_adjacentPoints),
                AppContext.getContext().getString(R.string.delete_site)
            )
        }
        showItemPopup(
            offset = popupOffset.value,
            list =items ,
            itemView = PointPopupLambdas.instance,
            dismissPop = onDismiss,
            onItemClick = remember(onModifySite, onAddAdjacent, onDeleteAdjacent, onDeleteSite) {
                { index: Int, _: String ->
                when(index) {
                    // Indices 0 to 2 map in list order, and any other index falls through to
                    // onDeleteSite.
                    0 -> onModifySite()
                    1 -> onAddAdjacent()
                    2 -> onDeleteAdjacent()
                    else -> onDeleteSite()
                }
            } })
    } else {
        // Only the exact value "delivery" selects delivery names, and every other value selects
        // the non-delivery list; the list is rebuilt when deviceType changes.
        val items =  remember(deviceType) {
            mutableStateOf(
                if (deviceType == "delivery")
                    ConvertUtils.getDeliveryPointNames()
                else ConvertUtils.getNonDeliveryPointNames()
            )
        }
        // Rows are Triples: only the first two values reach addPoint, and the third is the text
        // shown by pairContent.
        showItemPopup(
            offset = popupOffset.value,
            list =items.value ,
            itemView = PointPopupLambdas.pairContent,
            dismissPop = onDismiss,
            onItemClick = remember(addPoint){
                { index: Int, item: Triple<Int, Int, String> ->
                        addPoint(item.first, item.second)
                }
            } )
    }
}
