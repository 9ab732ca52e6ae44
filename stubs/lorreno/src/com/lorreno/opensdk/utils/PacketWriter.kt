// Stand-in for the Lorreno open SDK's Bluetooth packet writer (vendor camera SDK, served by no registry), written
// from BluetoothHelper's calls: one frame (type, payload length, payload) through the data stream into out.
package com.lorreno.opensdk.utils

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

object PacketWriter {
    @JvmStatic
    fun writePacket(out: ByteArrayOutputStream, data: DataOutputStream, frameType: Int, payload: ByteArray) {
        data.writeByte(frameType)
        data.writeByte(payload.size)
        data.write(payload)
        data.flush()
    }
}
