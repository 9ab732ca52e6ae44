package app.mqtt.error

/**
 * No message reaches Exception, so message is null; details live only in these fields.
 */
data class OnlineException(
    val MODULE: String? = "ONLINE",
    var errCode: Int = -1,
    var errMsg: String = ""
) : Exception() {
    /** The form most callers build it in, with the server's code and message. */
    constructor(code: Int, msg: String) : this(errCode = code, errMsg = msg)
}
