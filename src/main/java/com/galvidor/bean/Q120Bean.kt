/*
 * Turns the numeric Q120 codes for clean mode, water level, fan level and repeat count into
 * display strings read from the app context's resources. revertSetting links a clean mode to its
 * fan and water levels and returns an updated copy of a task parameter. Any unmatched code falls
 * back to a default string rather than failing.
 */
package com.galvidor.bean

import com.galvidor.base.R
import screen.AppContext

/**
 * Codes 1 to 4 map to mode labels; 0 and every other value get the unknown string.
 */
fun Int.getQ120CleanModeStr(): String {
    return when (this) {
        1 -> AppContext.getContext().getString(R.string.clean_mode_only_sweep)
        2 -> AppContext.getContext().getString(R.string.clean_mode_only_suck)
        3 -> AppContext.getContext().getString(R.string.clean_mode_wash_floor)
        4 -> AppContext.getContext().getString(R.string.clean_mode_strong_clean)
        else -> AppContext.getContext().getString(R.string.unknown)
    }
}

/**
 * Values outside 1 to 3, including 0, show the close label rather than unknown.
 */
fun Int.getQ120WaterLevelStr(): String {
    return when (this) {
        1 -> AppContext.getContext().getString(R.string.low)
        2 -> AppContext.getContext().getString(R.string.middle)
        3 -> AppContext.getContext().getString(R.string.high)
        else -> AppContext.getContext().getString(R.string.close)
    }
}

fun Int.getQ120WindLevelStr(): String {
    return when (this) {
        1 -> AppContext.getContext().getString(R.string.soft)
        2 -> AppContext.getContext().getString(R.string.standard)
        3 -> AppContext.getContext().getString(R.string.powerful)
        else -> AppContext.getContext().getString(R.string.close)
    }
}

/**
 * 0 shows the unlimited-loop text; any other count shows as X plus the number, e.g. 3 gives "X3".
 */
fun Int.getQ120RepeatStr(): String {
    return if (this == 0) {
        AppContext.getContext().getString(R.string.unlimited_times_loop)
    } else {
        "X${this}"
    }
}

// Sets the fan and water levels that go with the given cleaning mode
fun revertSetting(cleanMode: Int, q120Task: Q120TaskParam = Q120TaskParam()): Q120TaskParam {
    // Starting from the task's current levels means a mode outside 1 to 4 keeps them as they are
    // while the mode is still recorded.
    var windPump = q120Task.windPump
    var waterFun = q120Task.waterFun
    when (cleanMode) {
        1 -> {
            windPump = 0
            waterFun = 0
        }
        2 -> {
            windPump = 2
            waterFun = 0
        }
        3 -> {
            windPump = 2
            waterFun = 2
        }
        // For example, mode 4 gives windPump 3 and waterFun 3, and mode 1 sets both to 0.
        4 -> {
            windPump = 3
            waterFun = 3
        }
    }
    // copy leaves the passed task unchanged; with the default argument the result starts from a
    // fresh default task.
    return q120Task.copy(statusCleanMode = cleanMode, windPump = windPump, waterFun = waterFun)
}
