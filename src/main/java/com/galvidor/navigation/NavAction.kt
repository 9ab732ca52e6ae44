/*
 * Models navigation requests as immutable data, letting a consumer handle every case with an
 * exhaustive when over the four subclasses.
 */
package com.galvidor.navigation

sealed class NavAction {

    data class To(
        val route: String,
        val popUpToRoute: String? = null,
        val inclusive: Boolean = false,
        val isSingleTop: Boolean = false,
    ) : NavAction()

    data class Replace(
        val route: String,
        val isSingleTop: Boolean = false
    ) : NavAction()

    data class OffAllTo(
        val route: String
    ) : NavAction()

    /**
     * Both fields have defaults, so Back() carries no target route.
     */
    data class Back(
        val route: String? = null,
        val inclusive: Boolean = false
    ) : NavAction()
}
