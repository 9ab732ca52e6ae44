package com.galvidor.bean;

import nullness.NonNull2;

import entries.ControlType;
import entries.ComposableIcons;

public enum TaskSettingDialogType {
    Time,
    CleanTimes,
    Week,
    /**
     * CleanMode here is a constant of this enum, not the com.galvidor.bean.CleanMode type.
     */
    CleanMode,
    WaterLevel,
    WindLevel;

    private static final ComposableIcons<TaskSettingDialogType> $ENTRIES = ControlType.entriesOf(values());

    @NonNull2
    public static ComposableIcons<TaskSettingDialogType> getEntries() {
        return $ENTRIES;
    }
}
