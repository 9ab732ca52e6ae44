/*
 * Declares RegisterRoute, the single AppRoute object built from "register".
 */
package com.galvidor.navigation

object RegisterRoute : AppRoute("register")
