package com.galvidor.navigation

/**
 * 描述：导航实现类
 *
 */
internal object RouteNavigatorImpl : Navigator {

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

    override fun navigateBack(route: String?, inclusive: Boolean) {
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

}
