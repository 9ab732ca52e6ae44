package com.galvidor.navigation

/**
 * 导航接口。Navigator2 is the same interface as the Java callers see it; RouteNavigatorImpl
 * implements both. A call with a route goes forward, a call without one goes back.
 */
interface Navigator {

    fun navigateTo(
        route: String,
        popUpToRoute: String? = null,
        inclusive: Boolean = false,
        isSingleTop: Boolean = false
    )

    fun navigateBack(route: String? = null, inclusive: Boolean = false)

    fun replaceRoute(route: String, removeCurrent: Boolean = false)

    fun popTo(route: String)

    /**
     * Pops back to route, or one entry without it; unlike navigateBack it never goes forward.
     */
    fun popBackStack(route: String? = null, inclusive: Boolean = false)

    // The names the screens use for the same moves.
    fun navigateTo() = navigateBack()

    fun navigate(route: String? = null) = navigateBack(route)

    fun navigateUp() = navigateBack()

    fun navigationBack() = navigateBack()

    fun navigateToRoute() = navigateBack()

    fun stepBack() = navigateBack()

    fun pop() = navigateBack()

    fun emptyPop() = navigateBack()

    fun navigateAndClearStack(route: String) = popTo(route)

    /**
     * Lets callers write Navigator.navigateTo(...) and the like; every call goes to
     * RouteNavigatorImpl.
     */
    companion object : Navigator {
        override fun navigateTo(
            route: String,
            popUpToRoute: String?,
            inclusive: Boolean,
            isSingleTop: Boolean
        ) = RouteNavigatorImpl.navigateTo(route, popUpToRoute, inclusive, isSingleTop)

        override fun navigateBack(route: String?, inclusive: Boolean) =
            RouteNavigatorImpl.navigateBack(route, inclusive)

        override fun replaceRoute(route: String, removeCurrent: Boolean) =
            RouteNavigatorImpl.replaceRoute(route, removeCurrent)

        override fun popTo(route: String) = RouteNavigatorImpl.popTo(route)

        override fun popBackStack(route: String?, inclusive: Boolean) =
            RouteNavigatorImpl.popBackStack(route, inclusive)
    }
}

/** Other names the screens import the navigator object by. */
internal typealias AppRouter = RouteNavigatorImpl
internal typealias AppNavigator = RouteNavigatorImpl
