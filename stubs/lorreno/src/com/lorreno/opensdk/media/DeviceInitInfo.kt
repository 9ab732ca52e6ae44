// Stand-in for the Lorreno open SDK's searched-device record (vendor camera SDK): what a LAN search reports of a camera.
package com.lorreno.opensdk.media

class DeviceInitInfo {
    @JvmField var mSerialNo: String? = null
    @JvmField var mStatus = 0
    @JvmField var mMac: String? = null
    @JvmField var mIp: String? = null
    @JvmField var mPort = 0
    @JvmField var mInitStatus = 0
    @JvmField var mPwdResetWay = 0
    @JvmField var mSpecialAbility = 0
    @JvmField var mIPVersion = 0
}
