/*
 * Declares SelectEquipmentRoute, the single AppRoute object built from "selectEquipment".
 */
package com.galvidor.navigation

object SelectEquipmentRoute : AppRoute("selectEquipment")
