/*
 * Holds a view model and a config bean so that contour detection on that bean can run later as a
 * suspend call.
 */
package com.galvidor.common.partArea

import com.galvidor.bean.MapConfigFile

class ContourDetectionTask(private val model: PartAreaViewModel, private val bean: MapConfigFile) {

    suspend fun execute() {
        model.detectContours(bean)
    }

}
