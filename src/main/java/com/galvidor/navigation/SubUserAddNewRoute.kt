/*
 * Declares SubUserAddNewRoute, the single AppRoute object built from "RouteSubUserAddNew".
 */
package com.galvidor.navigation

object SubUserAddNewRoute : AppRoute("RouteSubUserAddNew")
