/*
 * Maps each navigation destination to the Compose screen it draws, with one lambda per
 * destination. Every value has the shape of the content lambda that Navigation Compose's
 * composable builder takes. It runs with an AnimatedContentScope receiver while the destination
 * enters or leaves, and it is handed that destination's NavBackStackEntry. The lambdas hold no
 * state and call their screens with no arguments. Because they live in an object, callers share
 * one instance of each lambda.
 */
package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.galvidor.appoint.AppointListScreen
import com.galvidor.appoint.appointEditScreen
import com.galvidor.c103.home.C103HomeScreen
import com.galvidor.c103.location.C103LocationScreen
import com.galvidor.c103.machinestatus.MachineStatusPage
import com.galvidor.c103.manualcontrol.ManualControlContent
import com.galvidor.c103.map.AddMapStationScreen
import com.galvidor.c103.map.point.PointEditScreen
import com.galvidor.c103.map.x221line.LineListScreen
import com.galvidor.c103.map.x221line.X221LineDetailScreen
import com.galvidor.c103.task.detail.TaskDetailScreen
import com.galvidor.c103.task.detail.TaskDetailSummaryScreen
import com.galvidor.c103.task.list.TaskListContent
import com.galvidor.c103.task.list.TaskListScreen
import com.galvidor.c103.task.publish.C103TaskPublishScreen
import com.galvidor.task.publish.taskpublish.TaskPublishFormPage
import morefunction.MoreFunctionScreen

/**
 * All fields keep the same function type, so any of them can be passed wherever a destination's
 * content lambda is expected. To change a destination, change the call inside its lambda.
 */
object NavDestinations {
    val homeScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ backStackEntry: NavBackStackEntry ->
        C103HomeScreen()
    }

    val machineStatusScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ backStackEntry: NavBackStackEntry ->
        MachineStatusPage()
    }

    val optionsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ backStackEntry: NavBackStackEntry ->
        MoreFunctionScreen()
    }

    val locationScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ backStackEntry: NavBackStackEntry ->
        C103LocationScreen()
    }

    /**
     * The field names do not map one to one onto the screens they call. This field draws
     * TaskListScreen, while taskListScreen below draws TaskListContent, so check the call rather
     * than the field name when wiring routes.
     */
    val taskListFilterScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ backStackEntry: NavBackStackEntry ->
        TaskListScreen()
    }

    val taskDetailSummaryScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ backStackEntry: NavBackStackEntry ->
        TaskDetailSummaryScreen()
    }

    val taskListScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ backStackEntry: NavBackStackEntry ->
        TaskListContent()
    }

    val taskDetailScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ backStackEntry: NavBackStackEntry ->
        TaskDetailScreen()
    }

    val manualControlScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ backStackEntry: NavBackStackEntry ->
        ManualControlContent()
    }

    val taskPublishScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ backStackEntry: NavBackStackEntry ->
        C103TaskPublishScreen()
    }

    val taskPublishFormScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ backStackEntry: NavBackStackEntry ->
        TaskPublishFormPage()
    }

    val mapScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ backStackEntry: NavBackStackEntry ->
        AddMapStationScreen()
    }

    /**
     * Draws the same PointEditScreen as mapPointScreen, so these two destinations show one editor.
     */
    val mapPointDetailScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ backStackEntry: NavBackStackEntry ->
        PointEditScreen()
    }

    val appointmentScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ backStackEntry: NavBackStackEntry ->
        AppointListScreen()
    }

    /**
     * Calls appointEditScreen, while appointmentScreen above calls AppointListScreen.
     */
    val appointmentListScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ backStackEntry: NavBackStackEntry ->
        appointEditScreen()
    }

    /**
     * Shows the line list from the x221line package, and mapLineScreen shows a single line's
     * detail from the same package.
     */
    val mapRouteScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ backStackEntry: NavBackStackEntry ->
        LineListScreen()
    }

    /**
     * Same PointEditScreen as mapPointDetailScreen.
     */
    val mapPointScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ backStackEntry: NavBackStackEntry ->
        PointEditScreen()
    }

    /**
     * X221LineDetailScreen receives no line identifier from here.
     */
    val mapLineScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = content@{ backStackEntry: NavBackStackEntry ->
        X221LineDetailScreen()
    }

}
