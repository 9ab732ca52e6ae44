package com.galvidor.base.mqtt;

import androidx.compose.runtime.internal.StabilityInferred;

import nullness.NonNull2;

/**
 * Holds command words as strings. Several names differ from their values, so match on the value,
 * not the name.
 */
@StabilityInferred(parameters = 1)
public final class MqttCommand {
    public static final int $stable = 0;

    /**
     * The value is "timeTask", not the constant name.
     */
    @NonNull2
    public static final String APPOINT_LIST = "timeTask";

    @NonNull2
    public static final String CANCEL = "cancel";

    @NonNull2
    public static final String DOWNLOAD = "download";

    @NonNull2
    public static final String FINISH = "finish";

    /**
     * The value is "path".
     */
    @NonNull2
    public static final String FIXED_PATH = "path";

    @NonNull2
    public static final String GET_MAP = "getMap";

    @NonNull2
    public static final String GET_PATH = "getPath";

    @NonNull2
    public static final String PLANNING_AREA = "area";

    @NonNull2
    public static final String RESULT = "result";

    @NonNull2
    public static final String START = "start";

    @NonNull2
    public static final String UPDATE = "update";

    @NonNull2
    public static final String UPDATE_POINT = "updatePoint";

    /**
     * The value is "markers"; the constant name does not appear in the text.
     */
    @NonNull2
    public static final String UPDATE_RAMP = "markers";

    @NonNull2
    public static final String VIRTUAL_WALL = "virtualWall";

    @NonNull2
    public static final MqttCommand INSTANCE = new MqttCommand();

    private MqttCommand() {
    }
}
