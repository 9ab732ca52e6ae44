package app.mqtt.error

/**
 * No message reaches Exception, so message is null; details live only in these fields.
 */
data class OnlineException(
    val MODULE: String? = "ONLINE",
    var errCode: Int = -1,
    var errMsg: String = ""
) : Exception()
