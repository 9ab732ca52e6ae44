/*
 * Holds the relative server paths the app calls, grouped by feature, and picks device- or
 * locale-specific ones at call time. Most entries are plain constants with no leading slash. The
 * S6 appointment paths are private and reached only through four getters that switch on a device
 * type string: "cleaning" goes to the companyS760Task paths and every other value to the
 * scrubbingTask paths. Web page keys go through getWebViewUrl, which picks the privacy page by
 * locale and builds the repair page from the current base address, so both results can change
 * between calls.
 */
package com.galvidor.base.http

import com.galvidor.componts.getLanguageTag
import com.galvidor.componts.isChineseLocale
import com.galvidor.utils.ServerAddress

/**
 * Has no mutable state of its own; the only varying inputs are isChineseLocale, getLanguageTag and
 * ServerAddress.getBaseUrl, read when getWebViewUrl runs.
 */
object HttpUrl {
    /**
     * Endpoint paths have no leading slash, the same form in which the repair page path is
     * appended to a base address in getWebViewUrl.
     */
    const val LC_TOKEN = "company/getdhtoken"//获取token
    const val LC_CAMERA_STATUS = "company/deviceBaseDetailList"//查询所有摄像头
    const val LC_LOCAL_RECORDS = "company/queryLocalRecords"//查询摄像头本地录像片段
    const val LC_LOCAL_HAS_RECORDS = "company/queryLocalRecordBitmap"//查询设备在本地视频录像的16个月


    /**
     * 影响用户其他功能的基础域名,特别注意
     */
    const val TEST_HOST = "device.vendor.example"
    /**
     * Both hosts are bare names with no scheme or path, unlike the full HTTPS addresses in the web
     * page region below.
     */
    const val OFFICIAL_HOST = "pro.vendor.example"


    /**
     * 地图相关
     */
    const val MAP_LIST = "company/map/getList"
    const val MAP_UPLOAD = "company/map/upload"
    const val MAP_RENAME = "company/map/rename"
    const val MAP_DELETE = "company/map/delete"
    const val MAP_DEFAULT = "company/map/bind"
    const val MAP_MARKERS = "company/companyMarkers/getByMapid"
    const val MAP_LINE = "company/fixedLine/getList"//获取固定路线
    const val MAP_LINE_TEMP = "company/fixedLine/getTmpBySerial"//获取临时地图轨迹线
    const val FIXED_RENAME = "company/fixedLine/update"
    const val FIXED_LINE_DELETE = "company/fixedLine/delete"
    const val MAP_VIRTUAL_WALL = "company/companyVirtualWall/getList" //获取虚拟墙
    const val VIRTUAL_WALL_SAVE = "company/companyVirtualWall/save" //保存虚拟墙
    const val VIRTUAL_WALL_DELETE = "company/companyVirtualWall/delete" //删除
    const val VIRTUAL_WALL_UPDATE = "company/companyVirtualWall/update" //更新

    /**
     * 楼层管理相关
     */
    const val FLOOR_LIST = "elevatorinfo/elevator/queryfloor"
    const val USER_EQUIPMENT_LIST = "company/userEquipment/getList"
    const val ADD_EQUIPMENT = "company/userEquipment/save"
    const val DELETE_EQUIPMENT = "company/userEquipment/delete"
    const val DEVICES_NAME_UPDATE = "company/userEquipment/update"


    /**
     * 地图点位相关
     */
    const val MAP_POINT = "company/hotelPoint/getList"//点位列表
    const val ADD_MAP_POINT = "company/hotelPoint/save"//增加点位
    const val UPDATE_MAP_POINT = "company/hotelPoint/update"//更新点位
    const val DELETE_MAP_POINT = "company/hotelPoint/delete"//删除点位

    /**
     * 用户子账号相关
     */
    const val USER_SUB_LIST = "company/sysUser/getList"//用户列表
    const val USER_SUB_ADD = "company/sysUser/save"//增用户
    /**
     * The prefix is adminuser while the other sub-account paths use company;
     * USER_SUB_UPDATE_HEADIMG below points at company/sysUser/update instead.
     */
    const val USER_SUB_UPDATE = "adminuser/sysUser/update"//更新用户 注意该接口没有username字段，切记传入
    const val USER_SUB_DELETE = "company/sysUser/delete"//删除用户
    const val USER_SUB_UPDATE_HEADIMG = "company/sysUser/update"//更新头像

    /**
     * Task start paths for several device families sit side by side here; START_CLEAN_S6 shares
     * the companyS760Task prefix with the private S6 appointment paths further down.
     */
    const val HOTEL_PUBLISH_TASK = "company/hotelClearTask/now"//立即发布任务
    const val START_CLEAN_S6 = "company/companyS760Task/now" //667自动部署
    const val HOTEL_TASK_LIST = "company/hotelServiceLog/getPage"//任务记录列表
    const val HOTEL_RELATE_POINT = "company/hotelPoint/relate"//服务点或充电点关联门牌号
    const val HOTEL_RELATE_POINT_DELETE = "company/hotelPoint/deleteRelate"//解绑
    const val HOTEL_ROOM_LIST = "company/hotelRoom/getList"//房间列表
    const val LOGIN = "system/login"
    const val LOGOUT = "logout"
    const val EMAIL = "getEmail"
    const val REGISTER = "reg"
    const val SMS = "getSms"
    const val REPASS = "repass"
    const val UPLOAD_JPUSH_REGISTERID = "company/updatejgdevices"
    const val UPDATE_USER_NAME = "company/updateUsername" // 修改用户名
    const val UPDATE_PASSWORD = "company/updatepassword" // 修改密码
    const val UPDATE_USER_ICON = "company/updateInfo" // 修改头像


    /**
     * 数据大屏
     */
    const val DATA_BOARD = "company/scrubbingLog/getCount"


    /**
     * 任务
     */
    const val TASK_LIST_S6 = "company/companyS760Log/getPage" //任务记录
    /**
     * Paired with TASK_LIST_S6; nothing in this object chooses between the two by device type,
     * unlike the appointment paths.
     */
    const val TASK_LIST_Q120 = "company/scrubbingLog/getPage"

    const val CHECK_FIRMWARE_VERSION = "company/versionFile/getNext"//获取最新固件信息


    /**
     * 区域
     */
    const val AREA_DATA_ALL_LIST = "company/companyAreaData/getAllList"
    const val AREA_DATA_LIST = "company/companyAreaData/getList"
    const val AREA_SAVE = "company/companyAreaData/save"//区域保存
    const val AREA_DELETE = "company/companyAreaData/delete"//区域删除
    const val AREA_REPARTITION = "company/companyAreaData/repartition"//分区保存
    const val AREA_DATA_LIST_SORTED = "company/companyAreaData/seq"//根据任务步骤查询区域
    const val RAMP_SAVE = "company/companyMarkers/save"//标点保存/站点标点

    /**
     * 耗材管理
     */
    const val CONSUMABLES_LIST = "company/modelBind/getS6List"//耗材列表
    const val CONSUMABLES_LIST_Q120 = "company/modelBind/getQ120List"
    const val CONSUMABLES_RESET = "company/modelBind/update" //耗材重置

    /**
     * apk更新
     */
    const val APK_UPDATE = "app/manage/get"
    const val TEM_MAP = "map/tmp/downloader" //临时地图
    const val DOWNLOAD_YAML = "map/downloader"//RTK下载


    /**
     * A102
     */
    const val A102_PUBLISH_TASK = "company/sightseeing/start/now"//A102 即时任务
    const val A102_TASK_RECORD_LIST = "company/sightseeing/page" //q120，A102共用
    const val A102_POINT_LIST_QUERY = "map/stop/query"
    const val A102_POINT_LIST_ADD = "map/stop/add"
    const val A102_POINT_LIST_EDIT = "map/stop/update"
    const val A102_POINT_LIST_DELETE = "map/stop/delete"


    /**
     * X221
     * 是否可以复用503？
     */
    const val X221_PUBLISH_TASK = "company/hotelDisinfectTask/now"//503 任务列表 & 即时任务
    const val APPOINTMENT_LIST_X221 = "company/hotelDisinfectTask/getList"//预约列表
    const val APPOINTMENT_ADD_X221 = "company/hotelDisinfectTask/save"//预约新增
    const val APPOINTMENT_UPDATE_X221 = "company/hotelDisinfectTask/update"//预约更新
    const val APPOINTMENT_DELETE_X221 = "company/hotelDisinfectTask/delete"//预约删除

    const val X221_POINT_LIST = "company/hotelDisinfect/getList" // 消毒点 & 充电点 列表
    const val X221_POINT_ADD = "company/hotelDisinfect/save" // 消毒点 & 充电点 添加
    const val X221_POINT_DELETE = "company/hotelDisinfect/delete" // 消毒点 & 充电点 删除

    const val X221_DISINFECT_LINE_LIST = "company/hotelDisinfectLine/getList" // 清扫线路 列表
    const val X221_DISINFECT_LINE_ADD = "company/hotelDisinfectLine/save" // 清扫线路 添加
    const val X221_DISINFECT_LINE_UPDATE = "company/hotelDisinfectLine/update" // 清扫线路 更新
    const val X221_DISINFECT_LINE_DETAIL = "company/hotelDisinfectLine/get" // 清扫线路 详情
    const val X221_DISINFECT_LINE_DELETE = "company/hotelDisinfectLine/delete" // 清扫线路 删除

    const val X221_CLEAN_RECORDS = "company/hotelDisinfectLineTaskLog/getPage" // 消毒任务 任务列表


    /**
     * Q120
     */
    const val START_CLEAN_Q120 = "company/scrubbingTask/now"//Q120 即时任务
    const val APPOINTMENT_LIST_Q120 = "company/scrubbingTask/getList" // 预约列表
    const val APPOINTMENT_ADD_Q120 = "company/scrubbingTask/save" // 预约添加
    const val APPOINTMENT_UPDATE_Q120 = "company/scrubbingTask/update" // 预约更新
    const val APPOINTMENT_DELETE_Q120 = "company/scrubbingTask/delete" // 预约删除
    const val Q120_TASK_DETAIL = "company/scrubbing/detail/get" // Q120 清扫数据详情
    const val Q120_PATH_LIST = "company/trajectory/query" // Q120,A102 运动轨迹
    const val EQUIPMENT_LIST = "equipment/getList" // 设备列表已清扫面积,作图

    /**
     * S6
     */
    private const val APPOINTMENT_LIST_S6 = "company/companyS760Task/getList" // 预约列表
    private const val APPOINTMENT_ADD_S6 = "company/companyS760Task/save" // 预约添加
    private const val APPOINTMENT_UPDATE_S6 = "company/companyS760Task/update" // 预约更新
    private const val APPOINTMENT_DELETE_S6 = "company/companyS760Task/delete" // 预约删除

    // 帮助文档
    const val HELP_DOCUMENT = "equipment/document/page"
    const val HELP_READ_VIEW = "equipment/document/view"
    const val HELP_DOCUMENT_COLLECT = "equipment/document/collect"
    // 维修预约
    const val FEED_BACK = "company/advice/save"
    const val FEED_BACK_SEARCH = "company/advice/getList"
    const val FEED_BACK_READ = "company/advice/client/read"
    const val FEED_BACK_REPLY = "company/advice/reply"
    const val FEED_BACK_HISTORY = "company/advice/getPage"
    const val FEED_BACK_UNREAD = "company/advice/unread/count"



    /**
     * 定时充电
     */
    const val TIMED_RECHARGE_LIST = "company/recharge/task/list"
    const val TIMED_RECHARGE_ADD = "company/recharge/task/save"
    const val TIMED_RECHARGE_DELETE = "company/recharge/task/delete"
    const val TIMED_RECHARGE_UPDATE = "company/recharge/task/update"



    /**
     * 消息
     */
    const val MESSAGE_TYPE_LIST = "company/visitMsg/getPushTypeList"
    const val MESSAGE_DETAIL = "company/visitMsg/getSerial"

    // region
    private const val PRIVACY_POLICY = "https://www.vendor.example/app/privacy-agreement/"
    private const val PRIVACY_POLICY_EN = "https://www.vendor.example/app/en-privacy-agreement/"
    private const val WEBSITE_OFFICIAL = "https://www.vendor.example"
    private const val WEBSITE_REPAIR = "elevator-setting/index.html?language="
    /**
     * These are lookup keys for getWebViewUrl, not addresses; WEBVIEW_REPAIR's value is its own
     * name, so callers must pass the constant rather than display text.
     */
    const val WEBVIEW_PRIVACY = "privacy"
    const val WEBVIEW_OFFICIAL = "official website"
    const val WEBVIEW_REPAIR = "WEBVIEW_REPAIR"
    /**
     * A getter, not a stored value, so isChineseLocale is checked on every access and a locale
     * change shows up on the next call.
     */
    private val privacy get() = if (isChineseLocale()) PRIVACY_POLICY else PRIVACY_POLICY_EN

    /**
     * Matches title exactly against the three keys; any other string falls back to the
     * locale-based privacy page, so a mistyped key silently opens that page instead of failing.
     */
    fun getWebViewUrl(title: String) = when (title) {
        WEBVIEW_PRIVACY -> privacy
        WEBVIEW_OFFICIAL -> WEBSITE_OFFICIAL
        // Resolved at call time from ServerAddress.getBaseUrl() as
        // <baseUrl>elevator-setting/index.html?language=<tag>. No slash is inserted, so baseUrl
        // must end with one.
        WEBVIEW_REPAIR -> ServerAddress.getBaseUrl() + "$WEBSITE_REPAIR${getLanguageTag()}"
        else -> privacy
    }

    // endregion


    // region 针对不同设备的路径差异处理

    /**
     * 根据机型获取预约列表url
     */
    fun getAppointListUrl(deviceType: String): String {
        // Exact, case-sensitive match: "cleaning" gives APPOINTMENT_LIST_S6, while "Cleaning" or
        // any other value gives APPOINTMENT_LIST_Q120, so an unknown device type quietly gets the
        // Q120 list rather than an error.
        return when (deviceType) {
            "cleaning" -> APPOINTMENT_LIST_S6
            else -> APPOINTMENT_LIST_Q120
        }
    }

    /**
     * 根据机型获取预约添加url
     */
    fun getAppointAddUrl(deviceType: String): String {
        // Same split as getAppointListUrl; the four getters must keep identical conditions so that
        // list, add, update and delete for one device all reach the same task family.
        return when (deviceType) {
            "cleaning" -> APPOINTMENT_ADD_S6
            else -> APPOINTMENT_ADD_Q120
        }
    }

    /**
     * 根据机型获取预约更新url
     */
    fun updateAppointmentUrl(deviceType: String): String {
        // Named differently from its siblings but uses the same "cleaning" test, returning
        // APPOINTMENT_UPDATE_S6 or APPOINTMENT_UPDATE_Q120.
        return when (deviceType) {
            "cleaning" -> APPOINTMENT_UPDATE_S6
            else -> APPOINTMENT_UPDATE_Q120
        }
    }

    /**
     * 根据机型获取预约删除url
     */
    fun getAppointDeleteUrl(deviceType: String): String {
        // Example: getAppointDeleteUrl("cleaning") returns company/companyS760Task/delete; any
        // other type returns company/scrubbingTask/delete.
        return when (deviceType) {
            "cleaning" -> APPOINTMENT_DELETE_S6
            else -> APPOINTMENT_DELETE_Q120
        }
    }

    // endregion
}
