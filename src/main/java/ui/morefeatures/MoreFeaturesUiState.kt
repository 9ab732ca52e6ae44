package ui.morefeatures

import com.galvidor.base.vm.UiState
import com.galvidor.bean.HomeEquipmentBean

/**
 * The Q120 more-functions menu's state: the device its entries open pages for.
 */
data class MoreFeaturesUiState(
    val equipment: HomeEquipmentBean = HomeEquipmentBean(),
) : UiState() {
    fun withEquipment(equipment: HomeEquipmentBean) = copy(equipment = equipment)
}
