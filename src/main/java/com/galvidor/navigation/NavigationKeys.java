package com.galvidor.navigation;

import r7.u536b;

/**
 * 导航参数键定义
 */
public final class NavigationKeys {
    @u536b
    public static final java.lang.String LOCAL_RECORD_KEY = "localRecord";
    @u536b
    public static final java.lang.String APPOINT_BEAN_KEY = "appointBean";
    @u536b
    public static final java.lang.String TYPE_KEY = "type";
    @u536b
    public static final java.lang.String POINT_BEAN_KEY = "pointBean";
    @u536b
    public static final java.lang.String MAP_ITEM_KEY = "mapItem";
    @u536b
    public static final java.lang.String MULTI_FLOOR_KEY = "multiFloor";
    @u536b
    public static final java.lang.String MAP_LINE_KEY = "mapLine";
    @u536b
    public static final java.lang.String DISINFECT_LINE_KEY = "disinfectLine";
    @u536b
    public static final java.lang.String A102_POINT_BEAN_KEY = "a102PointBean";
    @u536b
    public static final java.lang.String CAMERA_INFO_KEY = "cameraInfo";
    /** 用户指引 key */
    @u536b
    public static final java.lang.String USER_GUIDE_BEAN_KEY = "userGuideBean";
    @u536b
    public static final java.lang.String FEEDBACK_KEY = "feedback";
    /**
     * The value spells "UnRead" with a capital R, and key lookups are case-sensitive.
     */
    @u536b
    public static final java.lang.String FEEDBACK_UNREAD_COUNT_KEY = "feedbackUnReadCount";
    /**
     * The value is "a102TaskDetail", not "taskDetail". Match the string rather than the constant
     * name.
     */
    @u536b
    public static final java.lang.String TASK_DETAIL_KEY = "a102TaskDetail";
    @u536b
    public static final java.lang.String MEDIA_ITEM_KEY = "mediaItem";
    @u536b
    public static final java.lang.String EQUIPMENT_KEY = "equipment";
    @u536b
    public static final java.lang.String SUB_USER_KEY = "subUser";
    @u536b
    public static final java.lang.String TASK_SETTING_KEY = "taskSetting";
    /**
     * Kept distinct from EQUIPMENT_KEY ("equipment"), so the two values never collide.
     */
    @u536b
    public static final java.lang.String EQUIPMENT_ID_KEY = "equipmentId";
    @u536b
    public static final java.lang.String TASK_KEY = "task";
    @u536b
    public static final java.lang.String TASK_TYPE_KEY = "taskType";
    /** 手动遥控传参 key */
    @u536b
    public static final java.lang.String MANUAL_CONTROL_KEY = "manualControl";
}
