package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import r7.u536b;

@StabilityInferred(parameters = 1)
public final class UserFeedbackHistoryRoute extends Route {
    public static final int $stable = 0;
    @u536b
    public static final UserFeedbackHistoryRoute INSTANCE = new UserFeedbackHistoryRoute();

    /**
     * The string keeps its "Route" prefix and its capital B in "FeedBack". Match both exactly.
     */
    public UserFeedbackHistoryRoute() {
        super("RouteUserFeedBackHistory", null, 2, null);
    }
}
