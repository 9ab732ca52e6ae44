/*
 * Declares AboutUsRoute, the single AppRoute object built from "aboutUs".
 */
package com.galvidor.navigation

object AboutUsRoute : AppRoute("aboutUs")
