package com.galvidor.bean;

import nullness.NonNull2;

import entries.ControlType;
import entries.ComposableIcons;

public enum TaskStatus {
    /**
     * finish and cancel match the MqttCommand.FINISH and CANCEL text exactly.
     */
    finish,
    cancel,
    undefine;

    private static final ComposableIcons<TaskStatus> $ENTRIES = ControlType.entriesOf(values());

    @NonNull2
    public static ComposableIcons<TaskStatus> getEntries() {
        return $ENTRIES;
    }
}
