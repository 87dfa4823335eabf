package com.ab.distrib;

public final class R {
    public static final class anim {
        public static final int actionsheet_dialog_in=0x7f040000;
        public static final int actionsheet_dialog_out=0x7f040001;
        public static final int alpha=0x7f040002;
        public static final int date_selector_actionsheet_dialog_in=0x7f040003;
        public static final int date_selector_actionsheet_dialog_out=0x7f040004;
        public static final int enter_anim=0x7f040005;
        public static final int in_from_bottom=0x7f040006;
        public static final int in_from_left=0x7f040007;
        public static final int in_from_right=0x7f040008;
        public static final int in_from_top=0x7f040009;
        public static final int out_to_bottom=0x7f04000a;
        public static final int out_to_left=0x7f04000b;
        public static final int out_to_right=0x7f04000c;
        public static final int out_to_top=0x7f04000d;
        public static final int umeng_fb_slide_in_from_left=0x7f04000e;
        public static final int umeng_fb_slide_in_from_right=0x7f04000f;
        public static final int umeng_fb_slide_out_from_left=0x7f040010;
        public static final int umeng_fb_slide_out_from_right=0x7f040011;
        public static final int umeng_xp_fade_in=0x7f040012;
        public static final int umeng_xp_fade_out=0x7f040013;
        public static final int umeng_xp_large_gallery_in=0x7f040014;
        public static final int umeng_xp_progressbar=0x7f040015;
        public static final int umeng_xp_push_down_out=0x7f040016;
        public static final int umeng_xp_push_up_in=0x7f040017;
        public static final int umeng_xp_push_up_out=0x7f040018;
        public static final int umeng_xp_slide_in_from_bottom=0x7f040019;
        public static final int umeng_xp_slide_in_from_left=0x7f04001a;
        public static final int umeng_xp_slide_in_from_right=0x7f04001b;
        public static final int umeng_xp_slide_in_from_top=0x7f04001c;
        public static final int umeng_xp_slide_out_from_bottom=0x7f04001d;
        public static final int umeng_xp_slide_out_from_left=0x7f04001e;
        public static final int umeng_xp_slide_out_from_right=0x7f04001f;
        public static final int umeng_xp_slide_out_from_top=0x7f040020;
        public static final int umeng_xp_zoom_in=0x7f040021;
        public static final int umeng_xp_zoom_out=0x7f040022;
    }

    public static final class array {
        public static final int static_data_array=0x7f0b0000;
    }

    public static final class attr {
        public static final int activeColor=0x7f010022;
        public static final int activeRadius=0x7f01002a;
        public static final int activeType=0x7f010028;
        public static final int border_color=0x7f01002c;
        public static final int border_inside_color=0x7f01001d;
        public static final int border_outside_color=0x7f01001c;
        public static final int border_thickness=0x7f01001b;
        public static final int border_width=0x7f01002b;
        public static final int centered=0x7f010025;
        public static final int circleSeparation=0x7f010029;
        public static final int drag_edge=0x7f01002e;
        public static final int fadeOut=0x7f010026;
        public static final int inactiveColor=0x7f010023;
        public static final int inactiveType=0x7f010027;
        public static final int key=0x7f01001f;
        public static final int max=0x7f010018;
        public static final int pic=0x7f01002d;
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrMode=0x7f010004;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
        public static final int radius=0x7f010024;
        public static final int right_width=0x7f01001e;
        public static final int roundColor=0x7f010013;
        public static final int roundProgressColor=0x7f010014;
        public static final int roundWidth=0x7f010015;
        public static final int show_mode=0x7f01002f;
        public static final int sidebuffer=0x7f010021;
        public static final int style=0x7f01001a;
        public static final int textColor=0x7f010016;
        public static final int textIsDisplayable=0x7f010019;
        public static final int textSize=0x7f010017;
        public static final int value=0x7f010020;
    }

    public static final class color {
        public static final int actionsheet_black=0x7f06001b;
        public static final int actionsheet_blue=0x7f060018;
        public static final int actionsheet_gray=0x7f06001a;
        public static final int actionsheet_red=0x7f060019;
        public static final int alertdialog_line=0x7f060017;
        public static final int background_tab_pressed=0x7f060000;
        public static final int bg_yellow=0x7f060035;
        public static final int black=0x7f060012;
        public static final int color_text_hint=0x7f060004;
        public static final int color_text_hint_gray=0x7f060005;
        public static final int common_bg=0x7f060026;
        public static final int dark_gray=0x7f060009;
        public static final int data_line_color=0x7f060023;
        public static final int et_text_hint=0x7f060015;
        public static final int gray=0x7f060003;
        public static final int gray2blue=0x7f060036;
        public static final int gray_background=0x7f060007;
        public static final int gray_line=0x7f060006;
        public static final int green=0x7f060002;
        public static final int half_dark_gray=0x7f06000b;
        public static final int holo_blue_bright=0x7f060016;
        public static final int info_detail_comment_bg=0x7f060020;
        public static final int info_detail_comment_title=0x7f060022;
        public static final int info_detail_comment_txt=0x7f06001f;
        public static final int info_view_txt=0x7f06001c;
        public static final int light_dark_gray=0x7f06000c;
        public static final int light_gray=0x7f060014;
        public static final int light_gray_btn=0x7f060011;
        public static final int light_gray_hint=0x7f06000a;
        public static final int light_red=0x7f060010;
        public static final int light_red_btn=0x7f06000f;
        public static final int orange=0x7f06000e;
        public static final int order_rent_txt=0x7f060025;
        public static final int order_status_txt=0x7f060024;
        public static final int red=0x7f060001;
        public static final int red_img=0x7f06002a;
        public static final int send_bg=0x7f060033;
        public static final int sub_city_txt=0x7f060029;
        public static final int sub_goup_txt=0x7f060027;
        public static final int sub_titile_txt=0x7f060028;
        public static final int tab_normal_txt_color=0x7f060021;
        public static final int tab_selector_tv_color=0x7f060037;
        public static final int theme_blue=0x7f06002b;
        public static final int theme_blue_bright=0x7f06002d;
        public static final int theme_blue_dark=0x7f06002c;
        public static final int theme_blue_shine=0x7f06002e;
        public static final int theme_color_selector_gray_blue=0x7f060038;
        public static final int theme_gray=0x7f06002f;
        public static final int theme_green=0x7f06001e;
        public static final int theme_red=0x7f060030;
        public static final int top_category_scroll_text_color_day=0x7f060039;
        public static final int trans_half=0x7f060008;
        public static final int transparency=0x7f060013;
        public static final int transparent=0x7f060032;
        public static final int tv_chat_text_color=0x7f060031;
        public static final int tv_doctor_profile_desc=0x7f06001d;
        public static final int tv_item_lv_fragment_doctor_service_qa_title_text_color=0x7f060034;
        public static final int tv_select_color=0x7f06003a;
        public static final int white=0x7f06000d;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int chat_bubble_margin_avatar=0x7f07000d;
        public static final int chat_nick_padding=0x7f07000c;
        public static final int ibtn_expand_radius=0x7f07000e;
        public static final int item_lv_padding=0x7f07000f;
        public static final int padding_chat_bubble=0x7f07000b;
        public static final int rbtn_doctor_service_padding=0x7f070008;
        public static final int rbtn_doctor_service_tab_text_size=0x7f070011;
        public static final int riv_item_lv_question_chat_radius=0x7f07000a;
        public static final int tv_chat_bubble_text_size=0x7f070007;
        public static final int tv_chat_item_name_padding_end=0x7f070003;
        public static final int tv_cht_bubble_padding_avatar=0x7f070005;
        public static final int tv_cht_bubble_padding_frame=0x7f070006;
        public static final int tv_doctor_profile_name=0x7f070004;
        public static final int tv_item_lv_my_doctor_department_text_size=0x7f070002;
        public static final int tv_question_chat_time_text_size=0x7f070009;
        public static final int tv_send_img_text_size=0x7f070010;
    }

    public static final class drawable {
        public static final int a=0x7f020000;
        public static final int about_caecb=0x7f020001;
        public static final int account=0x7f020002;
        public static final int actionsheet_bottom_normal=0x7f020003;
        public static final int actionsheet_bottom_pressed=0x7f020004;
        public static final int actionsheet_bottom_selector=0x7f020005;
        public static final int actionsheet_middle_normal=0x7f020006;
        public static final int actionsheet_middle_pressed=0x7f020007;
        public static final int actionsheet_middle_selector=0x7f020008;
        public static final int actionsheet_single_normal=0x7f020009;
        public static final int actionsheet_single_pressed=0x7f02000a;
        public static final int actionsheet_single_selector=0x7f02000b;
        public static final int actionsheet_top_normal=0x7f02000c;
        public static final int actionsheet_top_pressed=0x7f02000d;
        public static final int actionsheet_top_selector=0x7f02000e;
        public static final int add_good=0x7f02000f;
        public static final int agency=0x7f020010;
        public static final int agree_checked=0x7f020011;
        public static final int agree_small=0x7f020012;
        public static final int agree_uncheck=0x7f020013;
        public static final int alert_bg=0x7f020014;
        public static final int alert_btn_left_pressed=0x7f020015;
        public static final int alert_btn_right_pressed=0x7f020016;
        public static final int alert_btn_single_pressed=0x7f020017;
        public static final int alertdialog_left_selector=0x7f020018;
        public static final int alertdialog_right_selector=0x7f020019;
        public static final int alertdialog_single_selector=0x7f02001a;
        public static final int already_agency=0x7f02001b;
        public static final int app_logo=0x7f02001c;
        public static final int app_pic=0x7f02001d;
        public static final int applogo=0x7f02001e;
        public static final int auth_follow_cb_chd=0x7f02001f;
        public static final int auth_follow_cb_unc=0x7f020020;
        public static final int auth_title_back=0x7f020021;
        public static final int back=0x7f020022;
        public static final int back_btn=0x7f020023;
        public static final int background_tab=0x7f020024;
        public static final int bank_card=0x7f020025;
        public static final int bg_bird=0x7f020026;
        public static final int bg_btn_blue=0x7f020027;
        public static final int bg_btn_expand=0x7f020028;
        public static final int bg_et=0x7f020029;
        public static final int bg_gray=0x7f02002a;
        public static final int bg_item_gray=0x7f02002b;
        public static final int bg_light_red=0x7f02002c;
        public static final int bg_login=0x7f02002d;
        public static final int bg_login_nobird=0x7f02002e;
        public static final int bg_main=0x7f02002f;
        public static final int bg_store_detail=0x7f020030;
        public static final int bg_store_detail_title_1=0x7f020031;
        public static final int bg_store_detail_title_2=0x7f020032;
        public static final int bg_store_detail_title_3=0x7f020033;
        public static final int bg_wave_bottom=0x7f020034;
        public static final int bg_word=0x7f020035;
        public static final int black=0x7f0201ea;
        public static final int blue_point=0x7f020036;
        public static final int bookmark_checked=0x7f020037;
        public static final int bookmark_shop_add=0x7f020038;
        public static final int bookmark_shop_cancel=0x7f020039;
        public static final int bookmark_uncheck=0x7f02003a;
        public static final int border_gray=0x7f02003b;
        public static final int border_gray_right_=0x7f02003c;
        public static final int border_green=0x7f02003d;
        public static final int border_light_gray=0x7f02003e;
        public static final int border_red=0x7f02003f;
        public static final int border_red_no_round=0x7f020040;
        public static final int border_red_small_round=0x7f020041;
        public static final int border_white=0x7f020042;
        public static final int btn_back_nor=0x7f020043;
        public static final int btn_bg_tran_white=0x7f020044;
        public static final int btn_blue=0x7f020045;
        public static final int btn_blue_hover=0x7f020046;
        public static final int btn_border_light_gray=0x7f020047;
        public static final int btn_border_red=0x7f020048;
        public static final int btn_foot_img=0x7f020049;
        public static final int btn_foot_img_hover=0x7f02004a;
        public static final int btn_foot_more=0x7f02004b;
        public static final int btn_foot_more_hover=0x7f02004c;
        public static final int btn_gray=0x7f02004d;
        public static final int btn_light_red=0x7f02004e;
        public static final int btn_orange=0x7f02004f;
        public static final int btn_orange_gray=0x7f020050;
        public static final int btn_red=0x7f020051;
        public static final int btn_text_white_orange_color=0x7f020052;
        public static final int btn_white=0x7f020053;
        public static final int btn_xieyi=0x7f020054;
        public static final int cancel_agent=0x7f020055;
        public static final int canel_agency=0x7f020056;
        public static final int card=0x7f020057;
        public static final int cate_order=0x7f020058;
        public static final int category=0x7f020059;
        public static final int channel_glide=0x7f02005a;
        public static final int channel_glide_day_bg=0x7f02005b;
        public static final int channel_glide_press=0x7f02005c;
        public static final int channel_leftblock=0x7f02005d;
        public static final int channel_rightblock=0x7f02005e;
        public static final int check_false=0x7f02005f;
        public static final int check_store=0x7f020060;
        public static final int check_true=0x7f020061;
        public static final int checkbox_rempass=0x7f020062;
        public static final int checkbox_selector=0x7f020063;
        public static final int choose=0x7f020064;
        public static final int chufangjiadian=0x7f020065;
        public static final int city_bg=0x7f020066;
        public static final int classic_platform_corners_bg=0x7f020067;
        public static final int clear_cache_icon=0x7f020068;
        public static final int close=0x7f020069;
        public static final int comment_checked=0x7f02006a;
        public static final int comment_icon=0x7f02006b;
        public static final int comment_small=0x7f02006c;
        public static final int comment_uncheck=0x7f02006d;
        public static final int customer=0x7f02006e;
        public static final int dark_gray=0x7f0201e6;
        public static final int data_statistics=0x7f02006f;
        public static final int default_slide=0x7f020070;
        public static final int del=0x7f020071;
        public static final int del_top_right=0x7f020072;
        public static final int delete=0x7f020073;
        public static final int deposit=0x7f020074;
        public static final int detail_share=0x7f020075;
        public static final int dialog_left=0x7f020076;
        public static final int dialog_right=0x7f020077;
        public static final int distribution_first=0x7f020078;
        public static final int distribution_icon=0x7f020079;
        public static final int dot_focused=0x7f02007a;
        public static final int dot_normal=0x7f02007b;
        public static final int edittext_back=0x7f02007c;
        public static final int employ=0x7f02007d;
        public static final int et_border=0x7f02007e;
        public static final int et_border_red=0x7f02007f;
        public static final int exit_login=0x7f020080;
        public static final int fenxiao=0x7f020081;
        public static final int find_my_shop=0x7f020082;
        public static final int foot_textbox=0x7f020083;
        public static final int foot_textbox_hover=0x7f020084;
        public static final int good_info_top=0x7f020085;
        public static final int good_manage=0x7f020086;
        public static final int good_manage_checked=0x7f020087;
        public static final int good_op=0x7f020088;
        public static final int good_selector_sel=0x7f020089;
        public static final int good_up_down=0x7f02008a;
        public static final int goods_delete=0x7f02008b;
        public static final int goods_left=0x7f02008c;
        public static final int goods_left_l=0x7f02008d;
        public static final int goods_modify=0x7f02008e;
        public static final int goods_right=0x7f02008f;
        public static final int goods_right_r=0x7f020090;
        public static final int gotosee=0x7f020091;
        public static final int gray=0x7f0201e5;
        public static final int green=0x7f0201e4;
        public static final int guess_you=0x7f020092;
        public static final int hela=0x7f020093;
        public static final int help=0x7f020094;
        public static final int home_page_show=0x7f020095;
        public static final int hori_line=0x7f020096;
        public static final int hot_activity=0x7f020097;
        public static final int hot_brand=0x7f020098;
        public static final int hupai=0x7f020099;
        public static final int i1=0x7f02009a;
        public static final int i2=0x7f02009b;
        public static final int i3=0x7f02009c;
        public static final int i4=0x7f02009d;
        public static final int ic_launcher=0x7f02009e;
        public static final int ic_richpush_actionbar_back=0x7f02009f;
        public static final int ic_richpush_actionbar_divider=0x7f0200a0;
        public static final int icon_uesr_big=0x7f0200a1;
        public static final int img_cancel=0x7f0200a2;
        public static final int img_decode_failed=0x7f0200a3;
        public static final int img_failed=0x7f0200a4;
        public static final int img_loading=0x7f0200a5;
        public static final int indicators_default=0x7f0200a6;
        public static final int indicators_now=0x7f0200a7;
        public static final int input_dialog_bg=0x7f0200a8;
        public static final int jujiayongpin=0x7f0200a9;
        public static final int light_blue_point=0x7f0200aa;
        public static final int light_gray=0x7f0201e7;
        public static final int line_splite=0x7f0200ab;
        public static final int line_splite_short=0x7f0200ac;
        public static final int liner=0x7f0200ad;
        public static final int loading_ios=0x7f0200ae;
        public static final int loading_list_0=0x7f0200af;
        public static final int loading_list_1=0x7f0200b0;
        public static final int loading_list_10=0x7f0200b1;
        public static final int loading_list_11=0x7f0200b2;
        public static final int loading_list_12=0x7f0200b3;
        public static final int loading_list_13=0x7f0200b4;
        public static final int loading_list_14=0x7f0200b5;
        public static final int loading_list_15=0x7f0200b6;
        public static final int loading_list_2=0x7f0200b7;
        public static final int loading_list_3=0x7f0200b8;
        public static final int loading_list_4=0x7f0200b9;
        public static final int loading_list_5=0x7f0200ba;
        public static final int loading_list_6=0x7f0200bb;
        public static final int loading_list_7=0x7f0200bc;
        public static final int loading_list_8=0x7f0200bd;
        public static final int loading_list_9=0x7f0200be;
        public static final int loading_progress_anim=0x7f0200bf;
        public static final int location_icon=0x7f0200c0;
        public static final int login_pass=0x7f0200c1;
        public static final int login_phone=0x7f0200c2;
        public static final int logo_bluetooth=0x7f0200c3;
        public static final int logo_douban=0x7f0200c4;
        public static final int logo_dropbox=0x7f0200c5;
        public static final int logo_email=0x7f0200c6;
        public static final int logo_evernote=0x7f0200c7;
        public static final int logo_facebook=0x7f0200c8;
        public static final int logo_facebookmessenger=0x7f0200c9;
        public static final int logo_flickr=0x7f0200ca;
        public static final int logo_foursquare=0x7f0200cb;
        public static final int logo_googleplus=0x7f0200cc;
        public static final int logo_instagram=0x7f0200cd;
        public static final int logo_instapaper=0x7f0200ce;
        public static final int logo_kaixin=0x7f0200cf;
        public static final int logo_kakaostory=0x7f0200d0;
        public static final int logo_kakaotalk=0x7f0200d1;
        public static final int logo_laiwang=0x7f0200d2;
        public static final int logo_laiwangmoments=0x7f0200d3;
        public static final int logo_line=0x7f0200d4;
        public static final int logo_linkedin=0x7f0200d5;
        public static final int logo_mingdao=0x7f0200d6;
        public static final int logo_pinterest=0x7f0200d7;
        public static final int logo_pocket=0x7f0200d8;
        public static final int logo_qq=0x7f0200d9;
        public static final int logo_qzone=0x7f0200da;
        public static final int logo_renren=0x7f0200db;
        public static final int logo_shortmessage=0x7f0200dc;
        public static final int logo_sinaweibo=0x7f0200dd;
        public static final int logo_sohusuishenkan=0x7f0200de;
        public static final int logo_tencentweibo=0x7f0200df;
        public static final int logo_tumblr=0x7f0200e0;
        public static final int logo_twitter=0x7f0200e1;
        public static final int logo_vkontakte=0x7f0200e2;
        public static final int logo_wechat=0x7f0200e3;
        public static final int logo_wechatfavorite=0x7f0200e4;
        public static final int logo_wechatmoments=0x7f0200e5;
        public static final int logo_whatsapp=0x7f0200e6;
        public static final int logo_yixin=0x7f0200e7;
        public static final int logo_yixinmoments=0x7f0200e8;
        public static final int logo_youdao=0x7f0200e9;
        public static final int main_help=0x7f0200ea;
        public static final int meironggehu=0x7f0200eb;
        public static final int meizhuanghufu=0x7f0200ec;
        public static final int message=0x7f0200ed;
        public static final int message_manage=0x7f0200ee;
        public static final int mmfooter_bg=0x7f0200ef;
        public static final int muyingyongpin=0x7f0200f0;
        public static final int naifenmuying=0x7f0200f1;
        public static final int naiping=0x7f0200f2;
        public static final int news=0x7f0200f3;
        public static final int niulan=0x7f0200f4;
        public static final int niulan_good=0x7f0200f5;
        public static final int no_choose=0x7f0200f6;
        public static final int number_verif=0x7f0200f7;
        public static final int orange=0x7f0201e9;
        public static final int order=0x7f0200f8;
        public static final int order_manage=0x7f0200f9;
        public static final int order_status=0x7f0200fa;
        public static final int person=0x7f0200fb;
        public static final int person_photo=0x7f0200fc;
        public static final int pin=0x7f0200fd;
        public static final int pop_selector_cat=0x7f0200fe;
        public static final int progress_bar_circle=0x7f0200ff;
        public static final int progress_bar_horizontal=0x7f020100;
        public static final int progress_bg=0x7f020101;
        public static final int radio_buttong_bg=0x7f020102;
        public static final int rbtn_doctor_service_drawable=0x7f020103;
        public static final int reader_item_divider=0x7f020104;
        public static final int red=0x7f0201e3;
        public static final int red_pack=0x7f020105;
        public static final int register_pass=0x7f020106;
        public static final int register_pass_again=0x7f020107;
        public static final int register_pass_again_1=0x7f020108;
        public static final int register_pass_again_2=0x7f020109;
        public static final int register_phone=0x7f02010a;
        public static final int register_verif=0x7f02010b;
        public static final int release_good=0x7f02010c;
        public static final int report_checkbox_empty=0x7f02010d;
        public static final int report_checkbox_empty_left=0x7f02010e;
        public static final int report_checkbox_ok=0x7f02010f;
        public static final int report_left_bg=0x7f020110;
        public static final int report_right_bg=0x7f020111;
        public static final int richpush_btn_selector=0x7f020112;
        public static final int round_img=0x7f020113;
        public static final int sale_good=0x7f020114;
        public static final int search=0x7f020115;
        public static final int selectmenu_bg_downward=0x7f020116;
        public static final int setting=0x7f020117;
        public static final int share_good=0x7f020118;
        public static final int shop=0x7f020119;
        public static final int shop_about_caecb=0x7f02011a;
        public static final int shop_car=0x7f02011b;
        public static final int shop_category=0x7f02011c;
        public static final int shop_infor=0x7f02011d;
        public static final int shop_sale_good=0x7f02011e;
        public static final int shuangliren=0x7f02011f;
        public static final int site01=0x7f020120;
        public static final int site02=0x7f020121;
        public static final int skyblue_actionbar_back_btn=0x7f020122;
        public static final int skyblue_actionbar_ok_btn=0x7f020123;
        public static final int skyblue_editpage_bg=0x7f020124;
        public static final int skyblue_editpage_close=0x7f020125;
        public static final int skyblue_editpage_divider=0x7f020126;
        public static final int skyblue_editpage_image_bg=0x7f020127;
        public static final int skyblue_editpage_image_remove=0x7f020128;
        public static final int skyblue_logo_baidutieba=0x7f020129;
        public static final int skyblue_logo_baidutieba_checked=0x7f02012a;
        public static final int skyblue_logo_bluetooth=0x7f02012b;
        public static final int skyblue_logo_bluetooth_checked=0x7f02012c;
        public static final int skyblue_logo_douban=0x7f02012d;
        public static final int skyblue_logo_douban_checked=0x7f02012e;
        public static final int skyblue_logo_dropbox=0x7f02012f;
        public static final int skyblue_logo_dropbox_checked=0x7f020130;
        public static final int skyblue_logo_email=0x7f020131;
        public static final int skyblue_logo_email_checked=0x7f020132;
        public static final int skyblue_logo_evernote=0x7f020133;
        public static final int skyblue_logo_evernote_checked=0x7f020134;
        public static final int skyblue_logo_facebook=0x7f020135;
        public static final int skyblue_logo_facebook_checked=0x7f020136;
        public static final int skyblue_logo_facebookmessenger=0x7f020137;
        public static final int skyblue_logo_facebookmessenger_checked=0x7f020138;
        public static final int skyblue_logo_flickr=0x7f020139;
        public static final int skyblue_logo_flickr_checked=0x7f02013a;
        public static final int skyblue_logo_foursquare=0x7f02013b;
        public static final int skyblue_logo_foursquare_checked=0x7f02013c;
        public static final int skyblue_logo_googleplus=0x7f02013d;
        public static final int skyblue_logo_googleplus_checked=0x7f02013e;
        public static final int skyblue_logo_instagram=0x7f02013f;
        public static final int skyblue_logo_instagram_checked=0x7f020140;
        public static final int skyblue_logo_instapaper=0x7f020141;
        public static final int skyblue_logo_instapaper_checked=0x7f020142;
        public static final int skyblue_logo_kaixin=0x7f020143;
        public static final int skyblue_logo_kaixin_checked=0x7f020144;
        public static final int skyblue_logo_kakaostory=0x7f020145;
        public static final int skyblue_logo_kakaostory_checked=0x7f020146;
        public static final int skyblue_logo_kakaotalk=0x7f020147;
        public static final int skyblue_logo_kakaotalk_checked=0x7f020148;
        public static final int skyblue_logo_laiwangmoments=0x7f020149;
        public static final int skyblue_logo_laiwangmoments_checked=0x7f02014a;
        public static final int skyblue_logo_line=0x7f02014b;
        public static final int skyblue_logo_line_checked=0x7f02014c;
        public static final int skyblue_logo_linkedin=0x7f02014d;
        public static final int skyblue_logo_linkedin_checked=0x7f02014e;
        public static final int skyblue_logo_mingdao=0x7f02014f;
        public static final int skyblue_logo_mingdao_checked=0x7f020150;
        public static final int skyblue_logo_neteasemicroblog=0x7f020151;
        public static final int skyblue_logo_neteasemicroblog_checked=0x7f020152;
        public static final int skyblue_logo_pinterest=0x7f020153;
        public static final int skyblue_logo_pinterest_checked=0x7f020154;
        public static final int skyblue_logo_pocket=0x7f020155;
        public static final int skyblue_logo_pocket_checked=0x7f020156;
        public static final int skyblue_logo_qq=0x7f020157;
        public static final int skyblue_logo_qq_checked=0x7f020158;
        public static final int skyblue_logo_qzone=0x7f020159;
        public static final int skyblue_logo_qzone_checked=0x7f02015a;
        public static final int skyblue_logo_renren=0x7f02015b;
        public static final int skyblue_logo_renren_checked=0x7f02015c;
        public static final int skyblue_logo_shortmessage=0x7f02015d;
        public static final int skyblue_logo_shortmessage_checked=0x7f02015e;
        public static final int skyblue_logo_sinaweibo=0x7f02015f;
        public static final int skyblue_logo_sinaweibo_checked=0x7f020160;
        public static final int skyblue_logo_sohumicroblog=0x7f020161;
        public static final int skyblue_logo_sohumicroblog_checked=0x7f020162;
        public static final int skyblue_logo_sohusuishenkan=0x7f020163;
        public static final int skyblue_logo_sohusuishenkan_checked=0x7f020164;
        public static final int skyblue_logo_tencentweibo=0x7f020165;
        public static final int skyblue_logo_tencentweibo_checked=0x7f020166;
        public static final int skyblue_logo_tumblr=0x7f020167;
        public static final int skyblue_logo_tumblr_checked=0x7f020168;
        public static final int skyblue_logo_twitter=0x7f020169;
        public static final int skyblue_logo_twitter_checked=0x7f02016a;
        public static final int skyblue_logo_vkontakte=0x7f02016b;
        public static final int skyblue_logo_vkontakte_checked=0x7f02016c;
        public static final int skyblue_logo_wechat=0x7f02016d;
        public static final int skyblue_logo_wechat_checked=0x7f02016e;
        public static final int skyblue_logo_wechatfavorite=0x7f02016f;
        public static final int skyblue_logo_wechatfavorite_checked=0x7f020170;
        public static final int skyblue_logo_wechatmoments=0x7f020171;
        public static final int skyblue_logo_wechatmoments_checked=0x7f020172;
        public static final int skyblue_logo_whatsapp=0x7f020173;
        public static final int skyblue_logo_whatsapp_checked=0x7f020174;
        public static final int skyblue_logo_yixin=0x7f020175;
        public static final int skyblue_logo_yixin_checked=0x7f020176;
        public static final int skyblue_logo_yixinmoments=0x7f020177;
        public static final int skyblue_logo_yixinmoments_checked=0x7f020178;
        public static final int skyblue_logo_youdao=0x7f020179;
        public static final int skyblue_logo_youdao_checked=0x7f02017a;
        public static final int skyblue_platform_checked=0x7f02017b;
        public static final int skyblue_platform_checked_disabled=0x7f02017c;
        public static final int skyblue_platform_list_item=0x7f02017d;
        public static final int skyblue_platform_list_item_selected=0x7f02017e;
        public static final int skyblue_platform_list_selector=0x7f02017f;
        public static final int slide_manage=0x7f020180;
        public static final int solid_line_gray=0x7f020181;
        public static final int spinner_nor=0x7f020182;
        public static final int spinner_sel=0x7f020183;
        public static final int spinner_selector=0x7f020184;
        public static final int ssdk_auth_title_back=0x7f020185;
        public static final int ssdk_back_arr=0x7f020186;
        public static final int ssdk_logo=0x7f020187;
        public static final int ssdk_oks_ptr_ptr=0x7f020188;
        public static final int ssdk_oks_shake_to_share_back=0x7f020189;
        public static final int ssdk_oks_yaoyiyao=0x7f02018a;
        public static final int ssdk_title_div=0x7f02018b;
        public static final int start_now=0x7f02018c;
        public static final int store_01=0x7f02018d;
        public static final int store_fair=0x7f02018e;
        public static final int store_manage_logo=0x7f02018f;
        public static final int store_manage_logo_small=0x7f020190;
        public static final int store_settiing=0x7f020191;
        public static final int stub=0x7f020192;
        public static final int submenu_bg=0x7f020193;
        public static final int submenu_bg_hover=0x7f020194;
        public static final int tab_bg_selector=0x7f020195;
        public static final int tab_fair_normal=0x7f020196;
        public static final int tab_fair_pressed=0x7f020197;
        public static final int tab_fans_normal=0x7f020198;
        public static final int tab_fans_pressed=0x7f020199;
        public static final int tab_gro_normal=0x7f02019a;
        public static final int tab_gro_pressed=0x7f02019b;
        public static final int tab_infor_normal=0x7f02019c;
        public static final int tab_infor_pressed=0x7f02019d;
        public static final int tab_mine_normal=0x7f02019e;
        public static final int tab_mine_pressed=0x7f02019f;
        public static final int tab_selector_checked_bg=0x7f0201a0;
        public static final int tab_selector_fair=0x7f0201a1;
        public static final int tab_selector_fans=0x7f0201a2;
        public static final int tab_selector_gro=0x7f0201a3;
        public static final int tab_selector_infor=0x7f0201a4;
        public static final int tab_selector_manage=0x7f0201a5;
        public static final int tab_selector_mine=0x7f0201a6;
        public static final int tab_selector_set=0x7f0201a7;
        public static final int tab_selector_share=0x7f0201a8;
        public static final int tab_selector_shop=0x7f0201a9;
        public static final int tab_selector_store=0x7f0201aa;
        public static final int tab_set_normal=0x7f0201ab;
        public static final int tab_set_pressed=0x7f0201ac;
        public static final int tab_share_normal=0x7f0201ad;
        public static final int tab_share_pressed=0x7f0201ae;
        public static final int tab_shop_normal=0x7f0201af;
        public static final int tab_shop_pressed=0x7f0201b0;
        public static final int tab_store_normal=0x7f0201b1;
        public static final int tab_store_pressed=0x7f0201b2;
        public static final int template_manage=0x7f0201b3;
        public static final int template_pattern_default=0x7f0201b4;
        public static final int test=0x7f0201b5;
        public static final int test1=0x7f0201b6;
        public static final int test2=0x7f0201b7;
        public static final int test3=0x7f0201b8;
        public static final int time=0x7f0201b9;
        public static final int title_back=0x7f0201ba;
        public static final int title_shadow=0x7f0201bb;
        public static final int title_share_selector=0x7f0201bc;
        public static final int to_right=0x7f0201bd;
        public static final int to_right_big=0x7f0201be;
        public static final int to_right_small=0x7f0201bf;
        public static final int to_up=0x7f0201c0;
        public static final int toggle_btn=0x7f0201c1;
        public static final int toggle_btn_checked=0x7f0201c2;
        public static final int toggle_btn_unchecked=0x7f0201c3;
        public static final int toggle_small_btn=0x7f0201c4;
        public static final int toggle_small_btn_checked=0x7f0201c5;
        public static final int toggle_small_btn_unchecked=0x7f0201c6;
        public static final int top_cat=0x7f0201c7;
        public static final int trans_bg=0x7f0201c8;
        public static final int transparency=0x7f0201eb;
        public static final int transparent_background=0x7f0201ec;
        public static final int tv_bg_gray=0x7f0201c9;
        public static final int tv_circular=0x7f0201ca;
        public static final int tv_send_img_drawable_top=0x7f0201cb;
        public static final int up=0x7f0201cc;
        public static final int update_good_info=0x7f0201cd;
        public static final int user_info=0x7f0201ce;
        public static final int user_logo=0x7f0201cf;
        public static final int view_more=0x7f0201d0;
        public static final int views_icon=0x7f0201d1;
        public static final int welcome_01=0x7f0201d2;
        public static final int welcome_02=0x7f0201d3;
        public static final int welcome_03=0x7f0201d4;
        public static final int welcome_04=0x7f0201d5;
        public static final int white=0x7f0201e8;
        public static final int wholesale=0x7f0201d6;
        public static final int xiangbaofushi=0x7f0201d7;
        public static final int xiangbaopeishi=0x7f0201d8;
        public static final int xibao=0x7f0201d9;
        public static final int xieyi_false=0x7f0201da;
        public static final int xieyi_true=0x7f0201db;
        public static final int xiuxianlingshi=0x7f0201dc;
        public static final int xlistview_arrow=0x7f0201dd;
        public static final int yashilandai=0x7f0201de;
        public static final int yingyanbaojian=0x7f0201df;
        public static final int yingyangbaojian=0x7f0201e0;
        public static final int yougou=0x7f0201e1;
        public static final int yuesifengyin=0x7f0201e2;
    }

    public static final class id {
        public static final int FILL=0x7f0d0009;
        public static final int STROKE=0x7f0d000a;
        public static final int account_management=0x7f0d0200;
        public static final int action_settings=0x7f0d02f1;
        public static final int actionbarLayout=0x7f0d0254;
        public static final int actionbarLayoutId=0x7f0d0197;
        public static final int ad_item_v=0x7f0d002e;
        public static final int add_bank_card_hint=0x7f0d0030;
        public static final int add_bank_card_info=0x7f0d0031;
        public static final int add_time=0x7f0d0172;
        public static final int address=0x7f0d0253;
        public static final int agree=0x7f0d0182;
        public static final int agree_ll_frame=0x7f0d0173;
        public static final int agree_txt=0x7f0d0177;
        public static final int agree_userlist_hscroll=0x7f0d0175;
        public static final int agree_userlist_hscroll_ll=0x7f0d0176;
        public static final int all_cmt_num=0x7f0d017b;
        public static final int all_cmt_txt=0x7f0d017a;
        public static final int all_suggest_txt=0x7f0d017f;
        public static final int atDescTextView=0x7f0d0260;
        public static final int atLayout=0x7f0d025b;
        public static final int atTextView=0x7f0d025f;
        public static final int backImageView=0x7f0d0263;
        public static final int bank_card=0x7f0d0202;
        public static final int below_cat=0x7f0d006d;
        public static final int book_mark=0x7f0d0181;
        public static final int bookmark=0x7f0d0252;
        public static final int both=0x7f0d0000;
        public static final int bottom=0x7f0d000d;
        public static final int btn_account_get_money_recound=0x7f0d001b;
        public static final int btn_add_bank_card_canel=0x7f0d0036;
        public static final int btn_for_find_pass=0x7f0d00c2;
        public static final int btn_forone_recive=0x7f0d00bf;
        public static final int btn_fortwo_confirm_pass=0x7f0d00c8;
        public static final int btn_get_money=0x7f0d0121;
        public static final int btn_goodinfo_agency=0x7f0d0140;
        public static final int btn_goodinfo_share=0x7f0d0141;
        public static final int btn_gro_good_grounding=0x7f0d0165;
        public static final int btn_login_login=0x7f0d00a2;
        public static final int btn_login_register=0x7f0d00a4;
        public static final int btn_register_register=0x7f0d0227;
        public static final int btn_register_verif=0x7f0d0224;
        public static final int btn_send=0x7f0d01ab;
        public static final int btn_update_good_info_confirm=0x7f0d0299;
        public static final int btn_update_good_yongjin_submit=0x7f0d029d;
        public static final int btns=0x7f0d01c7;
        public static final int cate=0x7f0d016e;
        public static final int cb_login_rem_pass=0x7f0d00a1;
        public static final int cbx_manage_batch_select=0x7f0d0156;
        public static final int cbx_sale_good_item_checked=0x7f0d0230;
        public static final int cbx_template_item_status=0x7f0d028d;
        public static final int chart=0x7f0d00fa;
        public static final int chat_last=0x7f0d024b;
        public static final int chat_time=0x7f0d024c;
        public static final int checkedImageView=0x7f0d0268;
        public static final int city_name=0x7f0d007a;
        public static final int ck_distrib=0x7f0d015e;
        public static final int ck_mygoodst=0x7f0d015f;
        public static final int ck_order=0x7f0d008c;
        public static final int ck_rent=0x7f0d008d;
        public static final int closeImageView=0x7f0d0258;
        public static final int cmt_fix=0x7f0d0179;
        public static final int cmt_input=0x7f0d02df;
        public static final int cmt_ll_tip=0x7f0d0178;
        public static final int comment=0x7f0d018e;
        public static final int comments=0x7f0d0183;
        public static final int commit_btn=0x7f0d02e0;
        public static final int container=0x7f0d001f;
        public static final int copyright=0x7f0d00af;
        public static final int cursor_1=0x7f0d00ac;
        public static final int cursor_search=0x7f0d023e;
        public static final int detail_title=0x7f0d0171;
        public static final int dialog_view=0x7f0d02e1;
        public static final int disabled=0x7f0d0001;
        public static final int divider=0x7f0d0259;
        public static final int dt_agree=0x7f0d0189;
        public static final int dt_comment=0x7f0d018a;
        public static final int dt_des=0x7f0d0186;
        public static final int dt_time=0x7f0d0187;
        public static final int dt_title=0x7f0d0185;
        public static final int et_add_bank_card_account=0x7f0d0032;
        public static final int et_add_bank_card_card_no=0x7f0d0033;
        public static final int et_add_good_desc=0x7f0d0040;
        public static final int et_add_good_name=0x7f0d0039;
        public static final int et_add_good_price=0x7f0d003a;
        public static final int et_add_good_storage=0x7f0d003b;
        public static final int et_apply_red_pack_email=0x7f0d0046;
        public static final int et_apply_red_pack_num=0x7f0d0047;
        public static final int et_chat=0x7f0d01aa;
        public static final int et_forone_username=0x7f0d00bb;
        public static final int et_forone_verif_code=0x7f0d00bc;
        public static final int et_fortwo_confirm_pass=0x7f0d00c7;
        public static final int et_fortwo_pass=0x7f0d00c6;
        public static final int et_fortwo_username=0x7f0d00c4;
        public static final int et_fortwo_verif_code=0x7f0d00c5;
        public static final int et_fragment_fair_search=0x7f0d00cc;
        public static final int et_get_money_sum=0x7f0d0120;
        public static final int et_gro_search=0x7f0d0284;
        public static final int et_ground_search=0x7f0d00e5;
        public static final int et_login_pass=0x7f0d00a0;
        public static final int et_login_username=0x7f0d009f;
        public static final int et_message_info_reply=0x7f0d01bb;
        public static final int et_register_confir_pass=0x7f0d0226;
        public static final int et_register_pass=0x7f0d0225;
        public static final int et_register_phone=0x7f0d0222;
        public static final int et_register_verif_code=0x7f0d0223;
        public static final int et_search_content=0x7f0d0233;
        public static final int et_share_search=0x7f0d0108;
        public static final int et_spec_list_item_value=0x7f0d026e;
        public static final int et_store_address=0x7f0d02c1;
        public static final int et_tel=0x7f0d02bd;
        public static final int et_update_address=0x7f0d02ad;
        public static final int et_update_contact=0x7f0d02b5;
        public static final int et_update_content=0x7f0d02b3;
        public static final int et_update_good_info_content=0x7f0d0298;
        public static final int et_update_linkman=0x7f0d02a7;
        public static final int et_update_name=0x7f0d02a4;
        public static final int et_update_name_name=0x7f0d02a0;
        public static final int et_update_nick=0x7f0d02a6;
        public static final int et_update_phone=0x7f0d02a8;
        public static final int et_update_qq=0x7f0d02a5;
        public static final int et_update_qq_content=0x7f0d02b9;
        public static final int et_weixin=0x7f0d02bb;
        public static final int expandable_base_info=0x7f0d024a;
        public static final int fenxiao=0x7f0d00a6;
        public static final int fill=0x7f0d000b;
        public static final int flip=0x7f0d0007;
        public static final int framelayout=0x7f0d012e;
        public static final int good_info_pic_detail=0x7f0d013c;
        public static final int good_info_top=0x7f0d012c;
        public static final int goods=0x7f0d0250;
        public static final int gridView=0x7f0d0265;
        public static final int gv_fair_brand=0x7f0d00d1;
        public static final int gv_good_aptitude_pic=0x7f0d003f;
        public static final int gv_good_detail_pic=0x7f0d003e;
        public static final int gv_good_pics=0x7f0d0038;
        public static final int gv_goods=0x7f0d0064;
        public static final int hScrollView=0x7f0d025d;
        public static final int host_city_grid=0x7f0d0248;
        public static final int hr=0x7f0d01ff;
        public static final int hr1=0x7f0d0201;
        public static final int hr2=0x7f0d0203;
        public static final int hr3=0x7f0d0205;
        public static final int hr4=0x7f0d0207;
        public static final int hr5=0x7f0d0209;
        public static final int hr6=0x7f0d020b;
        public static final int hsv_slide_manage_photos=0x7f0d026c;
        public static final int hsv_store_fitment_photos=0x7f0d027c;
        public static final int ib_ground_search=0x7f0d00e6;
        public static final int ibtn_expand=0x7f0d01a9;
        public static final int imageRemoveBtn=0x7f0d0262;
        public static final int imageView=0x7f0d0261;
        public static final int imageView1=0x7f0d007b;
        public static final int imageView2=0x7f0d007e;
        public static final int imagesLinearLayout=0x7f0d025e;
        public static final int img=0x7f0d018b;
        public static final int img2=0x7f0d0195;
        public static final int img3=0x7f0d0196;
        public static final int imgRichpushBtnBack=0x7f0d0198;
        public static final int imgView=0x7f0d016d;
        public static final int img_left=0x7f0d0184;
        public static final int img_right=0x7f0d0188;
        public static final int indicator=0x7f0d02e4;
        public static final int ingo_detail_tl01=0x7f0d0174;
        public static final int instructions=0x7f0d020a;
        public static final int iv_account_manage_bg=0x7f0d0017;
        public static final int iv_auth_user_img=0x7f0d004f;
        public static final int iv_bottom_line=0x7f0d00d8;
        public static final int iv_brand_info_line=0x7f0d005b;
        public static final int iv_brand_list_bname=0x7f0d0061;
        public static final int iv_brand_list_image=0x7f0d0060;
        public static final int iv_cate_item_logo=0x7f0d0077;
        public static final int iv_cate_sort_back=0x7f0d0070;
        public static final int iv_chufangjiadian=0x7f0d00ec;
        public static final int iv_close=0x7f0d0042;
        public static final int iv_default_good_item_good_pic=0x7f0d0096;
        public static final int iv_for1_back=0x7f0d01f9;
        public static final int iv_forone_ver_code=0x7f0d00bd;
        public static final int iv_fragment_infor_back=0x7f0d00f5;
        public static final int iv_good_img=0x7f0d0041;
        public static final int iv_good_info_back=0x7f0d012d;
        public static final int iv_good_item_picture=0x7f0d00b1;
        public static final int iv_good_item_right=0x7f0d00b9;
        public static final int iv_good_logo=0x7f0d0166;
        public static final int iv_good_manage_goodId=0x7f0d0151;
        public static final int iv_good_pic=0x7f0d0131;
        public static final int iv_gro_back=0x7f0d0283;
        public static final int iv_gro_brand_1=0x7f0d00ed;
        public static final int iv_gro_brand_2=0x7f0d00ee;
        public static final int iv_gro_brand_3=0x7f0d00ef;
        public static final int iv_gro_brand_4=0x7f0d00f0;
        public static final int iv_gro_brand_5=0x7f0d00f1;
        public static final int iv_gro_brand_6=0x7f0d00f2;
        public static final int iv_gro_brand_7=0x7f0d00f3;
        public static final int iv_gro_brand_8=0x7f0d00f4;
        public static final int iv_gro_good_img=0x7f0d0161;
        public static final int iv_img_me=0x7f0d019e;
        public static final int iv_img_other=0x7f0d01a6;
        public static final int iv_logo=0x7f0d01bf;
        public static final int iv_manage_single_goodpic=0x7f0d0157;
        public static final int iv_meizhuanghufu=0x7f0d00e9;
        public static final int iv_naifenmuying=0x7f0d00ea;
        public static final int iv_new_store_left_top=0x7f0d01d1;
        public static final int iv_new_store_store_logo=0x7f0d01d5;
        public static final int iv_red_pack_list_back=0x7f0d021a;
        public static final int iv_sale_good_item_goodpic=0x7f0d022a;
        public static final int iv_sale_list_back=0x7f0d0228;
        public static final int iv_share_goodPic=0x7f0d0243;
        public static final int iv_share_share=0x7f0d0246;
        public static final int iv_shop_about=0x7f0d010f;
        public static final int iv_shop_good_category=0x7f0d0110;
        public static final int iv_shop_good_infor=0x7f0d010e;
        public static final int iv_shop_img=0x7f0d009d;
        public static final int iv_shop_sale_good=0x7f0d010d;
        public static final int iv_slide_item_close=0x7f0d026a;
        public static final int iv_slide_item_photo=0x7f0d0269;
        public static final int iv_state=0x7f0d0067;
        public static final int iv_store_detail_slide=0x7f0d0274;
        public static final int iv_store_fitment_hidden=0x7f0d027d;
        public static final int iv_store_logo=0x7f0d0272;
        public static final int iv_store_manage_logo=0x7f0d0115;
        public static final int iv_sub_cat_search=0x7f0d0285;
        public static final int iv_tel_close=0x7f0d02be;
        public static final int iv_template_1=0x7f0d027f;
        public static final int iv_template_item_img=0x7f0d005d;
        public static final int iv_title_back=0x7f0d015d;
        public static final int iv_title_setting=0x7f0d0160;
        public static final int iv_title_text_back=0x7f0d028e;
        public static final int iv_update_close=0x7f0d02b4;
        public static final int iv_update_contact_close=0x7f0d02b6;
        public static final int iv_update_phone_close=0x7f0d02b8;
        public static final int iv_update_qq_close=0x7f0d02ba;
        public static final int iv_update_store_logo=0x7f0d02a3;
        public static final int iv_user_center_photo=0x7f0d02c3;
        public static final int iv_weixin_close=0x7f0d02bc;
        public static final int iv_xiangbaopeishi=0x7f0d00e8;
        public static final int iv_xiuxianlingshi=0x7f0d00eb;
        public static final int iv_yingyangbaojian=0x7f0d00e7;
        public static final int lLayout_content=0x7f0d02dc;
        public static final int lay_down=0x7f0d0011;
        public static final int layout=0x7f0d0271;
        public static final int layout_expand=0x7f0d01ac;
        public static final int layout_message_inputer=0x7f0d001e;
        public static final int layout_question_chat_me=0x7f0d019a;
        public static final int layout_question_chat_other=0x7f0d01a1;
        public static final int layout_titlebar=0x7f0d01a8;
        public static final int left=0x7f0d000e;
        public static final int linearLayout1=0x7f0d00ae;
        public static final int ll_account_manage_money=0x7f0d0015;
        public static final int ll_add_info_select=0x7f0d02de;
        public static final int ll_angel=0x7f0d013f;
        public static final int ll_auth_user_status=0x7f0d004a;
        public static final int ll_book_add=0x7f0d024e;
        public static final int ll_btns=0x7f0d006a;
        public static final int ll_column_base=0x7f0d018f;
        public static final int ll_column_base2=0x7f0d0247;
        public static final int ll_column_base3=0x7f0d0249;
        public static final int ll_fragment_fair_hot_brand=0x7f0d00cf;
        public static final int ll_fragment_fair_search=0x7f0d00cb;
        public static final int ll_good_guige=0x7f0d0139;
        public static final int ll_good_info_btns=0x7f0d013e;
        public static final int ll_good_info_discount=0x7f0d013a;
        public static final int ll_good_item_canel=0x7f0d00b7;
        public static final int ll_good_item_good_info=0x7f0d00b0;
        public static final int ll_good_manage_header=0x7f0d00d2;
        public static final int ll_good_manage_line=0x7f0d00d7;
        public static final int ll_ground_good=0x7f0d01db;
        public static final int ll_infor_list_title=0x7f0d0170;
        public static final int ll_layout=0x7f0d00ca;
        public static final int ll_listview_header=0x7f0d0051;
        public static final int ll_manage_batch_select=0x7f0d0155;
        public static final int ll_manage_good_brand=0x7f0d00dd;
        public static final int ll_manage_good_category=0x7f0d00de;
        public static final int ll_mangage_good_caecb=0x7f0d00df;
        public static final int ll_message_item_message=0x7f0d01c0;
        public static final int ll_message_item_reply=0x7f0d01ca;
        public static final int ll_message_item_user_info=0x7f0d01c2;
        public static final int ll_middle_ioc=0x7f0d00dc;
        public static final int ll_mine_bank_card=0x7f0d0100;
        public static final int ll_mine_card_deposit=0x7f0d00ff;
        public static final int ll_mine_deposit=0x7f0d0101;
        public static final int ll_new_store_check_store=0x7f0d01d8;
        public static final int ll_new_store_data_line31=0x7f0d01dd;
        public static final int ll_new_store_data_line32=0x7f0d01dc;
        public static final int ll_new_store_data_line33=0x7f0d01de;
        public static final int ll_new_store_data_statistics=0x7f0d01d9;
        public static final int ll_new_store_good_manage=0x7f0d01da;
        public static final int ll_new_store_store_fitment=0x7f0d01d7;
        public static final int ll_new_store_store_setting=0x7f0d01d6;
        public static final int ll_new_store_user_content=0x7f0d01d3;
        public static final int ll_newlogin_bird=0x7f0d009c;
        public static final int ll_order_info_order=0x7f0d01e4;
        public static final int ll_order_info_table_header=0x7f0d01e2;
        public static final int ll_order_info_top_line=0x7f0d01e3;
        public static final int ll_order_list_table_header=0x7f0d01eb;
        public static final int ll_red_pack_list_table_header=0x7f0d021c;
        public static final int ll_red_pak_list_title=0x7f0d0219;
        public static final int ll_right=0x7f0d0146;
        public static final int ll_sale_good_item_yongjin=0x7f0d022e;
        public static final int ll_sale_item_price=0x7f0d022c;
        public static final int ll_search_hint=0x7f0d0232;
        public static final int ll_search_result_line=0x7f0d023d;
        public static final int ll_search_result_tab=0x7f0d0238;
        public static final int ll_shop_all_goods=0x7f0d0111;
        public static final int ll_slide_manage_title=0x7f0d026b;
        public static final int ll_store_address=0x7f0d02a9;
        public static final int ll_store_fair_slde=0x7f0d0279;
        public static final int ll_store_manage_store=0x7f0d0113;
        public static final int ll_store_pic=0x7f0d02a2;
        public static final int ll_table_header=0x7f0d01ed;
        public static final int ll_title=0x7f0d01fc;
        public static final int ll_update_good_content=0x7f0d0293;
        public static final int ll_update_store_name=0x7f0d02ae;
        public static final int ll_update_store_qq=0x7f0d02b0;
        public static final int ll_user=0x7f0d009e;
        public static final int ll_user_money=0x7f0d00fc;
        public static final int llreport=0x7f0d0085;
        public static final int location_accurancy_text=0x7f0d0022;
        public static final int location_area_code_text=0x7f0d002d;
        public static final int location_city_code_text=0x7f0d002c;
        public static final int location_city_text=0x7f0d0028;
        public static final int location_country_text=0x7f0d0026;
        public static final int location_county_text=0x7f0d0029;
        public static final int location_description_text=0x7f0d0025;
        public static final int location_gps=0x7f0d02c0;
        public static final int location_latlng_text=0x7f0d0020;
        public static final int location_method_text=0x7f0d0023;
        public static final int location_poi_text=0x7f0d002b;
        public static final int location_province_text=0x7f0d0027;
        public static final int location_road_text=0x7f0d002a;
        public static final int location_time_button=0x7f0d0021;
        public static final int location_time_text=0x7f0d0024;
        public static final int logoImageView=0x7f0d0266;
        public static final int lv=0x7f0d001d;
        public static final int lv_bank_card_list=0x7f0d0052;
        public static final int lv_brand_list=0x7f0d005f;
        public static final int lv_brand_list_good=0x7f0d005c;
        public static final int lv_cates=0x7f0d006e;
        public static final int lv_default_good_list=0x7f0d0095;
        public static final int lv_fragment_fair_good_list=0x7f0d00d9;
        public static final int lv_good=0x7f0d0143;
        public static final int lv_good_list_goodlist=0x7f0d00da;
        public static final int lv_good_manage_list=0x7f0d0144;
        public static final int lv_goods=0x7f0d0277;
        public static final int lv_infor_info_list=0x7f0d00f9;
        public static final int lv_infor_list_comment=0x7f0d017c;
        public static final int lv_infor_list_inforlist=0x7f0d00ad;
        public static final int lv_infor_list_suggest=0x7f0d0180;
        public static final int lv_list_storelist=0x7f0d0282;
        public static final int lv_manage_good_list=0x7f0d00e4;
        public static final int lv_message_list=0x7f0d01be;
        public static final int lv_money_recond_list=0x7f0d0129;
        public static final int lv_order_list=0x7f0d01ec;
        public static final int lv_popup_list=0x7f0d0291;
        public static final int lv_red_pack_list=0x7f0d021d;
        public static final int lv_sale_good_list=0x7f0d0229;
        public static final int lv_search_list=0x7f0d0236;
        public static final int lv_search_result_list=0x7f0d023f;
        public static final int lv_share_goodlist=0x7f0d0109;
        public static final int lv_sub_cate_catlist=0x7f0d028b;
        public static final int lv_sub_cate_good_list=0x7f0d0066;
        public static final int mColumnHorizontalScrollView=0x7f0d0191;
        public static final int mRadioGroup_content=0x7f0d0192;
        public static final int mViewPager=0x7f0d008e;
        public static final int mainRelLayout=0x7f0d0255;
        public static final int manualOnly=0x7f0d0002;
        public static final int member_bank=0x7f0d01fe;
        public static final int message_item_content=0x7f0d01c1;
        public static final int tgBtn_message_item_show=0x7f0d01c8;
        public static final int modify_city=0x7f0d00ab;
        public static final int modify_tip=0x7f0d02b2;
        public static final int modify_tip2=0x7f0d02b7;
        public static final int more=0x7f0d016f;
        public static final int my_profile_tracker=0x7f0d020e;
        public static final int myvp=0x7f0d010b;
        public static final int nameTextView=0x7f0d0267;
        public static final int new_info=0x7f0d024d;
        public static final int news=0x7f0d01b5;
        public static final int okImageView=0x7f0d0264;
        public static final int order_management=0x7f0d0204;
        public static final int order_money=0x7f0d01f5;
        public static final int order_sn=0x7f0d01df;
        public static final int order_status=0x7f0d01f7;
        public static final int order_time=0x7f0d01e0;
        public static final int orent_status=0x7f0d01f4;
        public static final int personal_info=0x7f0d01fa;
        public static final int personal_title=0x7f0d01f8;
        public static final int price=0x7f0d01f6;
        public static final int pullDownFromTop=0x7f0d0003;
        public static final int pullFromEnd=0x7f0d0004;
        public static final int pullFromStart=0x7f0d0005;
        public static final int pullUpFromBottom=0x7f0d0006;
        public static final int pull_out=0x7f0d0012;
        public static final int right=0x7f0d000f;
        public static final int riv_avatar_me=0x7f0d01a0;
        public static final int riv_avatar_other=0x7f0d01a2;
        public static final int rl_account_manage_money=0x7f0d0014;
        public static final int rl_account_manage_title=0x7f0d0013;
        public static final int rl_add_bankcard_title=0x7f0d002f;
        public static final int rl_add_good_title=0x7f0d0037;
        public static final int rl_app_emoply_title=0x7f0d0043;
        public static final int rl_apply_red_pack_title=0x7f0d0045;
        public static final int rl_auth_user_title=0x7f0d0049;
        public static final int rl_bank_card_title=0x7f0d0050;
        public static final int rl_brand_info_title=0x7f0d0056;
        public static final int rl_brand_list_title=0x7f0d005e;
        public static final int rl_cate_good_list_title=0x7f0d0065;
        public static final int rl_column=0x7f0d0190;
        public static final int rl_default_good_all=0x7f0d0092;
        public static final int rl_default_good_item_num=0x7f0d0098;
        public static final int rl_default_good_title=0x7f0d0091;
        public static final int rl_find_pass_one_title=0x7f0d00ba;
        public static final int rl_find_password_three_title=0x7f0d00c0;
        public static final int rl_find_password_two=0x7f0d00c3;
        public static final int rl_fragment_fair_title=0x7f0d00c9;
        public static final int rl_get_money_info_title=0x7f0d0122;
        public static final int rl_get_money_recond_title=0x7f0d0128;
        public static final int rl_get_money_title=0x7f0d011d;
        public static final int rl_good_info_title=0x7f0d0132;
        public static final int rl_good_item_good_info=0x7f0d014a;
        public static final int rl_good_latest=0x7f0d014f;
        public static final int rl_good_manage_btns=0x7f0d0145;
        public static final int rl_good_manage_title=0x7f0d00db;
        public static final int rl_good_yongjin=0x7f0d014b;
        public static final int rl_home_title=0x7f0d016b;
        public static final int rl_message_info_title=0x7f0d01b6;
        public static final int rl_message_title=0x7f0d01bd;
        public static final int rl_mine_title=0x7f0d00fb;
        public static final int rl_mine_total_yongjin=0x7f0d0103;
        public static final int rl_new_store_header=0x7f0d01d0;
        public static final int rl_new_store_title=0x7f0d01cf;
        public static final int rl_order_info_title=0x7f0d01e1;
        public static final int rl_order_list_title=0x7f0d01ea;
        public static final int rl_rea_pack_info_title=0x7f0d0212;
        public static final int rl_register_title=0x7f0d0221;
        public static final int rl_search_result_title=0x7f0d0237;
        public static final int rl_search_title=0x7f0d0231;
        public static final int rl_shop_ad=0x7f0d010a;
        public static final int rl_shop_title=0x7f0d00f6;
        public static final int rl_store_detail_title=0x7f0d026f;
        public static final int rl_store_fair_title=0x7f0d0278;
        public static final int rl_store_fitment_title=0x7f0d027b;
        public static final int rl_store_manage_home_page=0x7f0d0117;
        public static final int rl_store_manage_message_manage=0x7f0d0119;
        public static final int rl_store_manage_sale=0x7f0d0118;
        public static final int rl_store_title=0x7f0d0112;
        public static final int rl_sub_cate_title=0x7f0d028a;
        public static final int rl_title=0x7f0d001c;
        public static final int rl_update_good_info_title=0x7f0d0297;
        public static final int rl_update_good_title=0x7f0d0292;
        public static final int rl_update_good_yj_title=0x7f0d029a;
        public static final int rl_update_name_title=0x7f0d029e;
        public static final int rl_update_store_info_title=0x7f0d02b1;
        public static final int rl_update_store_title=0x7f0d02a1;
        public static final int rl_user_center_title=0x7f0d02c2;
        public static final int rl_user_info_auth=0x7f0d02d4;
        public static final int rl_user_info_realname=0x7f0d0086;
        public static final int rl_user_info_title=0x7f0d0084;
        public static final int rl_xieyi_title=0x7f0d02e6;
        public static final int rotate=0x7f0d0008;
        public static final int sLayout_content=0x7f0d02db;
        public static final int scrollView1=0x7f0d00ce;
        public static final int scrollview=0x7f0d0270;
        public static final int sent=0x7f0d024f;
        public static final int setRentPrice=0x7f0d029c;
        public static final int settings=0x7f0d00a8;
        public static final int shade_left=0x7f0d0193;
        public static final int shade_right=0x7f0d0194;
        public static final int shadow=0x7f0d0079;
        public static final int shared=0x7f0d0251;
        public static final int shop=0x7f0d01b4;
        public static final int sp_add_bank_card_bank_list=0x7f0d0035;
        public static final int sp_address_city=0x7f0d02ab;
        public static final int sp_address_district=0x7f0d02ac;
        public static final int sp_address_province=0x7f0d02aa;
        public static final int sp_get_money_bank=0x7f0d011f;
        public static final int spinner1=0x7f0d0090;
        public static final int start_Button=0x7f0d02e5;
        public static final int store_fair_upload=0x7f0d027a;
        public static final int store_plane=0x7f0d0114;
        public static final int stroke=0x7f0d000c;
        public static final int suggest_fix=0x7f0d017e;
        public static final int suggest_ll_tip=0x7f0d017d;
        public static final int tab_content=0x7f0d01ae;
        public static final int tab_rb_2=0x7f0d01b0;
        public static final int tab_rb_3=0x7f0d01b1;
        public static final int tab_rb_4=0x7f0d01b3;
        public static final int tab_rb_5=0x7f0d01b2;
        public static final int tab_rg_menu=0x7f0d01af;
        public static final int tableLayout1=0x7f0d00a5;
        public static final int tablelayout01=0x7f0d00a9;
        public static final int textCounterTextView=0x7f0d025c;
        public static final int textEditText=0x7f0d025a;
        public static final int textView1=0x7f0d008f;
        public static final int tgBtn_default_good_ope=0x7f0d0094;
        public static final int tipTextView=0x7f0d02e2;
        public static final int title=0x7f0d018c;
        public static final int titleEditText=0x7f0d0257;
        public static final int titleLayout=0x7f0d0256;
        public static final int top=0x7f0d0010;
        public static final int tvPopTxt=0x7f0d020d;
        public static final int tvRichpushTitle=0x7f0d0199;
        public static final int tv_account_blocking_money=0x7f0d001a;
        public static final int tv_account_manage_avail_money=0x7f0d0016;
        public static final int tv_account_manage_get_money=0x7f0d0018;
        public static final int tv_action_canel=0x7f0d0242;
        public static final int tv_action_photo=0x7f0d0241;
        public static final int tv_action_select=0x7f0d0240;
        public static final int tv_add_bank_add=0x7f0d0034;
        public static final int tv_app_emoply_context=0x7f0d0044;
        public static final int tv_apply_red_pack_apply=0x7f0d0048;
        public static final int tv_auth_data_rl=0x7f0d004c;
        public static final int tv_auth_user_data=0x7f0d004d;
        public static final int tv_auth_user_data_btn=0x7f0d004e;
        public static final int tv_auth_user_status=0x7f0d004b;
        public static final int tv_bank_card_item_bankName=0x7f0d0053;
        public static final int tv_bank_card_item_cardNo=0x7f0d0054;
        public static final int tv_bank_card_item_ope=0x7f0d0055;
        public static final int tv_brand_info_last=0x7f0d0058;
        public static final int tv_brand_info_num=0x7f0d005a;
        public static final int tv_brand_info_price=0x7f0d0059;
        public static final int tv_brand_info_recommend=0x7f0d0057;
        public static final int tv_brand_list_introduce=0x7f0d0062;
        public static final int tv_cat=0x7f0d006c;
        public static final int tv_cate=0x7f0d0063;
        public static final int tv_cate_item_name=0x7f0d0078;
        public static final int tv_cate_sort_cate_1=0x7f0d0071;
        public static final int tv_cate_sort_cate_2=0x7f0d0072;
        public static final int tv_cate_sort_cate_3=0x7f0d0073;
        public static final int tv_cate_sort_cate_4=0x7f0d0074;
        public static final int tv_cate_sort_cate_5=0x7f0d0075;
        public static final int tv_cate_sort_cate_6=0x7f0d0076;
        public static final int tv_chat_bubble_text_me=0x7f0d019d;
        public static final int tv_chat_bubble_text_other=0x7f0d01a5;
        public static final int tv_check=0x7f0d0281;
        public static final int tv_clear=0x7f0d0106;
        public static final int tv_collect=0x7f0d0276;
        public static final int tv_default_good_hint=0x7f0d0093;
        public static final int tv_default_good_item_name=0x7f0d0097;
        public static final int tv_default_good_item_ope=0x7f0d009b;
        public static final int tv_default_good_item_price=0x7f0d0099;
        public static final int tv_default_good_item_yongjin=0x7f0d009a;
        public static final int tv_five=0x7f0d0082;
        public static final int tv_for_find_pass_three_phone=0x7f0d00c1;
        public static final int tv_forone_auth_code=0x7f0d00be;
        public static final int tv_four=0x7f0d0081;
        public static final int tv_fragment_fair_more=0x7f0d00d0;
        public static final int tv_fragment_fair_search=0x7f0d00cd;
        public static final int tv_get_money_avail_number=0x7f0d011e;
        public static final int tv_get_money_hint=0x7f0d012a;
        public static final int tv_get_money_info_bank=0x7f0d0126;
        public static final int tv_get_money_info_card=0x7f0d0125;
        public static final int tv_get_money_info_status=0x7f0d0124;
        public static final int tv_get_money_info_time=0x7f0d0127;
        public static final int tv_get_money_info_total=0x7f0d0123;
        public static final int tv_get_money_total=0x7f0d012b;
        public static final int tv_good_canel=0x7f0d006b;
        public static final int tv_good_info_bonus=0x7f0d013b;
        public static final int tv_good_info_category=0x7f0d0134;
        public static final int tv_good_info_goodPrice=0x7f0d0136;
        public static final int tv_good_info_name=0x7f0d0133;
        public static final int tv_good_info_yongjin=0x7f0d0138;
        public static final int tv_good_item_canel=0x7f0d00b8;
        public static final int tv_good_item_delete=0x7f0d014d;
        public static final int tv_good_item_modify=0x7f0d014c;
        public static final int tv_good_item_name=0x7f0d00b2;
        public static final int tv_good_item_price=0x7f0d00b5;
        public static final int tv_good_item_share=0x7f0d00b6;
        public static final int tv_good_item_top=0x7f0d014e;
        public static final int tv_good_item_yongjin=0x7f0d00b4;
        public static final int tv_good_item_yongjin_hint=0x7f0d00b3;
        public static final int tv_good_main=0x7f0d0169;
        public static final int tv_good_manage_cancel=0x7f0d0148;
        public static final int tv_good_manage_pop_window=0x7f0d0149;
        public static final int tv_good_manage_submit=0x7f0d0147;
        public static final int tv_good_minor=0x7f0d016a;
        public static final int tv_good_name=0x7f0d0168;
        public static final int tv_good_price=0x7f0d0167;
        public static final int tv_good_second_cate=0x7f0d003d;
        public static final int tv_good_top_cate=0x7f0d003c;
        public static final int tv_gro_good_name=0x7f0d0162;
        public static final int tv_gro_good_price=0x7f0d0164;
        public static final int tv_gro_good_yongjin=0x7f0d0163;
        public static final int tv_gro_sub_cat_first=0x7f0d0286;
        public static final int tv_gro_sub_cat_second=0x7f0d0287;
        public static final int tv_gro_sub_cat_third=0x7f0d0288;
        public static final int tv_hello=0x7f0d0142;
        public static final int tv_infor_cat_one=0x7f0d00f7;
        public static final int tv_infor_two=0x7f0d00f8;
        public static final int tv_location=0x7f0d00aa;
        public static final int tv_login_forgetPass=0x7f0d00a3;
        public static final int tv_manage_batch_goodName=0x7f0d0152;
        public static final int tv_manage_batch_goodPrice=0x7f0d0153;
        public static final int tv_manage_batch_yongjin=0x7f0d0154;
        public static final int tv_manage_good_last=0x7f0d00e1;
        public static final int tv_manage_good_num=0x7f0d00e3;
        public static final int tv_manage_good_price=0x7f0d00e2;
        public static final int tv_manage_good_recommend=0x7f0d00e0;
        public static final int tv_manage_single_agency=0x7f0d015b;
        public static final int tv_manage_single_goodName=0x7f0d0158;
        public static final int tv_manage_single_goodPrice=0x7f0d0159;
        public static final int tv_manage_single_share=0x7f0d015c;
        public static final int tv_manage_single_yongjin=0x7f0d015a;
        public static final int tv_message_info_addtime=0x7f0d01b9;
        public static final int tv_message_info_content=0x7f0d01ba;
        public static final int tv_message_info_good=0x7f0d01b8;
        public static final int tv_message_info_reply=0x7f0d01bc;
        public static final int tv_message_info_title=0x7f0d01b7;
        public static final int tv_message_item_content=0x7f0d01c6;
        public static final int tv_message_item_good=0x7f0d01c4;
        public static final int tv_message_item_reply=0x7f0d01c9;
        public static final int tv_message_item_reply_content=0x7f0d01cc;
        public static final int tv_message_item_reply_title=0x7f0d01cb;
        public static final int tv_message_item_time=0x7f0d01c5;
        public static final int tv_message_item_title=0x7f0d01c3;
        public static final int tv_mine_auth_info=0x7f0d0105;
        public static final int tv_mine_exit_login=0x7f0d0107;
        public static final int tv_mine_money=0x7f0d00fd;
        public static final int tv_mine_wait_money=0x7f0d00fe;
        public static final int tv_mine_yongjin_order=0x7f0d0102;
        public static final int tv_mine_yonjin_money=0x7f0d0104;
        public static final int tv_money_account=0x7f0d008b;
        public static final int tv_money_tip=0x7f0d008a;
        public static final int tv_name_me=0x7f0d019c;
        public static final int tv_name_other=0x7f0d01a3;
        public static final int tv_new_store_store_name=0x7f0d01d4;
        public static final int tv_one=0x7f0d007c;
        public static final int tv_order_info_jiesuan=0x7f0d01e8;
        public static final int tv_order_info_name=0x7f0d01e5;
        public static final int tv_order_info_nums=0x7f0d01e6;
        public static final int tv_order_info_ratio=0x7f0d01e7;
        public static final int tv_order_info_status=0x7f0d01e9;
        public static final int tv_order_item_left=0x7f0d01ee;
        public static final int tv_order_item_middle=0x7f0d01ef;
        public static final int tv_order_item_right=0x7f0d01f0;
        public static final int tv_order_num=0x7f0d0089;
        public static final int tv_order_over=0x7f0d01cd;
        public static final int tv_order_processing=0x7f0d01ce;
        public static final int tv_order_tip=0x7f0d0088;
        public static final int tv_person_exit_login=0x7f0d020c;
        public static final int tv_pop_item_content=0x7f0d0068;
        public static final int tv_pop_item_to_right=0x7f0d0069;
        public static final int tv_position_me=0x7f0d019b;
        public static final int tv_position_other=0x7f0d01a4;
        public static final int tv_price_hint=0x7f0d0135;
        public static final int tv_print_hint=0x7f0d0150;
        public static final int tv_record_item_date=0x7f0d020f;
        public static final int tv_record_item_money=0x7f0d0210;
        public static final int tv_record_item_status=0x7f0d0211;
        public static final int tv_red_pack_info_apply=0x7f0d0218;
        public static final int tv_red_pack_info_desc=0x7f0d0214;
        public static final int tv_red_pack_info_end=0x7f0d0216;
        public static final int tv_red_pack_info_name=0x7f0d0213;
        public static final int tv_red_pack_info_start=0x7f0d0215;
        public static final int tv_red_pack_info_status=0x7f0d0217;
        public static final int tv_red_pack_item_name=0x7f0d021e;
        public static final int tv_red_pack_item_status=0x7f0d0220;
        public static final int tv_red_pack_item_time=0x7f0d021f;
        public static final int tv_red_pack_list_title=0x7f0d021b;
        public static final int tv_sale_good=0x7f0d0275;
        public static final int tv_sale_good_item_good_price=0x7f0d022d;
        public static final int tv_sale_good_item_goodname=0x7f0d022b;
        public static final int tv_sale_good_item_yongjin=0x7f0d022f;
        public static final int tv_sale_price_hint=0x7f0d0137;
        public static final int tv_search_hot_keyword=0x7f0d0235;
        public static final int tv_search_result_last=0x7f0d023a;
        public static final int tv_search_result_num=0x7f0d023b;
        public static final int tv_search_result_price=0x7f0d023c;
        public static final int tv_search_result_recommend=0x7f0d0239;
        public static final int tv_search_search=0x7f0d0234;
        public static final int tv_send_img=0x7f0d01ad;
        public static final int tv_share_good_name=0x7f0d0244;
        public static final int tv_share_good_price=0x7f0d0245;
        public static final int tv_six=0x7f0d0083;
        public static final int tv_spec_list_item_name=0x7f0d026d;
        public static final int tv_store_fit_default=0x7f0d0280;
        public static final int tv_store_fitment_upload=0x7f0d027e;
        public static final int tv_store_manage_good=0x7f0d011b;
        public static final int tv_store_manage_slide=0x7f0d011c;
        public static final int tv_store_manage_store_name=0x7f0d0116;
        public static final int tv_store_manage_update_good=0x7f0d011a;
        public static final int tv_store_name=0x7f0d0273;
        public static final int tv_sub_cate_item_name=0x7f0d028c;
        public static final int tv_sub_list=0x7f0d007d;
        public static final int tv_tab_first=0x7f0d00d3;
        public static final int tv_tab_four=0x7f0d00d6;
        public static final int tv_tab_second=0x7f0d00d4;
        public static final int tv_tab_three=0x7f0d00d5;
        public static final int tv_table_header_left=0x7f0d01f1;
        public static final int tv_table_header_middle=0x7f0d01f2;
        public static final int tv_table_header_right=0x7f0d01f3;
        public static final int tv_three=0x7f0d0080;
        public static final int tv_time_me=0x7f0d019f;
        public static final int tv_time_other=0x7f0d01a7;
        public static final int tv_title_text=0x7f0d01d2;
        public static final int tv_title_text_right=0x7f0d0290;
        public static final int tv_title_text_text=0x7f0d028f;
        public static final int tv_two=0x7f0d007f;
        public static final int tv_update_good_describe=0x7f0d0296;
        public static final int tv_update_good_good_name=0x7f0d0294;
        public static final int tv_update_good_yongjin=0x7f0d0295;
        public static final int tv_update_hint=0x7f0d02bf;
        public static final int tv_update_name_hint=0x7f0d029f;
        public static final int tv_update_store_name=0x7f0d02af;
        public static final int tv_update_yongjin_text=0x7f0d029b;
        public static final int tv_user_add_btn=0x7f0d02cc;
        public static final int tv_user_center_account=0x7f0d02c4;
        public static final int tv_user_center_account_manage=0x7f0d02c6;
        public static final int tv_user_center_bank_card=0x7f0d02c7;
        public static final int tv_user_center_clear_cache=0x7f0d02d7;
        public static final int tv_user_center_exit_login=0x7f0d02cb;
        public static final int tv_user_center_help=0x7f0d02d9;
        public static final int tv_user_center_level=0x7f0d02c5;
        public static final int tv_user_center_order_now=0x7f0d02c8;
        public static final int tv_user_center_red_pack_activity=0x7f0d02ca;
        public static final int tv_user_center_user_app=0x7f0d02d8;
        public static final int tv_user_center_user_info=0x7f0d02c9;
        public static final int tv_user_info_audit=0x7f0d02d3;
        public static final int tv_user_info_audit_hint=0x7f0d02d2;
        public static final int tv_user_info_auth=0x7f0d02d6;
        public static final int tv_user_info_auth_hint=0x7f0d02d5;
        public static final int tv_user_info_delete=0x7f0d02d1;
        public static final int tv_user_info_name=0x7f0d02cd;
        public static final int tv_user_info_name_hint=0x7f0d0087;
        public static final int tv_user_info_phone=0x7f0d02cf;
        public static final int tv_user_info_phone_hint=0x7f0d02ce;
        public static final int tv_user_info_valid_hint=0x7f0d02d0;
        public static final int txt_cancel=0x7f0d02dd;
        public static final int txt_title=0x7f0d02da;
        public static final int update_store_top=0x7f0d006f;
        public static final int user_account=0x7f0d01fd;
        public static final int user_img=0x7f0d01fb;
        public static final int user_info=0x7f0d0206;
        public static final int vb=0x7f0d010c;
        public static final int view=0x7f0d018d;
        public static final int view_dashed_line=0x7f0d0019;
        public static final int viewflow=0x7f0d012f;
        public static final int viewflowindic=0x7f0d0130;
        public static final int viewpage=0x7f0d02e3;
        public static final int vp_ground_goods=0x7f0d0289;
        public static final int wallet_activity=0x7f0d0208;
        public static final int webView1=0x7f0d013d;
        public static final int webhor_home=0x7f0d016c;
        public static final int xListView=0x7f0d02e7;
        public static final int xlistview_footer_content=0x7f0d02e8;
        public static final int xlistview_footer_hint_textview=0x7f0d02ea;
        public static final int xlistview_footer_progressbar=0x7f0d02e9;
        public static final int xlistview_header_arrow=0x7f0d02ef;
        public static final int xlistview_header_content=0x7f0d02eb;
        public static final int xlistview_header_hint_textview=0x7f0d02ed;
        public static final int xlistview_header_progressbar=0x7f0d02f0;
        public static final int xlistview_header_text=0x7f0d02ec;
        public static final int xlistview_header_time=0x7f0d02ee;
        public static final int yougou=0x7f0d00a7;
    }

    public static final class integer {
        public static final int et_chat_max_length=0x7f090004;
        public static final int et_desc_max_length=0x7f090002;
        public static final int et_password_max_length=0x7f090000;
        public static final int et_title_max_length=0x7f090001;
        public static final int rbar_ask_question_max=0x7f090003;
        public static final int tv_name_max_length=0x7f090005;
    }

    public static final class layout {
        public static final int account_manage=0x7f030000;
        public static final int activity_chat=0x7f030001;
        public static final int activity_line_chart=0x7f030002;
        public static final int activity_net_location=0x7f030003;
        public static final int ad_bottom_item=0x7f030004;
        public static final int add_bank_card=0x7f030005;
        public static final int add_good=0x7f030006;
        public static final int add_good_item=0x7f030007;
        public static final int add_good_item_last=0x7f030008;
        public static final int app_emoply=0x7f030009;
        public static final int apply_red_pack=0x7f03000a;
        public static final int auth_user=0x7f03000b;
        public static final int bank_card=0x7f03000c;
        public static final int bank_card_list_item=0x7f03000d;
        public static final int bank_list_item=0x7f03000e;
        public static final int brand=0x7f03000f;
        public static final int brand_info=0x7f030010;
        public static final int brand_item_img=0x7f030011;
        public static final int brand_list=0x7f030012;
        public static final int brand_list_item=0x7f030013;
        public static final int cate_good_item=0x7f030014;
        public static final int cate_good_list=0x7f030015;
        public static final int cate_pop_list_item=0x7f030016;
        public static final int cate_popwindow=0x7f030017;
        public static final int cate_sort=0x7f030018;
        public static final int category_list_item=0x7f030019;
        public static final int city_list_item=0x7f03001a;
        public static final int city_sub_child=0x7f03001b;
        public static final int city_sub_child_next=0x7f03001c;
        public static final int city_sub_group=0x7f03001d;
        public static final int data_report=0x7f03001e;
        public static final int default_good=0x7f03001f;
        public static final int default_good_list_item=0x7f030020;
        public static final int distribution_login=0x7f030021;
        public static final int distribution_main=0x7f030022;
        public static final int distribution_shop_list=0x7f030023;
        public static final int distributon_fans=0x7f030024;
        public static final int distributon_first=0x7f030025;
        public static final int distributon_list=0x7f030026;
        public static final int fair_good_item=0x7f030027;
        public static final int find_pass_one=0x7f030028;
        public static final int find_pass_three=0x7f030029;
        public static final int find_pass_two=0x7f03002a;
        public static final int first=0x7f03002b;
        public static final int fragment_fair=0x7f03002c;
        public static final int fragment_good=0x7f03002d;
        public static final int fragment_good_manage=0x7f03002e;
        public static final int fragment_grounding=0x7f03002f;
        public static final int fragment_infor=0x7f030030;
        public static final int fragment_line_chart=0x7f030031;
        public static final int fragment_mine=0x7f030032;
        public static final int fragment_setting=0x7f030033;
        public static final int fragment_share=0x7f030034;
        public static final int fragment_shop=0x7f030035;
        public static final int fragment_store_manage=0x7f030036;
        public static final int get_money=0x7f030037;
        public static final int get_money_info=0x7f030038;
        public static final int get_money_record=0x7f030039;
        public static final int good=0x7f03003a;
        public static final int good_detail_pic=0x7f03003b;
        public static final int good_info=0x7f03003c;
        public static final int good_list=0x7f03003d;
        public static final int good_manage=0x7f03003e;
        public static final int good_manage_item=0x7f03003f;
        public static final int good_manage_item1=0x7f030040;
        public static final int good_manage_item_goods=0x7f030041;
        public static final int good_manage_item_goods_agent=0x7f030042;
        public static final int goodmanage_goodlist_batch=0x7f030043;
        public static final int goodmanage_goodlist_single=0x7f030044;
        public static final int goods_manage_act=0x7f030045;
        public static final int ground_good_item=0x7f030046;
        public static final int gv_good_item=0x7f030047;
        public static final int gv_good_item_1=0x7f030048;
        public static final int home=0x7f030049;
        public static final int hot=0x7f03004a;
        public static final int image_item=0x7f03004b;
        public static final int info_cate_list_item=0x7f03004c;
        public static final int info_detail=0x7f03004d;
        public static final int info_detail_cmt_list_item=0x7f03004e;
        public static final int info_detail_suggest_list_item=0x7f03004f;
        public static final int info_first=0x7f030050;
        public static final int info_first_list_item=0x7f030051;
        public static final int info_main=0x7f030052;
        public static final int info_mess_list_item=0x7f030053;
        public static final int info_mess_list_item1=0x7f030054;
        public static final int info_mess_list_item3=0x7f030055;
        public static final int jpush_richpush_actionbar_layout=0x7f030056;
        public static final int layout_chat_me=0x7f030057;
        public static final int layout_chat_other=0x7f030058;
        public static final int layout_message_inputer=0x7f030059;
        public static final int layout_question_chat_me=0x7f03005a;
        public static final int layout_question_chat_other=0x7f03005b;
        public static final int listview_header=0x7f03005c;
        public static final int login=0x7f03005d;
        public static final int main=0x7f03005e;
        public static final int main_new=0x7f03005f;
        public static final int message_info=0x7f030060;
        public static final int message_list=0x7f030061;
        public static final int message_list_item=0x7f030062;
        public static final int my_order=0x7f030063;
        public static final int myspinner_item=0x7f030064;
        public static final int new_fragment_store=0x7f030065;
        public static final int order_cate_list_item=0x7f030066;
        public static final int order_info=0x7f030067;
        public static final int order_list=0x7f030068;
        public static final int order_list_item=0x7f030069;
        public static final int order_list_table_header=0x7f03006a;
        public static final int order_mess_list_item1=0x7f03006b;
        public static final int personal_center=0x7f03006c;
        public static final int pop_list_item=0x7f03006d;
        public static final int pop_window=0x7f03006e;
        public static final int progress_circle=0x7f03006f;
        public static final int progress_horizontal=0x7f030070;
        public static final int record_list_item=0x7f030071;
        public static final int red_pack_info=0x7f030072;
        public static final int red_pack_list=0x7f030073;
        public static final int red_pack_list_item=0x7f030074;
        public static final int register=0x7f030075;
        public static final int sale_good_list=0x7f030076;
        public static final int sale_good_list_item=0x7f030077;
        public static final int search=0x7f030078;
        public static final int search_list_item=0x7f030079;
        public static final int search_result=0x7f03007a;
        public static final int select_way_pic=0x7f03007b;
        public static final int share_good_item=0x7f03007c;
        public static final int shop_city=0x7f03007d;
        public static final int shop_fans_item=0x7f03007e;
        public static final int shop_mess_list_item1=0x7f03007f;
        public static final int skyblue_editpage=0x7f030080;
        public static final int skyblue_editpage_at_layout=0x7f030081;
        public static final int skyblue_editpage_inc_image_layout=0x7f030082;
        public static final int skyblue_share_actionbar=0x7f030083;
        public static final int skyblue_share_platform_list=0x7f030084;
        public static final int skyblue_share_platform_list_item=0x7f030085;
        public static final int slide_item=0x7f030086;
        public static final int slide_manage=0x7f030087;
        public static final int spec_list_item=0x7f030088;
        public static final int spinner_textview=0x7f030089;
        public static final int store_detail=0x7f03008a;
        public static final int store_fair=0x7f03008b;
        public static final int store_fitment=0x7f03008c;
        public static final int store_home=0x7f03008d;
        public static final int store_list_item=0x7f03008e;
        public static final int store_pre=0x7f03008f;
        public static final int sub_cat=0x7f030090;
        public static final int sub_cate=0x7f030091;
        public static final int sub_cate_list_item=0x7f030092;
        public static final int table_header=0x7f030093;
        public static final int temp_item_last=0x7f030094;
        public static final int template_item=0x7f030095;
        public static final int title_include_button=0x7f030096;
        public static final int title_include_chat=0x7f030097;
        public static final int title_include_text=0x7f030098;
        public static final int title_popup=0x7f030099;
        public static final int update_good=0x7f03009a;
        public static final int update_good_info=0x7f03009b;
        public static final int update_good_yongjin=0x7f03009c;
        public static final int update_name=0x7f03009d;
        public static final int update_shop_info=0x7f03009e;
        public static final int update_store=0x7f03009f;
        public static final int update_store_info=0x7f0300a0;
        public static final int user_center=0x7f0300a1;
        public static final int user_info=0x7f0300a2;
        public static final int user_setting=0x7f0300a3;
        public static final int view_actionsheet=0x7f0300a4;
        public static final int view_inputsheet=0x7f0300a5;
        public static final int view_progress_dialog=0x7f0300a6;
        public static final int welcome=0x7f0300a7;
        public static final int xie_yi=0x7f0300a8;
        public static final int xlistview=0x7f0300a9;
        public static final int xlistview_footer=0x7f0300aa;
        public static final int xlistview_header=0x7f0300ab;
    }

    public static final class menu {
        public static final int brand_info=0x7f0c0000;
        public static final int brand_list=0x7f0c0001;
        public static final int cate_good_list=0x7f0c0002;
        public static final int cate_order=0x7f0c0003;
        public static final int cate_sort=0x7f0c0004;
        public static final int find_pass_one=0x7f0c0005;
        public static final int find_pass_three=0x7f0c0006;
        public static final int find_pass_two=0x7f0c0007;
        public static final int first=0x7f0c0008;
        public static final int fragment_infor=0x7f0c0009;
        public static final int fragment_store_manage=0x7f0c000a;
        public static final int hot=0x7f0c000b;
        public static final int infor_list=0x7f0c000c;
        public static final int infor_main=0x7f0c000d;
        public static final int login=0x7f0c000e;
        public static final int main=0x7f0c000f;
        public static final int message=0x7f0c0010;
        public static final int message_info=0x7f0c0011;
        public static final int message_list=0x7f0c0012;
        public static final int personal_center=0x7f0c0013;
        public static final int register=0x7f0c0014;
        public static final int sale_good_list=0x7f0c0015;
        public static final int search=0x7f0c0016;
        public static final int sub_cate=0x7f0c0017;
        public static final int welcome=0x7f0c0018;
        public static final int xie_yi=0x7f0c0019;
    }

    public static final class raw {
        public static final int city=0x7f050000;
    }

    public static final class string {
        public static final int about_caecb=0x7f0800c6;
        public static final int account_balance=0x7f0800ce;
        public static final int account_manage=0x7f0800ca;
        public static final int account_owner=0x7f080142;
        public static final int action_settings=0x7f080059;
        public static final int add=0x7f0800d5;
        public static final int add_bank_card=0x7f080132;
        public static final int add_good=0x7f0800ef;
        public static final int add_good_type=0x7f0801c5;
        public static final int add_verify_doc=0x7f080172;
        public static final int aitamei=0x7f0800c3;
        public static final int all=0x7f080181;
        public static final int all_cmt_txt=0x7f080164;
        public static final int all_suggest_txt=0x7f080165;
        public static final int app_infor=0x7f080058;
        public static final int app_instructions=0x7f080133;
        public static final int app_name=0x7f080057;
        public static final int apply=0x7f080152;
        public static final int apply_status=0x7f080151;
        public static final int apply_time=0x7f08013d;
        public static final int auth_info=0x7f0801a3;
        public static final int back=0x7f0800a4;
        public static final int baidutieba=0x7f08004d;
        public static final int baidutieba_client_inavailable=0x7f08001e;
        public static final int bank_branches=0x7f080144;
        public static final int bank_card=0x7f0800cb;
        public static final int bank_card_no=0x7f080143;
        public static final int bank_name=0x7f0800d1;
        public static final int bluetooth=0x7f080043;
        public static final int bookmarked=0x7f0801a6;
        public static final int btn_send=0x7f0801b8;
        public static final int caecb=0x7f080112;
        public static final int caecb_information=0x7f0800c5;
        public static final int caecb_price=0x7f08011e;
        public static final int caecb_price_point=0x7f08019b;
        public static final int cancel=0x7f080001;
        public static final int canel=0x7f080146;
        public static final int card_number=0x7f0800d2;
        public static final int cat_order=0x7f0800fd;
        public static final int cate_order=0x7f080182;
        public static final int cate_sort=0x7f080117;
        public static final int check_store=0x7f08017e;
        public static final int choose_bank=0x7f080136;
        public static final int chufangjiadian=0x7f0800bf;
        public static final int city_selected=0x7f0801ab;
        public static final int clear_cache=0x7f08016d;
        public static final int clear_over=0x7f08016e;
        public static final int comfire_pass=0x7f0800ad;
        public static final int coming_soon=0x7f080195;
        public static final int confirm=0x7f080166;
        public static final int confirm_update=0x7f08012e;
        public static final int contact_information=0x7f080176;
        public static final int contact_name=0x7f080105;
        public static final int data_statistics=0x7f08017a;
        public static final int date=0x7f08013b;
        public static final int defalut_good_up_down=0x7f08012f;
        public static final int default_good_list=0x7f08014c;
        public static final int default_money=0x7f080135;
        public static final int default_sort=0x7f0801a8;
        public static final int delete=0x7f0800d4;
        public static final int deposit=0x7f0800cf;
        public static final int deposit_record=0x7f0800d0;
        public static final int developing=0x7f08016a;
        public static final int distib_goods=0x7f0801ce;
        public static final int douban=0x7f08002f;
        public static final int dropbox=0x7f08003a;
        public static final int edit=0x7f08019c;
        public static final int edit_good=0x7f0800f0;
        public static final int email=0x7f08002a;
        public static final int end_time=0x7f08014f;
        public static final int ensure=0x7f080196;
        public static final int evernote=0x7f080031;
        public static final int exact_point=0x7f080138;
        public static final int exit_login=0x7f0801a4;
        public static final int facebook=0x7f080026;
        public static final int facebookmessenger=0x7f08004c;
        public static final int fair=0x7f080185;
        public static final int fair_buy=0x7f080184;
        public static final int fans=0x7f0801b5;
        public static final int find_password=0x7f0800b3;
        public static final int finish=0x7f080002;
        public static final int flickr=0x7f080038;
        public static final int forget_pass=0x7f0800aa;
        public static final int foursquare=0x7f080034;
        public static final int from_photo_album_select=0x7f080115;
        public static final int get_cate=0x7f0801c8;
        public static final int get_money=0x7f080139;
        public static final int get_money_card=0x7f08013e;
        public static final int get_money_hint=0x7f080134;
        public static final int get_money_sum=0x7f080137;
        public static final int get_money_total=0x7f08013f;
        public static final int get_verify_code=0x7f0800af;
        public static final int get_voice_verify_code=0x7f0800b0;
        public static final int good=0x7f080180;
        public static final int good_cat=0x7f0800ed;
        public static final int good_cat_demo=0x7f080128;
        public static final int good_category=0x7f080126;
        public static final int good_desc_hint=0x7f0801cc;
        public static final int good_detail_pic=0x7f0801bb;
        public static final int good_info=0x7f0801bd;
        public static final int good_information=0x7f080125;
        public static final int good_list=0x7f08011f;
        public static final int good_manage=0x7f080178;
        public static final int good_name=0x7f080147;
        public static final int good_name_demo=0x7f080127;
        public static final int good_name_hint=0x7f0801bf;
        public static final int good_pic=0x7f0801ba;
        public static final int good_pic_hint=0x7f0801bc;
        public static final int good_price=0x7f0800f4;
        public static final int good_price_demo=0x7f080129;
        public static final int good_price_point=0x7f08012a;
        public static final int good_recommand=0x7f0801a9;
        public static final int good_sale_price_point=0x7f08012b;
        public static final int good_search=0x7f0800b8;
        public static final int good_stock_hint=0x7f0801c3;
        public static final int good_up_down=0x7f0800ff;
        public static final int good_wholesale=0x7f080179;
        public static final int good_yongjin=0x7f08012c;
        public static final int good_yongjin_demo=0x7f08012d;
        public static final int google_plus_client_inavailable=0x7f080015;
        public static final int googleplus=0x7f080033;
        public static final int ground_good=0x7f0801c6;
        public static final int ground_num=0x7f0800f5;
        public static final int grounding=0x7f0800b7;
        public static final int hello_world=0x7f08005a;
        public static final int home_page_show=0x7f0800fc;
        public static final int hot_activities=0x7f0800f6;
        public static final int hot_brand=0x7f0800f7;
        public static final int i_want_auth=0x7f080155;
        public static final int i_want_repositories=0x7f0800f9;
        public static final int info_tab_first=0x7f080163;
        public static final int information=0x7f0800b4;
        public static final int input_email_check=0x7f080170;
        public static final int input_good_name=0x7f0800f1;
        public static final int input_number_check=0x7f08016f;
        public static final int instagram=0x7f08003c;
        public static final int instagram_client_inavailable=0x7f080018;
        public static final int instapager_email_or_password_incorrect=0x7f08004b;
        public static final int instapager_login_html=0x7f080000;
        public static final int instapaper=0x7f080046;
        public static final int instapaper_email=0x7f080047;
        public static final int instapaper_login=0x7f080049;
        public static final int instapaper_logining=0x7f08004a;
        public static final int instapaper_pwd=0x7f080048;
        public static final int inteligence_comment=0x7f0801aa;
        public static final int is_audit=0x7f0800e3;
        public static final int is_auth=0x7f0800e1;
        public static final int is_delete=0x7f0800df;
        public static final int is_valid=0x7f0800de;
        public static final int is_valid_no=0x7f08014b;
        public static final int jiesuan=0x7f08014a;
        public static final int jujiayongpin=0x7f08011a;
        public static final int kaixin=0x7f080029;
        public static final int kakaostory=0x7f080041;
        public static final int kakaostory_client_inavailable=0x7f08001c;
        public static final int kakaotalk=0x7f080040;
        public static final int kakaotalk_client_inavailable=0x7f08001b;
        public static final int laiwang=0x7f08004e;
        public static final int laiwang_client_inavailable=0x7f08001f;
        public static final int laiwangmoments=0x7f08004f;
        public static final int last_gro_good=0x7f0800ee;
        public static final int line=0x7f080042;
        public static final int line_client_inavailable=0x7f08001a;
        public static final int linkedin=0x7f080032;
        public static final int list_friends=0x7f080009;
        public static final int load_failed=0x7f08016c;
        public static final int loading=0x7f080168;
        public static final int login=0x7f0800a9;
        public static final int main_helps=0x7f08017b;
        public static final int manage=0x7f0800b6;
        public static final int market_price=0x7f08019a;
        public static final int meironggehu=0x7f080119;
        public static final int meizhuanghufu=0x7f0800bc;
        public static final int message_manage=0x7f080100;
        public static final int mingdao=0x7f08003f;
        public static final int mingdao_share_content=0x7f080053;
        public static final int modify=0x7f080171;
        public static final int more=0x7f080183;
        public static final int more_product=0x7f0800c8;
        public static final int multi_share=0x7f080005;
        public static final int muyingyongpin=0x7f080118;
        public static final int my_account=0x7f0801a2;
        public static final int my_bank_card=0x7f080131;
        public static final int my_goods=0x7f0801cf;
        public static final int my_order=0x7f0800d6;
        public static final int my_share=0x7f0800c4;
        public static final int my_shop=0x7f0800c2;
        public static final int my_store=0x7f0800fb;
        public static final int naifenmuying=0x7f0800bd;
        public static final int name_point=0x7f0801be;
        public static final int neteasemicroblog=0x7f08002e;
        public static final int new_good=0x7f0800f3;
        public static final int new_goods_main=0x7f0801af;
        public static final int new_goods_minor=0x7f0801b0;
        public static final int no=0x7f0800e7;
        public static final int no_cate=0x7f0801c9;
        public static final int no_goods=0x7f0801b3;
        public static final int no_more_data=0x7f080161;
        public static final int normal_price_point=0x7f0801d0;
        public static final int not_audit=0x7f0800e4;
        public static final int not_auth=0x7f0800e2;
        public static final int not_can_display_info=0x7f08016b;
        public static final int number=0x7f080148;
        public static final int operation=0x7f0800d3;
        public static final int order_complete=0x7f080192;
        public static final int order_list=0x7f080130;
        public static final int order_manage=0x7f08017c;
        public static final int order_processing=0x7f080193;
        public static final int order_status_obtain=0x7f0801a1;
        public static final int order_status_wait=0x7f0801a0;
        public static final int own_bank=0x7f080145;
        public static final int password=0x7f0800a6;
        public static final int password_input=0x7f0800a7;
        public static final int phone=0x7f0800a5;
        public static final int phone_number=0x7f0800db;
        public static final int phone_user=0x7f080106;
        public static final int photo=0x7f080114;
        public static final int pinterest=0x7f080037;
        public static final int pinterest_client_inavailable=0x7f080017;
        public static final int platform=0x7f0801d2;
        public static final int please_add_bank_card_info=0x7f080140;
        public static final int please_choose=0x7f08013a;
        public static final int please_input_name=0x7f080141;
        public static final int pocket=0x7f080045;
        public static final int preview=0x7f080194;
        public static final int price_hint=0x7f0801c1;
        public static final int price_point=0x7f0801c0;
        public static final int product_category=0x7f0800f8;
        public static final int pull_to_refresh=0x7f08000b;
        public static final int qq=0x7f080035;
        public static final int qq_client_inavailable=0x7f080016;
        public static final int qq_point=0x7f080036;
        public static final int qq_tip=0x7f08010f;
        public static final int quxiao=0x7f0801cd;
        public static final int qzone=0x7f080022;
        public static final int ratio=0x7f080149;
        public static final int rbtn_question_read=0x7f0801b7;
        public static final int rbtn_question_unread=0x7f0801b6;
        public static final int read_accept=0x7f0800b1;
        public static final int real_name=0x7f0800d9;
        public static final int recommed_brand=0x7f0800c0;
        public static final int recommed_category=0x7f0800b9;
        public static final int recommed_good=0x7f0800f2;
        public static final int recommed_goods_main=0x7f0801b1;
        public static final int recommed_goods_minor=0x7f0801b2;
        public static final int red_pack_apply=0x7f080156;
        public static final int red_pack_list=0x7f0800e8;
        public static final int red_pick_describe=0x7f08014d;
        public static final int red_pick_status=0x7f080150;
        public static final int refreshing=0x7f08000d;
        public static final int register=0x7f0800ab;
        public static final int register_account=0x7f0800ac;
        public static final int release=0x7f0801c7;
        public static final int release_good=0x7f08017d;
        public static final int release_to_refresh=0x7f08000c;
        public static final int remenber_pass=0x7f0800a8;
        public static final int renren=0x7f080028;
        public static final int reply=0x7f08011d;
        public static final int reply_message=0x7f08011c;
        public static final int right_now_auth=0x7f0800e5;
        public static final int sale_good=0x7f0800ec;
        public static final int sale_goods_main=0x7f0801ad;
        public static final int sale_goods_minor=0x7f0801ae;
        public static final int saled_good=0x7f08017f;
        public static final int save=0x7f080113;
        public static final int search=0x7f080157;
        public static final int search_good=0x7f080158;
        public static final int search_result=0x7f080159;
        public static final int second_cate=0x7f0801cb;
        public static final int select_a_friend=0x7f08000f;
        public static final int select_one_plat_at_least=0x7f080008;
        public static final int setting=0x7f0800c9;
        public static final int setting_help=0x7f080174;
        public static final int settings=0x7f080173;
        public static final int shake2share=0x7f08000e;
        public static final int share=0x7f080010;
        public static final int share_canceled=0x7f080007;
        public static final int share_completed=0x7f080006;
        public static final int share_failed=0x7f08000a;
        public static final int share_to=0x7f080004;
        public static final int share_to_baidutieba=0x7f080050;
        public static final int share_to_mingdao=0x7f080054;
        public static final int share_to_qq=0x7f080052;
        public static final int share_to_qzone=0x7f080051;
        public static final int share_to_qzone_default=0x7f080055;
        public static final int sharing=0x7f080003;
        public static final int shop=0x7f0800c1;
        public static final int shop_list_show=0x7f0801a5;
        public static final int shortmessage=0x7f08002b;
        public static final int sinaweibo=0x7f080020;
        public static final int single_commission=0x7f080197;
        public static final int slide_manage=0x7f08010c;
        public static final int slide_setting=0x7f080188;
        public static final int sohumicroblog=0x7f08002c;
        public static final int sohusuishenkan=0x7f08002d;
        public static final int start_time=0x7f08014e;
        public static final int state=0x7f0800d8;
        public static final int status=0x7f08013c;
        public static final int stock_point=0x7f0801c2;
        public static final int store=0x7f0800b5;
        public static final int store_address=0x7f080108;
        public static final int store_contact_hit=0x7f08010a;
        public static final int store_contact_way=0x7f080187;
        public static final int store_fitment=0x7f080177;
        public static final int store_home_title=0x7f080169;
        public static final int store_logo=0x7f080103;
        public static final int store_manage=0x7f0800fa;
        public static final int store_name=0x7f080104;
        public static final int store_name_hit=0x7f080109;
        public static final int store_name_point=0x7f080107;
        public static final int store_phone_hit=0x7f08010b;
        public static final int store_preview=0x7f0801b4;
        public static final int store_qq=0x7f08010e;
        public static final int store_report=0x7f08018b;
        public static final int store_report_acount_num=0x7f08018d;
        public static final int store_report_acount_rent=0x7f08018e;
        public static final int store_report_acount_tip=0x7f08018c;
        public static final int store_report_order_data=0x7f08018f;
        public static final int store_report_rent_data=0x7f080190;
        public static final int store_setting=0x7f080175;
        public static final int street_address=0x7f0801ac;
        public static final int submit=0x7f080124;
        public static final int tade_commission=0x7f080198;
        public static final int tel_tip=0x7f080110;
        public static final int template_choose=0x7f08018a;
        public static final int template_manage=0x7f080101;
        public static final int tencentweibo=0x7f080021;
        public static final int the_latest_on=0x7f0800c7;
        public static final int three_category=0x7f08011b;
        public static final int time_cicle=0x7f080191;
        public static final int title_activity_account_manage=0x7f08008a;
        public static final int title_activity_add_bank_card=0x7f080090;
        public static final int title_activity_add_good=0x7f080088;
        public static final int title_activity_app_emoply=0x7f08008f;
        public static final int title_activity_apply_red_pack=0x7f080098;
        public static final int title_activity_auth_user=0x7f080099;
        public static final int title_activity_bank_card=0x7f08008b;
        public static final int title_activity_brand=0x7f08006c;
        public static final int title_activity_brand_info=0x7f080078;
        public static final int title_activity_brand_list=0x7f080077;
        public static final int title_activity_cate_good_list=0x7f08007f;
        public static final int title_activity_cate_order=0x7f08007d;
        public static final int title_activity_cate_sort=0x7f08007e;
        public static final int title_activity_default_good=0x7f080092;
        public static final int title_activity_find_pass_one=0x7f080060;
        public static final int title_activity_find_pass_three=0x7f080062;
        public static final int title_activity_find_pass_two=0x7f080061;
        public static final int title_activity_fragment_fair=0x7f08009f;
        public static final int title_activity_fragment_good=0x7f08009e;
        public static final int title_activity_fragment_good_manage=0x7f08006f;
        public static final int title_activity_fragment_grounding=0x7f080067;
        public static final int title_activity_fragment_infor=0x7f08006e;
        public static final int title_activity_fragment_mine=0x7f0800a0;
        public static final int title_activity_fragment_setting=0x7f08006a;
        public static final int title_activity_fragment_share=0x7f080068;
        public static final int title_activity_fragment_shop=0x7f080069;
        public static final int title_activity_fragment_store_manage=0x7f080073;
        public static final int title_activity_get_money=0x7f080094;
        public static final int title_activity_get_money_info=0x7f08009b;
        public static final int title_activity_get_money_record=0x7f080095;
        public static final int title_activity_good_info=0x7f080070;
        public static final int title_activity_good_manage=0x7f08009d;
        public static final int title_activity_home=0x7f08005e;
        public static final int title_activity_hot=0x7f080076;
        public static final int title_activity_info_detail=0x7f080162;
        public static final int title_activity_infor_list=0x7f080079;
        public static final int title_activity_infor_main=0x7f080072;
        public static final int title_activity_login=0x7f08005b;
        public static final int title_activity_main=0x7f080066;
        public static final int title_activity_message=0x7f080080;
        public static final int title_activity_message_info=0x7f080083;
        public static final int title_activity_message_list=0x7f080082;
        public static final int title_activity_new_fragment_store=0x7f08009c;
        public static final int title_activity_order_info=0x7f080096;
        public static final int title_activity_order_list=0x7f08008c;
        public static final int title_activity_personal_center=0x7f080074;
        public static final int title_activity_push=0x7f080065;
        public static final int title_activity_red_pack_info=0x7f080097;
        public static final int title_activity_red_pack_list=0x7f08008e;
        public static final int title_activity_register=0x7f08005c;
        public static final int title_activity_sale_good_list=0x7f080084;
        public static final int title_activity_search=0x7f080071;
        public static final int title_activity_search_result=0x7f08006d;
        public static final int title_activity_second_category=0x7f080075;
        public static final int title_activity_slide_manage=0x7f080093;
        public static final int title_activity_store_detail=0x7f0800a2;
        public static final int title_activity_store_fair=0x7f0800a1;
        public static final int title_activity_sub_cat=0x7f08006b;
        public static final int title_activity_sub_cate=0x7f080081;
        public static final int title_activity_top_category=0x7f080087;
        public static final int title_activity_updata_good_info=0x7f080089;
        public static final int title_activity_update=0x7f08007c;
        public static final int title_activity_update_good=0x7f080085;
        public static final int title_activity_update_good_info=0x7f080086;
        public static final int title_activity_update_good_yongjin=0x7f080091;
        public static final int title_activity_update_name=0x7f08009a;
        public static final int title_activity_update_store=0x7f08007a;
        public static final int title_activity_update_store_info=0x7f08007b;
        public static final int title_activity_user_info=0x7f08008d;
        public static final int title_activity_welcome=0x7f08005f;
        public static final int title_activity_wxentry=0x7f080063;
        public static final int title_activity_xie_yi=0x7f08005d;
        public static final int title_activity_yxentry=0x7f080064;
        public static final int title_cmt_tip=0x7f080167;
        public static final int title_hint=0x7f0801d1;
        public static final int title_xieyi=0x7f0800ea;
        public static final int today_order=0x7f0800cc;
        public static final int top_cate=0x7f0801ca;
        public static final int total=0x7f0800d7;
        public static final int total_yongjin=0x7f08019e;
        public static final int trade_price=0x7f080199;
        public static final int tumblr=0x7f080039;
        public static final int tv_send_img=0x7f0801b9;
        public static final int twitter=0x7f080027;
        public static final int type_point=0x7f0801c4;
        public static final int unbookmark=0x7f0801a7;
        public static final int update=0x7f080154;
        public static final int update_describe=0x7f080123;
        public static final int update_good_info=0x7f0800fe;
        public static final int update_good_name=0x7f080121;
        public static final int update_name=0x7f080153;
        public static final int update_store=0x7f080102;
        public static final int update_store_name=0x7f080116;
        public static final int update_yongjin=0x7f080122;
        public static final int upload=0x7f080189;
        public static final int url_server=0x7f0800a3;
        public static final int use_login_button=0x7f080056;
        public static final int user_agreement=0x7f0800e9;
        public static final int user_info=0x7f0800cd;
        public static final int user_level=0x7f0800dc;
        public static final int user_level_demo=0x7f0800dd;
        public static final int username_demo=0x7f0800da;
        public static final int valid=0x7f0800e0;
        public static final int verify_code=0x7f0800ae;
        public static final int version_info=0x7f0800eb;
        public static final int vkontakte=0x7f08003b;
        public static final int wait_back_yongjin=0x7f08019f;
        public static final int website=0x7f080012;
        public static final int wechat=0x7f080023;
        public static final int wechat_client_inavailable=0x7f080014;
        public static final int wechatfavorite=0x7f080025;
        public static final int wechatmoments=0x7f080024;
        public static final int weibo_oauth_regiseter=0x7f080011;
        public static final int weibo_upload_content=0x7f080013;
        public static final int weixin=0x7f08010d;
        public static final int weixin_tip=0x7f080111;
        public static final int whatsapp=0x7f080044;
        public static final int whatsapp_client_inavailable=0x7f08001d;
        public static final int wine=0x7f080186;
        public static final int xiangbaopeishi=0x7f0800bb;
        public static final int xieyi=0x7f0800b2;
        public static final int xiuxianlingshi=0x7f0800be;
        public static final int xlistview_footer_hint_no_data=0x7f080160;
        public static final int xlistview_footer_hint_normal=0x7f08015e;
        public static final int xlistview_footer_hint_ready=0x7f08015f;
        public static final int xlistview_header_hint_loading=0x7f08015c;
        public static final int xlistview_header_hint_normal=0x7f08015a;
        public static final int xlistview_header_hint_ready=0x7f08015b;
        public static final int xlistview_header_last_time=0x7f08015d;
        public static final int yes=0x7f0800e6;
        public static final int yingyangbaojian=0x7f0800ba;
        public static final int yixin=0x7f08003d;
        public static final int yixin_client_inavailable=0x7f080019;
        public static final int yixinmoments=0x7f08003e;
        public static final int yongjin=0x7f080120;
        public static final int yongjin_order=0x7f08019d;
        public static final int youdao=0x7f080030;
    }

    public static final class style {
        public static final int ActionSheetDialogAnimation=0x7f0a0003;
        public static final int ActionSheetDialogStyle=0x7f0a0002;
        public static final int AlertDialogStyle=0x7f0a0001;
        public static final int AnimationFade=0x7f0a0013;
        public static final int AppBaseTheme=0x7f0a0004;
        public static final int AppTheme=0x7f0a0005;
        public static final int MyCheckBox=0x7f0a0012;
        public static final int ProgressDialogStyle=0x7f0a0000;
        public static final int dialog=0x7f0a0010;
        public static final int iv_chat_item_img=0x7f0a000c;
        public static final int rbtn_doctor_service=0x7f0a0008;
        public static final int riv_chat_item_avatar=0x7f0a000b;
        public static final int style0=0x7f0a0007;
        public static final int style1=0x7f0a0009;
        public static final int tab_rb_style=0x7f0a0006;
        public static final int top_category_scroll_view_item_text=0x7f0a0011;
        public static final int tv_chat_item_bubble_text=0x7f0a000d;
        public static final int tv_chat_item_name=0x7f0a000e;
        public static final int tv_chat_item_position=0x7f0a000f;
        public static final int tv_chat_item_time=0x7f0a000a;
    }

    public static final class styleable {
        /** Attributes that can be used with a CircleFlowIndicator.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CircleFlowIndicator_activeColor com.ab.distrib:activeColor}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_activeRadius com.ab.distrib:activeRadius}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_activeType com.ab.distrib:activeType}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_centered com.ab.distrib:centered}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_circleSeparation com.ab.distrib:circleSeparation}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_fadeOut com.ab.distrib:fadeOut}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_inactiveColor com.ab.distrib:inactiveColor}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_inactiveType com.ab.distrib:inactiveType}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleFlowIndicator_radius com.ab.distrib:radius}</code></td><td></td></tr>
           </table>
           @see #CircleFlowIndicator_activeColor
           @see #CircleFlowIndicator_activeRadius
           @see #CircleFlowIndicator_activeType
           @see #CircleFlowIndicator_centered
           @see #CircleFlowIndicator_circleSeparation
           @see #CircleFlowIndicator_fadeOut
           @see #CircleFlowIndicator_inactiveColor
           @see #CircleFlowIndicator_inactiveType
           @see #CircleFlowIndicator_radius
         */
        public static final int[] CircleFlowIndicator = {
            0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025,
            0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029,
            0x7f01002a
        };
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#activeColor}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          @see #CircleFlowIndicator
         */
        public static final int CircleFlowIndicator_activeColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#activeRadius}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          @see #CircleFlowIndicator
         */
        public static final int CircleFlowIndicator_activeRadius = 8;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#activeType}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          @see #CircleFlowIndicator
         */
        public static final int CircleFlowIndicator_activeType = 6;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#centered}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          @see #CircleFlowIndicator
         */
        public static final int CircleFlowIndicator_centered = 3;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#circleSeparation}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          @see #CircleFlowIndicator
         */
        public static final int CircleFlowIndicator_circleSeparation = 7;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#fadeOut}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          @see #CircleFlowIndicator
         */
        public static final int CircleFlowIndicator_fadeOut = 4;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#inactiveColor}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          @see #CircleFlowIndicator
         */
        public static final int CircleFlowIndicator_inactiveColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#inactiveType}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          @see #CircleFlowIndicator
         */
        public static final int CircleFlowIndicator_inactiveType = 5;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#radius}
          attribute's value can be found in the {@link #CircleFlowIndicator} array.
          @see #CircleFlowIndicator
         */
        public static final int CircleFlowIndicator_radius = 2;
        /** Attributes that can be used with a CircleImage_View.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CircleImage_View_border_color com.ab.distrib:border_color}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleImage_View_border_width com.ab.distrib:border_width}</code></td><td></td></tr>
           </table>
           @see #CircleImage_View_border_color
           @see #CircleImage_View_border_width
         */
        public static final int[] CircleImage_View = {
            0x7f01002b, 0x7f01002c
        };
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#border_color}
          attribute's value can be found in the {@link #CircleImage_View} array.
          @see #CircleImage_View
         */
        public static final int CircleImage_View_border_color = 1;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#border_width}
          attribute's value can be found in the {@link #CircleImage_View} array.
          @see #CircleImage_View
         */
        public static final int CircleImage_View_border_width = 0;
        /** Attributes that can be used with a MyRadioButton_View.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #MyRadioButton_View_pic com.ab.distrib:pic}</code></td><td></td></tr>
           </table>
           @see #MyRadioButton_View_pic
         */
        public static final int[] MyRadioButton_View = {
            0x7f01002d
        };
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#pic}
          attribute's value can be found in the {@link #MyRadioButton_View} array.
          @see #MyRadioButton_View
         */
        public static final int MyRadioButton_View_pic = 0;
        /** Attributes that can be used with a PullToRefresh.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.ab.distrib:ptrAdapterViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle com.ab.distrib:ptrAnimationStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawable com.ab.distrib:ptrDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom com.ab.distrib:ptrDrawableBottom}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd com.ab.distrib:ptrDrawableEnd}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableStart com.ab.distrib:ptrDrawableStart}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableTop com.ab.distrib:ptrDrawableTop}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.ab.distrib:ptrHeaderBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.ab.distrib:ptrHeaderSubTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance com.ab.distrib:ptrHeaderTextAppearance}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.ab.distrib:ptrHeaderTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled com.ab.distrib:ptrListViewExtrasEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrMode com.ab.distrib:ptrMode}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrOverScroll com.ab.distrib:ptrOverScroll}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground com.ab.distrib:ptrRefreshableViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.ab.distrib:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.ab.distrib:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.ab.distrib:ptrShowIndicator}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.ab.distrib:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
           </table>
           @see #PullToRefresh_ptrAdapterViewBackground
           @see #PullToRefresh_ptrAnimationStyle
           @see #PullToRefresh_ptrDrawable
           @see #PullToRefresh_ptrDrawableBottom
           @see #PullToRefresh_ptrDrawableEnd
           @see #PullToRefresh_ptrDrawableStart
           @see #PullToRefresh_ptrDrawableTop
           @see #PullToRefresh_ptrHeaderBackground
           @see #PullToRefresh_ptrHeaderSubTextColor
           @see #PullToRefresh_ptrHeaderTextAppearance
           @see #PullToRefresh_ptrHeaderTextColor
           @see #PullToRefresh_ptrListViewExtrasEnabled
           @see #PullToRefresh_ptrMode
           @see #PullToRefresh_ptrOverScroll
           @see #PullToRefresh_ptrRefreshableViewBackground
           @see #PullToRefresh_ptrRotateDrawableWhilePulling
           @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
           @see #PullToRefresh_ptrShowIndicator
           @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @see #PullToRefresh
         */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#ptrAnimationStyle}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @see #PullToRefresh
         */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @see #PullToRefresh
         */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#ptrDrawableBottom}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @see #PullToRefresh
         */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#ptrDrawableEnd}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @see #PullToRefresh
         */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#ptrDrawableStart}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @see #PullToRefresh
         */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#ptrDrawableTop}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @see #PullToRefresh
         */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @see #PullToRefresh
         */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @see #PullToRefresh
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#ptrHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @see #PullToRefresh
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @see #PullToRefresh
         */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#ptrListViewExtrasEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @see #PullToRefresh
         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @see #PullToRefresh
         */
        public static final int PullToRefresh_ptrMode = 4;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#ptrOverScroll}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @see #PullToRefresh
         */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#ptrRefreshableViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @see #PullToRefresh
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#ptrRotateDrawableWhilePulling}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @see #PullToRefresh
         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#ptrScrollingWhileRefreshingEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @see #PullToRefresh
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @see #PullToRefresh
         */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#ptrSubHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @see #PullToRefresh
         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /** Attrs for RoundProgressBar
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #RoundProgressBar_max com.ab.distrib:max}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_roundColor com.ab.distrib:roundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_roundProgressColor com.ab.distrib:roundProgressColor}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_roundWidth com.ab.distrib:roundWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_style com.ab.distrib:style}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_textColor com.ab.distrib:textColor}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_textIsDisplayable com.ab.distrib:textIsDisplayable}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundProgressBar_textSize com.ab.distrib:textSize}</code></td><td></td></tr>
           </table>
           @see #RoundProgressBar_max
           @see #RoundProgressBar_roundColor
           @see #RoundProgressBar_roundProgressColor
           @see #RoundProgressBar_roundWidth
           @see #RoundProgressBar_style
           @see #RoundProgressBar_textColor
           @see #RoundProgressBar_textIsDisplayable
           @see #RoundProgressBar_textSize
         */
        public static final int[] RoundProgressBar = {
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a
        };
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#max}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @see #RoundProgressBar
         */
        public static final int RoundProgressBar_max = 5;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#roundColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @see #RoundProgressBar
         */
        public static final int RoundProgressBar_roundColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#roundProgressColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @see #RoundProgressBar
         */
        public static final int RoundProgressBar_roundProgressColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#roundWidth}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @see #RoundProgressBar
         */
        public static final int RoundProgressBar_roundWidth = 2;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#textColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @see #RoundProgressBar
         */
        public static final int RoundProgressBar_textColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#textSize}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @see #RoundProgressBar
         */
        public static final int RoundProgressBar_textSize = 4;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#textIsDisplayable}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @see #RoundProgressBar
         */
        public static final int RoundProgressBar_textIsDisplayable = 6;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#style}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @see #RoundProgressBar
         */
        public static final int RoundProgressBar_style = 7;
        /** Attrs for RoundedImageView
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #RoundedImageView_border_inside_color com.ab.distrib:border_inside_color}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundedImageView_border_outside_color com.ab.distrib:border_outside_color}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundedImageView_border_thickness com.ab.distrib:border_thickness}</code></td><td></td></tr>
           </table>
           @see #RoundedImageView_border_inside_color
           @see #RoundedImageView_border_outside_color
           @see #RoundedImageView_border_thickness
         */
        public static final int[] RoundedImageView = {
            0x7f01001b, 0x7f01001c, 0x7f01001d
        };
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#border_inside_color}
          attribute's value can be found in the {@link #RoundedImageView} array.
          @see #RoundedImageView
         */
        public static final int RoundedImageView_border_inside_color = 2;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#border_outside_color}
          attribute's value can be found in the {@link #RoundedImageView} array.
          @see #RoundedImageView
         */
        public static final int RoundedImageView_border_outside_color = 1;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#border_thickness}
          attribute's value can be found in the {@link #RoundedImageView} array.
          @see #RoundedImageView
         */
        public static final int RoundedImageView_border_thickness = 0;
        /** Attrs for SwipeLayout
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SwipeLayout_drag_edge com.ab.distrib:drag_edge}</code></td><td></td></tr>
           <tr><td><code>{@link #SwipeLayout_show_mode com.ab.distrib:show_mode}</code></td><td></td></tr>
           </table>
           @see #SwipeLayout_drag_edge
           @see #SwipeLayout_show_mode
         */
        public static final int[] SwipeLayout = {
            0x7f01002e, 0x7f01002f
        };
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#drag_edge}
          attribute's value can be found in the {@link #SwipeLayout} array.
          @see #SwipeLayout
         */
        public static final int SwipeLayout_drag_edge = 0;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#show_mode}
          attribute's value can be found in the {@link #SwipeLayout} array.
          @see #SwipeLayout
         */
        public static final int SwipeLayout_show_mode = 1;
        /** Attrs for TextView
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #TextView_key com.ab.distrib:key}</code></td><td></td></tr>
           <tr><td><code>{@link #TextView_value com.ab.distrib:value}</code></td><td></td></tr>
           </table>
           @see #TextView_key
           @see #TextView_value
         */
        public static final int[] TextView = {
            0x7f01001f, 0x7f010020
        };
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#key}
          attribute's value can be found in the {@link #TextView} array.
          @see #TextView
         */
        public static final int TextView_key = 0;
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#value}
          attribute's value can be found in the {@link #TextView} array.
          @see #TextView
         */
        public static final int TextView_value = 1;
        /** Attrs for ViewFlow
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ViewFlow_sidebuffer com.ab.distrib:sidebuffer}</code></td><td></td></tr>
           </table>
           @see #ViewFlow_sidebuffer
         */
        public static final int[] ViewFlow = {
            0x7f010021
        };
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#sidebuffer}
          attribute's value can be found in the {@link #ViewFlow} array.
          @see #ViewFlow
         */
        public static final int ViewFlow_sidebuffer = 0;
        /** Attrs for swipelistviewstyle
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #swipelistviewstyle_right_width com.ab.distrib:right_width}</code></td><td></td></tr>
           </table>
           @see #swipelistviewstyle_right_width
         */
        public static final int[] swipelistviewstyle = {
            0x7f01001e
        };
        /**
          <p>This symbol is the offset where the {@link com.ab.distrib.R.attr#right_width}
          attribute's value can be found in the {@link #swipelistviewstyle} array.
          @see #swipelistviewstyle
         */
        public static final int swipelistviewstyle_right_width = 0;
    };
}
