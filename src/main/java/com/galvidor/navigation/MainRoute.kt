/*
 * Declares MainRoute, the single AppRoute object built from "main".
 */
package com.galvidor.navigation

object MainRoute : AppRoute("main")
