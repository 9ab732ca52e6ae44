package morestate

import com.galvidor.base.vm.UiState
import com.galvidor.bean.HomeEquipmentBean

/**
 * State of the A102 more-functions menu: the device its entries open their pages for.
 */
data class MoreUiState(
    val equipment: HomeEquipmentBean = HomeEquipmentBean(),
) : UiState()
