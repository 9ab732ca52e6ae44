/*
 * Shared vocabulary for describing a Wi-Fi configuration run. It covers the step reached, the
 * setup mode in use, a success or failure result, and string error codes naming the call that
 * failed.
 */
package com.lorreno.opensdk.data;

public class ConfigWifiTypes {
    /**
     * Constants are declared from Start to End, and ordinal() follows that order, so inserting a
     * constant shifts the ordinals of all later ones.
     */
    public enum ConfigStep {
        Start,              // 开始
        Scan,               // 扫描
        Connect,            // 链接
        Config,             // 配置
        End;                // 结束
    }

    public enum ConfigMode {
        SoftAP,          // SoftAP
        SoftAPWiFi,      // SoftAP WiFi
        SmartConfig,     // SmartConfig
        IotSoftAp,       // Iot SoftAP
        BlueTooth,       // 蓝牙
        DeviceInit,       // 设备初始化
        SearchDevice   // 设备搜索
    }
    /**
     * The constant names are lower-case, so name() yields "success" and "failure".
     */
    public enum ConfigResult {
        success,       //成功
        failure;    // 失败
    }
    /**
     * Although this is a non-static inner class, its members are compile-time string constants, so
     * they are read as ConfigWifiTypes.ConfigErrorCodes.TIME_OUT without any instance.
     */
    public class ConfigErrorCodes {
        public static final String TIME_OUT = "time_out";                               // 程序超时
        public static final String CONFIG_WIFI_EXCEPTION = "config_wifi_exception";     // 配网过程异常
        public static final String SET_WIFI_CONFIG_ERROR = "set_wifi_config_error";     // 设置设备wifi的回调错误
        public static final String PACKET_DATA_ERROR = "packetdata_error";              //  设置设备消息传递的包组装错误
        public static final String SECOND_SCAN_ERROR = "secondscan_error";              // 第二次扫描错误
        public static final String THIRD_SCAN_ERROR = "thirdscan_error";                // 第三次扫描错误
        public static final String INIT_DEVICE_EX_ERROR = "initdeviceex_error";         // 初始化设备错误
        public static final String INIT_DEVICE_BY_IP_EX_ERROR = "initDeviceByIpEx_error";  // 通过IP地址初始化设备错误
        public static final String SEARCH_DEVICES_ERROR = "SearchDevices_error";        // 设备搜索错误
        public static final String SEARCH_BY_IP_ASYNC_ERROR = "searchByIpAsync_error";  // 根据IP地址搜索设备错误
        public static final String GET_DEV_WIFI_LIST_INFO_ERROR = "GetDevWifiListInfo_error"; // 获取设备连接的wifi信息回调错误
        public static final String GET_SOFT_AP_WIFI_LIST_NO_SC_ERROR = "getSoftApWifiListNoSc_error"; // 获取SoftAP模式wifi列表错误
        public static final String GET_NEW_DEV_CONFIG_ERROR = "getNewDevConfig_error"; // 获取设备配置信息
        public static final String SET_NEW_DEV_CONFIG_ERROR = "SetNewDevConfig_error"; // 设置设备配置信息
        public static final String SET_DEV_WIFI_INFO_ERROR = "SetDevWifiInfo_error";
        public static final String GET_IOT_DEVICE_INFO_ERROR = "getIotDeviceInfo_error"; // 获取IoT设备信息错误
    }
}
