/*
 * Declares SubUserListRoute, the single AppRoute object built from "RouteSubUserList".
 */
package com.galvidor.navigation

object SubUserListRoute : AppRoute("RouteSubUserList")
