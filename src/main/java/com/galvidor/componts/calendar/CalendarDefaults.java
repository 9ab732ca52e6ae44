/*
 * Fixed default year and month values for the calendar components.
 */
package com.galvidor.componts.calendar;

public final class CalendarDefaults {
    public static final int YEAR = 2025;
    public static final int MONTH = 7;
}
