/*
 * Declares SplashRoute, the single AppRoute object built from "splash".
 */
package com.galvidor.navigation

object SplashRoute : AppRoute("splash")
