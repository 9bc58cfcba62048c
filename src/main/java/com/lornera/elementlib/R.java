package com.lornera.elementlib;

public final class R {
    public static final class layout {
        public static final int activity_main = 0x7f030010;
    }
    public static final class string {
        public static final int app_name = 0x7f060000;
        public static final int menu_settings = 0x7f060005;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
    }
}
