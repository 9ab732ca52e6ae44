/*
 * Holds string command codes, nearly all written as hex byte literals such as "0x50", for device
 * parts like brushes, fans, doors, lids and scrubber features, plus the word code "updateMap".
 * Every member is a static final constant, and the private constructor with the single INSTANCE
 * keeps other instances from being made, so callers read the codes directly.
 */
package com.galvidor.base.mqtt;

import androidx.compose.runtime.internal.StabilityInferred;

import nullness.NonNull2;

@StabilityInferred(parameters = 1)
public final class ActionCmd {
    public static final int $stable = 0;

    @NonNull2
    public static final String CMD_CenterBrush_RiseDndFall = "0x80";

    @NonNull2
    public static final String CMD_CenterSweep = "0x50";

    /**
     * Hex letters here are upper case, as in "0x6B", so a string equals check against "0x6b" would
     * not match.
     */
    @NonNull2
    public static final String CMD_CenterSweepSet = "0x6B";

    @NonNull2
    public static final String CMD_CleaningModel_Scrubber = "0x31";

    @NonNull2
    public static final String CMD_CleaningSolution_Scrubber = "0x26";

    /**
     * Same value "0x20" as CMD_MainBrush_Scrubber, so the string alone cannot tell these two
     * constants apart.
     */
    @NonNull2
    public static final String CMD_Door = "0x20";

    @NonNull2
    public static final String CMD_DraughtFan = "0x6D";

    /**
     * Shares "0x29" with CMD_SuctionSewageFan_Scrubber.
     */
    @NonNull2
    public static final String CMD_Draw_Water = "0x29";

    /**
     * Shares "0x30" with CMD_Nebulization.
     */
    @NonNull2
    public static final String CMD_DustBoxFan_Scrubber = "0x30";

    /**
     * Shares "0x38" with CMD_SuctionSewageFan_Standard_Scrubber.
     */
    @NonNull2
    public static final String CMD_Effluent = "0x38";

    @NonNull2
    public static final String CMD_GarbageBucket_Dump = "0x70";

    @NonNull2
    public static final String CMD_GarbageBucket_Pushrod = "0x6F";

    /**
     * Shares "0x21" with CMD_SideBrush_Scrubber.
     */
    @NonNull2
    public static final String CMD_LED = "0x21";

    @NonNull2
    public static final String CMD_LID = "0x19";

    @NonNull2
    public static final String CMD_MainBrush_RiseDndFall_Scrubber = "0x22";

    @NonNull2
    public static final String CMD_MainBrush_Scrubber = "0x20";

    @NonNull2
    public static final String CMD_Nebulization = "0x30";

    @NonNull2
    public static final String CMD_PACK_BAFFLE = "0x1D";

    @NonNull2
    public static final String CMD_PACK_FAN = "0x1C";

    @NonNull2
    public static final String CMD_PACK_HEART = "0x1B";

    @NonNull2
    public static final String CMD_PACK_RUN = "0x1F";

    @NonNull2
    public static final String CMD_PACK_TIGHT = "0x1E";

    @NonNull2
    public static final String CMD_PollutionDischarge_Scrubber = "0x27";

    @NonNull2
    public static final String CMD_RF = "0x1A";

    @NonNull2
    public static final String CMD_ShakeDust = "0x52";

    @NonNull2
    public static final String CMD_ShakeDustSet = "0x6C";

    @NonNull2
    public static final String CMD_SideBrush = "0x51";

    @NonNull2
    public static final String CMD_SideBrushSet = "0x6A";

    @NonNull2
    public static final String CMD_SideBrush_RiseDndFall = "0x6E";

    @NonNull2
    public static final String CMD_SideBrush_RiseDndFall_Scrubber = "0x23";

    @NonNull2
    public static final String CMD_SideBrush_Scrubber = "0x21";

    @NonNull2
    public static final String CMD_Squeegee_RiseDndFall_Scrubber = "0x24";

    /**
     * Distinct from CMD_Stop1, which is "0x53".
     */
    @NonNull2
    public static final String CMD_Stop = "0x3F";

    @NonNull2
    public static final String CMD_Stop1 = "0x53";

    @NonNull2
    public static final String CMD_SuctionSewageFan_Powerful_Scrubber = "0x39";

    @NonNull2
    public static final String CMD_SuctionSewageFan_Scrubber = "0x29";

    /**
     * The soft, standard and powerful fan codes run 0x37, 0x38 and 0x39, separate from the plain
     * fan code 0x29.
     */
    @NonNull2
    public static final String CMD_SuctionSewageFan_Soft_Scrubber = "0x37";

    @NonNull2
    public static final String CMD_SuctionSewageFan_Standard_Scrubber = "0x38";

    @NonNull2
    public static final String CMD_TankCleaning_Scrubber = "0x28";

    @NonNull2
    public static final String CMD_Volume = "0xE0";

    @NonNull2
    public static final String CMD_Watering_Scrubber = "0x25";

    @NonNull2
    public static final String CMD_WorkModel_Scrubber = "0x32";

    /**
     * A word, not a hex literal, so decoding every constant as a number, for example with
     * Integer.decode, would throw NumberFormatException on this one.
     */
    @NonNull2
    public static final String CMD_UPDATE_MAP = "updateMap";

    @NonNull2
    public static final String MqttCommand_WaterBrush_RiseDndFall_Scrubber = "0x65";

    @NonNull2
    public static final String MqttCommand_WaterBrush_Scrubber = "0x46";

    /**
     * Sole instance; the private constructor below blocks any other.
     */
    @NonNull2
    public static final ActionCmd INSTANCE = new ActionCmd();

    private ActionCmd() {
    }
}
