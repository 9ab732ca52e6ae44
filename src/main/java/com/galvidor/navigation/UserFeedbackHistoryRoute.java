/*
 * Route for the path "RouteUserFeedBackHistory", available as the shared INSTANCE.
 */
package com.galvidor.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class UserFeedbackHistoryRoute extends Route {
    public static final int $stable = 0;
    @NotNull
    public static final UserFeedbackHistoryRoute INSTANCE = new UserFeedbackHistoryRoute();

    public UserFeedbackHistoryRoute() {
        // The path spells FeedBack with a capital B and carries the Route prefix; use it exactly.
        super("RouteUserFeedBackHistory", null, 2, null);
    }
}
