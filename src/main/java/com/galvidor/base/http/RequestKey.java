/*
 * String names used as request keys, gathered as public static final constants so callers share
 * one spelling of each; one int, a page size, sits among them. The private constructor and the
 * single INSTANCE leave the class as a pure holder. Several pairs differ only in letter case, and
 * some constant names do not match their string, so pick a constant by its string, not its name.
 */
package com.galvidor.base.http;

public final class RequestKey
{
    private RequestKey()
    {
    }

    public static final String CODE = "code";

    public static final String DATA = "data";

    /**
     * The text is "systooken", spelled unlike the constant name; changing it changes the key
     * itself.
     */
    public static final String SYS_TOKEN = "systooken";

    public static final String TELE_PHONE = "telephone";

    public static final String ID = "id";
    public static final String TARGET_ID = "targetId";

    public static final String USER_TYPE = "usertype";

    public static final String SYS_CODE = "sysCode";

    public static final String FROM_TYPE = "fromType";

    /**
     * A value rather than a key name; its name pairs it with FROM_TYPE above.
     */
    public static final String FROM_TYPE_APP = "hotel_app";

    public static final String CONNECT_TYPE = "connectType";
    public static final String SYSTEM_VERSION = "systemVersion";
    public static final String TYPE = "type";
    public static final String PRODUCT_TYPE = "productType";
    public static final String PHONE_TYPE = "phoneType";
    public static final String EMAIL = "email";
    public static final String NAME = "name";
    /**
     * fixedLineIds uses camel case while LINE_IDS below is all lower case; keys compare by exact
     * characters, so the two are not interchangeable.
     */
    public static final String FIXEDLINEIDS = "fixedLineIds";
    public static final String LINE_IDS = "lineids";

    public static final String EQUIPMENT_MAP_ID = "equipmentMapId";


    public static final String ROOM_NAMES = "roomnames";
    public static final String POINT_ID = "pointId";
    public static final String LINES = "lines";
    public static final String COORDINATE = "coordinate";
    /**
     * "mapid" here and "mapId" under MAP_ID_ differ only in case, so each reaches a different
     * field in a case-sensitive map or JSON object.
     */
    public static final String MAP_ID = "mapid";

    public static final String CYCLE = "cycle";
    public static final String REPEAT = "repeat";
    public static final String CONTACT = "contact";
    /**
     * Starts with a capital letter, unlike most keys in this class.
     */
    public static final String MULTI_FLOOR = "MultiFloor";
    public static final String MAP_NAME = "mapName";
    public static final String LOCAL_X = "localX";
    public static final String LOCAL_Y = "localY";
    public static final String ANGULAR = "angular";
    public static final String LANGUAGE = "language";
    public static final String SITE_NAME = "siteName";
    public static final String SITE_DESC = "siteDesc";

    public static final String VIRTUAL_WALL = "virtualWallData";


    public static final String TITLE = "title";


    public static final String TASK_STATUS = "taskStatus";
    public static final String ELEVATOR_ID = "elevatorId";
    /**
     * FLOOR_NUM1 is "floorNum" while FLOOR_NUM is "floornum"; in code only the suffix tells them
     * apart.
     */
    public static final String FLOOR_NUM1 = "floorNum";

    public static final String POINT_TYPE = "pointType";

    public static final String COMMAND = "command";

    public static final String CLEAR_NUM = "clearNum";

    public static final String STATUS_CLEANING_MODE = "statusCleanmode";
    public static final String STATUS_LEVEL_WATER_FAN = "statusLevelWaterfan";
    public static final String STATUS_LEVEL_WATER_PUMP = "statusLevelWaterpump";

    public static final String MINUTE = "minute";

    public static final String PAGE = "page";
    public static final String PAGE_SIZE = "pageSize";

    /**
     * An int value of 20, not a key string; it is the one constant here that cannot serve as a
     * parameter name.
     */
    public static final int PAGE_SIZE_COUNT = 20;
    
    public static final String USER_NAME = "username";


    public static final String LAST_NAME = "lastName";
    public static final String ROOMS = "rooms";
  

    public static final String PASSWORD = "password";
    public static final String TEL = "tel";
    public static final String COUNT = "count";
    public static final String PID = "pid";
    public static final String USER_ID = "userid";
    public static final String YAML = "yaml";
    public static final String WEEK = "week";
    public static final String URLS = "urls";

    public static final String VIDEO_URLS = "videoUrls";
    public static final String TASK_DATA = "taskData";
    public static final String YEAR = "year";
    public static final String PNG = "png";
    public static final String FILE = "file";
    public static final String FILES = "files";
    public static final String ID_LIST = "idList";
    public static final String MONTH = "month";
    public static final String SUGGEST = "suggest";


    public static final String DATE = "date";
    public static final String REPEAT_NUM = "repeatnum";
 
    public static final String FILE_NUM = "filenum";
   
    public static final String START_TIME = "startTime";
    public static final String STOP_TIME = "stopTime";
    public static final String BEGIN_TIME = "beginTime";
    public static final String END_TIME = "endTime";
    public static final String HOUR = "hour";
    public static final String CLEANING_MODE = "cleaningMode";
    public static final String MAP_IDS = "mapIds";
    public static final String MAP_ID_ = "mapId";
    public static final String IS_ON = "isOn";
    /**
     * LINEName is "lineName" and LINE_NAME is "linename"; the only difference is the capital N.
     */
    public static final String LINEName = "lineName";
    public static final String LINE_NAME = "linename";
    public static final String EQUIPMENT_ID = "equipmentid";
    public static final String DEV_ID = "devId";
    public static final String FLOOR_NUM = "floornum";
    public static final String LINE_TYPE = "linetype";
    public static final String POINT_DATA = "pointData";
    public static final String ORIGINAL_POINT_DATA = "originalPointData";
    /**
     * The constant is spelled COUNTERS but its text is "contours".
     */
    public static final String COUNTERS = "contours";
    public static final String LINEAR = "linear";
    public static final String LINE_WIDTH = "lineWidth";
    public static final String DIRECTION = "direction";
    public static final String VERSION = "version";

    public static final String SERIAL_LIST = "serialList";

    public static final String SERIAL = "serial";
    public static final String SITE_TYPE = "siteType";
    /**
     * These two differ from PHONE_TYPE and SYSTEM_VERSION only by a capital first letter; HTTP
     * header names are case-insensitive, so as headers each pair would collide, while as body keys
     * they stay distinct.
     */
    public static final String PHONE_TYPE_HEADER = "PhoneType";
    public static final String SYSTEM_VERSION_HEADER = "SystemVersion";
    public static final String ADVICE = "advice";

    /**
     * The text is "adjacentPointids", with a lower-case i in ids, unlike the ADJUST wording of the
     * constant.
     */
    public static final String ADJUST_POINT_IDS = "adjacentPointids";
    public static final String SEAT_TYPE = "seatType";

    /**
     * Named in lower camel case, unlike the other constants; the name equals its text.
     */
    public static final String isQueryAreaData = "isQueryAreaData";


    /**
     * Single stateless instance created at class load; the constants are reached through the class
     * itself.
     */
    public static final RequestKey INSTANCE = new RequestKey();

}
