package com.galvidor.c103;

public final class R {
    public static final class drawable {
        public static int cruise_add_point_double_row_bg = 0x7F0800D4;
        public static int cruise_add_point_single_row_bg = 0x7F0800D5;
        public static int cruise_added_point_double_row_bg = 0x7F0800D6;
        public static int cruise_added_point_single_row_bg = 0x7F0800D7;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int a102_icon = 0x7F0F0001;
        public static int c103_icon = 0x7F0F0002;
        public static int c203_icon = 0x7F0F0004;
        public static int f139_door_000 = 0x7F0F0007;
        public static int f139_door_002 = 0x7F0F0008;
        public static int f139_door_004 = 0x7F0F0009;
        public static int f139_door_008 = 0x7F0F000A;
        public static int f139_door_012 = 0x7F0F000B;
        public static int f139_door_016 = 0x7F0F000C;
        public static int f139_door_020 = 0x7F0F000D;
        public static int f139_door_024 = 0x7F0F000E;
        public static int f139_icon = 0x7F0F000F;
        public static int x221_icon = 0x7F0F00C3;

        private mipmap() {
        }
    }
}
