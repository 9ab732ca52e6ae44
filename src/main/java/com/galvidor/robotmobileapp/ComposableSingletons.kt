/*
 * Holds one prebuilt composable lambda per navigation destination, each wrapping a route function,
 * so the navigation graph can be handed the same instance every time instead of a new lambda on
 * each composition. Every field follows one pattern: composableLambdaInstance gets a fixed integer
 * key and the flag false, its body forwards the AnimatedContentScope, the NavBackStackEntry, the
 * Composer and the Int to one route function in that order, and the result is cast to the
 * four-argument function type. All fields are created together when the object is first used and
 * are never reassigned, so every reader sees the same instances. The lambdas capture nothing, so
 * all behaviour lives in the route functions they call.
 */
package com.galvidor.robotmobileapp

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry

/**
 * Composable content lambdas of the navigation destinations, created once and shared.
 */
object ComposableSingletons {

    /**
     * The first argument is the group key the Compose runtime records for this lambda's body, and
     * the second is its tracked flag. False fits a body that captures no outer values, so nothing
     * inside it can change and call for the lambda to be invalidated. The body only forwards its
     * four parameters to LoginRoute, which must take them in this order: scope, back stack entry,
     * Composer, then the Int. The trailing cast works because the returned ComposableLambda also
     * implements the function interface of this arity, and it lets callers hold the value as an
     * ordinary function.
     */
    val loginRouteLambda = composableLambdaInstance(
        -591376970,
        false
    ) { backStackEntry: AnimatedContentScope, navBackStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        LoginRoute(backStackEntry, navBackStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    /**
     * Same pattern as loginRouteLambda, with a key of its own. If the parameter list of
     * RegisterRoute changes, this body and the declared function type must change with it, or the
     * call here no longer compiles.
     */
    val registerRouteLambda = composableLambdaInstance(
        -1257545043,
        false
    ) { backStackEntry: AnimatedContentScope, navBackStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        RegisterRoute(backStackEntry, navBackStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit


    /**
     * The parameter list is wrapped onto the lines below, but the key, flag, forwarding and cast
     * are the same as in the neighbouring fields.
     */
    val navRoute19Lambda = composableLambdaInstance(2143487342, false) {
            // The first parameter is named backStackEntry although its type is
            // AnimatedContentScope. The position and type decide which argument of NavRoute19 it
            // fills, not the name.
            backStackEntry: AnimatedContentScope, navBackStackEntry: NavBackStackEntry, composer: Composer, i: Int
        ->
        NavRoute19(
            backStackEntry,
            navBackStackEntry,
            composer,
            i
        )
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit


    /**
     * From here on the scope parameter is named it and the NavBackStackEntry is named
     * backStackEntry. These are ordinary explicit parameter names, since a lambda that declares
     * its parameters has no implicit it.
     */
    val settingsRouteLambda = composableLambdaInstance(
        1249552431,
        false
    ) { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        SettingsRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    /**
     * The Int passed in is forwarded as is, so whatever flags the caller computed reach
     * ForgetPasswordRoute unaltered, alongside the same Composer.
     */
    val forgetPasswordRouteLambda = composableLambdaInstance(
        355617520,
        false
    ) { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        ForgetPasswordRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    /**
     * The value is read-only and built once, so navigating to this destination again reuses this
     * instance rather than allocating a new lambda.
     */
    val webViewRouteLambda = composableLambdaInstance(
        -538317391,
        false
    ) { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        WebViewRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val addEquipmentRouteLambda = composableLambdaInstance(
        -1432252302,
        false
    ) { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        AddEquipmentRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val navRoute17Lambda = composableLambdaInstance(
        1968780083,
        false
    ) { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        NavRoute17(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val subUserListRouteLambda = composableLambdaInstance(
        1074845172,
        false
    ) { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        SubUserListRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val subuserDetailRouteLambda = composableLambdaInstance(
        180910261,
        false
    ) { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        SubuserDetailRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val navRoute14Lambda = composableLambdaInstance(
        -93226365,
        false
    ) { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        NavRoute14(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val navRoute22Lambda = composableLambdaInstance(
        -987161276,
        false
    ) { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        NavRoute22(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    /**
     * personInfoRoute2Lambda and personInfoRouteLambda both call PersonInfoRoute with the same
     * arguments but carry different keys, so they are two separate lambda instances. Which one a
     * destination uses decides the key its content is recorded under.
     */
    val personInfoRoute2Lambda = composableLambdaInstance(
        -1881096187,
        false
    ) { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        PersonInfoRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val aboutRouteLambda = composableLambdaInstance(
        1519936198,
        false
    ) { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        AboutRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    /**
     * This is the second wrapper of PersonInfoRoute. Changing the body of either field does not
     * affect the other, since each field builds its own instance.
     */
    val personInfoRouteLambda = composableLambdaInstance(
        626001287,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        PersonInfoRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val messageRouteLambda = composableLambdaInstance(
        -267933624,
        false
    ) { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        MessageRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val addFeedbackRouteLambda = composableLambdaInstance(
        -1161868535,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        AddFeedbackRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    /**
     * FeedbackHistoryRoute, AddFeedbackRoute and FeedbackDetailRoute each get their own wrapper.
     * No field reads another, so reordering or removing one leaves the others unchanged.
     */
    val feedbackHistoryRouteLambda = composableLambdaInstance(
        -2055803446,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        FeedbackHistoryRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val feedbackDetailRouteLambda = composableLambdaInstance(
        1345228939,
        false
    ) { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        FeedbackDetailRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val messageListRouteLambda = composableLambdaInstance(
        451294028,
        false
    ) { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        MessageListRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val navRoute26Lambda = composableLambdaInstance(
        -2035404830,
        false
    ) { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        NavRoute26(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val consumableRouteLambda = composableLambdaInstance(
        1365627555,
        false
    ) { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        ConsumableRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val navRoute23Lambda = composableLambdaInstance(
        471692644,
        false
    ) { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        NavRoute23(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val navRoute21Lambda = composableLambdaInstance(
        -422242267,
        false
    ) { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        NavRoute21(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    /**
     * The AnimatedContentScope handed to BuildMapRoute is the one the caller supplies; the wrapper
     * neither creates nor replaces it.
     */
    val buildMapRouteLambda = composableLambdaInstance(
        -1316177178,
        false
    ) { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        BuildMapRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val navRoute15Lambda = composableLambdaInstance(
        2084855207,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        NavRoute15(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val cleanRecordListRouteLambda = composableLambdaInstance(
        1190920296,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        CleanRecordListRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val cleanRecordRouteLambda = composableLambdaInstance(
        296985385,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        CleanRecordRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    /**
     * RecordNewRoute, like every route here, must accept exactly these four parameter types.
     * Adding a parameter to it means this wrapper has to supply a value for it.
     */
    val recordNewRouteLambda = composableLambdaInstance(
        -596949526,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        RecordNewRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val navRoute16Lambda = composableLambdaInstance(
        -1490884437,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        NavRoute16(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val navRoute13Lambda = composableLambdaInstance(
        317384001,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        NavRoute13(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val navRoute20Lambda = composableLambdaInstance(
        -576550910,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        NavRoute20(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val navRoute1Lambda = composableLambdaInstance(
        -1470485821,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        NavRoute1(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    /**
     * The NavBackStackEntry is passed straight through to RemoteStokingMapRoute. The lambda stores
     * nothing, so this object keeps no reference to the entry after the call returns.
     */
    val remoteStokingMapRouteLambda = composableLambdaInstance(
        1930546564,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        RemoteStokingMapRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val selectAreaRouteLambda = composableLambdaInstance(
        1036611653,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        SelectAreaRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val fixedLineRouteLambda = composableLambdaInstance(
        142676742,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        FixedLineRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val addFixedLineRouteLambda = composableLambdaInstance(
        -751258169,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        AddFixedLineRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val navRoute12Lambda = composableLambdaInstance(
        -1645193080,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        NavRoute12(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val navRoute18Lambda = composableLambdaInstance(
        1755839305,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        NavRoute18(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    /**
     * At run time the cast only checks that the value is a four-argument function. The parameter
     * types are erased, so they are not verified at that point.
     */
    val appointRouteLambda = composableLambdaInstance(
        861904394,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        AppointRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val navRoute10Lambda = composableLambdaInstance(
        -1624794464,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        NavRoute10(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val navRoute24Lambda = composableLambdaInstance(
        1776237921,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        NavRoute24(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val navRoute25Lambda = composableLambdaInstance(
        882303010,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        NavRoute25(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val virtualWallRouteLambda = composableLambdaInstance(
        -11631901,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        VirtualWallRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    /**
     * The field is a val inside an object, so any caller that compares it with its previous value
     * finds the same instance on every read.
     */
    val taskRouteLambda = composableLambdaInstance(
        -905566812,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        TaskRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    val navRoute2Lambda = composableLambdaInstance(
        -1799501723,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        NavRoute2(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    /**
     * RechargeSettingsRoute is wrapped in the same form. A new destination is added as another
     * field of this shape with its own key, as every field here has.
     */
    val rechargeSettingsRouteLambda = composableLambdaInstance(
        1601530662,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        RechargeSettingsRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit

    /**
     * TimedRechargeRoute is wrapped like the rest. Its key is a fixed number and carries no data
     * to the route, which receives only the four forwarded arguments.
     */
    val timedRechargeRouteLambda = composableLambdaInstance(
        707595751,
        false
    )
    { it: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int ->
        TimedRechargeRoute(it, backStackEntry, composer, i)
    } as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit
}
