/*
 * Holds an error's module, code and message as read-only properties and builds the exception text
 * as "module#code(msg)", appending "[extraInfo]" when extra info is given. Constructors without a
 * module fill it in with MQTT_MODULE.
 */
package app.mqtt.error

class MqttException : Exception {
    var errModule = ""
        private set
    var errCode = ""
        private set
    var errMsg = ""
        private set

    /**
     * Passes MQTT_MODULE to the three-argument constructor, so ("E1", "timeout") gives the message
     * "MQTT#E1(timeout)".
     */
    constructor(errCode: String, errMsg: String) : this(MQTT_MODULE, errCode, errMsg) {}

    /**
     * extraInfo is kept only in the message text; no property holds it.
     */
    constructor(module: String, errCode: String, errMsg: String, extraInfo: String) : super(
        module + "#"
                + errCode + "(" + errMsg + ")[" + extraInfo + "]"
    ) {
        errModule = module
        this.errCode = errCode
        this.errMsg = errMsg
    }

    constructor(module: String, errCode: String, errMsg: String, e: Throwable?) : super(
        module + "#"
                + errCode + "(" + errMsg + ")", e
    ) {
        errModule = module
        this.errCode = errCode
        this.errMsg = errMsg
    }

    constructor(module: String, errCode: String, errMsg: String, extraInfo: String, e: Throwable?) : super(
        module + "#"
                + errCode + "(" + errMsg + ")[" + extraInfo + "]", e
    ) {
        errModule = module
        this.errCode = errCode
        this.errMsg = errMsg
    }

    constructor(module: String, errCode: String, errMsg: String) : super(
        module + "#" + errCode + "(" + errMsg + ")"
    ) {
        errModule = module
        this.errCode = errCode
        this.errMsg = errMsg
    }

    /**
     * Copies only the code and message, so the module is MQTT_MODULE.
     */
    constructor(error: MqttError) : this(error.errCode, error.errMsg) {}

    companion object {
        private const val serialVersionUID = 1L

        const val MQTT_MODULE = "MQTT"
    }
}
