/*
 * Declares a route with one non-null consumable argument.
 */
package com.galvidor.navigation

import androidx.navigation.navArgument

import com.galvidor.bean.ConsumablesBean

object ConsumableDetailRoute :
    AppRoute(
        "consumableDetail", listOf(
            navArgument(ConsumableDetailRoute.consumableKey) {
                type = NavConsumable()
                nullable = false
            }
        )
    ) {
    // Being const, this is inlined at compile time, so the superclass constructor argument above
    // can read it before the object is initialised.
    const val consumableKey = "consumable"

    fun buildPath(consumableItem: ConsumablesBean) =
        path.replace("{${arguments.first().name}}", consumableItem.toEncodeString())
}
