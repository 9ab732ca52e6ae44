/*
 * Names the kind of multi-floor task; each constant is parceled and serialized by its name.
 */
package com.galvidor.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
enum class MultiFloorTaskType : Parcelable {
    Temporary, // 临时任务
    AppointAdd,
    AppointEdit
}
