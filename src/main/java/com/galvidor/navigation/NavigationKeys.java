/*
 * Collects the fixed string keys under which navigation arguments travel between screens; a value
 * stored under one key can only be read back with exactly the same case-sensitive string, so
 * sender and receiver should share these constants.
 */
package com.galvidor.navigation;

import org.jetbrains.annotations.NotNull;

/**
 * 导航参数键定义
 */
public final class NavigationKeys {
    @NotNull
    public static final java.lang.String LOCAL_RECORD_KEY = "localRecord";
    @NotNull
    public static final java.lang.String APPOINT_BEAN_KEY = "appointBean";
    @NotNull
    public static final java.lang.String TYPE_KEY = "type";
    @NotNull
    public static final java.lang.String POINT_BEAN_KEY = "pointBean";
    @NotNull
    public static final java.lang.String MAP_ITEM_KEY = "mapItem";
    @NotNull
    public static final java.lang.String MULTI_FLOOR_KEY = "multiFloor";
    @NotNull
    public static final java.lang.String MAP_LINE_KEY = "mapLine";
    @NotNull
    public static final java.lang.String DISINFECT_LINE_KEY = "disinfectLine";
    /**
     * Separate from POINT_BEAN_KEY, so a value stored under one is not visible under the other.
     */
    @NotNull
    public static final java.lang.String A102_POINT_BEAN_KEY = "a102PointBean";
    @NotNull
    public static final java.lang.String CAMERA_INFO_KEY = "cameraInfo";
    /** 用户指引 key */
    @NotNull
    public static final java.lang.String USER_GUIDE_BEAN_KEY = "userGuideBean";
    @NotNull
    public static final java.lang.String FEEDBACK_KEY = "feedback";
    /**
     * The value spells UnRead with a capital R, and string keys must match exactly.
     */
    @NotNull
    public static final java.lang.String FEEDBACK_UNREAD_COUNT_KEY = "feedbackUnReadCount";
    /**
     * Unlike its constant name, the value keeps the a102 prefix.
     */
    @NotNull
    public static final java.lang.String TASK_DETAIL_KEY = "a102TaskDetail";
    @NotNull
    public static final java.lang.String MEDIA_ITEM_KEY = "mediaItem";
    @NotNull
    public static final java.lang.String EQUIPMENT_KEY = "equipment";
    @NotNull
    public static final java.lang.String SUB_USER_KEY = "subUser";
    @NotNull
    public static final java.lang.String TASK_SETTING_KEY = "taskSetting";
    /**
     * Distinct from EQUIPMENT_KEY, so the two never overwrite each other.
     */
    @NotNull
    public static final java.lang.String EQUIPMENT_ID_KEY = "equipmentId";
    @NotNull
    public static final java.lang.String TASK_KEY = "task";
    @NotNull
    public static final java.lang.String TASK_TYPE_KEY = "taskType";
    /** 手动遥控传参 key */
    @NotNull
    public static final java.lang.String MANUAL_CONTROL_KEY = "manualControl";
}
