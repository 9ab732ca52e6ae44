/*
 * Declares ManualControlRoute, the single AppRoute object built from "manualControl".
 */
package com.galvidor.navigation

object ManualControlRoute : AppRoute("manualControl")
