/*
 * Lists three task states, finish, cancel and undefine; the first two spell the same as the
 * strings "finish" and "cancel", so valueOf accepts those.
 */
package com.galvidor.bean;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum TaskStatus {
    finish,
    cancel,
    undefine;

    private static final EnumEntries<TaskStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<TaskStatus> getEntries() {
        return $ENTRIES;
    }
}
