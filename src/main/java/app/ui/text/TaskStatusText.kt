/*
 * Maps integer task status codes to localized labels through the application context's string
 * resources. Each lookup reads the resource at call time, so the label follows the current locale.
 */
package app.ui.text

import com.galvidor.base.R
import screen.AppContext

/**
 * 任务状态转换文字描述
 */
object TaskStatusText {
    /**
     * 正常
     */
    const val STATUS_PROCESS = 0

    /**
     * 完成
     */
    const val STATUS_FINISH = 1

    /**
     * 取消
     */
    const val STATUS_CANCEL = 2

    /**
     * 异常任务
     */
    const val STATUS_EXCEPTION = 3

    /**
     * 正在执行
     */
    const val STATUS_RUNNING = 4

    /**
     * 根据任务状态获取转换文字
     * @param taskStatus Int
     * @return String
     */
    fun getStatusText(taskStatus: Int): String {
        // Codes 0 to 4 are known. For example, 4 (running) shows the same task_process label as 0
        // (normal).
        return when (taskStatus) {
            STATUS_PROCESS -> {
                AppContext.context.getString(R.string.task_process)
            }

            STATUS_FINISH -> {
                AppContext.context.getString(R.string.task_finish)
            }

            STATUS_CANCEL -> {
                AppContext.context.getString(R.string.task_cancel)
            }

            STATUS_EXCEPTION -> {
                AppContext.context.getString(R.string.task_exception)
            }

            STATUS_RUNNING -> {
                AppContext.context.getString(R.string.task_process)
            }

            else -> {
                // Any other code, including negative ones, falls back to the unknown label.
                AppContext.context.getString(R.string.unknown)
            }
        }
    }
}
