package com.galvidor.navigation

/**
 * 描述：导航实现类
 *
 */
internal object RouteNavigatorImpl : Navigator, Navigator2 {

    /** The name the Java callers use for this object. */
    @JvmField
    val instance = this

    /** Time of the last navigateWithDebounceTask that went through. */
    private var lastDebounceNavigateTime = 0L

    /**
     * Every navigator call funnels through here, so actions reach NavEventHub in call order; this
     * object performs no navigation itself.
     */
    private fun dispatch(action: NavAction) {
        NavEventHub.navigate(action)
    }

    override fun navigateTo(
        route: String,
        popUpToRoute: String?,
        inclusive: Boolean,
        isSingleTop: Boolean
    ) {
        dispatch(
            NavAction.To(
                route,
                popUpToRoute,
                inclusive,
                isSingleTop
            )
        )
    }

    /**
     * Screens call navigateBack(route) to open route, so with a route this navigates forward;
     * without one it goes back one entry. popBackStack(route) pops back to a route.
     */
    override fun navigateBack(route: String?, inclusive: Boolean) {
        if (route != null) navigateTo(route) else popBackStack(null, inclusive)
    }

    override fun popBackStack(route: String?, inclusive: Boolean) {
        dispatch(
            NavAction.Back(
                route,
                inclusive
            )
        )
    }

    override fun replaceRoute(route: String, removeCurrent: Boolean) {
        dispatch(
            NavAction.Replace(
                route,
                removeCurrent
            )
        )
    }

    /**
     * Unlike navigateBack, this sends NavAction.OffAllTo with only the target route.
     */
    override fun popTo(route: String) {
        dispatch(
            NavAction.OffAllTo(
                route
            )
        )
    }

    /**
     * Opens route unless the previous call went through less than a second ago, so a double tap
     * opens one screen.
     */
    fun navigateWithDebounceTask(route: String) {
        val now = System.currentTimeMillis()
        if (now - lastDebounceNavigateTime < 1000) return
        lastDebounceNavigateTime = now
        navigateTo(route)
    }

    /**
     * Back to the Q120 home page (the one caller is the Q120 fixed-line screen opened from it).
     */
    fun take2HomePage() {
        popBackStack(Q120MainRoute.path)
    }

}
