/*
 * Holds word-valued command names for MQTT traffic about maps, paths, areas, virtual walls,
 * markers, scheduled tasks and task steps such as start, cancel and finish. Each is a static final
 * string; the private constructor and single INSTANCE keep other instances from being made.
 */
package com.galvidor.base.mqtt;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 1)
public final class MqttCommand {
    public static final int $stable = 0;

    /**
     * The name differs from the value: the string sent and matched is "timeTask".
     */
    @NotNull
    public static final String APPOINT_LIST = "timeTask";

    @NotNull
    public static final String CANCEL = "cancel";

    @NotNull
    public static final String DOWNLOAD = "download";

    @NotNull
    public static final String FINISH = "finish";

    @NotNull
    public static final String FIXED_PATH = "path";

    @NotNull
    public static final String GET_MAP = "getMap";

    @NotNull
    public static final String GET_PATH = "getPath";

    @NotNull
    public static final String PLANNING_AREA = "area";

    @NotNull
    public static final String RESULT = "result";

    @NotNull
    public static final String START = "start";

    @NotNull
    public static final String UPDATE = "update";

    @NotNull
    public static final String UPDATE_POINT = "updatePoint";

    /**
     * Value is "markers", which does not follow the constant's name.
     */
    @NotNull
    public static final String UPDATE_RAMP = "markers";

    @NotNull
    public static final String VIRTUAL_WALL = "virtualWall";

    @NotNull
    public static final MqttCommand INSTANCE = new MqttCommand();

    private MqttCommand() {
    }
}
