/*
 * Declares MsgTypeListRoute, the single AppRoute object built from "msgTypeList".
 */
package com.galvidor.navigation

object MsgTypeListRoute : AppRoute("msgTypeList")
