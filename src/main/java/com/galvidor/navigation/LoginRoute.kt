/*
 * Declares LoginRoute, the single AppRoute object built from "login".
 */
package com.galvidor.navigation

object LoginRoute : AppRoute("login")
