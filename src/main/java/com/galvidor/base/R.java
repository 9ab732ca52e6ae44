package com.galvidor.base;

public final class R {
  public static final class array {
    public static int floor_info = 0x7f030001;

    public static int floor_list = 0x7f030002;

    private array() {}
  }
  public static final class color {
    public static int E6333333 = 0x7f060000;

    public static int E6666666 = 0x7f060001;

    public static int E6FF8730 = 0x7f060002;

    public static int E6FFFFFF = 0x7f060003;

    public static int EFF3F7 = 0x7f060004;

    public static int F3306BD54 = 0x7f060006;

    public static int F333399BC = 0x7f060007;

    public static int F333399FF = 0x7f060008;

    public static int F33399FF = 0x7f060009;

    public static int F33F75C5C = 0x7f06000a;

    public static int F7F7F7 = 0x7f06000b;

    public static int F99FFFFFF = 0x7f06000c;

    public static int FF06BD54 = 0x7f06000d;

    public static int FF128BFF = 0x7f06000e;

    public static int FF242424 = 0x7f06000f;

    public static int FF333333 = 0x7f060010;

    public static int FF3399FF = 0x7f060011;

    public static int FF666666 = 0x7f060012;

    public static int FF8FB4FF = 0x7f060013;

    public static int FF94E3AF = 0x7f060014;

    public static int FF999999 = 0x7f060015;

    public static int FFBDBDBD = 0x7f060016;

    public static int FFC5B5FF = 0x7f060017;

    public static int FFCCCCCC = 0x7f060018;

    public static int FFDEDEDE = 0x7f060019;

    public static int FFE8E8E8 = 0x7f06001a;

    public static int FFE9D9FF = 0x7f06001b;

    public static int FFEBEBEB = 0x7f06001c;

    public static int FFF0F0F0 = 0x7f06001d;

    public static int FFF1F1F1 = 0x7f06001e;

    public static int FFF2F2F2 = 0x7f06001f;

    public static int FFF5F5F5 = 0x7f060020;

    public static int FFF6F6F6 = 0x7f060021;

    public static int FFF75C5C = 0x7f060022;

    public static int FFF7F0EB = 0x7f060023;

    public static int FFF9F9F9 = 0x7f060024;

    public static int FFFAFAFA = 0x7f060025;

    public static int FFFCB772 = 0x7f060026;

    public static int FFFF3B3B = 0x7f060027;

    public static int FFFF4242 = 0x7f060028;

    public static int FFFF8730 = 0x7f060029;

    public static int FFFFC300 = 0x7f06002a;

    public static int FFFFE6D4 = 0x7f06002b;

    public static int FFFFECDE = 0x7f06002c;

    public static int FFFFEDE0 = 0x7f06002d;

    public static int FFFFF3D1 = 0x7f06002e;

    public static int FFFFF5ED = 0x7f06002f;

    public static int FFFFF6ED = 0x7f060030;

    public static int FFFFF9E6 = 0x7f060031;

    public static int FFFFFCFA = 0x7f060032;

    public static int FFFFFF99 = 0x7f060033;

    public static int background = 0x7f060051;

    public static int bb_white = 0x7f060056;

    public static int black = 0x7f060057;

    public static int color_fill_color = 0x7f060068;

    public static int one_b_black = 0x7f06031e;

    public static int purple_200 = 0x7f060327;

    public static int purple_500 = 0x7f060328;

    public static int purple_700 = 0x7f060329;

    public static int teal_200 = 0x7f060336;

    public static int teal_700 = 0x7f060337;

    public static int text_ccc = 0x7f060338;

    public static int theme = 0x7f060339;

    public static int theme_orange = 0x7f06033a;

    public static int transparent = 0x7f06033d;

    public static int white = 0x7f060341;

    public static int blue_primary = 0x7f060342;

    public static int seven_black = 0x7f060343;

    private color() {}
  }
  public static final class drawable {
    public static int ic_add = 0x7f080132;

    public static int ic_add_line = 0x7f080133;

    public static int ic_add_map_point = 0x7f080134;

    public static int ic_add_ramp_icon = 0x7f080135;

    public static int ic_add_virtual_wall = 0x7f080136;

    public static int ic_arrow_back_grey = 0x7f080138;

    public static int ic_arrow_to = 0x7f080139;

    public static int ic_arrow_to_grey = 0x7f08013a;

    public static int ic_back_white = 0x7f08013b;

    public static int ic_c103_add_nearby_double = 0x7f08013c;

    public static int ic_c103_add_nearby_single = 0x7f08013d;

    public static int ic_c103_location_bg = 0x7f08013e;

    public static int ic_charge_point = 0x7f080145;

    public static int ic_charge_point_unable = 0x7f080146;

    public static int ic_charging = 0x7f080147;

    public static int ic_clear_data_area_bg = 0x7f080149;

    public static int ic_clear_data_time_bg = 0x7f08014a;

    public static int ic_delete = 0x7f08014c;

    public static int ic_delete_area_data = 0x7f08014d;

    public static int ic_delete_focused_point = 0x7f08014e;

    public static int ic_doni_service_header = 0x7f08014f;

    public static int ic_edit_box_delete = 0x7f080151;

    public static int ic_edit_box_rotate = 0x7f080152;

    public static int ic_edit_box_scale = 0x7f080153;

    public static int ic_edit_check = 0x7f080154;

    public static int ic_edit_map_clean_area = 0x7f080155;

    public static int ic_edit_map_draw_border = 0x7f080156;

    public static int ic_edit_map_name = 0x7f080157;

    public static int ic_edit_revert = 0x7f080158;

    public static int ic_exit = 0x7f080159;

    public static int ic_exit_edit_map = 0x7f08015a;

    public static int ic_fixed_line = 0x7f08015b;

    public static int ic_footer_more = 0x7f08015c;

    public static int ic_footer_more_up = 0x7f08015d;

    public static int ic_footer_more_with_border = 0x7f08015e;

    public static int ic_forbidden_zone = 0x7f08015f;

    public static int ic_line_manage = 0x7f080163;

    public static int ic_load_map_error = 0x7f080164;

    public static int ic_loading = 0x7f080165;

    public static int ic_loading_error = 0x7f080166;

    public static int ic_location_arrow_to = 0x7f080167;

    public static int ic_map_deleted = 0x7f08016b;

    public static int ic_map_edit = 0x7f08016c;

    public static int ic_map_edit_erase = 0x7f08016d;

    public static int ic_map_loading = 0x7f08016e;

    public static int ic_more = 0x7f08016f;

    public static int ic_no_appointment = 0x7f080175;

    public static int ic_no_fixed_line = 0x7f080177;

    public static int ic_pause = 0x7f080178;

    public static int ic_q120_cleanmode_suction = 0x7f080179;

    public static int ic_q120_cleanmode_sweep_only = 0x7f08017a;

    public static int ic_q120_cleanmode_wash = 0x7f08017b;

    public static int ic_q120_cleanmode_wash_max = 0x7f08017c;

    public static int ic_q120_machine_location_fail = 0x7f08017d;

    public static int ic_q120_machine_location_succ = 0x7f08017e;

    public static int ic_q120_rotational_speed_high = 0x7f08017f;

    public static int ic_q120_rotational_speed_low = 0x7f080180;

    public static int ic_q120_rotational_speed_middle = 0x7f080181;

    public static int ic_q120_suction_high = 0x7f080182;

    public static int ic_q120_suction_low = 0x7f080183;

    public static int ic_q120_suction_middle = 0x7f080184;

    public static int ic_q120_yield_high = 0x7f080185;

    public static int ic_q120_yield_low = 0x7f080186;

    public static int ic_q120_yield_middle = 0x7f080187;

    public static int ic_remote_stoking = 0x7f080188;

    public static int ic_remote_stoking_q120 = 0x7f080189;

    public static int ic_s6_charge = 0x7f08018a;

    public static int ic_s6_garbage = 0x7f08018b;

    public static int ic_s6_location_succ = 0x7f08018c;

    public static int ic_s6_start_clean_bg = 0x7f08018d;

    public static int ic_s6_task_start = 0x7f08018e;

    public static int ic_scan = 0x7f08018f;

    public static int ic_select_area = 0x7f080191;

    public static int ic_select_floor = 0x7f080192;

    public static int ic_start_clean = 0x7f080193;

    public static int ic_start_clean_bottom_endtrain = 0x7f080194;

    public static int ic_switch = 0x7f080195;

    public static int ic_triangle = 0x7f080196;

    public static int ic_triangle_top = 0x7f080197;

    public static int ic_video_full_screen = 0x7f080198;

    public static int ic_wait_loading = 0x7f080199;

    public static int ic_work_station = 0x7f08019a;

    public static int icon_feedback_delete = 0x7f08019c;

    public static int icon_zone_clean = 0x7f08019d;

    public static int is_s6_taak_pause = 0x7f08019e;

    public static int usr_classic_arrow = 0x7f080242;

    public static int usr_classic_refreshing = 0x7f080243;

    public static int app_ic_add = 0x7f080244;

    public static int icon_add = 0x7f080245;

    public static int icon_change_floor = 0x7f080246;

    public static int icon_primary_hardware_information = 0x7f080247;

    public static int not_task = 0x7f080248;

    private drawable() {}
  }
  public static final class mipmap {
    public static int c103_task_item_bg = 0x7f0f0003;

    public static int empty_icon = 0x7f0f0006;

    public static int ic_a102_location_fail = 0x7f0f0013;

    public static int ic_a102_location_succ = 0x7f0f0014;

    public static int ic_a102_point = 0x7f0f0015;

    public static int ic_advance_clikced = 0x7f0f0016;

    public static int ic_advance_default = 0x7f0f0017;

    public static int ic_appoint_disinfect = 0x7f0f0018;

    public static int ic_battary_10 = 0x7f0f0019;

    public static int ic_battary_100 = 0x7f0f001a;

    public static int ic_battary_20 = 0x7f0f001b;

    public static int ic_battary_30 = 0x7f0f001c;

    public static int ic_battary_40 = 0x7f0f001d;

    public static int ic_battary_50 = 0x7f0f001e;

    public static int ic_battary_60 = 0x7f0f001f;

    public static int ic_battary_70 = 0x7f0f0020;

    public static int ic_battary_80 = 0x7f0f0021;

    public static int ic_battary_90 = 0x7f0f0022;

    public static int ic_bound_line = 0x7f0f0023;

    public static int ic_c103_location_bg = 0x7f0f0024;

    public static int ic_c103_task_detail_bg = 0x7f0f0025;

    public static int ic_c103_task_history = 0x7f0f0026;

    public static int ic_camera_offline = 0x7f0f0027;

    public static int ic_control_down = 0x7f0f0028;

    public static int ic_control_left = 0x7f0f0029;

    public static int ic_control_right = 0x7f0f002a;

    public static int ic_control_up = 0x7f0f002b;

    public static int ic_cruise_add_point_double = 0x7f0f002c;

    public static int ic_cruise_add_point_single = 0x7f0f002d;

    public static int ic_data_board_bg = 0x7f0f002e;

    public static int ic_databoard_tips = 0x7f0f002f;

    public static int ic_detail_move_speed = 0x7f0f0031;

    public static int ic_detail_power = 0x7f0f0032;

    public static int ic_detail_status_bg = 0x7f0f0033;

    public static int ic_edit_delete = 0x7f0f0037;

    public static int ic_edit_rotate = 0x7f0f0038;

    public static int ic_edit_scale = 0x7f0f0039;

    public static int ic_empty_timed_recharge = 0x7f0f003a;

    public static int ic_feed_back_history = 0x7f0f003b;

    public static int ic_for_detail = 0x7f0f003d;

    public static int ic_guide = 0x7f0f003f;

    public static int ic_help_center_daily_manage = 0x7f0f0040;

    public static int ic_help_center_operation_usage = 0x7f0f0041;

    public static int ic_help_center_production = 0x7f0f0042;

    public static int ic_help_center_troubleshooting = 0x7f0f0043;

    public static int ic_help_center_type_image = 0x7f0f0044;

    public static int ic_help_center_type_text = 0x7f0f0045;

    public static int ic_help_center_type_video = 0x7f0f0046;

    public static int ic_hostess = 0x7f0f004d;

    public static int ic_left_steering_clicked = 0x7f0f0050;

    public static int ic_left_steering_default = 0x7f0f0051;

    public static int ic_lift = 0x7f0f0052;

    public static int ic_local_records_empty = 0x7f0f0053;

    public static int ic_machine_location_fail = 0x7f0f0054;

    public static int ic_machine_location_succ = 0x7f0f0055;

    public static int ic_mail = 0x7f0f0056;

    public static int ic_map_point = 0x7f0f0057;

    public static int ic_map_point_charge = 0x7f0f0058;

    public static int ic_map_point_charging = 0x7f0f0059;

    public static int ic_map_point_elevator_take = 0x7f0f005a;

    public static int ic_map_point_elevator_waiting = 0x7f0f005b;

    public static int ic_map_point_holder = 0x7f0f005c;

    public static int ic_map_point_location = 0x7f0f005d;

    public static int ic_map_point_recycle = 0x7f0f005e;

    public static int ic_map_point_work_station = 0x7f0f005f;

    public static int ic_meeting_point = 0x7f0f0060;

    public static int ic_meeting_point_unable = 0x7f0f0061;

    public static int ic_more_features_data_board = 0x7f0f0062;

    public static int ic_more_features_machine_status = 0x7f0f0063;

    public static int ic_msg_center = 0x7f0f0064;

    public static int ic_other_appointment_clean = 0x7f0f006b;

    public static int ic_other_camera = 0x7f0f006c;

    public static int ic_other_clean_records = 0x7f0f006d;

    public static int ic_other_consumable_manage = 0x7f0f006e;

    public static int ic_other_current_location = 0x7f0f006f;

    public static int ic_other_device_manage = 0x7f0f0070;

    public static int ic_other_fixed_line = 0x7f0f0071;

    public static int ic_other_help_center = 0x7f0f0072;

    public static int ic_other_manual_control = 0x7f0f0073;

    public static int ic_other_manual_partition = 0x7f0f0074;

    public static int ic_other_map_management = 0x7f0f0075;

    public static int ic_other_more_function = 0x7f0f0076;

    public static int ic_other_saving_prefrence = 0x7f0f0077;

    public static int ic_other_task_cycle = 0x7f0f0078;

    public static int ic_play = 0x7f0f0079;

    public static int ic_power_off = 0x7f0f007a;

    public static int ic_power_on = 0x7f0f007b;

    public static int ic_put_down = 0x7f0f007c;

    public static int ic_q120_home_bg = 0x7f0f007d;

    public static int ic_q120_location_fail = 0x7f0f007e;

    public static int ic_q120_location_succ = 0x7f0f007f;

    public static int ic_q120_machine_status_bg = 0x7f0f0080;

    public static int ic_q120_task_charge_time = 0x7f0f0081;

    public static int ic_q120_task_clean_time = 0x7f0f0082;

    public static int ic_q120_task_other_time = 0x7f0f0083;

    public static int ic_q270_location_fail = 0x7f0f0084;

    public static int ic_q270_location_succ = 0x7f0f0085;

    public static int ic_ramp_center_icon = 0x7f0f0086;

    public static int ic_retreat_clicked = 0x7f0f0087;

    public static int ic_retreat_default = 0x7f0f0088;

    public static int ic_right_steering_clicked = 0x7f0f008b;

    public static int ic_right_steering_default = 0x7f0f008c;

    public static int ic_s6_add = 0x7f0f008d;

    public static int ic_s6_draught_fan_off = 0x7f0f008e;

    public static int ic_s6_draught_fan_on = 0x7f0f008f;

    public static int ic_s6_edge_brush_off = 0x7f0f0090;

    public static int ic_s6_edge_brush_on = 0x7f0f0091;

    public static int ic_s6_garbage_door_not_enable = 0x7f0f0092;

    public static int ic_s6_garbage_door_off = 0x7f0f0093;

    public static int ic_s6_garbage_door_on = 0x7f0f0094;

    public static int ic_s6_machine_location_fail = 0x7f0f0095;

    public static int ic_s6_machine_location_succ = 0x7f0f0096;

    public static int ic_s6_main_auto_clean = 0x7f0f0097;

    public static int ic_s6_main_border_clean = 0x7f0f0098;

    public static int ic_s6_middle_sweep_off = 0x7f0f0099;

    public static int ic_s6_middle_sweep_on = 0x7f0f009a;

    public static int ic_s6_shake_dust_off = 0x7f0f009b;

    public static int ic_s6_shake_dust_on = 0x7f0f009c;

    public static int ic_s6_subtract = 0x7f0f009d;

    public static int ic_scheduled_recharge = 0x7f0f009f;

    public static int ic_service_point = 0x7f0f00a0;

    public static int ic_service_point_f139 = 0x7f0f00a1;

    public static int ic_service_point_f139_unable = 0x7f0f00a2;

    public static int ic_service_point_unable = 0x7f0f00a3;

    public static int ic_speed = 0x7f0f00a4;

    public static int ic_status_all_normal = 0x7f0f00a5;

    public static int ic_status_error = 0x7f0f00a6;

    public static int ic_status_fine = 0x7f0f00a7;

    public static int ic_status_has_error = 0x7f0f00a8;

    public static int ic_time_icon_with_border = 0x7f0f00aa;

    public static int ic_triangle = 0x7f0f00ab;

    public static int ic_video_camera_icon = 0x7f0f00ad;

    public static int ic_video_canlender = 0x7f0f00ae;

    public static int ic_video_start_btn = 0x7f0f00af;

    public static int ic_video_voice_close = 0x7f0f00b0;

    public static int ic_video_voice_open = 0x7f0f00b1;

    public static int ic_virtual_wall_center_icon = 0x7f0f00b2;

    public static int ic_warm = 0x7f0f00b3;

    public static int ic_water_output = 0x7f0f00b4;

    public static int ic_welcome_point = 0x7f0f00b5;

    public static int ic_welcome_point_unable = 0x7f0f00b6;

    public static int ic_wind_power = 0x7f0f00b7;

    public static int ic_yellow_warming = 0x7f0f00b8;

    public static int icon_back = 0x7f0f00b9;

    public static int icon_delete = 0x7f0f00bc;

    public static int x221_spray_close = 0x7f0f00c4;

    public static int x221_spray_middle = 0x7f0f00c5;

    public static int x221_spray_strong = 0x7f0f00c6;

    public static int x221_spray_weak = 0x7f0f00c7;

    public static int ic_location = 0x7f0f00c8;

    public static int ic_x600_map_management = 0x7f0f00c9;

    private mipmap() {}
  }
  public static final class string {
    public static int Cannot_compose_in_this_state = 0x7f120000;

    public static int Device_abnormality = 0x7f120001;

    public static int Drive_motor = 0x7f120002;

    public static int Front_depth_camera = 0x7f120003;

    public static int Front_radar = 0x7f120004;

    public static int Heading_sensor_status = 0x7f120005;

    public static int Left_depth_camera = 0x7f120006;

    public static int Lift_out = 0x7f120007;

    public static int Lift_the_edge_brush = 0x7f120008;

    public static int Lift_the_garbage_gate = 0x7f120009;

    public static int Lift_the_middle_scan = 0x7f12000a;

    public static int Motor_status = 0x7f12000b;

    public static int No_idle_devices = 0x7f12000c;

    public static int Radar_above = 0x7f12000d;

    public static int Rear_depth_camera = 0x7f12000e;

    public static int Right_depth_camera = 0x7f12000f;

    public static int Right_drive_wheel = 0x7f120010;

    public static int Right_radar = 0x7f120011;

    public static int State_of_charge = 0x7f120012;

    public static int Task_status_cannot_switch_maps = 0x7f120013;

    public static int Water_absorbing_scraper = 0x7f120014;

    public static int actual_cleaned_area = 0x7f120033;

    public static int add_adjacentPoints = 0x7f120036;

    public static int add_diningRoom = 0x7f120037;

    public static int add_disinfect_appoint_task = 0x7f120038;

    public static int add_forbidden_area = 0x7f12003a;

    public static int add_line = 0x7f12003b;

    public static int add_map_point = 0x7f12003c;

    public static int add_marking = 0x7f12003d;

    public static int add_new_appoint_task = 0x7f12003e;

    public static int add_new_fixed_line = 0x7f12003f;

    public static int add_new_line = 0x7f120040;

    public static int add_new_line_tips = 0x7f120041;

    public static int add_parking_space = 0x7f120043;

    public static int add_point = 0x7f120044;

    public static int add_restaurantOther = 0x7f120045;

    public static int add_site = 0x7f120046;

    public static int add_successful = 0x7f120047;

    public static int add_timed_recharge_task = 0x7f120048;

    public static int adding_Water = 0x7f120049;

    public static int adding_Water_in = 0x7f12004a;

    public static int adjacentSites_number = 0x7f12004b;

    public static int adjacentStations = 0x7f12004c;

    public static int adjacentStations_title = 0x7f12004d;

    public static int adnormal = 0x7f12004e;

    public static int aisle = 0x7f12004f;

    public static int aisleWidth = 0x7f120050;

    public static int all_Floors = 0x7f120051;

    public static int annualData = 0x7f120055;

    public static int appoint_clean = 0x7f120058;

    public static int appointment_clean = 0x7f120059;

    public static int appointment_disinfection = 0x7f12005a;

    public static int area = 0x7f12005b;

    public static int areaSwept_total_title = 0x7f12005c;

    public static int areas = 0x7f12005d;

    public static int arrived = 0x7f12005e;

    public static int auto_clean = 0x7f12005f;

    public static int auto_recharge_count = 0x7f120060;

    public static int avoidance_point = 0x7f120062;

    public static int back_to_workStation = 0x7f120063;

    public static int below_Depth_camera = 0x7f120065;

    public static int bindOne = 0x7f120066;

    public static int bind_lines = 0x7f120067;

    public static int brakeMotor = 0x7f12006f;

    public static int build_map = 0x7f120070;

    public static int build_map_building_tips1 = 0x7f120071;

    public static int build_map_building_tips2 = 0x7f120072;

    public static int build_map_cancel = 0x7f120073;

    public static int build_map_finish = 0x7f120074;

    public static int build_map_start = 0x7f120075;

    public static int build_map_start_tips1 = 0x7f120076;

    public static int camera_unable_tips = 0x7f12007e;

    public static int cancel = 0x7f12007f;

    public static int cancel_building_map_dialog_content = 0x7f120080;

    public static int cancelling_mission = 0x7f120081;

    public static int cannot_set_points_repeatedly = 0x7f120082;

    public static int change_device_name = 0x7f120083;

    public static int change_map_dialog_content = 0x7f120085;

    public static int change_map_dialog_title = 0x7f120086;

    public static int charging_station = 0x7f12008a;

    public static int check_it = 0x7f12008b;

    public static int choose_line = 0x7f12008d;

    public static int choose_line_tips = 0x7f12008e;

    public static int choose_part_to_clean = 0x7f12008f;

    public static int clean_mode = 0x7f120090;

    public static int clean_mode_only_suck = 0x7f120091;

    public static int clean_mode_only_sweep = 0x7f120092;

    public static int clean_mode_strong_clean = 0x7f120093;

    public static int clean_mode_wash_floor = 0x7f120094;

    public static int clean_records = 0x7f120095;

    public static int clean_times = 0x7f120096;

    public static int clean_water = 0x7f120097;

    public static int cleaned = 0x7f120098;

    public static int cleaned_area = 0x7f120099;

    public static int cleaned_area_total = 0x7f12009a;

    public static int cleaned_time = 0x7f12009b;

    public static int cleaned_time_total = 0x7f12009c;

    public static int cleaningTask_title5 = 0x7f12009d;

    public static int cleaningTask_title6 = 0x7f12009e;

    public static int cleaningTime_total_title = 0x7f12009f;

    public static int cleaning_efficiency = 0x7f1200a0;

    public static int cleaning_mechanism_motor = 0x7f1200a1;

    public static int clear_area = 0x7f1200a2;

    public static int close = 0x7f1200a6;

    public static int close_hatch = 0x7f1200a8;

    public static int closed = 0x7f1200aa;

    public static int closing = 0x7f1200ab;

    public static int collision_bar_status = 0x7f1200ac;

    public static int complete_task = 0x7f1200bf;

    public static int completion_rate = 0x7f1200c0;

    public static int connecting_adjoiningPoints = 0x7f1200c1;

    public static int consumable_manage = 0x7f1200c2;

    public static int consumable_remained_time = 0x7f1200c3;

    public static int continue_ = 0x7f1200c5;

    public static int control_setSite = 0x7f1200c6;

    public static int conversation_records = 0x7f1200c7;

    public static int cruise = 0x7f1200c8;

    public static int cruise_num = 0x7f1200c9;

    public static int cruise_route = 0x7f1200ca;

    public static int current_can_not_add_fixed_line = 0x7f1200cb;

    public static int current_floor = 0x7f1200cc;

    public static int current_floors = 0x7f1200cd;

    public static int current_location = 0x7f1200ce;

    public static int current_location_content = 0x7f1200cf;

    public static int current_map = 0x7f1200d0;

    public static int current_newest = 0x7f1200d1;

    public static int cycle_times = 0x7f1200d6;

    public static int cyclesNum = 0x7f1200d7;

    public static int dailyCleaningArea = 0x7f1200d8;

    public static int daily_maintenance = 0x7f1200d9;

    public static int dataBoard = 0x7f1200da;

    public static int dataSaveTip = 0x7f1200db;

    public static int data_board = 0x7f1200dc;

    public static int databoard_tips = 0x7f1200dd;

    public static int date = 0x7f1200de;

    public static int default_disinfectionRoute = 0x7f1200df;

    public static int delete = 0x7f1200e3;

    public static int deleteMapTip1 = 0x7f1200e4;

    public static int deleteMapTip2 = 0x7f1200e5;

    public static int delete_adjacentPoints = 0x7f1200e6;

    public static int delete_area_data = 0x7f1200e7;

    public static int delete_equipment = 0x7f1200e8;

    public static int delete_line = 0x7f1200e9;

    public static int delete_point = 0x7f1200eb;

    public static int delete_site = 0x7f1200ec;

    public static int delete_site_confirmed = 0x7f1200ed;

    public static int delete_site_title = 0x7f1200ee;

    public static int delete_success = 0x7f1200f1;

    public static int deliveries = 0x7f1200f3;

    public static int destination_number = 0x7f1200f4;

    public static int detail = 0x7f1200f5;

    public static int devicePassword_empty = 0x7f1200f6;

    public static int device_information = 0x7f1200f7;

    public static int device_manage = 0x7f1200f8;

    public static int diningRoomTable = 0x7f1200f9;

    public static int disinfect_route = 0x7f1200fa;

    public static int disinfecting = 0x7f1200fb;

    public static int district_cleaning = 0x7f1200fc;

    public static int douchen = 0x7f1200fd;

    public static int drainValve_abnormal = 0x7f120119;

    public static int draining = 0x7f12011a;

    public static int draining_in = 0x7f12011b;

    public static int draw_boundaries = 0x7f12011c;

    public static int duplicate_name = 0x7f12011e;

    public static int duration = 0x7f12011f;

    public static int dustShaking = 0x7f120120;

    public static int dust_filter_bag = 0x7f120121;

    public static int dwell_time = 0x7f120122;

    public static int edge_brush = 0x7f120123;

    public static int edge_clean = 0x7f120124;

    public static int edge_scanning_status = 0x7f120125;

    public static int edit_appoint_task = 0x7f120126;

    public static int edit_erase = 0x7f120127;

    public static int edit_timed_recharge_task = 0x7f120128;

    public static int efficiency = 0x7f120129;

    public static int efficiency_tips = 0x7f12012a;

    public static int elevatorBoardingPoint = 0x7f12012b;

    public static int elevatorCallPoint = 0x7f12012c;

    public static int elevator_entrance = 0x7f12012e;

    public static int emergency_stop_status = 0x7f12012f;

    public static int empty_bucket_observation_point = 0x7f120130;

    public static int empty_bucket_station = 0x7f120131;

    public static int end_time = 0x7f120132;

    public static int ending_battery_level = 0x7f120133;

    public static int enter_adjacentSites_Tip = 0x7f120134;

    public static int enter_adjacentSites_Title = 0x7f120135;

    public static int enter_adjacentSites_Title2 = 0x7f120136;

    public static int enter_adjacentSites_placeholder = 0x7f120137;

    public static int enter_emptyTips = 0x7f120138;

    public static int enter_exceed = 0x7f120139;

    public static int enter_exceed_32 = 0x7f12013a;

    public static int enter_hallTableNum = 0x7f12013b;

    public static int enter_liftID = 0x7f12013c;

    public static int enter_restaurantOtherSites = 0x7f12013e;

    public static int enter_roomName = 0x7f12013f;

    public static int enter_roomNum = 0x7f120140;

    public static int equip_name = 0x7f120143;

    public static int equipment_tasks = 0x7f120144;

    public static int error_mqtt_subscription = 0x7f12015b;

    public static int error_msg_10002 = 0x7f12015c;

    public static int error_msg_10003 = 0x7f12015d;

    public static int error_msg_10004 = 0x7f12015e;

    public static int error_msg_10006 = 0x7f12015f;

    public static int error_msg_10007 = 0x7f120160;

    public static int error_msg_10008 = 0x7f120161;

    public static int error_msg_10009 = 0x7f120162;

    public static int error_msg_10012 = 0x7f120163;

    public static int error_msg_10014 = 0x7f120164;

    public static int error_msg_10015 = 0x7f120165;

    public static int error_msg_10016 = 0x7f120166;

    public static int error_msg_10017 = 0x7f120167;

    public static int error_msg_10018 = 0x7f120168;

    public static int error_msg_10022 = 0x7f120169;

    public static int error_tips = 0x7f12016d;

    public static int every = 0x7f12016f;

    public static int every_day = 0x7f120170;

    public static int every_friday = 0x7f120171;

    public static int every_monday = 0x7f120172;

    public static int every_saturday = 0x7f120173;

    public static int every_sunday = 0x7f120174;

    public static int every_thursday = 0x7f120175;

    public static int every_tuesday = 0x7f120176;

    public static int every_wednesday = 0x7f120177;

    public static int exit_edit = 0x7f120178;

    public static int fan = 0x7f1201b1;

    public static int fan_abnormal = 0x7f1201b2;

    public static int fan_status = 0x7f1201b3;

    public static int file_too_large = 0x7f1201bb;

    public static int fillingAndDraining = 0x7f1201bc;

    public static int fillingAndDraining_in = 0x7f1201bd;

    public static int finish = 0x7f1201be;

    public static int firmware_downloadFailed = 0x7f1201bf;

    public static int firmware_downloading = 0x7f1201c0;

    public static int firmware_updateFailed = 0x7f1201c1;

    public static int firmware_updateSuccess = 0x7f1201c2;

    public static int firmware_version_code = 0x7f1201c3;

    public static int fixed_line = 0x7f1201c4;

    public static int fixed_line_name = 0x7f1201c5;

    public static int fixed_the_map = 0x7f1201c6;

    public static int floor = 0x7f1201c7;

    public static int fogging_status = 0x7f1201c8;

    public static int forbidden_edit = 0x7f1201c9;

    public static int friday = 0x7f1201ca;

    public static int front = 0x7f1201cb;

    public static int frontBrushLift_abnormal = 0x7f1201cc;

    public static int frontBrush_abnormal = 0x7f1201cd;

    public static int fully_loaded = 0x7f1201ce;

    public static int garbageHopperDoor_abnormal = 0x7f1201cf;

    public static int garbageHopperDumping_abnormal = 0x7f1201d0;

    public static int garbageHopperLifting_abnormal = 0x7f1201d1;

    public static int garbage_gate = 0x7f1201d2;

    public static int garbage_hopper = 0x7f1201d3;

    public static int garbage_station = 0x7f1201d4;

    public static int go = 0x7f1201d6;

    public static int go_gatheringPoint = 0x7f1201d7;

    public static int go_reception = 0x7f1201d8;

    public static int go_servicePoint = 0x7f1201d9;

    public static int go_standbyPoint = 0x7f1201da;

    public static int goto_gatheringPoint = 0x7f1201db;

    public static int goto_servicePoint = 0x7f1201dc;

    public static int goto_welcomePoint = 0x7f1201dd;

    public static int gps_status = 0x7f1201de;

    public static int hasBinded = 0x7f1201df;

    public static int has_cleaned = 0x7f1201e1;

    public static int has_deleted = 0x7f1201e2;

    public static int hatch_status = 0x7f1201e5;

    public static int help_center = 0x7f1201e6;

    public static int high = 0x7f1201e8;

    public static int inElevator = 0x7f1201ed;

    public static int info_content = 0x7f1201f0;

    public static int input_limit = 0x7f1201f1;

    public static int input_map_name = 0x7f1201f2;

    public static int input_refer_point_name = 0x7f1201f6;

    public static int input_site_name = 0x7f1201f9;

    public static int input_table_name_tips = 0x7f1201fa;

    public static int input_table_num = 0x7f1201fb;

    public static int instruction_sent = 0x7f1201fd;

    public static int lead_way = 0x7f120203;

    public static int left = 0x7f120204;

    public static int left_drive_wheel = 0x7f120205;

    public static int left_radar = 0x7f120206;

    public static int lift = 0x7f120207;

    public static int liftID = 0x7f120208;

    public static int liftID_placeholder = 0x7f120209;

    public static int lift_id_tips = 0x7f12020a;

    public static int lift_up = 0x7f12020b;

    public static int line = 0x7f12020c;

    public static int line_manage = 0x7f12020d;

    public static int lobbyTable = 0x7f12020f;

    public static int local_recording = 0x7f120210;

    public static int local_video = 0x7f120211;

    public static int lost_location = 0x7f12021e;

    public static int low = 0x7f12021f;

    public static int lower = 0x7f120220;

    public static int machine_battery = 0x7f12026a;

    public static int machine_error_nums = 0x7f12026b;

    public static int machine_no_error = 0x7f12026d;

    public static int machine_status = 0x7f12026e;

    public static int machine_volume = 0x7f12026f;

    public static int manual_control = 0x7f120271;

    public static int manual_control_tips = 0x7f120272;

    public static int manual_partition = 0x7f120273;

    public static int mapMismatch = 0x7f120274;

    public static int mapNotUseTitle = 0x7f120275;

    public static int map_been_deleted = 0x7f120276;

    public static int map_des = 0x7f120277;

    public static int map_manager_content = 0x7f120278;

    public static int map_mange = 0x7f120279;

    public static int map_name = 0x7f12027a;

    public static int meal_delivery = 0x7f120291;

    public static int meeting_point = 0x7f120298;

    public static int merchant = 0x7f120299;

    public static int merchant_error = 0x7f12029a;

    public static int merchant_status_error = 0x7f12029b;

    public static int merchant_status_error2 = 0x7f12029c;

    public static int merchant_status_error3 = 0x7f12029d;

    public static int message = 0x7f12029e;

    public static int message_center = 0x7f12029f;

    public static int mid_scan = 0x7f1202a0;

    public static int mid_scan_status = 0x7f1202a1;

    public static int middle = 0x7f1202a2;

    public static int middleBrushLifting_abnormal = 0x7f1202a3;

    public static int middleBrush_abnormal = 0x7f1202a4;

    public static int mileage = 0x7f1202a5;

    public static int minutes = 0x7f1202a6;

    public static int mode = 0x7f1202a7;

    public static int modify_site = 0x7f1202ab;

    public static int modify_siteTitle = 0x7f1202ac;

    public static int monday = 0x7f1202ae;

    public static int monthlyCleaningArea = 0x7f1202af;

    public static int monthlyData = 0x7f1202b0;

    public static int more = 0x7f1202b1;

    public static int more_function = 0x7f1202b2;

    public static int more_function1 = 0x7f1202b3;

    public static int more_function_content = 0x7f1202b4;

    public static int move_speed = 0x7f1202b5;

    public static int moving_speed = 0x7f1202b6;

    public static int multi_floor_cannot_work = 0x7f1202f5;

    public static int name_cannot_be_empty = 0x7f1202f7;

    public static int name_not_empty = 0x7f1202f8;

    public static int net_work_unavailable = 0x7f1202fa;

    public static int new_add = 0x7f1202fb;

    public static int noRouteCanBind = 0x7f120300;

    public static int noSelectZone = 0x7f120301;

    public static int no_appoint_clean_task = 0x7f120302;

    public static int no_data = 0x7f120303;

    public static int no_lines = 0x7f120304;

    public static int no_map_tips = 0x7f120305;

    public static int no_permission = 0x7f120307;

    public static int no_room_selected = 0x7f120308;

    public static int no_task = 0x7f12030b;

    public static int no_timed_recharge_task = 0x7f12030c;

    public static int no_work_area_added = 0x7f12030d;

    public static int normal_question = 0x7f12030e;

    public static int notStarted = 0x7f12030f;

    public static int not_full = 0x7f120310;

    public static int notifications = 0x7f120313;

    public static int notifications_confirm = 0x7f120314;

    public static int notifications_content = 0x7f120315;

    public static int offline = 0x7f120317;

    public static int offline_camera_tips = 0x7f120318;

    public static int offline_tips = 0x7f120319;

    public static int oneWay_line = 0x7f12031a;

    public static int open = 0x7f12031c;

    public static int open_hatch = 0x7f12031e;

    public static int opened = 0x7f12031f;

    public static int opening = 0x7f120320;

    public static int operation_usage = 0x7f120321;

    public static int other = 0x7f120322;

    public static int otherFloor_cannotWork = 0x7f120323;

    public static int otherLocations = 0x7f120324;

    public static int other_floor = 0x7f120325;

    public static int other_time = 0x7f120326;

    public static int pagerID = 0x7f120327;

    public static int pager_hint_tips = 0x7f120328;

    public static int param_error = 0x7f120329;

    public static int parking_space = 0x7f12032a;

    public static int password = 0x7f12032b;

    public static int pixel = 0x7f120333;

    public static int please_add_region = 0x7f120335;

    public static int please_input_equip_name = 0x7f120336;

    public static int please_input_equip_pwd = 0x7f120337;

    public static int please_input_site_name = 0x7f120338;

    public static int please_select_floor = 0x7f120339;

    public static int please_select_start_time = 0x7f12033a;

    public static int please_select_time = 0x7f12033b;

    public static int please_update_version = 0x7f12033c;

    public static int positioning_status = 0x7f12033d;

    public static int posted_successful = 0x7f12033e;

    public static int power = 0x7f12033f;

    public static int powerful = 0x7f120340;

    public static int press_record = 0x7f120341;

    public static int product_introduction = 0x7f120342;

    public static int put_down = 0x7f120343;

    public static int put_down_edge_brush = 0x7f120344;

    public static int put_down_garbage_gate = 0x7f120345;

    public static int put_down_middle_scan = 0x7f120346;

    public static int qa = 0x7f120347;

    public static int radar_status = 0x7f120348;

    public static int rain_sensor = 0x7f120349;

    public static int ramp_marking = 0x7f12034a;

    public static int rear = 0x7f12034d;

    public static int rearBrushLift_abnormal = 0x7f12034e;

    public static int rearBrush_abnormal = 0x7f12034f;

    public static int recent_cleaned_area = 0x7f120350;

    public static int recent_cleaned_efficiency = 0x7f120351;

    public static int recent_cleaned_time = 0x7f120352;

    public static int recharge_taskCancelled = 0x7f120353;

    public static int recharging_duration = 0x7f120354;

    public static int refer_point = 0x7f120355;

    public static int refer_point_name = 0x7f120356;

    public static int reference_point = 0x7f120357;

    public static int release_stop = 0x7f120359;

    public static int remain_mileage = 0x7f12035b;

    public static int remain_power = 0x7f12035c;

    public static int remain_times = 0x7f12035d;

    public static int remote_monitoring = 0x7f12035f;

    public static int remote_stoking = 0x7f120360;

    public static int remote_stoking_q120 = 0x7f120361;

    public static int repeat = 0x7f120362;

    public static int repeatingDot_title1 = 0x7f120363;

    public static int reserve_seat = 0x7f120364;

    public static int reset = 0x7f120365;

    public static int return_delay = 0x7f120367;

    public static int return_to_base = 0x7f120368;

    public static int return_to_charging = 0x7f120369;

    public static int revoke = 0x7f12036a;

    public static int ride = 0x7f12036b;

    public static int right = 0x7f12036c;

    public static int rollingBrush = 0x7f12036d;

    public static int rollingBrushBehind = 0x7f12036e;

    public static int rollingBrushFan = 0x7f12036f;

    public static int rollingBrushFront = 0x7f120370;

    public static int rolling_speed = 0x7f120371;

    public static int room = 0x7f120372;

    public static int room_name_number = 0x7f120373;

    public static int room_name_number_tips = 0x7f120374;

    public static int room_title1 = 0x7f120375;

    public static int room_title2 = 0x7f120376;

    public static int routeName_Title1 = 0x7f120377;

    public static int route_cannotBeExecuted = 0x7f120378;

    public static int saturday = 0x7f120379;

    public static int save = 0x7f12037a;

    public static int save_preference_tips = 0x7f12037b;

    public static int save_preference_tips2 = 0x7f12037c;

    public static int save_success = 0x7f12037d;

    public static int saving_prefrence = 0x7f12037e;

    public static int scan_code = 0x7f12037f;

    public static int scan_failed = 0x7f120380;

    public static int scan_flash = 0x7f120381;

    public static int scan_title = 0x7f120382;

    public static int scheduled_task = 0x7f120383;

    public static int search = 0x7f120385;

    public static int searchTip = 0x7f120386;

    public static int selectCruiseTips = 0x7f12038b;

    public static int select_area = 0x7f12038c;

    public static int select_disinfectionRoute = 0x7f12038d;

    public static int select_floor = 0x7f12038e;

    public static int select_mappingDevice = 0x7f120391;

    public static int select_site_first = 0x7f120393;

    public static int send_refer_point = 0x7f120395;

    public static int serial_number = 0x7f120396;

    public static int service_point = 0x7f120398;

    public static int set_adjacentSites = 0x7f120399;

    public static int set_charging_station = 0x7f12039a;

    public static int set_dustbin_station = 0x7f12039b;

    public static int set_elevator_in_point = 0x7f12039c;

    public static int set_elevator_out_point = 0x7f12039d;

    public static int set_elevator_ride_point = 0x7f12039e;

    public static int set_elevator_waiting_point = 0x7f12039f;

    public static int set_normal_point = 0x7f1203a0;

    public static int set_receptionPoint = 0x7f1203a1;

    public static int set_refer_point = 0x7f1203a2;

    public static int set_standbyPoint = 0x7f1203a3;

    public static int set_workstation = 0x7f1203a4;

    public static int sewage = 0x7f1203a5;

    public static int show_sites = 0x7f1203a7;

    public static int sideBrush = 0x7f1203a8;

    public static int sideBrushLifting_abnormal = 0x7f1203a9;

    public static int sideBrush_abnormal = 0x7f1203aa;

    public static int single_time = 0x7f1203ad;

    public static int siteType = 0x7f1203ae;

    public static int site_coordinates = 0x7f1203af;

    public static int site_des = 0x7f1203b0;

    public static int site_des_tips1 = 0x7f1203b1;

    public static int site_edit = 0x7f1203b2;

    public static int site_name = 0x7f1203b3;

    public static int site_picture = 0x7f1203b4;

    public static int size = 0x7f1203b5;

    public static int soft = 0x7f1203b7;

    public static int speed = 0x7f1203b8;

    public static int speed1 = 0x7f1203b9;

    public static int sprinkler = 0x7f1203ba;

    public static int sprinkler_abnormal = 0x7f1203bb;

    public static int squeegeLift_abnormal = 0x7f1203bc;

    public static int squeegee = 0x7f1203bd;

    public static int squeegee_strip = 0x7f1203be;

    public static int standard = 0x7f1203bf;

    public static int start = 0x7f1203c0;

    public static int start_add_new_fixed_line = 0x7f1203c1;

    public static int start_clean = 0x7f1203c2;

    public static int start_cruising = 0x7f1203c3;

    public static int start_go = 0x7f1203c4;

    public static int start_guiding = 0x7f1203c5;

    public static int start_lead = 0x7f1203c6;

    public static int start_remote_stoking = 0x7f1203c7;

    public static int start_task = 0x7f1203c8;

    public static int start_time = 0x7f1203c9;

    public static int start_work = 0x7f1203ca;

    public static int starting_battery_level = 0x7f1203cb;

    public static int status_automatically_water = 0x7f1203cf;

    public static int status_back_to_station = 0x7f1203d0;

    public static int status_charging = 0x7f1203d2;

    public static int status_charging_in = 0x7f1203d3;

    public static int status_cruising_in_progress = 0x7f1203d4;

    public static int status_forked_empty_bucket = 0x7f1203d5;

    public static int status_in_call = 0x7f1203d6;

    public static int status_in_composition = 0x7f1203d7;

    public static int status_in_the_garbage_dump = 0x7f1203d8;

    public static int status_in_the_task = 0x7f1203d9;

    public static int status_leading_in = 0x7f1203da;

    public static int status_manual_mode = 0x7f1203db;

    public static int status_normal = 0x7f1203dc;

    public static int status_recharge_in_progress = 0x7f1203dd;

    public static int status_record_the_route = 0x7f1203de;

    public static int status_return_to_collection_point = 0x7f1203df;

    public static int status_return_to_service_point = 0x7f1203e0;

    public static int status_standby = 0x7f1203e1;

    public static int status_taking_out_the_trash = 0x7f1203e2;

    public static int status_way_to_the_garbage_bin = 0x7f1203e3;

    public static int steering_motor = 0x7f1203e4;

    public static int steering_wheel = 0x7f1203e5;

    public static int stop = 0x7f1203e6;

    public static int strong = 0x7f1203e7;

    public static int suctionFan_abnormal = 0x7f1203ea;

    public static int suction_power = 0x7f1203eb;

    public static int sunday = 0x7f1203ec;

    public static int sure = 0x7f1203ed;

    public static int switch_control = 0x7f1203ee;

    public static int tableNum1 = 0x7f1203f1;

    public static int tableNum1_placeholder = 0x7f1203f2;

    public static int tableNum2 = 0x7f1203f3;

    public static int tableNum2_placeholder = 0x7f1203f4;

    public static int take_out_the_trash = 0x7f1203f6;

    public static int tap_take_photo = 0x7f1203f7;

    public static int taskDuration = 0x7f1203f8;

    public static int taskStatus = 0x7f1203f9;

    public static int taskTitle_delivery = 0x7f1203fa;

    public static int taskTitle_food = 0x7f1203fb;

    public static int taskTitle_task = 0x7f1203fc;

    public static int taskType = 0x7f1203fd;

    public static int task_being_executed = 0x7f1203fe;

    public static int task_bigins = 0x7f1203ff;

    public static int task_call = 0x7f120400;

    public static int task_cancel = 0x7f120401;

    public static int task_detail = 0x7f120402;

    public static int task_details = 0x7f120403;

    public static int task_exception = 0x7f120404;

    public static int task_finish = 0x7f120405;

    public static int task_guide = 0x7f120406;

    public static int task_history = 0x7f120407;

    public static int task_inProgress = 0x7f120408;

    public static int task_in_process = 0x7f120409;

    public static int task_list = 0x7f12040a;

    public static int task_process = 0x7f12040b;

    public static int task_ride = 0x7f12040c;

    public static int task_status = 0x7f12040d;

    public static int task_take_time = 0x7f12040e;

    public static int task_time_out = 0x7f12040f;

    public static int task_type = 0x7f120410;

    public static int task_type_appoint = 0x7f120411;

    public static int task_type_statistics = 0x7f120412;

    public static int task_type_temporary = 0x7f120413;

    public static int tasking = 0x7f120414;

    public static int temporary_assignments = 0x7f120416;

    public static int thursday = 0x7f120417;

    public static int time = 0x7f120418;

    public static int timed_recharge = 0x7f120419;

    public static int timed_recharge_tips = 0x7f12041a;

    public static int times = 0x7f12041b;

    public static int times_single = 0x7f12041c;

    public static int total_cleaned_area = 0x7f12041f;

    public static int troubleshooting = 0x7f120420;

    public static int tuesday = 0x7f120421;

    public static int turning_speed = 0x7f120422;

    public static int turning_speed1 = 0x7f120423;

    public static int twoWay_lines = 0x7f120424;

    public static int type = 0x7f120425;

    public static int ultrasonic = 0x7f120426;

    public static int uncleaned = 0x7f120427;

    public static int uncleaned_area = 0x7f120428;

    public static int undeliverable = 0x7f120429;

    public static int unknown = 0x7f12042a;

    public static int unlimited_times = 0x7f12042b;

    public static int unlimited_times_loop = 0x7f12042c;

    public static int updateFirmware_Title1 = 0x7f12042e;

    public static int updateFirmware_Title2 = 0x7f12042f;

    public static int update_disinfect_appoint_task = 0x7f120430;

    public static int update_floor = 0x7f120431;

    public static int update_lines_name = 0x7f120432;

    public static int upload_failed = 0x7f120434;

    public static int upload_map = 0x7f120435;

    public static int upload_map_again = 0x7f120436;

    public static int upload_success = 0x7f120437;

    public static int uploading_map = 0x7f120438;

    public static int upper_Depth_camera = 0x7f120439;

    public static int use_this_map = 0x7f12043a;

    public static int using = 0x7f120446;

    public static int usr_last_refresh_time = 0x7f120447;

    public static int usr_load_completed = 0x7f120448;

    public static int usr_loading = 0x7f120449;

    public static int usr_pull_down_to_refresh = 0x7f12044a;

    public static int usr_pull_up_to_load = 0x7f12044b;

    public static int usr_refresh_completed = 0x7f12044c;

    public static int usr_refreshing = 0x7f12044d;

    public static int usr_release_to_load = 0x7f12044e;

    public static int usr_release_to_refresh = 0x7f12044f;

    public static int vehicleRange = 0x7f120450;

    public static int vehicleStation = 0x7f120451;

    public static int video_loading_failed = 0x7f120453;

    public static int waterShortage = 0x7f120454;

    public static int waterTank = 0x7f120455;

    public static int water_level = 0x7f120456;

    public static int water_usage = 0x7f120457;

    public static int weak = 0x7f120458;

    public static int wednesday = 0x7f120459;

    public static int welcome_point = 0x7f12045a;

    public static int when_the_task_ends = 0x7f12045b;

    public static int wind_level = 0x7f12045c;

    public static int workstation = 0x7f12045d;

    public static int addButton = 0x7f12045e;

    public static int complete = 0x7f12045f;

    public static int confirm = 0x7f120460;

    public static int deleteText = 0x7f120461;

    public static int delete_appoint_task = 0x7f120462;

    public static int error_401 = 0x7f120463;

    public static int line_detail = 0x7f120464;

    public static int my_local_recording = 0x7f120465;

    public static int negative = 0x7f120466;

    public static int question_detail = 0x7f120467;

    public static int work_record = 0x7f120468;

    private string() {}
  }
}
