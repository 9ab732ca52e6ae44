package com.galvidor.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * 意见反馈
 *
 * One message of a feedback thread, either from the user (msgFormUser) or from the service side.
 * createtime is epoch milliseconds.
 */
@Serializable
@Parcelize
data class FeedBack(
    val id: Int = 0,
    val suggest: String = "",
    val email: String = "",
    val serial: String = "",
    val createtime: Long = 0L,
    val readStatus: Int = 0,
    val msgFormUser: Boolean = false,
    val urlList: List<String> = emptyList(),
) : Parcelable {
    /**
     * readStatus 0 is read, which is what marking an item read sets; any other value is unread.
     */
    val unRead: Boolean
        get() = readStatus != 0
}
