package ru.raldavel.augtransliterator;

public final class R {
    public static final class array {
        public static final int pref_trans_languages=0x7f050001;
        public static final int pref_trans_languages_values=0x7f050000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int button1=0x7f090002;
        public static final int menu_settings=0x7f090003;
        public static final int text_lat=0x7f090001;
        public static final int text_test_msg=0x7f090000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_settings=0x7f030001;
    }
    public static final class menu {
        public static final int activity_main=0x7f080000;
    }
    public static final class string {
        public static final int app_name=0x7f06000e;
        public static final int app_name_short=0x7f06000f;
        public static final int aug_action=0x7f060003;
        public static final int menu_settings=0x7f060010;
        public static final int package_name=0x7f060002;
        public static final int pref_first_run=0x7f060000;
        public static final int pref_trans_language=0x7f060001;
        public static final int pref_trans_language_summ=0x7f060015;
        public static final int pref_trans_language_title=0x7f060014;
        public static final int text_btn_trans=0x7f060013;
        public static final int text_test_ar=0x7f06000b;
        public static final int text_test_cs=0x7f06000a;
        public static final int text_test_el=0x7f060006;
        public static final int text_test_he=0x7f060007;
        public static final int text_test_iw=0x7f060008;
        public static final int text_test_ka=0x7f06000d;
        public static final int text_test_lat=0x7f060011;
        public static final int text_test_lat_error=0x7f060012;
        public static final int text_test_pl=0x7f060009;
        public static final int text_test_ro=0x7f06000c;
        public static final int text_test_ru=0x7f060005;
        public static final int trans_action=0x7f060004;
        public static final int version_name=0x7f060016;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
