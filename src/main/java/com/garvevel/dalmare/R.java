package com.garvevel.dalmare;

public final class R {
    public static final class anim {
        public static final int icon_click = 0x7f040000;
    }
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking = 0x7f080000;
        public static final int ga_debug = 0x7f080002;
        public static final int ga_reportUncaughtExceptions = 0x7f080001;
    }
    public static final class color {
        public static final int appoxee_default_inbox_message_content_pressed_color=0x7f0a000d;
        public static final int appoxee_default_inbox_message_content_read_color=0x7f0a0007;
        public static final int appoxee_default_inbox_message_content_unread_color=0x7f0a000a;
        public static final int appoxee_default_inbox_message_pressed_backgound_color=0x7f0a000b;
        public static final int appoxee_default_inbox_message_pressed_color=0x7f0a000c;
        public static final int appoxee_default_inbox_message_read_backgound_color=0x7f0a0005;
        public static final int appoxee_default_inbox_message_read_color=0x7f0a0006;
        public static final int appoxee_default_inbox_message_unread_backgound_color=0x7f0a0008;
        public static final int appoxee_default_inbox_message_unread_color=0x7f0a0009;
        public static final int black=0x7f0a0004;
        public static final int blue_filling=0x7f0a001b;
        public static final int blue_outline=0x7f0a001c;
        public static final int buttons_background=0x7f0a000f;
        public static final int darker_grey=0x7f0a001d;
        public static final int date_color=0x7f0a0010;
        public static final int delete_button_color=0x7f0a0011;
        public static final int footer_background_color=0x7f0a0002;
        public static final int grey=0x7f0a001e;
        public static final int grey05=0x7f0a0014;
        public static final int grey_options_group=0x7f0a001f;
        public static final int header_background_color=0x7f0a0001;
        public static final int inbox_background_color=0x7f0a0000;
        public static final int light_grey=0x7f0a0020;
        public static final int no_messages_yet=0x7f0a000e;
        public static final int oops_message_color=0x7f0a001a;
        public static final int orange4=0x7f0a0016;
        public static final int orange5=0x7f0a0015;
        public static final int pressed=0x7f0a0019;
        public static final int red1=0x7f0a0017;
        public static final int red2=0x7f0a0018;
        public static final int white=0x7f0a0003;
        public static final int yellow1=0x7f0a0012;
        public static final int yellow2=0x7f0a0013;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0b0000;
        public static final int activity_vertical_margin=0x7f0b0001;
    }
    public static final class drawable {
        public static final int appoxee_default_icon=0x7f020000;
        public static final int btn_bottom_center=0x7f020001;
        public static final int btn_bottom_left=0x7f020002;
        public static final int btn_bottom_right=0x7f020003;
        public static final int btn_glow=0x7f020004;
        public static final int btn_mid_center=0x7f020005;
        public static final int btn_mid_left=0x7f020006;
        public static final int btn_mid_right=0x7f020007;
        public static final int btn_upper_center=0x7f020008;
        public static final int btn_upper_left=0x7f020009;
        public static final int btn_upper_right=0x7f02000a;
        public static final int button_background=0x7f02000b;
        public static final int button_background_selected=0x7f02000c;
        public static final int button_selector=0x7f02000d;
        public static final int buttons_seperator_down=0x7f02000e;
        public static final int buttons_seperator_middle=0x7f02000f;
        public static final int buttons_seperator_up=0x7f020010;
        public static final int custom_dialog_bg=0x7f020011;
        public static final int custom_dialog_button_bg=0x7f020012;
        public static final int footer=0x7f020013;
        public static final int gradient_bg=0x7f020014;
        public static final int header=0x7f020015;
        public static final int header_close_seprator_down=0x7f020016;
        public static final int header_close_seprator_middle=0x7f020017;
        public static final int header_close_seprator_up=0x7f020018;
        public static final int header_gradient=0x7f020019;
        public static final int ic_drawer=0x7f02001a;
        public static final int ic_launcher=0x7f02001b;
        public static final int icn_close=0x7f02001c;
        public static final int icn_feedback=0x7f02001d;
        public static final int icn_inbox=0x7f02001e;
        public static final int icn_moreapps=0x7f02001f;
        public static final int icon_map_popup_navigate=0x7f020020;
        public static final int inbox_icon=0x7f020021;
        public static final int intro=0x7f020022;
        public static final int intro_gradient=0x7f020023;
        public static final int list_item_selector=0x7f020024;
        public static final int listview_divider=0x7f020025;
        public static final int logo=0x7f020026;
        public static final int map_background=0x7f020027;
        public static final int menu_options_selector=0x7f020028;
        public static final int more_apps=0x7f020029;
        public static final int no_connection=0x7f02002a;
        public static final int oops=0x7f02002b;
        public static final int option_background=0x7f02002c;
        public static final int pushwoosh_inbox_item_bg=0x7f02002d;
        public static final int rounded_corners=0x7f02002e;
        public static final int target_32=0x7f02002f;
        public static final int target_64=0x7f020030;
        public static final int textbg=0x7f020031;
        public static final int texture_map_unavailable=0x7f020032;
        public static final int thank_you=0x7f020033;
        public static final int update_icon=0x7f020034;
    }
    public static final class id {
        public static final int TextViewDownloadMedia=0x7f0e0040;
        public static final int TextViewLoading=0x7f0e0042;
        public static final int TextViewMediaUnpack=0x7f0e0041;
        public static final int action_settings=0x7f0e0044;
        public static final int ad1=0x7f0e0039;
        public static final int ad2=0x7f0e003a;
        public static final int ad3=0x7f0e003b;
        public static final int adFrameLayout=0x7f0e000c;
        public static final int adText=0x7f0e0035;
        public static final int adTitle=0x7f0e0034;
        public static final int alt_route_1=0x7f0e002c;
        public static final int alt_route_2=0x7f0e002d;
        public static final int alt_route_3=0x7f0e002e;
        public static final int api=0x7f0e0043;
        public static final int arrow=0x7f0e0029;
        public static final int autoCompleteTextView=0x7f0e001f;
        public static final int banner=0x7f0e0027;
        public static final int bottom_text=0x7f0e0033;
        public static final int btnInfo=0x7f0e002b;
        public static final int btnRoute=0x7f0e002a;
        public static final int checkBoxData=0x7f0e003d;
        public static final int checkBoxMedia=0x7f0e003f;
        public static final int closeBtn=0x7f0e000f;
        public static final int dialogMessage=0x7f0e000e;
        public static final int dialogTitle=0x7f0e000d;
        public static final int dialog_btn1=0x7f0e0006;
        public static final int dialog_btn2=0x7f0e0007;
        public static final int dialog_btn3=0x7f0e0008;
        public static final int dialog_list=0x7f0e0005;
        public static final int dialog_scroll=0x7f0e0002;
        public static final int dialog_scroll_content=0x7f0e0003;
        public static final int dialog_text=0x7f0e0004;
        public static final int dialog_title=0x7f0e0001;
        public static final int filterBar=0x7f0e001d;
        public static final int footer=0x7f0e0020;
        public static final int footer_icon1=0x7f0e0021;
        public static final int footer_icon2=0x7f0e0022;
        public static final int footer_icon3=0x7f0e0023;
        public static final int frameLayout=0x7f0e001b;
        public static final int full_size_img=0x7f0e0038;
        public static final int header=0x7f0e0025;
        public static final int headertop=0x7f0e0026;
        public static final int icon=0x7f0e0024;
        public static final int icon1=0x7f0e0010;
        public static final int icon2=0x7f0e0011;
        public static final int icon3=0x7f0e0012;
        public static final int icon4=0x7f0e0013;
        public static final int icon5=0x7f0e0016;
        public static final int icon6=0x7f0e0017;
        public static final int icon7=0x7f0e0018;
        public static final int icon8=0x7f0e0019;
        public static final int icon9=0x7f0e001a;
        public static final int label=0x7f0e0009;
        public static final int left_image=0x7f0e0030;
        public static final int map_surface_holder=0x7f0e001c;
        public static final int menuOptionItem1=0x7f0e0045;
        public static final int menuOptionItem2=0x7f0e0046;
        public static final int menuOptionItem3=0x7f0e0047;
        public static final int menuOptionItem4=0x7f0e0048;
        public static final int menuOptionItem5=0x7f0e0049;
        public static final int message=0x7f0e003c;
        public static final int mid_layout=0x7f0e0031;
        public static final int popup_layout=0x7f0e002f;
        public static final int screen=0x7f0e000a;
        public static final int showHideBtn=0x7f0e001e;
        public static final int text=0x7f0e0014;
        public static final int text1=0x7f0e0000;
        public static final int textViewDataDownload=0x7f0e003e;
        public static final int title=0x7f0e0028;
        public static final int title2=0x7f0e0015;
        public static final int top_text=0x7f0e0032;
        public static final int tracer=0x7f0e000b;
        public static final int web_browser_bussy=0x7f0e0036;
        public static final int web_engine=0x7f0e0037;
    }
    public static final class integer {
        public static final int ga_dispatchPeriod = 0x7f090000;
    }
    public static final class layout {
        public static final int ac_dropdown=0x7f030000;
        public static final int custom_dialog=0x7f030001;
        public static final int custom_dialog_btn=0x7f030002;
        public static final int custom_dialog_list_item=0x7f030003;
        public static final int custom_dialog_list_item_multiple_choice=0x7f030004;
        public static final int delete_button=0x7f030005;
        public static final int main=0x7f030006;
        public static final int mmadview=0x7f030007;
        public static final int pushwoosh_inbox_item=0x7f030008;
        public static final int pw_msg_custom_dialog=0x7f030009;
        public static final int screen_basic_ad=0x7f03000a;
        public static final int screen_basic_ad_2=0x7f03000b;
        public static final int screen_descriptive=0x7f03000c;
        public static final int screen_icon_ad=0x7f03000d;
        public static final int screen_icon_menu=0x7f03000e;
        public static final int screen_list_menu=0x7f03000f;
        public static final int screen_offline_map_2=0x7f030010;
        public static final int screen_part_footer=0x7f030011;
        public static final int screen_part_footer_icon=0x7f030012;
        public static final int screen_part_footer_label=0x7f030013;
        public static final int screen_part_header=0x7f030014;
        public static final int screen_part_header_=0x7f030015;
        public static final int screen_part_icon=0x7f030016;
        public static final int screen_part_icon_home=0x7f030017;
        public static final int screen_part_list_menu_item=0x7f030018;
        public static final int screen_part_list_menu_item_thumb=0x7f030019;
        public static final int screen_part_offline_map_alert=0x7f03001a;
        public static final int screen_part_offline_map_alternative_routes=0x7f03001b;
        public static final int screen_part_offline_map_popup=0x7f03001c;
        public static final int screen_part_top_3_ad=0x7f03001d;
        public static final int screen_photo_gallery=0x7f03001e;
        public static final int screen_pw_inbox=0x7f03001f;
        public static final int screen_top_3=0x7f030020;
        public static final int screen_web_browser=0x7f030021;
        public static final int start=0x7f030022;
        public static final int text_btn=0x7f030023;
    }
    public static final class menu {
        public static final int debug=0x7f0d0000;
        public static final int mx_offline_map2=0x7f0d0001;
        public static final int option_menu=0x7f0d0002;
    }
    public static final class raw {
        public static final int alpha=0x7f060000;
        public static final int appoxeesound=0x7f060001;
    }
    public static final class string {
        public static final int action_settings=0x7f07001a;
        public static final int app_name=0x7f070001;
        public static final int appoxee_logo=0x7f070010;
        public static final int close_icon=0x7f07000d;
        public static final int date=0x7f070005;
        public static final int delete=0x7f07000a;
        public static final int feedback_icon=0x7f07000c;
        public static final int feedback_title=0x7f070014;
        public static final int ga_trackingId=0x7f070000;
        public static final int hello=0x7f070002;
        public static final int hello_world=0x7f070019;
        public static final int inbox_icon=0x7f07000f;
        public static final int inbox_title=0x7f070008;
        public static final int mark_as_read=0x7f070009;
        public static final int message_content=0x7f070004;
        public static final int message_title=0x7f070003;
        public static final int more_apps_icon=0x7f07000b;
        public static final int more_apps_title=0x7f07000e;
        public static final int no_messages_yet=0x7f070013;
        public static final int notification_error_ssl_cert_invalid=0x7f07001d;
        public static final int oops_icon=0x7f070016;
        public static final int oops_logo=0x7f070015;
        public static final int oops_message=0x7f070017;
        public static final int open_feedback=0x7f070006;
        public static final int open_more_apps=0x7f070007;
        public static final int powered_by=0x7f070011;
        public static final int separator=0x7f070012;
        public static final int title_activity_mx_offline_map=0x7f07001b;
        public static final int title_activity_mx_offline_map2=0x7f07001c;
        public static final int title_activity_test=0x7f070018;
    }
    public static final class style {
        public static final int AlertDialogCustom=0x7f0c0002;
        public static final int alt_routes_button_style=0x7f0c0000;
        public static final int button_style=0x7f0c0001;
    }
    public static final class xml {
        public static final int mx_app_config=0x7f050000;
    }
}
