// Stand-in for the vendor network SDK's search structures and callbacks (com.company.NetSDK): the fields the search reads.
package com.company.NetSDK

class DEVICE_NET_INFO_EX {
    @JvmField var iIPVersion = 4
    @JvmField var szIP = ByteArray(64)
    @JvmField var nPort = 0
    @JvmField var szSerialNo = ByteArray(48)
    @JvmField var szMac = ByteArray(40)
    @JvmField var byInitStatus: Byte = 0
    @JvmField var byPwdResetWay: Byte = 0
    @JvmField var bySpecialAbility: Byte = 0
}

class DEVICE_NET_INFO_EX2 {
    @JvmField var stuDevInfo: DEVICE_NET_INFO_EX? = DEVICE_NET_INFO_EX()
}

class DEVICE_IP_SEARCH_INFO {
    @JvmField var nIpNum = 0
    @JvmField var szIP = Array(256) { ByteArray(64) }
}

fun interface CB_fSearchDevicesCB {
    fun invoke(pDevNetInfo: DEVICE_NET_INFO_EX?)
}

fun interface CB_fSearchDevicesCBEx {
    fun invoke(lSearchHandle: Long, pDevNetInfo: DEVICE_NET_INFO_EX2)
}

class NET_IN_STARTSERACH_DEVICE {
    @JvmField var cbSearchDevices: CB_fSearchDevicesCBEx? = null
}

class NET_OUT_STARTSERACH_DEVICE
