/*
 * Holds one composable body per destination, each typed with the AnimatedContentScope receiver and
 * NavBackStackEntry parameter that a Navigation Compose composable() destination takes. Every
 * lambda ignores the entry and draws a single screen with no arguments.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.a102.home.HomeScreen
import com.galvidor.a102.location.LocationScreen
import com.galvidor.a102.machinestatus.MachineStatusScreen
import com.galvidor.a102.task.TaskPublishScreen
import com.galvidor.a102.taskRecord.TaskRecordScreen
import com.galvidor.history.taskRecord.TaskRecordDetailScreen
import morefunction.A102MoreFunctionScreen

// Composable destination bodies used by the navigation graph.
internal object ScreenRoutes {

    val homeRoute: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) =
        { HomeScreen() }

    /**
     * Despite its name, this route draws the record detail screen.
     */
    val taskRecordRoute: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) =
        { TaskRecordDetailScreen() }

    /**
     * The record list screen sits here, separate from the detail route above.
     */
    val taskRecordListRoute: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) =
        { TaskRecordScreen() }

    val locationRoute: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) =
        { LocationScreen() }

    /**
     * Reads nothing from the back-stack entry, so the screen gets no route argument from this
     * lambda.
     */
    val taskRoute: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) =
        { TaskPublishScreen() }

    val machineStatusRoute: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) =
        { MachineStatusScreen() }

    val moreFunctionRoute: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) =
        { A102MoreFunctionScreen() }
}
