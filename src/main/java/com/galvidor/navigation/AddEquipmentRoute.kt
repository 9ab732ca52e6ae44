/*
 * Declares AddEquipmentRoute, the single AppRoute object built from "addEquipment".
 */
package com.galvidor.navigation

object AddEquipmentRoute : AppRoute("addEquipment")
