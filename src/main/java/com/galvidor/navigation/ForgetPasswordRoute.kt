/*
 * Declares ForgetPasswordRoute, the single AppRoute object built from "forgetPwd".
 */
package com.galvidor.navigation

object ForgetPasswordRoute : AppRoute("forgetPwd")
