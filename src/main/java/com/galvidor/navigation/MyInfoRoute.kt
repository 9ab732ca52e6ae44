/*
 * Declares MyInfoRoute, the single AppRoute object built from "myInfo".
 */
package com.galvidor.navigation

object MyInfoRoute : AppRoute("myInfo")
