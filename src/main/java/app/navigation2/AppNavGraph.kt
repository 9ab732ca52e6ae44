/*
 * Registers four composable destinations on a navigation graph, grouped into a map section and a
 * help center section. Each destination pairs a route object's path and argument list with one
 * screen, which is called with no parameters.
 */
package app.navigation2

import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.galvidor.common.help.HelpCenterScreen
import com.galvidor.common.help.detail.QuestionDetailScreen
import com.galvidor.common.help.list.QuestionListScreen
import com.galvidor.common.map.buildmap.selectMerchant.SelectMerchantScreen
import com.galvidor.navigation.HelpCenterDetailRoute
import com.galvidor.navigation.HelpCenterRoute
import com.galvidor.navigation.MapSelectMachineRoute
import com.galvidor.navigation.QuestionListRoute

/**
 * Opts the whole builder into Media3 APIs marked unstable, so nothing inside needs its own opt-in.
 */
@OptIn(UnstableApi::class)
fun NavGraphBuilder.addScreens() {

    /*---------------------------- Map  -------------------------------------*/
    composable(
        route = MapSelectMachineRoute.path,
        arguments = MapSelectMachineRoute.arguments
    ) {
        // The lambda ignores its back stack entry, so no route argument reaches this screen from
        // here.
        SelectMerchantScreen()
    }

    /*---------------------------- Help Center  -------------------------------------*/
    composable(
        route = HelpCenterRoute.path,
        arguments = HelpCenterRoute.arguments
    ) {
        HelpCenterScreen()
    }
    // The question list and detail screens are separate destinations alongside the help center
    // root, not a nested graph.
    composable(
        route = QuestionListRoute.path,
        arguments = QuestionListRoute.arguments
    ) {
        QuestionListScreen()
    }
    composable(
        route = HelpCenterDetailRoute.path,
        arguments = HelpCenterDetailRoute.arguments
    ) {
        QuestionDetailScreen()
    }
}
