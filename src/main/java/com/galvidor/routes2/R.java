package com.galvidor.routes2;

public final class R {
    public static final class string {
        private string() {}

        public static int bind_success = 2131886184;

        public static int change_lines_name = 2131886212;

        public static int consumables_management = 2131886276;

        public static int delete_lines = 2131886314;

        public static int expected_use_hours = 2131886509;

        public static int has_replaced = 2131886563;

        public static int noCamera = 2131886846;

        public static int remaining_time = 2131886942;

        public static int select_lines_to_bind = 2131886991;

        public static int update_success = 2131887155;
    }
}
