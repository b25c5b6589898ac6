/*
 * Maps each drawable resource name to the int ID that Android calls such as Resources.getDrawable
 * or View.setBackgroundResource take in place of the image itself. The class holds only public
 * static final int fields, with no methods and no state that changes, so reads need no call order
 * and no locking. Each field is a compile-time constant, so the Java compiler copies its value
 * into every class that reads it. If a value here changes, a class that was not recompiled keeps
 * the old number. The 971 fields take the 971 values from 0x7f020000 through 0x7f0203ca, each used
 * once, so no two names point at the same ID.
 */
package com.eldanex.guachat;

/** Constant values in the R Class.  Application/library
 *
 */
public final class R$drawable{
	/**
	 * The values follow the Android packed ID form of package byte, type byte and 16-bit entry,
	 * and every field here shares the 0x7f02 prefix, so only the low part tells them apart. Fields
	 * are listed in the text sort order of their names, and for most of them the value climbs by
	 * one along that order: about_logo takes 0x7f020000 and alert_dialog_btn_bg_selector
	 * 0x7f020001. The hex value is not a size, colour or array index in any shown code.
	 */
	public final static int about_logo=0x7f020000;
	public final static int alert_dialog_btn_bg_selector=0x7f020001;
	public final static int alert_new=0x7f020002;
	public final static int ali_web_pay=0x7f020003;
	public final static int anchor_mic_index_bg=0x7f020004;
	public final static int anchor_play=0x7f020005;
	public final static int anchor_view_head_bg=0x7f020006;
	public final static int arrow_down=0x7f020007;
	/**
	 * Frame series are sorted as text, not as numbers. After the bare name at 0x7f020008 come _10
	 * through _19 (0x7f020009 to 0x7f020012), then _2 at 0x7f020013, _20 at 0x7f020014 and _3 at
	 * 0x7f020015. Code that wants frame n must read the field named for n. Adding n to the base
	 * gives 0x7f020008 + 2 = 0x7f02000a, which is _11, not _2.
	 */
	public final static int attention_anim_90x90=0x7f020008;
	public final static int attention_anim_90x90_10=0x7f020009;
	public final static int attention_anim_90x90_11=0x7f02000a;
	public final static int attention_anim_90x90_12=0x7f02000b;
	public final static int attention_anim_90x90_13=0x7f02000c;
	public final static int attention_anim_90x90_14=0x7f02000d;
	public final static int attention_anim_90x90_15=0x7f02000e;
	public final static int attention_anim_90x90_16=0x7f02000f;
	public final static int attention_anim_90x90_17=0x7f020010;
	public final static int attention_anim_90x90_18=0x7f020011;
	public final static int attention_anim_90x90_19=0x7f020012;
	/**
	 * attention_anim_90x90_2 holds a larger value than _10 through _19 even though 2 is the
	 * smaller number, so sorting these IDs numerically does not give playback order. Any ordered
	 * list of frames has to be written out by field name.
	 */
	public final static int attention_anim_90x90_2=0x7f020013;
	public final static int attention_anim_90x90_20=0x7f020014;
	public final static int attention_anim_90x90_3=0x7f020015;
	public final static int attention_anim_90x90_4=0x7f020016;
	public final static int attention_anim_90x90_5=0x7f020017;
	public final static int attention_anim_90x90_6=0x7f020018;
	public final static int attention_anim_90x90_7=0x7f020019;
	public final static int attention_anim_90x90_8=0x7f02001a;
	public final static int attention_anim_90x90_9=0x7f02001b;
	/**
	 * The disabled, normal, pressed and selector entries for the bg_btn stem take the consecutive
	 * values 0x7f02001c to 0x7f02001f only because their suffixes sort next to each other. Nothing
	 * in this class links them, so changing one name or value leaves the other three as they are.
	 */
	public final static int bg_btn_disabled=0x7f02001c;
	public final static int bg_btn_normal=0x7f02001d;
	public final static int bg_btn_pressed=0x7f02001e;
	public final static int bg_btn_selector=0x7f02001f;
	public final static int bg_count_notice=0x7f020020;
	public final static int bg_dialog=0x7f020021;
	public final static int bg_edit=0x7f020022;
	public final static int bg_edit_pressed=0x7f020023;
	public final static int bg_edit_selector=0x7f020024;
	public final static int bg_gtabbar_vertialline=0x7f020025;
	public final static int bg_home_pic=0x7f020026;
	/**
	 * bg_icon_enterroom_selector and bg_icon_lookroom_selector carry a bg_ prefix, while their
	 * state images, icon_enterroom_n/_p and icon_lookroom_n/_p, sit under icon_. A search for a
	 * stem's variants by shared prefix therefore misses one side.
	 */
	public final static int bg_icon_enterroom_selector=0x7f020027;
	public final static int bg_icon_lookroom_selector=0x7f020028;
	public final static int bg_menu_item_black_selector=0x7f020029;
	public final static int bg_menu_item_gray_selector=0x7f02002a;
	public final static int bg_other_index=0x7f02002b;
	public final static int bg_pic_gray=0x7f02002c;
	public final static int bg_popup_menu=0x7f02002d;
	public final static int bg_popup_menu_item_cancel_normal=0x7f02002e;
	public final static int bg_popup_menu_item_cancel_pressed=0x7f02002f;
	public final static int bg_popup_menu_item_normal=0x7f020030;
	public final static int bg_popup_menu_item_pressed=0x7f020031;
	public final static int bg_recharge_phone_code=0x7f020032;
	public final static int bg_recharge_shape=0x7f020033;
	public final static int bg_rectangle_dialog=0x7f020034;
	public final static int bg_round_corner_mask_gray=0x7f020035;
	public final static int bg_round_corner_mask_selector=0x7f020036;
	public final static int bg_round_corner_mask_white=0x7f020037;
	public final static int bg_text_color=0x7f020038;
	public final static int bg_title_bar=0x7f020039;
	public final static int bg_title_bar_guagua=0x7f02003a;
	public final static int bg_titles=0x7f02003b;
	public final static int bg_top_index=0x7f02003c;
	public final static int bg_upgrade_deep=0x7f02003d;
	public final static int bg_upgrade_light=0x7f02003e;
	public final static int bg_upgrade_progress=0x7f02003f;
	public final static int bg_videochanged=0x7f020040;
	public final static int bg_view_gray=0x7f020041;
	/**
	 * bgimg breaks the climb. By name it sits between bg_view_gray (0x7f020041) and
	 * btn_aristocrat_recharge_normal (0x7f020042), yet it holds 0x7f0203ca, the largest value in
	 * the class. Code must not assume that fields next to each other by name have neighbouring
	 * values.
	 */
	public final static int bgimg=0x7f0203ca;
	public final static int btn_aristocrat_recharge_normal=0x7f020042;
	public final static int btn_aristocrat_recharge_pressed=0x7f020043;
	public final static int btn_aristocrat_recharge_selector=0x7f020044;
	public final static int btn_bg_disable=0x7f020045;
	/**
	 * btn_bg_search_selector sorts under btn_bg, far from btn_search_normal and btn_search_pressed
	 * (0x7f02006d, 0x7f02006e). No field here is named btn_search_selector.
	 */
	public final static int btn_bg_search_selector=0x7f020046;
	/**
	 * The blue, gray and green stems each have normal, pressed and selector entries three values
	 * apart in a run. Stem k in name order starts at 0x7f020047 + 3k: for gray, k = 1, that is
	 * 0x7f02004a = btn_bggray_normal. This arithmetic stops at the red stem, which has no
	 * selector.
	 */
	public final static int btn_bgblue_normal=0x7f020047;
	public final static int btn_bgblue_pressed=0x7f020048;
	public final static int btn_bgblue_selector=0x7f020049;
	public final static int btn_bggray_normal=0x7f02004a;
	public final static int btn_bggray_pressed=0x7f02004b;
	public final static int btn_bggray_selector=0x7f02004c;
	public final static int btn_bggreen_normal=0x7f02004d;
	public final static int btn_bggreen_pressed=0x7f02004e;
	public final static int btn_bggreen_selector=0x7f02004f;
	/**
	 * btn_bgred has only normal and pressed entries. A name lookup through Resources.getIdentifier
	 * for "btn_bgred_selector" finds no such resource and returns 0, so a caller must check for 0
	 * before using the result.
	 */
	public final static int btn_bgred_normal=0x7f020050;
	public final static int btn_bgred_pressed=0x7f020051;
	public final static int btn_clear_disabled=0x7f020052;
	public final static int btn_clear_normal=0x7f020053;
	public final static int btn_clear_pressed=0x7f020054;
	public final static int btn_clear_selector=0x7f020055;
	/**
	 * These entries use the short suffixes _n and _p instead of _normal and _pressed, as do
	 * icon_enterroom, icon_lookroom and iv_inputclear. Code that builds a state name by appending
	 * "_normal" to a stem gets no match for them.
	 */
	public final static int btn_complete_n=0x7f020056;
	public final static int btn_complete_p=0x7f020057;
	public final static int btn_complete_selector=0x7f020058;
	public final static int btn_download=0x7f020059;
	public final static int btn_exchange_coin_cancel_bg_selector=0x7f02005a;
	public final static int btn_exchange_coin_confirm_bg_selector=0x7f02005b;
	public final static int btn_exchange_coin_submit_bg_selector=0x7f02005c;
	public final static int btn_exit_recharge_normal=0x7f02005d;
	public final static int btn_exit_recharge_pressed=0x7f02005e;
	public final static int btn_exit_recharge_selector=0x7f02005f;
	public final static int btn_lingqu_hasget=0x7f020060;
	public final static int btn_login_guagua_bg_selector=0x7f020061;
	public final static int btn_login_guagua_disabled=0x7f020062;
	public final static int btn_my_goto_personal_selector=0x7f020063;
	public final static int btn_my_pay_selector=0x7f020064;
	public final static int btn_my_vip_selector=0x7f020065;
	public final static int btn_recharge_disable=0x7f020066;
	public final static int btn_recharge_normal=0x7f020067;
	public final static int btn_recharge_pressed=0x7f020068;
	public final static int btn_retry_normal=0x7f020069;
	public final static int btn_retry_pressed=0x7f02006a;
	public final static int btn_retry_selector=0x7f02006b;
	public final static int btn_room_giftpanel_close_selector=0x7f02006c;
	public final static int btn_search_normal=0x7f02006d;
	public final static int btn_search_pressed=0x7f02006e;
	public final static int btn_welcome_to_enter_normal=0x7f02006f;
	public final static int btn_welcome_to_enter_pressed=0x7f020070;
	public final static int btn_welcome_to_enter_selector=0x7f020071;
	public final static int checkbox_button_selector=0x7f020072;
	/**
	 * chooseuser_item_bg_normal and _pressed take 0x7f0203c8 and 0x7f0203c9 from the top of the
	 * range. chooseuser_item_bg_selector keeps the in-order value 0x7f020073, so three IDs with
	 * one stem can sit hundreds of values apart.
	 */
	public final static int chooseuser_item_bg_normal=0x7f0203c8;
	public final static int chooseuser_item_bg_pressed=0x7f0203c9;
	public final static int chooseuser_item_bg_selector=0x7f020073;
	public final static int chooseuser_text_selector=0x7f020074;
	public final static int coins_finish_bg=0x7f020075;
	/**
	 * The five names with the com_sina_weibo_sdk_ prefix sort together from 0x7f020076 to
	 * 0x7f02007a. The related ic_com_sina_weibo_sdk_ names sort under "ic" and start at
	 * 0x7f020120, so a prefix search on one form misses the other.
	 */
	public final static int com_sina_weibo_sdk_button_blue=0x7f020076;
	public final static int com_sina_weibo_sdk_button_grey=0x7f020077;
	public final static int com_sina_weibo_sdk_login_button_with_account_text=0x7f020078;
	public final static int com_sina_weibo_sdk_login_button_with_frame_logo=0x7f020079;
	public final static int com_sina_weibo_sdk_login_button_with_original_logo=0x7f02007a;
	public final static int default_banner_loading=0x7f02007b;
	/**
	 * default_ptr_flip and default_ptr_rotate are plain entries at 0x7f02007c and 0x7f02007d. They
	 * are separate from umeng_xp_cm_ptr_flip and umeng_xp_cm_ptf_default_ptr_rotate further down,
	 * which hold their own values.
	 */
	public final static int default_ptr_flip=0x7f02007c;
	public final static int default_ptr_rotate=0x7f02007d;
	public final static int dialog_bg_click=0x7f02007e;
	public final static int dialog_bg_normal=0x7f02007f;
	public final static int dialog_button_colorlist=0x7f020080;
	public final static int dialog_button_submit=0x7f020081;
	public final static int dialog_cut_line=0x7f020082;
	public final static int dialog_split_h=0x7f020083;
	public final static int dialog_split_v=0x7f020084;
	public final static int dividingline=0x7f020085;
	/**
	 * dot_normal and dot_selected are a two-state pair with no selector entry in this class. A
	 * caller choosing between them has to pick one of the two IDs itself.
	 */
	public final static int dot_normal=0x7f020086;
	public final static int dot_selected=0x7f020087;
	public final static int edit_bg_normal=0x7f020088;
	public final static int edit_bg_pressed=0x7f020089;
	public final static int edit_bg_search_normal=0x7f02008a;
	public final static int edit_bg_search_pressed=0x7f02008b;
	public final static int edit_bg_selector=0x7f02008c;
	public final static int edit_bg_selector_new=0x7f02008d;
	public final static int empty2webview=0x7f02008e;
	public final static int empty_history=0x7f02008f;
	public final static int empty_notice=0x7f020090;
	public final static int exchange_coin_bg=0x7f020091;
	public final static int exchange_coin_cancel_normal_bg=0x7f020092;
	public final static int exchange_coin_cancel_pressed_bg=0x7f020093;
	public final static int exchange_coin_confirm_disabled_bg=0x7f020094;
	public final static int exchange_coin_confirm_normal_bg=0x7f020095;
	public final static int exchange_coin_confirm_pressed_bg=0x7f020096;
	public final static int exchange_coin_input_bg=0x7f020097;
	/**
	 * The selector entry's stem reads fansview_closed while the state entries read fansview_close.
	 * Code that derives the selector name from the state names by swapping the suffix does not
	 * reach fansview_closed_selector.
	 */
	public final static int fans_nodata_img=0x7f020098;
	public final static int fansview_close_normal=0x7f020099;
	public final static int fansview_close_pressed=0x7f02009a;
	public final static int fansview_closed_selector=0x7f02009b;
	public final static int fastlogin_qq_selector=0x7f02009c;
	public final static int fastlogin_wb_selector=0x7f02009d;
	/**
	 * Each of the eight fixedgift stems has exactly checked, normal, pressed and selector entries,
	 * giving 32 values from 0x7f02009e to 0x7f0200bd. The stems in name order are forever, heart,
	 * iloveyou, love, one, people, stars and wholelife. For stem k counted from 0, checked is
	 * 0x7f02009e + 4k: love has k = 3, giving 0x7f0200aa = fixedgift_love_checked.
	 */
	public final static int fixedgift_forever_checked=0x7f02009e;
	public final static int fixedgift_forever_normal=0x7f02009f;
	public final static int fixedgift_forever_pressed=0x7f0200a0;
	public final static int fixedgift_forever_selector=0x7f0200a1;
	public final static int fixedgift_heart_checked=0x7f0200a2;
	public final static int fixedgift_heart_normal=0x7f0200a3;
	public final static int fixedgift_heart_pressed=0x7f0200a4;
	public final static int fixedgift_heart_selector=0x7f0200a5;
	public final static int fixedgift_iloveyou_checked=0x7f0200a6;
	public final static int fixedgift_iloveyou_normal=0x7f0200a7;
	public final static int fixedgift_iloveyou_pressed=0x7f0200a8;
	public final static int fixedgift_iloveyou_selector=0x7f0200a9;
	public final static int fixedgift_love_checked=0x7f0200aa;
	public final static int fixedgift_love_normal=0x7f0200ab;
	public final static int fixedgift_love_pressed=0x7f0200ac;
	public final static int fixedgift_love_selector=0x7f0200ad;
	public final static int fixedgift_one_checked=0x7f0200ae;
	public final static int fixedgift_one_normal=0x7f0200af;
	public final static int fixedgift_one_pressed=0x7f0200b0;
	public final static int fixedgift_one_selector=0x7f0200b1;
	public final static int fixedgift_people_checked=0x7f0200b2;
	public final static int fixedgift_people_normal=0x7f0200b3;
	public final static int fixedgift_people_pressed=0x7f0200b4;
	public final static int fixedgift_people_selector=0x7f0200b5;
	public final static int fixedgift_stars_checked=0x7f0200b6;
	public final static int fixedgift_stars_normal=0x7f0200b7;
	public final static int fixedgift_stars_pressed=0x7f0200b8;
	public final static int fixedgift_stars_selector=0x7f0200b9;
	public final static int fixedgift_wholelife_checked=0x7f0200ba;
	public final static int fixedgift_wholelife_normal=0x7f0200bb;
	public final static int fixedgift_wholelife_pressed=0x7f0200bc;
	public final static int fixedgift_wholelife_selector=0x7f0200bd;
	/**
	 * With single-digit suffixes, text order equals number order, so flower_loading1 to 3 take
	 * 0x7f0200be to 0x7f0200c0 in sequence. flower_loading_progressbar follows at 0x7f0200c1
	 * because '_' sorts after the digits.
	 */
	public final static int flower_loading1=0x7f0200be;
	public final static int flower_loading2=0x7f0200bf;
	public final static int flower_loading3=0x7f0200c0;
	public final static int flower_loading_progressbar=0x7f0200c1;
	/**
	 * The 20 gift_anim_120x80 frames, the bare name plus _2 to _20, fill 0x7f0200c2 to 0x7f0200d5
	 * in text order. Here _2 lands at 0x7f0200cd, after _19, and _3 at 0x7f0200cf, so frames must
	 * be taken by name, never by offset from the base.
	 */
	public final static int gift_anim_120x80=0x7f0200c2;
	public final static int gift_anim_120x80_10=0x7f0200c3;
	public final static int gift_anim_120x80_11=0x7f0200c4;
	public final static int gift_anim_120x80_12=0x7f0200c5;
	public final static int gift_anim_120x80_13=0x7f0200c6;
	public final static int gift_anim_120x80_14=0x7f0200c7;
	public final static int gift_anim_120x80_15=0x7f0200c8;
	public final static int gift_anim_120x80_16=0x7f0200c9;
	public final static int gift_anim_120x80_17=0x7f0200ca;
	public final static int gift_anim_120x80_18=0x7f0200cb;
	public final static int gift_anim_120x80_19=0x7f0200cc;
	public final static int gift_anim_120x80_2=0x7f0200cd;
	public final static int gift_anim_120x80_20=0x7f0200ce;
	public final static int gift_anim_120x80_3=0x7f0200cf;
	public final static int gift_anim_120x80_4=0x7f0200d0;
	public final static int gift_anim_120x80_5=0x7f0200d1;
	public final static int gift_anim_120x80_6=0x7f0200d2;
	public final static int gift_anim_120x80_7=0x7f0200d3;
	public final static int gift_anim_120x80_8=0x7f0200d4;
	public final static int gift_anim_120x80_9=0x7f0200d5;
	/**
	 * The 29 gift_circle_90x90 frames fill 0x7f0200d6 to 0x7f0200f2 in the order bare, _10–_19,
	 * _2, _20–_29, then _3–_9. Base plus 3 gives 0x7f0200d9, which is _12. The real _3 is at
	 * 0x7f0200ec and _2 at 0x7f0200e1.
	 */
	public final static int gift_circle_90x90=0x7f0200d6;
	public final static int gift_circle_90x90_10=0x7f0200d7;
	public final static int gift_circle_90x90_11=0x7f0200d8;
	public final static int gift_circle_90x90_12=0x7f0200d9;
	public final static int gift_circle_90x90_13=0x7f0200da;
	public final static int gift_circle_90x90_14=0x7f0200db;
	public final static int gift_circle_90x90_15=0x7f0200dc;
	public final static int gift_circle_90x90_16=0x7f0200dd;
	public final static int gift_circle_90x90_17=0x7f0200de;
	public final static int gift_circle_90x90_18=0x7f0200df;
	public final static int gift_circle_90x90_19=0x7f0200e0;
	public final static int gift_circle_90x90_2=0x7f0200e1;
	public final static int gift_circle_90x90_20=0x7f0200e2;
	public final static int gift_circle_90x90_21=0x7f0200e3;
	public final static int gift_circle_90x90_22=0x7f0200e4;
	public final static int gift_circle_90x90_23=0x7f0200e5;
	public final static int gift_circle_90x90_24=0x7f0200e6;
	public final static int gift_circle_90x90_25=0x7f0200e7;
	public final static int gift_circle_90x90_26=0x7f0200e8;
	public final static int gift_circle_90x90_27=0x7f0200e9;
	public final static int gift_circle_90x90_28=0x7f0200ea;
	public final static int gift_circle_90x90_29=0x7f0200eb;
	public final static int gift_circle_90x90_3=0x7f0200ec;
	public final static int gift_circle_90x90_4=0x7f0200ed;
	public final static int gift_circle_90x90_5=0x7f0200ee;
	public final static int gift_circle_90x90_6=0x7f0200ef;
	public final static int gift_circle_90x90_7=0x7f0200f0;
	public final static int gift_circle_90x90_8=0x7f0200f1;
	public final static int gift_circle_90x90_9=0x7f0200f2;
	public final static int gtop_bar_text_selector=0x7f0200f3;
	/**
	 * guide_page1 to guide_page3 take 0x7f0200f4 to 0x7f0200f6 in numeric order. A pager could
	 * index them as 0x7f0200f3 + page for pages 1 to 3, but a fourth page named guide_page10 or
	 * later would sort out of that order.
	 */
	public final static int guide_page1=0x7f0200f4;
	public final static int guide_page2=0x7f0200f5;
	public final static int guide_page3=0x7f0200f6;
	public final static int guidelogin_logo=0x7f0200f7;
	/**
	 * guidelogin_qq has only _normal and _pressed entries, while guidelogin_wb also has a bare
	 * entry at 0x7f0200fa, sorted before its suffixed forms. A reference to a bare guidelogin_qq
	 * field does not compile against this class.
	 */
	public final static int guidelogin_qq_normal=0x7f0200f8;
	public final static int guidelogin_qq_pressed=0x7f0200f9;
	public final static int guidelogin_wb=0x7f0200fa;
	public final static int guidelogin_wb_normal=0x7f0200fb;
	public final static int guidelogin_wb_pressed=0x7f0200fc;
	public final static int home_bg_new_anchor=0x7f0200fd;
	public final static int home_bg_tab=0x7f0200fe;
	public final static int home_bg_tab_shadow=0x7f0200ff;
	public final static int home_bg_three_anchor=0x7f020100;
	public final static int home_liveroom_bg=0x7f020101;
	public final static int home_poster_bg=0x7f020102;
	public final static int home_poster_close_normal=0x7f020103;
	public final static int home_poster_close_pressed=0x7f020104;
	public final static int home_poster_close_selector=0x7f020105;
	public final static int home_room_cate_bg_pressed=0x7f020106;
	public final static int home_room_cate_bg_selector=0x7f020107;
	public final static int home_room_cate_list_divider=0x7f020108;
	public final static int home_search_area_bg=0x7f020109;
	public final static int home_sliding_menu_shader=0x7f02010a;
	/**
	 * The home_tab stems home, notice and personal each take normal, pressed and selector entries
	 * three values apart, starting at 0x7f02010b. home_tab_selected, at 0x7f020114, is a single
	 * entry and not the selected state of any one stem.
	 */
	public final static int home_tab_home_normal=0x7f02010b;
	public final static int home_tab_home_pressed=0x7f02010c;
	public final static int home_tab_home_selector=0x7f02010d;
	public final static int home_tab_notice_normal=0x7f02010e;
	public final static int home_tab_notice_pressed=0x7f02010f;
	public final static int home_tab_notice_selector=0x7f020110;
	public final static int home_tab_personal_normal=0x7f020111;
	public final static int home_tab_personal_pressed=0x7f020112;
	public final static int home_tab_personal_selector=0x7f020113;
	public final static int home_tab_selected=0x7f020114;
	public final static int home_title_btn_history_normal=0x7f020115;
	public final static int home_title_btn_history_pressed=0x7f020116;
	public final static int home_title_btn_history_selector=0x7f020117;
	public final static int home_title_btn_menu_normal=0x7f020118;
	public final static int home_title_btn_menu_pressed=0x7f020119;
	public final static int home_title_btn_menu_selector=0x7f02011a;
	/**
	 * Only the _1 entry exists under home_title_btn_room_anim in this class. Any loop over further
	 * frames of that stem finds nothing past it.
	 */
	public final static int home_title_btn_room_anim_1=0x7f02011b;
	public final static int home_title_btn_search_normal=0x7f02011c;
	public final static int home_title_btn_search_pressed=0x7f02011d;
	public final static int home_title_btn_search_selector=0x7f02011e;
	public final static int home_type_more=0x7f02011f;
	public final static int ic_com_sina_weibo_sdk_button_blue_focused=0x7f020120;
	public final static int ic_com_sina_weibo_sdk_button_blue_normal=0x7f020121;
	public final static int ic_com_sina_weibo_sdk_button_blue_pressed=0x7f020122;
	public final static int ic_com_sina_weibo_sdk_button_grey_focused=0x7f020123;
	public final static int ic_com_sina_weibo_sdk_button_grey_normal=0x7f020124;
	public final static int ic_com_sina_weibo_sdk_button_grey_pressed=0x7f020125;
	public final static int ic_com_sina_weibo_sdk_login_button_with_frame_logo_focused=0x7f020126;
	public final static int ic_com_sina_weibo_sdk_login_button_with_frame_logo_normal=0x7f020127;
	public final static int ic_com_sina_weibo_sdk_login_button_with_frame_logo_pressed=0x7f020128;
	public final static int ic_com_sina_weibo_sdk_login_with_account_text_focused=0x7f020129;
	public final static int ic_com_sina_weibo_sdk_login_with_account_text_normal=0x7f02012a;
	public final static int ic_com_sina_weibo_sdk_login_with_account_text_pressed=0x7f02012b;
	public final static int ic_com_sina_weibo_sdk_login_with_text=0x7f02012c;
	public final static int ic_com_sina_weibo_sdk_logo=0x7f02012d;
	/**
	 * ic_loaderror and ic_loaderror_dingyue are adjacent at 0x7f02012e and 0x7f02012f. The
	 * suffixed one sorts second because the bare name is its prefix.
	 */
	public final static int ic_loaderror=0x7f02012e;
	public final static int ic_loaderror_dingyue=0x7f02012f;
	/**
	 * icon sorts before every icon_ field because it is their common prefix, which is why its
	 * value 0x7f020130 sits just below icon_alertnew_red.
	 */
	public final static int icon=0x7f020130;
	public final static int icon_alertnew_red=0x7f020131;
	public final static int icon_app_recommend=0x7f020132;
	public final static int icon_arrow=0x7f020133;
	public final static int icon_arrow_down=0x7f020134;
	public final static int icon_audience=0x7f020135;
	public final static int icon_audience_background=0x7f020136;
	public final static int icon_audience_background_big=0x7f020137;
	public final static int icon_audience_background_small=0x7f020138;
	public final static int icon_audience_small=0x7f020139;
	public final static int icon_banner=0x7f02013a;
	/**
	 * Many icons come as a bare name plus a _gray partner on the next value, for example icon_duke
	 * 0x7f020148 and icon_duke_gray 0x7f020149. icon_baron, icon_earl, icon_king, icon_marquis and
	 * icon_viscount have no _gray partner here. A getIdentifier lookup of their gray name returns
	 * 0.
	 */
	public final static int icon_baron=0x7f02013b;
	public final static int icon_beauty_vest=0x7f02013c;
	public final static int icon_beauty_vest_gray=0x7f02013d;
	public final static int icon_block_mark=0x7f02013e;
	public final static int icon_celebrity_start=0x7f02013f;
	public final static int icon_celebrity_start_gray=0x7f020140;
	public final static int icon_cell=0x7f020141;
	public final static int icon_cell_gray=0x7f020142;
	public final static int icon_checked=0x7f020143;
	public final static int icon_checked_none=0x7f020144;
	public final static int icon_close=0x7f020145;
	public final static int icon_collectionroom=0x7f020146;
	public final static int icon_default_head=0x7f020147;
	public final static int icon_duke=0x7f020148;
	public final static int icon_duke_gray=0x7f020149;
	public final static int icon_earl=0x7f02014a;
	public final static int icon_enterroom_n=0x7f02014b;
	public final static int icon_enterroom_p=0x7f02014c;
	public final static int icon_fanstop_view=0x7f02014d;
	public final static int icon_greendiamond=0x7f02014e;
	public final static int icon_greendiamond_gray=0x7f02014f;
	public final static int icon_guagua_body=0x7f020150;
	/**
	 * The six icon_guizu stems each have a colour and a _gray entry, filling 0x7f020151 to
	 * 0x7f02015c in pairs. For stem k in name order, the colour entry is 0x7f020151 + 2k and gray
	 * is one higher: houjue has k = 3, giving 0x7f020157 and 0x7f020158.
	 */
	public final static int icon_guizu_bojue=0x7f020151;
	public final static int icon_guizu_bojue_gray=0x7f020152;
	public final static int icon_guizu_gongjue=0x7f020153;
	public final static int icon_guizu_gongjue_gray=0x7f020154;
	public final static int icon_guizu_guowang=0x7f020155;
	public final static int icon_guizu_guowang_gray=0x7f020156;
	public final static int icon_guizu_houjue=0x7f020157;
	public final static int icon_guizu_houjue_gray=0x7f020158;
	public final static int icon_guizu_nanjue=0x7f020159;
	public final static int icon_guizu_nanjue_gray=0x7f02015a;
	public final static int icon_guizu_zijue=0x7f02015b;
	public final static int icon_guizu_zijue_gray=0x7f02015c;
	public final static int icon_happy=0x7f02015d;
	public final static int icon_happy_gray=0x7f02015e;
	public final static int icon_head_oval=0x7f02015f;
	public final static int icon_head_round=0x7f020160;
	public final static int icon_heart=0x7f020161;
	public final static int icon_heart_gray=0x7f020162;
	public final static int icon_ingot=0x7f020163;
	public final static int icon_ingot_gray=0x7f020164;
	public final static int icon_king=0x7f020165;
	public final static int icon_libao=0x7f020166;
	public final static int icon_lookroom_n=0x7f020167;
	public final static int icon_lookroom_p=0x7f020168;
	/**
	 * icon_lovers has _gray, _man and _women entries but no bare icon_lovers field, so a gray
	 * lookup built from a bare stem has no colour partner to pair with.
	 */
	public final static int icon_lovers_gray=0x7f020169;
	public final static int icon_lovers_man=0x7f02016a;
	public final static int icon_lovers_women=0x7f02016b;
	public final static int icon_marquis=0x7f02016c;
	public final static int icon_me=0x7f02016d;
	public final static int icon_mic=0x7f02016e;
	public final static int icon_mywealth=0x7f02016f;
	public final static int icon_nationality=0x7f020170;
	public final static int icon_nationality_gray=0x7f020171;
	public final static int icon_new_mission=0x7f020172;
	public final static int icon_person_login=0x7f020173;
	public final static int icon_person_login_white_border=0x7f020174;
	public final static int icon_person_nologin=0x7f020175;
	public final static int icon_qq=0x7f020176;
	/**
	 * icon_reddiamond1 to 9 take 0x7f020177 through 0x7f02017f in numeric order because every
	 * suffix is one digit, and icon_reddiamond_gray follows at 0x7f020180. Level n maps to
	 * 0x7f020176 + n: n = 5 gives 0x7f02017b = icon_reddiamond5. A name icon_reddiamond10 would
	 * sort between 1 and 2, so this arithmetic holds only for the nine shown.
	 */
	public final static int icon_reddiamond1=0x7f020177;
	public final static int icon_reddiamond2=0x7f020178;
	public final static int icon_reddiamond3=0x7f020179;
	public final static int icon_reddiamond4=0x7f02017a;
	public final static int icon_reddiamond5=0x7f02017b;
	public final static int icon_reddiamond6=0x7f02017c;
	public final static int icon_reddiamond7=0x7f02017d;
	public final static int icon_reddiamond8=0x7f02017e;
	public final static int icon_reddiamond9=0x7f02017f;
	public final static int icon_reddiamond_gray=0x7f020180;
	public final static int icon_redperson_star=0x7f020181;
	public final static int icon_redperson_star_gray=0x7f020182;
	public final static int icon_search=0x7f020183;
	public final static int icon_search_gray=0x7f020184;
	public final static int icon_small_n=0x7f020185;
	public final static int icon_smile=0x7f020186;
	public final static int icon_syssetting=0x7f020187;
	public final static int icon_time=0x7f020188;
	public final static int icon_viewer_num_gray=0x7f020189;
	public final static int icon_viewer_num_search=0x7f02018a;
	public final static int icon_vip_purple=0x7f02018b;
	public final static int icon_vip_purple_gray=0x7f02018c;
	public final static int icon_vip_yellow=0x7f02018d;
	public final static int icon_vip_yellow_gray=0x7f02018e;
	public final static int icon_viscount=0x7f02018f;
	public final static int icon_zijin_star=0x7f020190;
	public final static int icon_zijin_star_gray=0x7f020191;
	public final static int identity_alert_bg=0x7f020192;
	public final static int indicator_arrow=0x7f020193;
	public final static int indicator_bg_bottom=0x7f020194;
	public final static int indicator_bg_top=0x7f020195;
	public final static int input_clear_stlector=0x7f020196;
	public final static int item_search_normal=0x7f020197;
	public final static int iv_inputclear_n=0x7f020198;
	public final static int iv_inputclear_p=0x7f020199;
	/**
	 * The two success icons differ only by a trailing digit and sit on consecutive values
	 * 0x7f02019a and 0x7f02019b.
	 */
	public final static int iv_may_recharge_sucess_icon1=0x7f02019a;
	public final static int iv_may_recharge_sucess_icon2=0x7f02019b;
	public final static int iv_num_tip=0x7f02019c;
	public final static int iv_vertical_indicator=0x7f02019d;
	public final static int list_divider=0x7f02019e;
	public final static int list_item_background_selected=0x7f02019f;
	/**
	 * list_item_normal and list_item_pressed take 0x7f0203c4 and 0x7f0203c5 from the top of the
	 * range, while list_selector stays in order at 0x7f0201a0. Their values give no hint that they
	 * belong together.
	 */
	public final static int list_item_normal=0x7f0203c4;
	public final static int list_item_pressed=0x7f0203c5;
	public final static int list_selector=0x7f0201a0;
	public final static int little_red_line=0x7f0201a1;
	/**
	 * load1 to load6 fill 0x7f0201a2 to 0x7f0201a7 in numeric order. loading1, loading1_s and
	 * loading_animation_list come after them because "loading" sorts after "load" plus a digit.
	 */
	public final static int load1=0x7f0201a2;
	public final static int load2=0x7f0201a3;
	public final static int load3=0x7f0201a4;
	public final static int load4=0x7f0201a5;
	public final static int load5=0x7f0201a6;
	public final static int load6=0x7f0201a7;
	public final static int loading1=0x7f0201a8;
	public final static int loading1_s=0x7f0201a9;
	public final static int loading_animation_list=0x7f0201aa;
	public final static int loadingback=0x7f0201ab;
	public final static int message_view_bottom_bg=0x7f0201ac;
	public final static int message_view_input_bg=0x7f0201ad;
	public final static int mic_pic_normal=0x7f0201ae;
	public final static int mic_pic_pressed=0x7f0201af;
	public final static int mic_pic_selector=0x7f0201b0;
	/**
	 * The 104 munion_ names fill one unbroken run from 0x7f0201b1 to 0x7f020218, so their values
	 * can be range-checked together. That holds only while no name inside the run changes its sort
	 * position.
	 */
	public final static int munion_actionbar_account_login_selector=0x7f0201b1;
	public final static int munion_actionbar_account_unlogin_selector=0x7f0201b2;
	public final static int munion_actionbar_back_selector=0x7f0201b3;
	public final static int munion_back_normal=0x7f0201b4;
	public final static int munion_back_normal_red=0x7f0201b5;
	public final static int munion_back_select=0x7f0201b6;
	public final static int munion_back_select_red=0x7f0201b7;
	public final static int munion_bottom_back=0x7f0201b8;
	public final static int munion_bottom_back_pressed=0x7f0201b9;
	public final static int munion_bottom_back_selector=0x7f0201ba;
	public final static int munion_bottom_bar_bg=0x7f0201bb;
	public final static int munion_bottom_fav_list_selector=0x7f0201bc;
	public final static int munion_bottom_fav_selector=0x7f0201bd;
	public final static int munion_bottom_fav_yet_selector=0x7f0201be;
	public final static int munion_bottom_favourite_selector=0x7f0201bf;
	public final static int munion_bottom_home_selector=0x7f0201c0;
	public final static int munion_bottom_sync_start_background_selector=0x7f0201c1;
	public final static int munion_bottom_sync_start_click_background=0x7f0201c2;
	public final static int munion_bottom_sync_start_normal_background=0x7f0201c3;
	public final static int munion_bottom_top_selector=0x7f0201c4;
	public final static int munion_bottom_user_selector=0x7f0201c5;
	public final static int munion_bottombar_fav_list_normal=0x7f0201c6;
	public final static int munion_bottombar_fav_list_selected=0x7f0201c7;
	public final static int munion_bottombar_fav_normal=0x7f0201c8;
	public final static int munion_bottombar_fav_selected=0x7f0201c9;
	public final static int munion_bottombar_favourite=0x7f0201ca;
	public final static int munion_bottombar_favourite_selected=0x7f0201cb;
	public final static int munion_bottombar_home=0x7f0201cc;
	public final static int munion_bottombar_home_selected=0x7f0201cd;
	public final static int munion_bottombar_textcolor_selector=0x7f0201ce;
	public final static int munion_bottombar_top=0x7f0201cf;
	public final static int munion_bottombar_user=0x7f0201d0;
	public final static int munion_bottombar_user_selected=0x7f0201d1;
	public final static int munion_btn_code_lock_default=0x7f0201d2;
	public final static int munion_btn_code_lock_touched=0x7f0201d3;
	public final static int munion_check=0x7f0201d4;
	public final static int munion_delete_black=0x7f0201d5;
	public final static int munion_delete_white=0x7f0201d6;
	public final static int munion_ew2_avatar_background=0x7f0201d7;
	public final static int munion_ew2_mymunion_arrows=0x7f0201d8;
	public final static int munion_ew2_new=0x7f0201d9;
	public final static int munion_ew2_switch_wall_click=0x7f0201da;
	public final static int munion_ew2_switch_wall_normal=0x7f0201db;
	public final static int munion_ew2_switch_wall_selector=0x7f0201dc;
	public final static int munion_ew2_title_background=0x7f0201dd;
	public final static int munion_ewall2_itaobao=0x7f0201de;
	public final static int munion_fav_box_click=0x7f0201df;
	public final static int munion_fav_box_normal=0x7f0201e0;
	public final static int munion_fav_button_background=0x7f0201e1;
	public final static int munion_forgot_password=0x7f0201e2;
	public final static int munion_goods_detail_fav_box_button_selector=0x7f0201e3;
	public final static int munion_goods_detail_like_button_selector=0x7f0201e4;
	public final static int munion_goods_detail_like_not_button_selector=0x7f0201e5;
	/**
	 * The code_lock indicator entries differ only by colour or state suffix: drag_direction has
	 * green and red forms, point_area has default, green and red. They sit on consecutive values
	 * 0x7f0201e6 to 0x7f0201ea.
	 */
	public final static int munion_indicator_code_lock_drag_direction_green_up=0x7f0201e6;
	public final static int munion_indicator_code_lock_drag_direction_red_up=0x7f0201e7;
	public final static int munion_indicator_code_lock_point_area_default=0x7f0201e8;
	public final static int munion_indicator_code_lock_point_area_green=0x7f0201e9;
	public final static int munion_indicator_code_lock_point_area_red=0x7f0201ea;
	public final static int munion_labelist_delete_button_click_background=0x7f0201eb;
	public final static int munion_labelist_delete_button_normal_background=0x7f0201ec;
	public final static int munion_labelist_delete_button_selector=0x7f0201ed;
	public final static int munion_labelist_undo_button_click_background=0x7f0201ee;
	public final static int munion_labelist_undo_button_normal_background=0x7f0201ef;
	public final static int munion_labelist_undo_button_selector=0x7f0201f0;
	public final static int munion_like_click=0x7f0201f1;
	public final static int munion_like_normal=0x7f0201f2;
	public final static int munion_like_not_click=0x7f0201f3;
	public final static int munion_like_not_normal=0x7f0201f4;
	public final static int munion_logout_selector=0x7f0201f5;
	public final static int munion_multidelete_checkbox_selector=0x7f0201f6;
	public final static int munion_mymunion_jifenbao_login=0x7f0201f7;
	public final static int munion_mymunion_logout_background_click=0x7f0201f8;
	public final static int munion_mymunion_logout_background_normal=0x7f0201f9;
	public final static int munion_mymunion_logout_selector=0x7f0201fa;
	/**
	 * munion_pattern_correct, _default and _error are three separate IDs, with
	 * munion_pattern_inner after them. Swapping one state image means choosing a different
	 * constant here, not changing a value.
	 */
	public final static int munion_pattern_correct=0x7f0201fb;
	public final static int munion_pattern_default=0x7f0201fc;
	public final static int munion_pattern_error=0x7f0201fd;
	public final static int munion_pattern_inner=0x7f0201fe;
	public final static int munion_radio_button_background_checked=0x7f0201ff;
	public final static int munion_radio_button_background_normal=0x7f020200;
	public final static int munion_radio_button_background_selector=0x7f020201;
	public final static int munion_radio_button_color_selector=0x7f020202;
	public final static int munion_select=0x7f020203;
	public final static int munion_suggest_list_item_background_focused=0x7f020204;
	public final static int munion_suggest_list_item_background_selector=0x7f020205;
	public final static int munion_sync_black=0x7f020206;
	public final static int munion_sync_whit=0x7f020207;
	public final static int munion_title_logo=0x7f020208;
	public final static int munion_title_search_right_button_cancle_selector=0x7f020209;
	public final static int munion_title_suggest_icon_cancle_button_click=0x7f02020a;
	public final static int munion_title_suggest_icon_cancle_button_normal=0x7f02020b;
	public final static int munion_title_suggest_icon_delete=0x7f02020c;
	public final static int munion_title_suggest_icon_edittext_background=0x7f02020d;
	public final static int munion_title_suggest_icon_history=0x7f02020e;
	public final static int munion_title_suggest_icon_search=0x7f02020f;
	public final static int munion_uncheck=0x7f020210;
	public final static int munion_undo=0x7f020211;
	public final static int munion_user_icon=0x7f020212;
	public final static int munion_user_login=0x7f020213;
	public final static int munion_user_not_login=0x7f020214;
	public final static int munion_webview_error_button_background_click=0x7f020215;
	public final static int munion_webview_error_button_background_normal=0x7f020216;
	public final static int munion_webview_error_button_background_selector=0x7f020217;
	public final static int munion_webview_error_button_color_selector=0x7f020218;
	/**
	 * my_coin_bg through my_vip_bg_pressed sit together under the my_ prefix. The selectors that
	 * go with them, btn_my_goto_personal_selector, btn_my_pay_selector and btn_my_vip_selector,
	 * sort under btn_ at 0x7f020063 to 0x7f020065.
	 */
	public final static int my_coin_bg=0x7f020219;
	public final static int my_goto_personal_normal=0x7f02021a;
	public final static int my_goto_personal_pressed=0x7f02021b;
	public final static int my_head_bg=0x7f02021c;
	public final static int my_pay_bg_normal=0x7f02021d;
	public final static int my_pay_bg_pressed=0x7f02021e;
	public final static int my_vip_bg_normal=0x7f02021f;
	public final static int my_vip_bg_pressed=0x7f020220;
	public final static int notice_content_bg=0x7f020221;
	public final static int notice_content_bg_pressed=0x7f020222;
	public final static int notice_content_bg_selector=0x7f020223;
	public final static int notice_item_bg=0x7f020224;
	public final static int notice_item_pressed=0x7f020225;
	public final static int notice_mic=0x7f020226;
	public final static int notice_no_upbutton=0x7f020227;
	public final static int notice_not_mic=0x7f020228;
	public final static int notice_not_sys=0x7f020229;
	public final static int notice_sys=0x7f02022a;
	public final static int notice_sys_normal=0x7f02022b;
	public final static int notice_timeline=0x7f02022c;
	/**
	 * The pay_choose and payment entries are independent constants with no shared suffix scheme. A
	 * screen that picks a payment image must name each field directly.
	 */
	public final static int pay_choose_alipay=0x7f02022d;
	public final static int pay_choose_phonecard=0x7f02022e;
	public final static int pay_choose_uppay=0x7f02022f;
	public final static int payment_alipay=0x7f020230;
	public final static int payment_chinamobile_logo=0x7f020231;
	public final static int payment_chinatelecom_logo=0x7f020232;
	public final static int payment_chinaunion_logo=0x7f020233;
	public final static int payment_method_btn=0x7f020234;
	public final static int payment_method_normal=0x7f020235;
	public final static int payment_method_pressed=0x7f020236;
	public final static int payment_mobile_card=0x7f020237;
	public final static int payment_orther_focus=0x7f020238;
	public final static int payment_orther_normal=0x7f020239;
	public final static int payment_selected_normal=0x7f02023a;
	public final static int payment_selected_pressed=0x7f02023b;
	public final static int phone_card_pic=0x7f02023c;
	public final static int phone_card_recharge_tipbg=0x7f02023d;
	public final static int phone_recharge_tip=0x7f02023e;
	public final static int pop_login_bg=0x7f02023f;
	public final static int popup_bg=0x7f020240;
	public final static int progress_arrows=0x7f020241;
	public final static int radio_button_checked=0x7f020242;
	public final static int radio_button_normal=0x7f020243;
	public final static int radio_button_selector=0x7f020244;
	public final static int recharge_fail_callphone=0x7f020245;
	public final static int recharge_fail_enter_serviceroom=0x7f020246;
	public final static int recharge_fail_rechargecontinue=0x7f020247;
	public final static int rect_item_selector=0x7f020248;
	public final static int rect_item_single_selector=0x7f020249;
	public final static int refresh=0x7f02024a;
	public final static int refresh_button=0x7f02024b;
	public final static int refresh_push=0x7f02024c;
	public final static int request_song_anchor_pic=0x7f02024d;
	public final static int request_song_greenbt_normal=0x7f02024e;
	public final static int request_song_greenbt_pressed=0x7f02024f;
	public final static int request_song_greenbt_selector=0x7f020250;
	public final static int request_song_redbt_normal=0x7f020251;
	public final static int request_song_redbt_pressed=0x7f020252;
	public final static int request_song_redbt_selector=0x7f020253;
	/**
	 * callattention and hasattention each have normal, pressed and selector entries, filling
	 * 0x7f020254 to 0x7f020259. The has-form of a state is always three values above the
	 * call-form, for example 0x7f020254 and 0x7f020257, but only while both stems stay complete.
	 */
	public final static int room_anchorview_callattention_normal=0x7f020254;
	public final static int room_anchorview_callattention_pressed=0x7f020255;
	public final static int room_anchorview_callattention_selector=0x7f020256;
	public final static int room_anchorview_hasattention_normal=0x7f020257;
	public final static int room_anchorview_hasattention_pressed=0x7f020258;
	public final static int room_anchorview_hasattention_selector=0x7f020259;
	public final static int room_anim_flower=0x7f02025a;
	public final static int room_back_normal=0x7f02025b;
	public final static int room_back_pressed=0x7f02025c;
	public final static int room_back_selector=0x7f02025d;
	public final static int room_chat_menu_bg=0x7f02025e;
	public final static int room_choose_gift_num_normal=0x7f02025f;
	public final static int room_choose_gift_num_presssed=0x7f020260;
	public final static int room_choose_gift_num_selector=0x7f020261;
	public final static int room_close_normal=0x7f020262;
	public final static int room_close_pressed=0x7f020263;
	public final static int room_close_selector=0x7f020264;
	public final static int room_context_tip1=0x7f020265;
	public final static int room_context_tip2=0x7f020266;
	public final static int room_divider=0x7f020267;
	public final static int room_drop_list_down_selector=0x7f020268;
	public final static int room_dropdown_list_down_normal=0x7f020269;
	public final static int room_dropdown_list_down_pressed=0x7f02026a;
	public final static int room_face_bg_normal=0x7f02026b;
	public final static int room_face_bg_selector=0x7f02026c;
	public final static int room_face_delete_normal=0x7f02026d;
	public final static int room_face_delete_selector=0x7f02026e;
	public final static int room_face_delte_pressed=0x7f02026f;
	public final static int room_flower_mask=0x7f020270;
	public final static int room_gift_item_pressed=0x7f020271;
	public final static int room_gift_item_selector=0x7f020272;
	/**
	 * room_gift_tab_left and room_gift_tab each have normal, pressed and selector. "left" sorts
	 * before "normal", so the left set comes first, at 0x7f020273 to 0x7f020275.
	 */
	public final static int room_gift_tab_left_normal=0x7f020273;
	public final static int room_gift_tab_left_pressed=0x7f020274;
	public final static int room_gift_tab_left_selector=0x7f020275;
	public final static int room_gift_tab_normal=0x7f020276;
	public final static int room_gift_tab_pressed=0x7f020277;
	public final static int room_gift_tab_selector=0x7f020278;
	public final static int room_gift_toast_bg=0x7f020279;
	/**
	 * The nine room_gift_toast_number entries take 0x7f02027b to 0x7f020283 in the text order of
	 * their spelled-out names. Their values follow the letters, not any count. Code that picks one
	 * from a count has to map each count to a field name itself.
	 */
	public final static int room_gift_toast_give=0x7f02027a;
	public final static int room_gift_toast_number_five_two_one=0x7f02027b;
	public final static int room_gift_toast_number_four_nine=0x7f02027c;
	public final static int room_gift_toast_number_four_six=0x7f02027d;
	public final static int room_gift_toast_number_one_eight_eight=0x7f02027e;
	public final static int room_gift_toast_number_one_three_one_four=0x7f02027f;
	public final static int room_gift_toast_number_three_nine=0x7f020280;
	public final static int room_gift_toast_number_two_nine=0x7f020281;
	public final static int room_gift_toast_number_two_six=0x7f020282;
	public final static int room_gift_toast_number_two_three=0x7f020283;
	public final static int room_gift_toast_pic_bg=0x7f020284;
	public final static int room_gift_toast_unit=0x7f020285;
	public final static int room_gift_view_bg=0x7f020286;
	public final static int room_giftpanel_close_normal=0x7f020287;
	public final static int room_giftpanel_close_pressed=0x7f020288;
	public final static int room_gray_btn_normal=0x7f020289;
	public final static int room_gray_btn_presses=0x7f02028a;
	public final static int room_gray_btn_selector=0x7f02028b;
	public final static int room_gray_btn_unclickable=0x7f02028c;
	public final static int room_gray_tab_normal=0x7f02028d;
	public final static int room_gray_tab_presses=0x7f02028e;
	/**
	 * room_index_no_selected sorts before room_index_selected, so the unselected state holds the
	 * lower value, 0x7f02028f against 0x7f020290.
	 */
	public final static int room_index_no_selected=0x7f02028f;
	public final static int room_index_selected=0x7f020290;
	public final static int room_line=0x7f020291;
	public final static int room_marquee_bg=0x7f020292;
	public final static int room_mic=0x7f020293;
	public final static int room_mic_user_normal=0x7f020294;
	public final static int room_more_down=0x7f020295;
	/**
	 * Of the room_more button stems, only forbidtext and kick have a _dis entry. A disabled look
	 * for the others has no constant here, and a getIdentifier lookup of such a name returns 0.
	 */
	public final static int room_more_forbidtext_cancle_normal=0x7f020296;
	public final static int room_more_forbidtext_cancle_presses=0x7f020297;
	public final static int room_more_forbidtext_cancle_selector=0x7f020298;
	public final static int room_more_forbidtext_dis=0x7f020299;
	public final static int room_more_forbidtext_normal=0x7f02029a;
	public final static int room_more_forbidtext_presses=0x7f02029b;
	public final static int room_more_forbidtext_selector=0x7f02029c;
	/**
	 * The second gift and msg variants interleave with the first because "normal2" sorts right
	 * after "normal". The 2-set therefore takes every other value: room_more_gift_normal2
	 * 0x7f02029e, presses2 0x7f0202a0, selector2 0x7f0202a2.
	 */
	public final static int room_more_gift_normal=0x7f02029d;
	public final static int room_more_gift_normal2=0x7f02029e;
	public final static int room_more_gift_presses=0x7f02029f;
	public final static int room_more_gift_presses2=0x7f0202a0;
	public final static int room_more_gift_selector=0x7f0202a1;
	public final static int room_more_gift_selector2=0x7f0202a2;
	public final static int room_more_kick_dis=0x7f0202a3;
	public final static int room_more_kick_normal=0x7f0202a4;
	public final static int room_more_kick_presses=0x7f0202a5;
	public final static int room_more_kick_selector=0x7f0202a6;
	public final static int room_more_line=0x7f0202a7;
	public final static int room_more_line2=0x7f0202a8;
	public final static int room_more_msg_normal=0x7f0202a9;
	public final static int room_more_msg_normal2=0x7f0202aa;
	public final static int room_more_msg_presses=0x7f0202ab;
	public final static int room_more_msg_presses2=0x7f0202ac;
	public final static int room_more_msg_selector=0x7f0202ad;
	public final static int room_more_msg_selector2=0x7f0202ae;
	public final static int room_more_recharge_normal=0x7f0202af;
	public final static int room_more_recharge_pressed=0x7f0202b0;
	public final static int room_more_recharge_selector=0x7f0202b1;
	/**
	 * room_more_reddiamond_selector uses "reddiamond" while its state entries use "red_diamond".
	 * An underscore sorts before letters, so the states come first and the selector still lands on
	 * the next value, 0x7f0202b4.
	 */
	public final static int room_more_red_diamond_normal=0x7f0202b2;
	public final static int room_more_red_diamond_pressed=0x7f0202b3;
	public final static int room_more_reddiamond_selector=0x7f0202b4;
	public final static int room_more_requestsong_normal=0x7f0202b5;
	public final static int room_more_requestsong_pressed=0x7f0202b6;
	public final static int room_more_requestsong_selector=0x7f0202b7;
	public final static int room_more_service_normal=0x7f0202b8;
	public final static int room_more_service_pressed=0x7f0202b9;
	public final static int room_more_service_selector=0x7f0202ba;
	public final static int room_more_topfans_normal=0x7f0202bb;
	public final static int room_more_topfans_pressed=0x7f0202bc;
	public final static int room_more_topfans_selector=0x7f0202bd;
	public final static int room_more_up=0x7f0202be;
	public final static int room_msg_view_bg=0x7f0202bf;
	public final static int room_no_net_close_normal=0x7f0202c0;
	public final static int room_no_net_close_pressed=0x7f0202c1;
	public final static int room_no_net_close_selector=0x7f0202c2;
	public final static int room_pop_bg=0x7f0202c3;
	public final static int room_pop_send_gift_normal=0x7f0202c4;
	public final static int room_pop_send_gift_pressed=0x7f0202c5;
	public final static int room_pop_send_gift_selector=0x7f0202c6;
	public final static int room_purple_btn_normal=0x7f0202c7;
	public final static int room_purple_btn_presses=0x7f0202c8;
	public final static int room_purple_btn_selector=0x7f0202c9;
	public final static int room_purple_btn_unclickable=0x7f0202ca;
	public final static int room_red_diamod_grade=0x7f0202cb;
	public final static int room_send_flower_normal=0x7f0202cc;
	public final static int room_send_flower_pressed=0x7f0202cd;
	public final static int room_send_flower_selector=0x7f0202ce;
	public final static int room_send_gift_disabled=0x7f0202cf;
	public final static int room_send_gift_normal=0x7f0202d0;
	public final static int room_send_gift_pressed=0x7f0202d1;
	public final static int room_send_gift_selector=0x7f0202d2;
	public final static int room_send_msg_choose_user=0x7f0202d3;
	public final static int room_send_msg_choose_user_divider=0x7f0202d4;
	public final static int room_send_msg_choose_user_icon=0x7f0202d5;
	public final static int room_send_msg_normal=0x7f0202d6;
	public final static int room_send_msg_pressed=0x7f0202d7;
	public final static int room_send_msg_selector=0x7f0202d8;
	/**
	 * The switch entries sort as private, public, selector, giving 0x7f0202d9 to 0x7f0202db. The
	 * two states sit below the selector only because of their letters.
	 */
	public final static int room_send_msg_switch_private=0x7f0202d9;
	public final static int room_send_msg_switch_public=0x7f0202da;
	public final static int room_send_msg_switch_selector=0x7f0202db;
	public final static int room_send_package_gift_normal=0x7f0202dc;
	public final static int room_send_package_gift_press=0x7f0202dd;
	public final static int room_send_package_gift_selector=0x7f0202de;
	public final static int room_send_package_gift_tip=0x7f0202df;
	public final static int room_soft_input_normal=0x7f0202e0;
	public final static int room_soft_input_pressed=0x7f0202e1;
	public final static int room_soft_input_selector=0x7f0202e2;
	public final static int room_switch_face_normal=0x7f0202e3;
	public final static int room_switch_face_pressed=0x7f0202e4;
	public final static int room_switch_face_selector=0x7f0202e5;
	public final static int room_tab_a=0x7f0202e6;
	public final static int room_tabbar_bg=0x7f0202e7;
	public final static int room_tag_b=0x7f0202e8;
	public final static int room_user_head_circle_bg=0x7f0202e9;
	public final static int room_user_head_default_bg=0x7f0202ea;
	public final static int room_user_list_pop=0x7f0202eb;
	public final static int room_user_menu_bg=0x7f0202ec;
	public final static int room_user_menu_bg1=0x7f0202ed;
	public final static int room_user_rule_judge=0x7f0202ee;
	public final static int room_user_rule_pop=0x7f0202ef;
	public final static int room_user_rule_sop=0x7f0202f0;
	public final static int room_userlist_attention_normal=0x7f0202f1;
	public final static int room_userlist_attention_pressed=0x7f0202f2;
	public final static int room_userlist_attention_selector=0x7f0202f3;
	public final static int room_userlist_attention_textcolor_selector=0x7f0202f4;
	public final static int room_userlist_divideline=0x7f0202f5;
	public final static int room_userlist_report_normal=0x7f0202f6;
	public final static int room_userlist_report_pressed=0x7f0202f7;
	public final static int room_userlist_report_selector=0x7f0202f8;
	public final static int room_userrule_cop=0x7f0202f9;
	public final static int room_userrule_dop=0x7f0202fa;
	public final static int room_userrule_mop=0x7f0202fb;
	public final static int room_userrule_op=0x7f0202fc;
	public final static int room_userrule_top=0x7f0202fd;
	/**
	 * room_vide_left_normal and _pressed sort under "vide", before room_video_area_bg2, while
	 * room_video_left_selector sorts under "video". The three left-button entries are therefore
	 * not adjacent: 0x7f0201fe, 0x7f0201ff and 0x7f020302.
	 */
	public final static int room_vide_left_normal=0x7f0202fe;
	public final static int room_vide_left_pressed=0x7f0202ff;
	public final static int room_video_area_bg2=0x7f020300;
	public final static int room_video_area_no_media_bg=0x7f020301;
	public final static int room_video_left_selector=0x7f020302;
	public final static int room_video_loading=0x7f020303;
	public final static int room_video_loading_anim=0x7f020304;
	public final static int room_video_right_normal=0x7f020305;
	public final static int room_video_right_pressed=0x7f020306;
	public final static int room_video_right_selector=0x7f020307;
	public final static int room_white_btn_normal=0x7f020308;
	public final static int room_white_btn_pressed=0x7f020309;
	public final static int room_white_btn_selector=0x7f02030a;
	public final static int room_white_btn_unclickable=0x7f02030b;
	public final static int room_yellow_vip=0x7f02030c;
	/**
	 * roomcate_list_item_normal holds 0x7f0203c7 and roomcate_list_item_pressed 0x7f0203c6. Normal
	 * is the higher value here, the reverse of list_item_normal 0x7f0203c4 and list_item_pressed
	 * 0x7f0203c5, so one state's ID cannot be derived from the other by adding 1.
	 */
	public final static int roomcate_list_item_normal=0x7f0203c7;
	public final static int roomcate_list_item_pressed=0x7f0203c6;
	public final static int roomdetail_back_normal=0x7f02030d;
	/**
	 * The 20 send_gift_anim_225x90 frames fill 0x7f02030e to 0x7f020321 in text order. _2 sits at
	 * 0x7f020319, after _19, and base plus 2 gives 0x7f020310, which is _11.
	 */
	public final static int send_gift_anim_225x90=0x7f02030e;
	public final static int send_gift_anim_225x90_10=0x7f02030f;
	public final static int send_gift_anim_225x90_11=0x7f020310;
	public final static int send_gift_anim_225x90_12=0x7f020311;
	public final static int send_gift_anim_225x90_13=0x7f020312;
	public final static int send_gift_anim_225x90_14=0x7f020313;
	public final static int send_gift_anim_225x90_15=0x7f020314;
	public final static int send_gift_anim_225x90_16=0x7f020315;
	public final static int send_gift_anim_225x90_17=0x7f020316;
	public final static int send_gift_anim_225x90_18=0x7f020317;
	public final static int send_gift_anim_225x90_19=0x7f020318;
	public final static int send_gift_anim_225x90_2=0x7f020319;
	public final static int send_gift_anim_225x90_20=0x7f02031a;
	public final static int send_gift_anim_225x90_3=0x7f02031b;
	public final static int send_gift_anim_225x90_4=0x7f02031c;
	public final static int send_gift_anim_225x90_5=0x7f02031d;
	public final static int send_gift_anim_225x90_6=0x7f02031e;
	public final static int send_gift_anim_225x90_7=0x7f02031f;
	public final static int send_gift_anim_225x90_8=0x7f020320;
	public final static int send_gift_anim_225x90_9=0x7f020321;
	public final static int sliding_second_shadow=0x7f020322;
	public final static int sliding_shadow=0x7f020323;
	public final static int speak_cancel_normal=0x7f020324;
	public final static int speak_cancel_pressed=0x7f020325;
	public final static int speak_cancel_selector=0x7f020326;
	public final static int splash=0x7f020327;
	/**
	 * switch_control_selector sorts between switch_close and switch_open, so the two states are
	 * not adjacent: 0x7f020328 and 0x7f02032a.
	 */
	public final static int switch_close=0x7f020328;
	public final static int switch_control_selector=0x7f020329;
	public final static int switch_open=0x7f02032a;
	public final static int tab_titles_line=0x7f02032b;
	public final static int task_anim_coins=0x7f02032c;
	public final static int task_coin=0x7f02032d;
	public final static int text_color_demo=0x7f02032e;
	public final static int tips_three_videos=0x7f02032f;
	public final static int title=0x7f020330;
	public final static int title_background=0x7f020331;
	public final static int title_btn_back_selector=0x7f020332;
	/**
	 * The left and right title tab stems each have normal, selected and selector entries, filling
	 * 0x7f020333 to 0x7f020338. Right is always three values above the matching left entry.
	 */
	public final static int title_tab_left_normal=0x7f020333;
	public final static int title_tab_left_selected=0x7f020334;
	public final static int title_tab_left_selector=0x7f020335;
	public final static int title_tab_right_normal=0x7f020336;
	public final static int title_tab_right_selected=0x7f020337;
	public final static int title_tab_right_selector=0x7f020338;
	public final static int titles_splitline=0x7f020339;
	public final static int titles_underline=0x7f02033a;
	public final static int top_apple=0x7f02033b;
	public final static int top_grape=0x7f02033c;
	/**
	 * The umeng_ names take one run from 0x7f02033d to 0x7f0203bc, 128 values. The 129th umeng_
	 * field, umeng_xp_ca_item_normal, lives outside that run, so a range check over the run misses
	 * it.
	 */
	public final static int umeng_common_gradient_green=0x7f02033d;
	public final static int umeng_common_gradient_orange=0x7f02033e;
	public final static int umeng_common_gradient_red=0x7f02033f;
	public final static int umeng_xp_bn_bg=0x7f020340;
	public final static int umeng_xp_ca_item_button_bg=0x7f020341;
	public final static int umeng_xp_ca_item_button_clicked=0x7f020342;
	public final static int umeng_xp_ca_item_button_selector=0x7f020343;
	/**
	 * umeng_xp_ca_item_normal holds 0x7f0203c2, while the entries on either side of it by name
	 * hold 0x7f020343 and 0x7f020344.
	 */
	public final static int umeng_xp_ca_item_normal=0x7f0203c2;
	public final static int umeng_xp_ca_item_pressed=0x7f020344;
	public final static int umeng_xp_ca_item_selector=0x7f020345;
	public final static int umeng_xp_cm_arrow_down=0x7f020346;
	public final static int umeng_xp_cm_back_button=0x7f020347;
	public final static int umeng_xp_cm_back_button_normal=0x7f020348;
	public final static int umeng_xp_cm_back_button_selected=0x7f020349;
	public final static int umeng_xp_cm_browser_back_button=0x7f02034a;
	public final static int umeng_xp_cm_browser_back_button_normal=0x7f02034b;
	public final static int umeng_xp_cm_browser_back_button_selected=0x7f02034c;
	public final static int umeng_xp_cm_browser_close_button=0x7f02034d;
	public final static int umeng_xp_cm_browser_close_button_normal=0x7f02034e;
	public final static int umeng_xp_cm_browser_close_button_selected=0x7f02034f;
	public final static int umeng_xp_cm_button_detail_button=0x7f020350;
	public final static int umeng_xp_cm_button_download=0x7f020351;
	public final static int umeng_xp_cm_button_download_click=0x7f020352;
	public final static int umeng_xp_cm_button_download_selector=0x7f020353;
	public final static int umeng_xp_cm_button_normal=0x7f020354;
	public final static int umeng_xp_cm_download_back_button=0x7f020355;
	public final static int umeng_xp_cm_download_back_button_normal=0x7f020356;
	public final static int umeng_xp_cm_download_button_normal=0x7f020357;
	public final static int umeng_xp_cm_download_button_selected=0x7f020358;
	public final static int umeng_xp_cm_download_dialog_bg=0x7f020359;
	public final static int umeng_xp_cm_download_dialog_close=0x7f02035a;
	public final static int umeng_xp_cm_download_dialog_close_clicked=0x7f02035b;
	public final static int umeng_xp_cm_download_dialog_close_selector=0x7f02035c;
	public final static int umeng_xp_cm_download_dialog_des_bg=0x7f02035d;
	public final static int umeng_xp_cm_download_titlebar_bg=0x7f02035e;
	public final static int umeng_xp_cm_item_button=0x7f02035f;
	public final static int umeng_xp_cm_item_button_selected=0x7f020360;
	public final static int umeng_xp_cm_loading=0x7f020361;
	public final static int umeng_xp_cm_new_tip_bg=0x7f020362;
	public final static int umeng_xp_cm_new_tip_button=0x7f020363;
	/**
	 * The ptf and ptr entries under umeng_xp_cm_ are separate from the plain default_ptr_flip,
	 * default_ptr_rotate and indicator_ entries above. Each has its own value, so swapping one
	 * image set does not change the other.
	 */
	public final static int umeng_xp_cm_ptf_default_ptr_rotate=0x7f020364;
	public final static int umeng_xp_cm_ptf_indicator_arrow=0x7f020365;
	public final static int umeng_xp_cm_ptf_indicator_bg_bottom=0x7f020366;
	public final static int umeng_xp_cm_ptf_indicator_bg_top=0x7f020367;
	public final static int umeng_xp_cm_ptr_flip=0x7f020368;
	public final static int umeng_xp_cm_recom_recoright=0x7f020369;
	public final static int umeng_xp_cm_thumb_loading=0x7f02036a;
	public final static int umeng_xp_cm_title_back=0x7f02036b;
	public final static int umeng_xp_cm_title_back_normal=0x7f02036c;
	public final static int umeng_xp_cm_title_back_selected=0x7f02036d;
	public final static int umeng_xp_cm_title_bg_default=0x7f02036e;
	public final static int umeng_xp_cm_titlebar_bg=0x7f02036f;
	public final static int umeng_xp_cm_webview_progressbar_drawable=0x7f020370;
	public final static int umeng_xp_cm_zhanwei=0x7f020371;
	public final static int umeng_xp_dc_template_grid_item_shadow_bg=0x7f020372;
	public final static int umeng_xp_dc_template_list_browse=0x7f020373;
	public final static int umeng_xp_dc_template_list_browse_clicked=0x7f020374;
	public final static int umeng_xp_dc_template_list_browse_selector=0x7f020375;
	public final static int umeng_xp_dc_template_list_content=0x7f020376;
	public final static int umeng_xp_dc_template_list_content_clicked=0x7f020377;
	public final static int umeng_xp_dc_template_list_content_selector=0x7f020378;
	public final static int umeng_xp_dc_template_list_dashed_line=0x7f020379;
	public final static int umeng_xp_dc_template_list_download=0x7f02037a;
	public final static int umeng_xp_dc_template_list_download_clicked=0x7f02037b;
	public final static int umeng_xp_dc_template_list_download_selector=0x7f02037c;
	public final static int umeng_xp_dc_template_list_footview_loading=0x7f02037d;
	public final static int umeng_xp_dc_template_list_item_bg=0x7f02037e;
	public final static int umeng_xp_dc_template_list_item_text_selector=0x7f02037f;
	public final static int umeng_xp_dc_template_list_open=0x7f020380;
	public final static int umeng_xp_dc_template_list_open_clicked=0x7f020381;
	public final static int umeng_xp_dc_template_list_open_selector=0x7f020382;
	public final static int umeng_xp_dc_template_list_phone=0x7f020383;
	public final static int umeng_xp_dc_template_list_phone_clicked=0x7f020384;
	public final static int umeng_xp_dc_template_list_phone_selector=0x7f020385;
	/**
	 * The umeng_xp_hl_ entries mix _click, _clicked, _normal, _selected and _selector suffixes. A
	 * rule that builds one state's name from another works only within stems that share the same
	 * suffix set.
	 */
	public final static int umeng_xp_hl_back=0x7f020386;
	public final static int umeng_xp_hl_back_click=0x7f020387;
	public final static int umeng_xp_hl_cancle_click=0x7f020388;
	public final static int umeng_xp_hl_cancle_normal=0x7f020389;
	public final static int umeng_xp_hl_ew_item_bg=0x7f02038a;
	public final static int umeng_xp_hl_ew_search_line_bg=0x7f02038b;
	public final static int umeng_xp_hl_ew_taobao_logo=0x7f02038c;
	public final static int umeng_xp_hl_ew_title_back=0x7f02038d;
	public final static int umeng_xp_hl_ew_title_back_normal=0x7f02038e;
	public final static int umeng_xp_hl_ew_title_back_selected=0x7f02038f;
	public final static int umeng_xp_hl_ew_title_delete=0x7f020390;
	public final static int umeng_xp_hl_ew_title_delete_normal=0x7f020391;
	public final static int umeng_xp_hl_ew_title_delete_selected=0x7f020392;
	public final static int umeng_xp_hl_ew_title_search=0x7f020393;
	public final static int umeng_xp_hl_ew_title_search_normal=0x7f020394;
	public final static int umeng_xp_hl_ew_title_search_selected=0x7f020395;
	public final static int umeng_xp_hl_ew_voice_input_bg=0x7f020396;
	public final static int umeng_xp_hl_ew_voice_search=0x7f020397;
	public final static int umeng_xp_hl_frame_recommend_titile_bg=0x7f020398;
	public final static int umeng_xp_hl_gradient_black=0x7f020399;
	public final static int umeng_xp_hl_gradient_orange=0x7f02039a;
	public final static int umeng_xp_hl_gradient_write=0x7f02039b;
	public final static int umeng_xp_hl_indicator_bg=0x7f02039c;
	public final static int umeng_xp_hl_indicator_default=0x7f02039d;
	public final static int umeng_xp_hl_indicator_divider=0x7f02039e;
	public final static int umeng_xp_hl_indicator_focused=0x7f02039f;
	public final static int umeng_xp_hl_indicator_tb=0x7f0203a0;
	public final static int umeng_xp_hl_list_item_bg=0x7f0203a1;
	public final static int umeng_xp_hl_reservation=0x7f0203a2;
	public final static int umeng_xp_hl_search_cancle=0x7f0203a3;
	public final static int umeng_xp_hl_search_cancle_text_color_selector=0x7f0203a4;
	public final static int umeng_xp_hl_search_edit_background=0x7f0203a5;
	public final static int umeng_xp_hl_search_tabs_background=0x7f0203a6;
	public final static int umeng_xp_hl_selector_back=0x7f0203a7;
	public final static int umeng_xp_hl_tuan_app_item_background_focused=0x7f0203a8;
	public final static int umeng_xp_hl_tuan_app_item_background_selector=0x7f0203a9;
	public final static int umeng_xp_hl_tuan_button_normal=0x7f0203aa;
	public final static int umeng_xp_hl_tuan_button_selected=0x7f0203ab;
	public final static int umeng_xp_hl_tuan_button_selector=0x7f0203ac;
	public final static int umeng_xp_hl_tuan_publisher=0x7f0203ad;
	public final static int umeng_xp_hl_tuan_resource_background=0x7f0203ae;
	public final static int umeng_xp_hl_webview_error_button_background_click=0x7f0203af;
	public final static int umeng_xp_hl_webview_error_button_background_normal=0x7f0203b0;
	public final static int umeng_xp_hl_webview_error_button_background_selector=0x7f0203b1;
	public final static int umeng_xp_hl_webview_error_button_color_selector=0x7f0203b2;
	/**
	 * Each umeng_xp_pu button stem takes three consecutive values in its suffix order. The x
	 * button, for example, is 0x7f0203ba for the bare name, 0x7f0203bb for _clicked and 0x7f0203bc
	 * for _selector, the last value of the umeng_ run.
	 */
	public final static int umeng_xp_pu_content_bg=0x7f0203b3;
	public final static int umeng_xp_pu_imv_button_detail_normal=0x7f0203b4;
	public final static int umeng_xp_pu_imv_button_detail_pressed=0x7f0203b5;
	public final static int umeng_xp_pu_imv_button_detail_selector=0x7f0203b6;
	public final static int umeng_xp_pu_imv_button_normal=0x7f0203b7;
	public final static int umeng_xp_pu_imv_button_pressed=0x7f0203b8;
	public final static int umeng_xp_pu_imv_button_selector=0x7f0203b9;
	public final static int umeng_xp_pu_x_button=0x7f0203ba;
	public final static int umeng_xp_pu_x_button_clicked=0x7f0203bb;
	public final static int umeng_xp_pu_x_button_selector=0x7f0203bc;
	/**
	 * The voice_pop entries take 0x7f0203bd to 0x7f0203c0 in text order: background, collecting,
	 * loading, recognizing. Their values do not follow the order in which a recording passes
	 * through those stages.
	 */
	public final static int voice_pop_background=0x7f0203bd;
	public final static int voice_pop_collecting=0x7f0203be;
	public final static int voice_pop_loading=0x7f0203bf;
	public final static int voice_pop_recognizing=0x7f0203c0;
	/**
	 * web_operate_bg holds 0x7f0203c1, the end of the in-order run. Every field listed after it by
	 * name that has a larger value belongs to the entries placed at the top of the range.
	 */
	public final static int web_operate_bg=0x7f0203c1;
	/**
	 * window_background is the last field by name but not the largest value. It holds 0x7f0203c3,
	 * while bgimg holds 0x7f0203ca, so code that wants the highest ID cannot read it from the last
	 * field.
	 */
	public final static int window_background=0x7f0203c3;
}
