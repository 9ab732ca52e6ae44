/*
 * Declares UserFeedbackHistoryRoute, the single AppRoute object built from
 * "RouteUserFeedBackHistory".
 */
package com.galvidor.navigation

object UserFeedbackHistoryRoute : AppRoute("RouteUserFeedBackHistory")
