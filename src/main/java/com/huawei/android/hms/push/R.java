package com.huawei.android.hms.push;

public final class R {

    public static final class drawable {
        public static final int hms_cancel = 2131230958;
    }

    public static final class id {
        public static final int download_info_progress = 2131296407;
        public static final int hms_message_text = 2131296500;
        public static final int hms_progress_bar = 2131296501;
        public static final int hms_progress_text = 2131296502;
    }

    public static final class layout {
        public static final int hms_download_progress = 2131427460;
    }

    public static final class string {
        public static final int hms_abort = 2131624131;
        public static final int hms_abort_message = 2131624132;
        public static final int hms_cancel = 2131624133;
        public static final int hms_check_failure = 2131624134;
        public static final int hms_check_no_update = 2131624135;
        public static final int hms_checking = 2131624136;
        public static final int hms_confirm = 2131624137;
        public static final int hms_download_failure = 2131624138;
        public static final int hms_download_no_space = 2131624139;
        public static final int hms_download_retry = 2131624140;
        public static final int hms_downloading = 2131624141;
        public static final int hms_downloading_new = 2131624142;
        public static final int hms_install = 2131624143;
        public static final int hms_install_message = 2131624144;
        public static final int hms_retry = 2131624145;
        public static final int hms_update = 2131624146;
        public static final int hms_update_message = 2131624147;
        public static final int hms_update_message_new = 2131624148;
        public static final int hms_update_title = 2131624149;
    }
}
