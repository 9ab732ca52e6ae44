// Stand-in for the Lorreno open SDK's Bluetooth frame decoder (vendor camera SDK, served by no registry), written
// from BluetoothHelper's calls: joins the frames PacketWriter writes (type, payload length, payload; types 1 first,
// 2 middle, 4 last, 5 single) into one message, null until its last frame is in.
package com.lorreno.opensdk.utils

import java.io.ByteArrayOutputStream

class BleFrameDecoder private constructor() {
    private val message = ByteArrayOutputStream()

    @Synchronized
    fun decode(frame: ByteArray): ByteArray? {
        val type = frame[0].toInt()
        if (type == FIRST || type == SINGLE) message.reset()
        message.write(frame, 2, frame[1].toInt() and 0xff)
        if (type != LAST && type != SINGLE) return null
        return message.toByteArray().also { message.reset() }
    }

    companion object {
        private const val FIRST = 1
        private const val LAST = 4
        private const val SINGLE = 5
        private val instance = BleFrameDecoder()

        @JvmStatic
        fun getInstance() = instance
    }
}
