package screen

import android.content.Context
import com.galvidor.base.RobotApplication

/**
 * Holder of the application context for code that has no Context of its own.
 */
object AppContext {
    @JvmStatic
    fun getContext(): Context = RobotApplication.instance

    @get:JvmName("contextProperty")
    val context: Context
        get() = getContext()

    fun context(): Context = getContext()

    fun get(): Context = getContext()

    fun getInstance(): Context = getContext()
}
