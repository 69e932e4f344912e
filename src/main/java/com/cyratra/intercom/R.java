package com.cyratra.intercom;

public final class R {
    private R() {
    }

    public static final class mipmap {
        public static final int bg_switch_golder = 2131492864;
        public static final int bg_switch_off = 2131492865;
        public static final int bg_switch_thunb_white = 2131492866;
        public static final int btn_arrow_right_off = 2131492867;
        public static final int btn_arrow_right_on = 2131492868;
        public static final int btn_back_white_off = 2131492869;
        public static final int btn_back_white_on = 2131492870;
        public static final int btn_dialog_hidden_off = 2131492871;
        public static final int btn_dialog_hidden_on = 2131492872;
        public static final int check_box_black = 2131492873;
        public static final int check_box_gloder = 2131492874;
        public static final int content_bg = 2131492875;
        public static final int ic_launcher = 2131492876;
        public static final int ic_launcher_round = 2131492877;
        public static final int icon_call = 2131492878;
        public static final int icon_call_all_off = 2131492879;
        public static final int icon_call_all_on = 2131492880;
        public static final int icon_call_busy = 2131492881;
        public static final int icon_call_device_off = 2131492882;
        public static final int icon_call_device_on = 2131492883;
        public static final int icon_call_in_1 = 2131492884;
        public static final int icon_call_in_2 = 2131492885;
        public static final int icon_call_in_3 = 2131492886;
        public static final int icon_call_in_4 = 2131492887;
        public static final int icon_call_in_5 = 2131492888;
        public static final int icon_call_in_off = 2131492889;
        public static final int icon_call_in_on = 2131492890;
        public static final int icon_call_out_01 = 2131492891;
        public static final int icon_call_out_02 = 2131492892;
        public static final int icon_call_out_03 = 2131492893;
        public static final int icon_call_out_04 = 2131492894;
        public static final int icon_call_out_off = 2131492895;
        public static final int icon_call_out_on = 2131492896;
        public static final int icon_calling_in_01 = 2131492897;
        public static final int icon_calling_in_02 = 2131492898;
        public static final int icon_calling_in_03 = 2131492899;
        public static final int icon_calling_in_04 = 2131492900;
        public static final int icon_calling_out_01 = 2131492901;
        public static final int icon_calling_out_02 = 2131492902;
        public static final int icon_calling_out_03 = 2131492903;
        public static final int icon_calling_out_04 = 2131492904;
        public static final int icon_group_calling_01 = 2131492905;
        public static final int icon_group_calling_02 = 2131492906;
        public static final int icon_group_calling_03 = 2131492907;
        public static final int icon_group_calling_04 = 2131492908;
        public static final int main_bg = 2131492909;

        private mipmap() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int c_3c3c3c = 2131034154;
        public static final int golden = 2131034206;
        public static final int purple_200 = 2131034692;
        public static final int purple_500 = 2131034693;
        public static final int purple_700 = 2131034694;
        public static final int teal_200 = 2131034708;
        public static final int teal_700 = 2131034709;
        public static final int text_on_theme_off_black = 2131034713;
        public static final int text_on_theme_off_def = 2131034714;
        public static final int text_on_theme_off_white = 2131034715;
        public static final int theme_color = 2131034716;
        public static final int white = 2131034719;

        private color() {
        }
    }

    public static final class string {
        public static final int app_name = 2131623964;
        public static final int busy = 2131623968;
        public static final int call = 2131623969;
        public static final int call_all = 2131623970;
        public static final int call_group = 2131623971;
        public static final int call_history = 2131623972;
        public static final int call_in_hint = 2131623973;
        public static final int call_on = 2131623974;
        public static final int call_ordinary = 2131623975;
        public static final int call_out_hint = 2131623976;
        public static final int call_stop = 2131623977;
        public static final int call_system = 2131623978;
        public static final int calling = 2131623979;
        public static final int create_call_group = 2131623985;
        public static final int in_call = 2131623992;
        public static final int replay = 2131624071;
        public static final int settings = 2131624073;

        private string() {
        }
    }

    public static final class style {
        public static final int MyDialog1 = 2131689764;
        public static final int Theme_Intercom = 2131690005;

        private style() {
        }
    }

    public static final class id {
        public static final int call_anim = 2131230821;
        public static final int call_btn = 2131230822;
        public static final int call_device_btn = 2131230823;
        public static final int call_group_List = 2131230824;
        public static final int call_group_back = 2131230825;
        public static final int call_group_btn = 2131230826;
        public static final int call_group_title = 2131230827;
        public static final int call_hint_hidden = 2131230828;
        public static final int call_hint_title = 2131230829;
        public static final int call_in_hang = 2131230830;
        public static final int call_in_icon = 2131230831;
        public static final int call_stop = 2131230832;
        public static final int group_call_stop = 2131230941;
        public static final int group_calling_title = 2131230942;
        public static final int group_title = 2131230944;
        public static final int intercom_history = 2131230963;
        public static final int intercom_history_ui = 2131230964;
        public static final int intercom_select = 2131230965;
        public static final int intercom_system = 2131230966;
        public static final int intercom_ui = 2131230967;
        public static final int main_back = 2131230984;
        public static final int main_title = 2131230985;
        public static final int maint_setting = 2131230986;
        public static final int one_text_name = 2131231065;
        public static final int select_iv = 2131231116;
        public static final int send_message_bt = 2131231119;
        public static final int send_message_bt2 = 2131231120;
        public static final int send_message_ed = 2131231121;
        public static final int send_message_ed2 = 2131231122;
        public static final int show_anim = 2131231129;
        public static final int show_call_device = 2131231130;
        public static final int show_call_group_content = 2131231131;
        public static final int show_call_in_name = 2131231132;
        public static final int show_device_icon = 2131231133;
        public static final int show_device_name = 2131231134;
        public static final int show_device_time = 2131231135;
        public static final int show_intercom_device = 2131231136;
        public static final int show_intercom_history = 2131231137;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_call_group = 2131427356;
        public static final int activity_main = 2131427357;
        public static final int activity_test = 2131427358;
        public static final int call_group_edit_fragment = 2131427359;
        public static final int call_hint_dialog_layout = 2131427360;
        public static final int call_in_dialog_layout = 2131427361;
        public static final int group_calling_dialog = 2131427378;
        public static final int one_text_layout = 2131427433;
        public static final int show_intercom_device_item = 2131427437;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int bg_btn_121e39 = 2131165272;
        public static final int bg_btn_golder = 2131165273;
        public static final int btn_back_white = 2131165274;
        public static final int btn_black_bg = 2131165275;
        public static final int btn_golder_bg = 2131165280;
        public static final int btn_red_bg = 2131165285;
        public static final int call_hint_dialog_bg = 2131165286;
        public static final int call_in_anim = 2131165287;
        public static final int call_out_anim = 2131165288;
        public static final int call_volume_anim = 2131165289;
        public static final int calling_in_anim = 2131165290;
        public static final int calling_out_anim = 2131165291;
        public static final int dialog_hidden = 2131165297;
        public static final int ic_launcher_background = 2131165300;
        public static final int ic_launcher_foreground = 2131165301;
        public static final int icon_call_all = 2131165309;
        public static final int icon_call_device = 2131165310;
        public static final int main_bg = 2131165319;
        public static final int main_bg_right = 2131165320;
        public static final int switch_track_golder = 2131165354;

        private drawable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2131820544;
        public static final int data_extraction_rules = 2131820545;

        private xml() {
        }
    }
}
