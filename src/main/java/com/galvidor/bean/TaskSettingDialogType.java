package com.galvidor.bean;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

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

    private static final EnumEntries<TaskSettingDialogType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<TaskSettingDialogType> getEntries() {
        return $ENTRIES;
    }
}
