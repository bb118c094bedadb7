package com.syvezo.common;

/**
 * <p>
 * 本系统通用资源
 * </p>
 *
 */
public final class R {
    public static final class anim {
        public static final int push_bottom_in = 0x7f04000d;
        public static final int push_bottom_out = 0x7f04000e;
        public static final int push_left_in = 0x7f04000f;
        public static final int push_left_out = 0x7f040010;
        public static final int push_right_in = 0x7f040011;
        public static final int push_right_out = 0x7f040012;
        public static final int push_top_in = 0x7f040013;
        public static final int push_top_out = 0x7f040014;
    }

    public static final class array {
        public static final int bus_notify_distance_option = 0x7f0d0001;
        public static final int bus_notify_station_option = 0x7f0d0000;
        public static final int bus_notify_time_option = 0x7f0d0002;
    }

    public static final class attr {
        public static final int border_color = 0x7f01000b;
        public static final int border_width = 0x7f01000a;
        public static final int expanded = 0x7f010009;
    }

    public static final class color {
        public static final int bg_blue = 0x7f070040;
        public static final int bg_gray = 0x7f070041;
        public static final int bg_ivory = 0x7f070042;
        public static final int black = 0x7f070038;
        public static final int blue = 0x7f07003b;
        public static final int dark_green = 0x7f07003d;
        public static final int divider_gray = 0x7f070043;
        public static final int gray = 0x7f07003a;
        public static final int green = 0x7f07003c;
        public static final int red = 0x7f07003e;
        public static final int transparent = 0x7f070037;
        public static final int white = 0x7f070039;
        public static final int yellow = 0x7f07003f;
        //Text
        public static final int black_text = 0x7f070044;
        public static final int gray_text = 0x7f070045;
        public static final int light_gray_text = 0x7f070046;
        public static final int blue_text = 0x7f070047;
        public static final int dark_blue_text = 0x7f070048;
        public static final int green_text = 0x7f070049;
        public static final int brown_text = 0x7f07004a;
        public static final int orange_text = 0x7f07004b;
        public static final int hint_text = 0x7f07004c;
        //EditText
        public static final int edittext_bg_blue = 0x7f07004d;
        //Bicycle
        public static final int bicycle_detail_border = 0x7f07004e;
        public static final int bicycle_detail_label = 0x7f07004f;

        public static final int busline_graph_color = 0x7f070050;

        public static final int umeng_fb_color_btn_pressed = 0x7f070051;
        public static final int umeng_fb_color_btn_normal = 0x7f070052;

        public static final int radio_colors = 0x7f07005b;
        public static final int tab_indicator_text = 0x7f07005c;
    }

    public static final class drawable {
        public static final int arrow_button = 0x7f020010;
        public static final int arrow_left = 0x7f020012;
        public static final int arrow_right = 0x7f020013;
        public static final int base_selector = 0x7f020016;
        public static final int bg = 0x7f020017;
        public static final int bottom_bg_3x = 0x7f020022;
        public static final int btn_agreement = 0x7f020023;
        public static final int btn_agreement2 = 0x7f020024;
        public static final int btn_bg = 0x7f020026;
        public static final int btn_blue = 0x7f020029;
        public static final int btn_blue_n = 0x7f02002a;
        public static final int btn_blue_s = 0x7f02002b;
        public static final int btn_green = 0x7f02002c;
        public static final int btn_switch = 0x7f020034;
        public static final int bubble_bg = 0x7f020038;
        public static final int busstaion_nearby_station = 0x7f02003b;
        public static final int busstaion_searchbox = 0x7f02003d;
        public static final int frame_bg = 0x7f020055;
        public static final int greenbutton_normal = 0x7f020056;
        public static final int greenbutton_pressed = 0x7f020057;
        public static final int ic_arrow = 0x7f020068;
        public static final int ic_arrow2 = 0x7f020069;
        public static final int ic_bookmark = 0x7f02006a;
        public static final int ic_locate = 0x7f02006c;
        public static final int input_box = 0x7f020092;


        public static final int icon_edit = 0x7f020082;
        public static final int icon_mic_normal = 0x7f020083;
        public static final int icon_mic_pressed = 0x7f020084;

        public static final int ic_map_center = 0x7f02006d;
        public static final int ic_refresh = 0x7f02006e;

        public static final int icon_pin = 0x7f020087;
        public static final int icon_time = 0x7f02008c;

        public static final int map_search = 0x7f020095;
        public static final int marker = 0x7f020096;
        public static final int menubar_button = 0x7f020098;
        public static final int mylocation_icon = 0x7f02009a;
        public static final int page_indicator_off = 0x7f02009b;
        public static final int page_indicator_on = 0x7f02009c;
        public static final int pins = 0x7f02009d;
        public static final int point = 0x7f02009e;
        public static final int segment_grey = 0x7f0200a7;
        public static final int segment_grey_focus = 0x7f0200a8;
        public static final int segment_grey_press = 0x7f0200a9;
        public static final int tab_indicator_bg = 0x7f0200e9;
        public static final int tabbar_bg = 0x7f0200ec;
        public static final int tabbar_bg_selete = 0x7f0200ed;
        public static final int titlebar_back_button = 0x7f020102;
        public static final int titlebar_backbutton_normal = 0x7f020103;
        public static final int titlebar_backbutton_pressed = 0x7f020104;
        public static final int titlebar_bg = 0x7f020105;
        public static final int titlebar_borderless_button = 0x7f020106;
        public static final int titlebar_button = 0x7f020107;
        public static final int titlebar_button_normal = 0x7f020108;
        public static final int titlebar_button_pressed = 0x7f020109;
        public static final int titlebar_map_button = 0x7f02010b;


        public static final int umeng_common_gradient_green = 0x7f020116;
        public static final int umeng_common_gradient_orange = 0x7f020117;
        public static final int umeng_common_gradient_red = 0x7f020118;
        public static final int umeng_fb_arrow_right = 0x7f02011f;
        public static final int umeng_fb_back_normal = 0x7f020120;
        public static final int umeng_fb_back_selected = 0x7f020121;
        public static final int umeng_fb_back_selector = 0x7f020122;
        public static final int umeng_fb_bar_bg = 0x7f020123;
        public static final int umeng_fb_btn_bg_selector = 0x7f020124;
        public static final int umeng_fb_conversation_bg = 0x7f020125;
        public static final int umeng_fb_gradient_green = 0x7f020126;
        public static final int umeng_fb_gradient_orange = 0x7f020127;
        public static final int umeng_fb_gray_frame = 0x7f020128;
        public static final int umeng_fb_list_item = 0x7f020129;
        public static final int umeng_fb_list_item_pressed = 0x7f02012a;
        public static final int umeng_fb_list_item_selector = 0x7f02012b;
        public static final int umeng_fb_logo = 0x7f02012c;
        public static final int umeng_fb_point_new = 0x7f02012d;
        public static final int umeng_fb_point_normal = 0x7f02012e;
        public static final int umeng_fb_reply_left_bg = 0x7f02012f;
        public static final int umeng_fb_reply_right_bg = 0x7f020130;
        public static final int umeng_fb_see_list_normal = 0x7f020131;
        public static final int umeng_fb_see_list_pressed = 0x7f020132;
        public static final int umeng_fb_see_list_selector = 0x7f020133;
        public static final int umeng_fb_statusbar_icon = 0x7f020134;
        public static final int umeng_fb_submit_selector = 0x7f020135;
        public static final int umeng_fb_tick_normal = 0x7f020136;
        public static final int umeng_fb_tick_selected = 0x7f020137;
        public static final int umeng_fb_tick_selector = 0x7f020138;
        public static final int umeng_fb_top_banner = 0x7f020139;
        public static final int umeng_fb_user_bubble = 0x7f02013a;
        public static final int umeng_fb_write_normal = 0x7f02013b;
        public static final int umeng_fb_write_pressed = 0x7f02013c;
        public static final int umeng_fb_write_selector = 0x7f02013d;
        public static final int umeng_update_button_cancel_normal = 0x7f0201d0;
        public static final int umeng_update_button_cancel_selector = 0x7f0201d1;
        public static final int umeng_update_button_cancel_tap = 0x7f0201d2;
        public static final int umeng_update_button_cancle_normal = 0x7f0201d3;
        public static final int umeng_update_button_cancle_tap = 0x7f0201d4;
        public static final int umeng_update_button_ok_normal = 0x7f0201d5;
        public static final int umeng_update_button_ok_selector = 0x7f0201d6;
        public static final int umeng_update_button_ok_tap = 0x7f0201d7;
        public static final int umeng_update_cancle_selector = 0x7f0201d8;
        public static final int umeng_update_dialog_bg = 0x7f0201d9;
        public static final int umeng_update_ok_selector = 0x7f0201da;
        public static final int umeng_update_title_bg = 0x7f0201db;
        public static final int umeng_update_wifi_disable = 0x7f0201dc;
        public static final int wheel_bg = 0x7f0201df;
        public static final int wheel_val = 0x7f0201e0;
        public static final int zoom_in = 0x7f0201e2;
        public static final int zoom_out = 0x7f0201e3;
        //Tabbar segment button
        public static final int segment_button = 0x7f0200a6;
        public static final int segment_radio_grey_left = 0x7f0200aa;
        public static final int segment_radio_grey_left_focus = 0x7f0200ab;
        public static final int segment_radio_grey_left_press = 0x7f0200ac;

        public static final int segment_radio_grey_middle = 0x7f0200ad;
        public static final int segment_radio_grey_middle_focus = 0x7f0200ae;
        public static final int segment_radio_grey_middle_press = 0x7f0200af;

        public static final int segment_radio_grey_right = 0x7f0200b0;
        public static final int segment_radio_grey_right_focus = 0x7f0200b1;
        public static final int segment_radio_grey_right_press = 0x7f0200b2;

        public static final int segment_radio_white_left = 0x7f0200b6;
        public static final int segment_radio_white_left_focus = 0x7f0200b7;
        public static final int segment_radio_white_left_press = 0x7f0200b8;

        public static final int segment_radio_white_middle = 0x7f0200b9;
        public static final int segment_radio_white_middle_focus = 0x7f0200ba;
        public static final int segment_radio_white_middle_press = 0x7f0200bb;

        public static final int segment_radio_white_right = 0x7f0200bc;
        public static final int segment_radio_white_right_focus = 0x7f0200bd;
        public static final int segment_radio_white_right_press = 0x7f0200be;

        public static final int segment_white = 0x7f0200bf;
        public static final int segment_white_focus = 0x7f0200c0;

        public static final int segment_radio_left = 0x7f0200b3;
        public static final int segment_radio_middle = 0x7f0200b4;
        public static final int segment_radio_right = 0x7f0200b5;
    }

    public static final class id {
        public static final int about_back_btn = 0x7f0b002c;
        public static final int about_us_top = 0x7f0b002b;
        public static final int app_name = 0x7f0b002d;
        public static final int app_icon = 0x7f0b002e;
        public static final int organization = 0x7f0b002f;
        public static final int version = 0x7f0b0030;
        public static final int website = 0x7f0b0031;
        public static final int weibo = 0x7f0b0032;
        public static final int qrcode = 0x7f0b0033;
        public static final int top = 0x7f0b0034;
        public static final int title = 0x7f0b0035;
        public static final int scroll_agreement = 0x7f0b0039;
        public static final int no = 0x7f0b0038;
        public static final int yes = 0x7f0b0037;
        public static final int text_agreement = 0x7f0b003a;
        public static final int confirm_btn = 0x7f0b01f6;
        public static final int cancel_btn = 0x7f0b01f7;
        public static final int back_btn = 0x7f0b0245;
        public static final int setting_titlebar = 0x7f0b012b;
        public static final int setting_back_btn = 0x7f0b012c;
        public static final int help_top = 0x7f0b010a;
        public static final int help_back_btn = 0x7f0b010b;
        public static final int about_us_btn = 0x7f0b012d;

        public static final int help_btn = 0x7f0b012e;
        public static final int feedback_btn = 0x7f0b012f;

        public static final int linear_button = 0x7f0b0036;

        //BAIDUMAP
        public static final int bmapView = 0x7f0b0056;

        //City Search
        public static final int city_titleBar = 0x7f0b00d6;
        public static final int city_back_btn = 0x7f0b00d7;
        public static final int current_city_btn = 0x7f0b00d8;
        public static final int current_city = 0x7f0b00d9;
        public static final int select_city_btn = 0x7f0b00da;
        public static final int selected_city = 0x7f0b00db;
        // Picker View
        public static final int day = 0x7f0b00e4;
        public static final int time_weekday = 0x7f0b0278;
        public static final int time_monthday = 0x7f0b0279;
        public static final int province = 0x7f0b01f8;
        public static final int city = 0x7f0b01f9;
        public static final int name = 0x7f0b019f;
        public static final int right_arrow = 0x7f0b01e3;
        public static final int more_id = 0x7f0b021c;
        public static final int load_id = 0x7f0b021d;
        public static final int list = 0x7f0b021e;
        public static final int tab_label = 0x7f0b0269;
        public static final int tab_icon = 0x7f0b0268;
        public static final int search_box_left = 0x7f0b023e;
        public static final int search_icon = 0x7f0b023f;
        public static final int search_label = 0x7f0b0240;
        public static final int search_box_right = 0x7f0b0241;
        public static final int search_map_btn = 0x7f0b0242;
        public static final int search_edit = 0x7f0b0244;
        public static final int voice_mic_btn = 0x7f0b0243;
        public static final int input = 0x7f0b0246;
        public static final int progress = 0x7f0b0247;
        public static final int desp = 0x7f0b0249;
        public static final int pop_label = 0x7f0b022b;
        public static final int wheel = 0x7f0b0371;
        public static final int date_picker = 0x7f0b0203;
        public static final int poi_back_btn = 0x7f0b0118;
        public static final int poi_map_top = 0x7f0b0117;
        public static final int poi_title = 0x7f0b0119;
        public static final int result_list = 0x7f0b011e;

        public static final int umeng_common_app = 0x7f0b0298;
        public static final int umeng_common_appIcon = 0x7f0b0299;
        public static final int umeng_common_description = 0x7f0b02a0;
        public static final int umeng_common_notification = 0x7f0b029e;
        public static final int umeng_common_notification_controller = 0x7f0b029b;
        public static final int umeng_common_progress_bar = 0x7f0b02a1;
        public static final int umeng_common_progress_text = 0x7f0b029a;
        public static final int umeng_common_rich_notification_cancel = 0x7f0b029d;
        public static final int umeng_common_rich_notification_continue = 0x7f0b029c;
        public static final int umeng_common_title = 0x7f0b029f;
        public static final int umeng_fb_back = 0x7f0b02e5;
        public static final int umeng_fb_contact_header = 0x7f0b02e4;
        public static final int umeng_fb_save = 0x7f0b02e6;
        public static final int umeng_fb_contact_info = 0x7f0b02e7;
        public static final int umeng_fb_contact_update_at = 0x7f0b02e8;
        public static final int umeng_fb_conversation_contact_entry = 0x7f0b02ea;
        public static final int umeng_fb_conversation_header = 0x7f0b02e9;
        public static final int umeng_fb_conversation_list_wrapper = 0x7f0b02eb;
        public static final int umeng_fb_reply_list = 0x7f0b02ec;
        public static final int umeng_fb_reply_content_wrapper = 0x7f0b02ed;
        public static final int umeng_fb_send = 0x7f0b02ee;
        public static final int umeng_fb_reply_content = 0x7f0b02ef;

        public static final int umeng_fb_conversation_umeng_logo = 0x7f0b02f0;
        public static final int umeng_fb_list_reply_header = 0x7f0b02f1;
        public static final int umeng_fb_reply_date = 0x7f0b02f2;

        public static final int umeng_update_content = 0x7f0b0367;
        public static final int umeng_update_wifi_indicator = 0x7f0b0366;
        public static final int umeng_update_id_cancel = 0x7f0b0369;
        public static final int umeng_update_id_ok = 0x7f0b0368;
    }

    public static final class integer {
        public static final int bus_default_notify_distance = 0x7f0c0002;
        public static final int bus_default_notify_station = 0x7f0c0001;
        public static final int bus_default_notify_time = 0x7f0c0003;
        public static final int bus_default_notify_type = 0x7f0c0000;
        public static final int bus_default_refresh_rate = 0x7f0c0004;
    }

    public static final class layout {
        public static final int activity_about_us = 0x7f030004;
        public static final int activity_agreement = 0x7f030005;
        public static final int activity_city_switch = 0x7f03001d;
        public static final int activity_help = 0x7f030028;
        public static final int activity_poi_map = 0x7f03002b;
        public static final int activity_setting = 0x7f030030;

        public static final int city_select_view = 0x7f030059;
        public static final int date_pick_view = 0x7f03005c;
        public static final int list_page_load = 0x7f030065;
        public static final int list_view = 0x7f030066;

        public static final int popview = 0x7f03006e;
        public static final int search_box = 0x7f030075;
        public static final int search_input_layout = 0x7f030076;

        public static final int search_result_item = 0x7f030078;
        public static final int tab_indicator = 0x7f03007e;
        public static final int time_day = 0x7f030082;
        public static final int umeng_common_download_notification = 0x7f03008b;
        public static final int umeng_fb_activity_contact = 0x7f03009a;
        public static final int umeng_fb_activity_conversation = 0x7f03009b;
        public static final int umeng_fb_list_header = 0x7f03009c;
        public static final int umeng_fb_list_item = 0x7f03009d;
        public static final int umeng_fb_new_reply_alert_dialog = 0x7f03009e;
        public static final int umeng_update_dialog = 0x7f0300be;
        public static final int wheel_setting = 0x7f0300c1;
    }

    public static final class string {
        public static final int about = 0x7f0a006e;
        public static final int feedback = 0x7f0a0070;
        public static final int help = 0x7f0a006f;
        public static final int setting = 0x7f0a006d;

        public static final int alert = 0x7f0a007c;
        public static final int confirm = 0x7f0a0077;

        public static final int UMAppUpdate = 0x7f0a00e7;
        public static final int UMBreak_Network = 0x7f0a00df;
        public static final int UMDialog_InstallAPK = 0x7f0a00ea;
        public static final int UMGprsCondition = 0x7f0a00e5;
        public static final int UMNewVersion = 0x7f0a00e1;
        public static final int UMNotNow = 0x7f0a00e8;
        public static final int UMTargetSize = 0x7f0a00e4;
        public static final int UMToast_IsUpdating = 0x7f0a00e9;
        public static final int UMUpdateContent = 0x7f0a00e2;
        public static final int UMUpdateNow = 0x7f0a00e6;
        public static final int UMUpdateSize = 0x7f0a00e3;
        public static final int UMUpdateTitle = 0x7f0a00e0;
        public static final int agreement_no = 0x7f0a0088;
        public static final int agreement_yes = 0x7f0a0087;
        public static final int alert_city_not_selected = 0x7f0a0095;
        public static final int alert_city_not_supported = 0x7f0a0096;
        public static final int alert_logout = 0x7f0a00c7;
        public static final int app_init = 0x7f0a0086;
        public static final int back = 0x7f0a0014;
        public static final int barcode = 0x7f0a0071;
        public static final int bicycle = 0x7f0a0065;
        public static final int bus = 0x7f0a0064;
        public static final int bus_payment = 0x7f0a0076;
        public static final int cancel = 0x7f0a0078;
        public static final int change_password = 0x7f0a00a0;
        public static final int coach = 0x7f0a0068;
        public static final int complete = 0x7f0a007b;
        public static final int delete = 0x7f0a007a;
        public static final int edit = 0x7f0a0079;
        public static final int error_field_required = 0x7f0a00bc;
        public static final int error_incorrect_password = 0x7f0a00ba;
        public static final int error_invalid_email = 0x7f0a00be;
        public static final int error_invalid_password = 0x7f0a00b9;
        public static final int error_invalid_phone = 0x7f0a00bb;
        public static final int error_invalid_username = 0x7f0a00b8;
        public static final int error_match_verify_password = 0x7f0a00bd;
        public static final int female = 0x7f0a00a5;
        public static final int kuaidi = 0x7f0a0075;
        public static final int locate_current_city = 0x7f0a008c;
        public static final int location_info = 0x7f0a008b;
        public static final int login = 0x7f0a0098;
        public static final int logout = 0x7f0a00a2;
        public static final int male = 0x7f0a00a4;
        public static final int metro = 0x7f0a0067;
        public static final int more = 0x7f0a007e;
        public static final int my_account = 0x7f0a009f;
        public static final int my_location = 0x7f0a008a;
        public static final int navigation = 0x7f0a0072;
        public static final int nearby = 0x7f0a0073;
        public static final int not_supported = 0x7f0a0085;
        public static final int off = 0x7f0a0081;
        public static final int on = 0x7f0a0080;
        public static final int other = 0x7f0a0084;
        public static final int personal_card = 0x7f0a009e;
        public static final int plane = 0x7f0a006a;
        public static final int progress_authing_taxi_user = 0x7f0a00b7;
        public static final int progress_recovering_password = 0x7f0a00b4;
        public static final int progress_registing = 0x7f0a00b3;
        public static final int progress_signing_in = 0x7f0a00b1;
        public static final int progress_storing_user_info = 0x7f0a00b5;
        public static final int progress_updating_portrait = 0x7f0a00b6;
        public static final int progress_updating_server = 0x7f0a0091;
        public static final int progress_verifying_code = 0x7f0a00b2;
        public static final int prompt_city = 0x7f0a00ad;
        public static final int prompt_email = 0x7f0a00ae;
        public static final int prompt_name = 0x7f0a00ac;
        public static final int prompt_nickname = 0x7f0a00ab;
        public static final int prompt_password = 0x7f0a00a7;
        public static final int prompt_password_format = 0x7f0a00af;
        public static final int prompt_phone = 0x7f0a00a9;
        public static final int prompt_username = 0x7f0a00a6;
        public static final int prompt_verify_code = 0x7f0a00aa;
        public static final int prompt_verify_new_password = 0x7f0a00b0;
        public static final int prompt_verify_password = 0x7f0a00a8;
        public static final int recover_lost_password = 0x7f0a009d;
        public static final int register = 0x7f0a0099;
        public static final int resend_verify_code_sec = 0x7f0a009b;
        public static final int reverse_geocoding_fail = 0x7f0a008d;
        public static final int search = 0x7f0a007d;
        public static final int send_verify_code = 0x7f0a009a;
        public static final int set_user_image = 0x7f0a00a3;
        public static final int share = 0x7f0a0074;
        public static final int start_verify = 0x7f0a009c;
        public static final int sync_favorite = 0x7f0a00a1;
        public static final int taxi = 0x7f0a0066;
        public static final int toast_change_password_success = 0x7f0a00c2;
        public static final int toast_city_not_match = 0x7f0a0093;
        public static final int toast_current_city_failed = 0x7f0a0092;
        public static final int toast_invalid_phone = 0x7f0a00bf;
        public static final int toast_location_failed = 0x7f0a008e;
        public static final int toast_map_search_no_result = 0x7f0a0089;
        public static final int toast_recover_password_success = 0x7f0a00c3;
        public static final int toast_sent_verify_code = 0x7f0a00c0;
        public static final int toast_sync_data_complete = 0x7f0a0094;
        public static final int toast_sync_favorite_complete = 0x7f0a00c4;
        public static final int toast_update_portrait_success = 0x7f0a00c5;
        public static final int toast_user_auth_unknown = 0x7f0a00c6;
        public static final int toast_user_info_not_change = 0x7f0a00c1;
        public static final int today = 0x7f0a0082;
        public static final int tomorrow = 0x7f0a0083;
        public static final int traffic = 0x7f0a006b;
        public static final int train = 0x7f0a0069;
        public static final int umeng_common_action_cancel = 0x7f0a00cd;
        public static final int umeng_common_action_continue = 0x7f0a00cc;
        public static final int umeng_common_action_info_exist = 0x7f0a00c9;
        public static final int umeng_common_action_pause = 0x7f0a00cb;
        public static final int umeng_common_download_failed = 0x7f0a00d0;
        public static final int umeng_common_download_notification_prefix = 0x7f0a00ce;
        public static final int umeng_common_info_interrupt = 0x7f0a00ca;
        public static final int umeng_common_network_break_alert = 0x7f0a00cf;
        public static final int umeng_fb_back = 0x7f0a00d3;
        public static final int umeng_fb_contact_info = 0x7f0a00d6;
        public static final int umeng_fb_contact_info_hint = 0x7f0a00d1;
        public static final int umeng_fb_contact_title = 0x7f0a00d5;
        public static final int umeng_fb_contact_update_at = 0x7f0a00d2;
        public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f0a00de;
        public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f0a00dd;
        public static final int umeng_fb_notification_ticker_text = 0x7f0a00dc;
        public static final int umeng_fb_powered_by = 0x7f0a00db;
        public static final int umeng_fb_reply_content_default = 0x7f0a00d9;
        public static final int umeng_fb_reply_content_hint = 0x7f0a00d7;
        public static final int umeng_fb_reply_date_default = 0x7f0a00da;
        public static final int umeng_fb_send = 0x7f0a00d8;
        public static final int umeng_fb_title = 0x7f0a00d4;
        public static final int unknown = 0x7f0a007f;
        public static final int unselected = 0x7f0a008f;
        public static final int update_local_server = 0x7f0a0090;
        public static final int user = 0x7f0a006c;
        public static final int user_auto_login = 0x7f0a0097;
        public static final int waybook_help = 0x7f0a00c8;
    }

    public static final class style {
        public static final int AppTheme = 0x7f09001b;
        public static final int animation_fade = 0x7f09001c;
        public static final int animation_push_bottom = 0x7f09001d;
        public static final int common_editview = 0x7f090025;
        public static final int green_btn_text = 0x7f090026;
        public static final int iphone_text = 0x7f090020;
        public static final int iphone_text_black = 0x7f090021;
        public static final int list_style = 0x7f090022;
        public static final int map_bubble_primary = 0x7f09001e;
        public static final int map_bubble_secondary = 0x7f09001f;
        public static final int no_animation = 0x7f090024;
        public static final int poi_search_activity = 0x7f090023;
    }

    public static final class styleable {
        public static final int[] CircleImageView = { 0x7f01000a, 0x7f01000b };
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int[] ExpandableGridView = { 0x7f010009 };
        public static final int ExpandableGridView_expanded = 0;
    }

    public static final class xml {
        public static final int region = 0x7f050004;
    }
}
