package com.galvidor.pocketDoni;

public final class R {

    public static final class anim {
        public static int fade_out = 2130771996;

        private anim() {
        }
    }

    public static final class color {
        public static int EFF3F7 = 2131099652;
        public static int EFF8730 = 2131099653;
        public static int F333399FF = 2131099656;
        public static int F33399FF = 2131099657;
        public static int F33F75C5C = 2131099658;
        public static int F7F7F7 = 2131099659;
        public static int FF128BFF = 2131099662;
        public static int FF333333 = 2131099664;
        public static int FF3399FF = 2131099665;
        public static int FF666666 = 2131099666;
        public static int FF999999 = 2131099669;
        public static int FFBDBDBD = 2131099670;
        public static int FFCCCCCC = 2131099672;
        public static int FFDEDEDE = 2131099673;
        public static int FFE8E8E8 = 2131099674;
        public static int FFE9D9FF = 2131099675;
        public static int FFEBEBEB = 2131099676;
        public static int FFF2F2F2 = 2131099679;
        public static int FFF75C5C = 2131099682;
        public static int FFFCB772 = 2131099686;
        public static int FFFF3B3B = 2131099687;
        public static int FFFF8730 = 2131099689;
        public static int FFFFF5ED = 2131099695;
        public static int FFFFFCFA = 2131099698;
        public static int black = 2131099735;
        public static int color_fill_color = 2131099752;
        public static int purple_200 = 2131100455;
        public static int purple_500 = 2131100456;
        public static int purple_700 = 2131100457;
        public static int teal_200 = 2131100470;
        public static int teal_700 = 2131100471;
        public static int text_ccc = 2131100472;
        public static int transparent = 2131100477;
        public static int white = 2131100481;
        public static int FF323232 = 2131100484;

        private color() {
        }
    }

    public static final class drawable {
        public static int home_bg = 2131231025;
        public static int ic_arrow_to = 2131231033;
        public static int ic_edit_box_bg = 2131231056;
        public static int ic_launcher_background = 2131231073;
        public static int ic_launcher_foreground = 2131231074;
        public static int ic_my_bg = 2131231092;
        public static int ic_no_feed_back = 2131231094;
        public static int splash_bg = 2131231294;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int doni_logo = 2131689477;
        public static int home_empty = 2131689488;
        public static int home_select_account = 2131689489;
        public static int ic_delete = 2131689520;
        public static int ic_drag_delete = 2131689524;
        public static int ic_drag_rotate = 2131689525;
        public static int ic_drag_scan = 2131689526;
        public static int ic_feedback_user_heading = 2131689532;
        public static int ic_forbidden_zone = 2131689534;
        public static int ic_home_main_selected = 2131689543;
        public static int ic_home_main_unselected = 2131689544;
        public static int ic_home_message = 2131689545;
        public static int ic_home_my_selected = 2131689546;
        public static int ic_home_my_unselected = 2131689547;
        public static int ic_home_repair = 2131689548;
        public static int ic_launcher = 2131689550;
        public static int ic_launcher_round = 2131689551;
        public static int ic_my_about = 2131689573;
        public static int ic_my_clear_cache = 2131689574;
        public static int ic_my_feedback = 2131689575;
        public static int ic_my_main_account = 2131689576;
        public static int ic_my_setting = 2131689577;
        public static int ic_no_sub_user = 2131689578;
        public static int ic_returen_charging = 2131689609;
        public static int ic_right_arrow = 2131689610;
        public static int ic_scan = 2131689630;
        public static int ic_take_out_trash = 2131689641;
        public static int ic_user_manage = 2131689644;
        public static int icon_back = 2131689657;
        public static int icon_battery_part = 2131689658;
        public static int icon_battery_shap = 2131689659;
        public static int icon_delete = 2131689660;
        public static int icon_home_add = 2131689661;
        public static int icon_right_arrow = 2131689662;
        public static int icon_user_login_pwd_hide = 2131689663;
        public static int icon_user_login_pwd_show = 2131689664;
        public static int splash_logo = 2131689665;
        public static int splash_text = 2131689666;
        public static int ic_add_equip_black = 2131689674;

        private mipmap() {
        }
    }

    public static final class string {
        public static int about_us = 2131886128;
        public static int account = 2131886129;
        public static int account_information = 2131886130;
        public static int add = 2131886132;
        public static int addSubAccount = 2131886133;
        public static int add_eqquip = 2131886137;
        public static int add_new_smart_devices = 2131886146;
        public static int app_name = 2131886166;
        public static int avatar = 2131886177;
        public static int basic_information = 2131886180;
        public static int cancel = 2131886207;
        public static int choose_equipment_type = 2131886220;
        public static int clear_cache = 2131886243;
        public static int current_version = 2131886290;
        public static int current_version_newest = 2131886291;
        public static int current_version_tips = 2131886292;
        public static int current_version_title = 2131886293;
        public static int delete_subaccount = 2131886319;
        public static int delete_subaccount_tips = 2131886320;
        public static int deletion_successful = 2131886322;
        public static int download_new_version = 2131886334;
        public static int elevator_control_management = 2131886381;
        public static int enter_nickname = 2131886397;
        public static int enter_subaccount = 2131886401;
        public static int enter_subaccount_password = 2131886402;
        public static int error_account_empty = 2131886406;
        public static int error_check_provivcy = 2131886407;
        public static int error_input_number_first = 2131886409;
        public static int error_pwd_empty = 2131886442;
        public static int error_pwd_not_same = 2131886443;
        public static int error_serial_empty = 2131886444;
        public static int error_verify_code_empty = 2131886446;
        public static int feedBack_tips_for_doni = 2131886517;
        public static int feedback_device = 2131886518;
        public static int feedback_history = 2131886519;
        public static int feedback_image = 2131886520;
        public static int feedback_record = 2131886521;
        public static int feedback_record_detail = 2131886522;
        public static int get_verify_code = 2131886549;
        public static int has_account = 2131886560;
        public static int has_send = 2131886564;
        public static int home_equip_size = 2131886569;
        public static int home_my_equip = 2131886570;
        public static int home_page = 2131886571;
        public static int input_new_pwd = 2131886579;
        public static int input_new_pwd_again = 2131886580;
        public static int input_pwd_tips = 2131886581;
        public static int input_serial_num = 2131886583;
        public static int input_serial_pwd = 2131886584;
        public static int input_verfiy_code = 2131886588;
        public static int log_off_tips = 2131886610;
        public static int log_out = 2131886611;
        public static int login_btn = 2131886613;
        public static int login_forget_password = 2131886614;
        public static int login_input_number = 2131886615;
        public static int login_input_password = 2131886616;
        public static int login_new_user = 2131886617;
        public static int login_number_empty = 2131886618;
        public static int login_right_now = 2131886619;
        public static int login_user_agreement = 2131886620;
        public static int login_welcome = 2131886621;
        public static int machine_list = 2131886700;
        public static int main_privacy = 2131886704;
        public static int modify_avatar = 2131886760;
        public static int modify_nickname = 2131886761;
        public static int modify_nickname_tips = 2131886762;
        public static int modify_subaccount = 2131886765;
        public static int my = 2131886838;
        public static int next_step = 2131886844;
        public static int nickname = 2131886845;
        public static int noFeedback = 2131886847;
        public static int no_news_yet = 2131886854;
        public static int no_smart_devices_yet = 2131886857;
        public static int no_subUsers = 2131886858;
        public static int not_supported = 2131886866;
        public static int notifications = 2131886867;
        public static int official_website = 2131886870;
        public static int offline = 2131886871;
        public static int online = 2131886875;
        public static int personal_information = 2131886897;
        public static int photo_album = 2131886898;
        public static int register = 2131886936;
        public static int relogin = 2131886938;
        public static int retrieve_pwd = 2131886950;
        public static int screenshot = 2131886980;
        public static int select_machine = 2131886992;
        public static int select_picture = 2131886994;
        public static int service_and_privacy_agreement = 2131886999;
        public static int subaccount_info = 2131887080;
        public static int submit = 2131887081;
        public static int sure = 2131887085;
        public static int tack_picture = 2131887093;
        public static int up_to_four = 2131887149;
        public static int userFeedback_continue = 2131887163;
        public static int userFeedback_tips1 = 2131887164;
        public static int userFeedback_tips2 = 2131887165;
        public static int userFeedback_tips3 = 2131887166;
        public static int userFeedback_tips4 = 2131887167;
        public static int userFeedback_tips5 = 2131887168;
        public static int userFeedback_tips6 = 2131887169;
        public static int userFeedback_tips7 = 2131887170;
        public static int userManagement = 2131887171;
        public static int user_feedback = 2131887172;
        public static int user_list = 2131887173;
        public static int version_new = 2131887186;
        public static int add_sub_account = 2131887209;
        public static int equip_password = 2131887210;
        public static int equipment_serial_number = 2131887211;
        public static int feedback_detail = 2131887212;
        public static int forget_password = 2131887213;
        public static int fragment_mine_sub_user = 2131887214;
        public static int hint_input_password = 2131887215;
        public static int hint_input_phone_number = 2131887216;
        public static int hint_input_verify_code = 2131887217;
        public static int login_input_code = 2131887218;
        public static int login_password_hint = 2131887219;
        public static int login_phone_hint = 2131887220;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131951628;
        public static int Theme_RobotMobileApp = 2131952293;
        public static int Theme_Splash = 2131952294;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;
        public static int network_security_config = 2132082691;
        public static int provider_paths = 2132082692;

        private xml() {
        }
    }
}
