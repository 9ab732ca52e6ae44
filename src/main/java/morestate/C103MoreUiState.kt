package morestate

import com.galvidor.base.vm.UiState
import com.galvidor.bean.HomeEquipmentBean

/**
 * State of the C103 more-functions menu: the device its entries open their pages for.
 */
data class C103MoreUiState(
    val equipment: HomeEquipmentBean = HomeEquipmentBean(),
) : UiState() {
    /** The same device, under the name the menu reads it by. */
    val device: HomeEquipmentBean get() = equipment

    fun withEquipment(equipment: HomeEquipmentBean) = copy(equipment = equipment)
}
