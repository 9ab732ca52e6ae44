/*
 * Maps three help-center content kinds to a numeric type code and an icon resource; getType and
 * getIconRes read them and getEntries gives the cached list.
 */
package com.galvidor.bean;

import com.galvidor.base.R;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ContentTypeEnum {
    Video(0, R.mipmap.ic_help_center_type_video),
    /**
     * PDF uses the image icon, ic_help_center_type_image.
     */
    PDF(1, R.mipmap.ic_help_center_type_image),
    RichText(2, R.mipmap.ic_help_center_type_text);

    private static final EnumEntries<ContentTypeEnum> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int iconRes;
    private final int type;

    /**
     * type equals ordinal for each constant here, yet it is stored apart, so reordering constants
     * leaves getType unchanged.
     */
    ContentTypeEnum(int type, int iconRes) {
        this.type = type;
        this.iconRes = iconRes;
    }

    @NotNull
    public static EnumEntries<ContentTypeEnum> getEntries() {
        return $ENTRIES;
    }

    public final int getIconRes() {
        return this.iconRes;
    }

    public final int getType() {
        return this.type;
    }
}
