/*
 * Maps 835 identifier names to int constants in the Android resource-identifier layout, where the
 * top byte 0x7F marks the package, the next byte 0x07 the resource type, and the low 16 bits an
 * entry index. No method, shared state or call order is involved. Each field is a static final int
 * set from a literal, so Java treats it as a constant and copies the number into any class that
 * reads it. Names are listed in ASCII order, so fields next to each other in the listing can hold
 * far-apart numbers, and numeric neighbours can sit far apart in the listing.
 */
package com.eldanex.guachat;

/**
 * Being final, the class cannot be subclassed. With no constructor declared, Java still supplies a
 * public no-argument one, but every member is static, so an instance would carry nothing. Because
 * each value is copied into the classes that read it, editing a number here changes those readers
 * only once they are recompiled; until then they keep the old number.
 */
public final class R$id
{
  /**
   * Names starting with an uppercase letter sort ahead of lowercase ones in ASCII order, which
   * puts this field and the next at the top. Its value 2131165418 is 0x7F0700EA: top byte 0x7F,
   * type byte 0x07, entry index 0xEA, which is 234.
   */
  public static final int AlipayTitle = 2131165418;
  /**
   * 2131165404 minus the base 2131165184 gives entry 220 (0xDC). That is 14 entries below the
   * field above, even though the two names are listed together.
   */
  public static final int PawSplash = 2131165404;
  /**
   * Ten of the actionbar_ fields hold the consecutive entries 499 through 508 (2131165683 to
   * 2131165692). Name order shuffles them: actionbar_home is 499, actionbar_title_view 500,
   * actionbar_actions 507 and actionbar_item 508, although actionbar_actions is listed first.
   */
  public static final int actionbar_actions = 2131165691;
  public static final int actionbar_home = 2131165683;
  public static final int actionbar_home_is_back = 2131165688;
  public static final int actionbar_home_left = 2131165687;
  public static final int actionbar_item = 2131165692;
  public static final int actionbar_plus = 2131165690;
  public static final int actionbar_title = 2131165685;
  public static final int actionbar_title_indicator = 2131165686;
  /**
   * This field breaks the run. 2131165914 is entry 730 (0x2DA), far from the 499 to 508 block the
   * other actionbar_ names share, so a shared prefix says nothing about adjacent values.
   */
  public static final int actionbar_title_right = 2131165914;
  public static final int actionbar_title_view = 2131165684;
  public static final int actionbar_view_plus = 2131165689;
  /**
   * Value 2131165358 is entry 174 (0xAE). The next-higher value, 2131165359, belongs to
   * banner_container, six lines further down.
   */
  public static final int ad = 2131165358;
  public static final int anchorView = 2131165378;
  public static final int animRootLayout = 2131165880;
  public static final int avatar = 2131165777;
  public static final int avatar_layout = 2131165776;
  /**
   * background_sv is entry 181 (2131165365 minus 2131165184). It falls inside an unbroken run from
   * room_root_layout (179) to btnMore (199), whose names are spread from near the top of the
   * listing to its end, such as videoViewGroup at 184.
   */
  public static final int background_sv = 2131165365;
  public static final int banner_container = 2131165359;
  public static final int banner_pager = 2131165628;
  public static final int bar = 2131165633;
  /**
   * Entry 3. Together with disabled (0), pullFromStart (1), pullFromEnd (2), manualOnly (4),
   * pullDownFromTop (5) and pullUpFromBottom (6), these seven names hold the first seven entries,
   * though the listing spreads them across the file.
   */
  public static final int both = 2131165187;
  public static final int bottomBar = 2131165732;
  public static final int bottom_banner_button = 2131165697;
  public static final int bottom_banner_button_left = 2131165696;
  public static final int bottom_line = 2131165608;
  /**
   * bt_cancel and bt_submit (entries 490 and 491) differ from btn_submit (2131165254, entry 70)
   * and button_cancel (2131165207, entry 23) by only a few letters. Each spelling is a separate
   * field with its own number, so a one-letter slip selects another identifier and still compiles.
   */
  public static final int bt_cancel = 2131165674;
  public static final int bt_layout = 2131165477;
  public static final int bt_recharge = 2131165318;
  public static final int bt_submit = 2131165675;
  public static final int btnAttentionAnchor = 2131165423;
  public static final int btnAttentionAnchorAnim = 2131165424;
  /**
   * Entry 197 (0xC5). Its numeric neighbours are titleView at 2131165380, txtTitle at 2131165382
   * and btnMore at 2131165383: consecutive by number, scattered by name.
   */
  public static final int btnBack = 2131165381;
  public static final int btnChangeType = 2131165655;
  public static final int btnChooseUser = 2131165584;
  public static final int btnContinue = 2131165454;
  public static final int btnFace = 2131165666;
  public static final int btnFavorite = 2131165480;
  public static final int btnFinish = 2131165453;
  public static final int btnGiftCircleAnim = 2131165561;
  public static final int btnLayout = 2131165458;
  public static final int btnLeftVideo = 2131165369;
  public static final int btnLogin = 2131165830;
  public static final int btnMore = 2131165383;
  public static final int btnPopGift = 2131165657;
  public static final int btnPopGiftAnim = 2131165658;
  public static final int btnRegister = 2131165829;
  public static final int btnReport = 2131165481;
  public static final int btnRightVideo = 2131165370;
  public static final int btnSendFlower = 2131165376;
  public static final int btnSendGift = 2131165590;
  public static final int btnSendGiftAnim = 2131165591;
  public static final int btnSendMsg = 2131165667;
  public static final int btn_UPPayPluginEx = 2131165332;
  public static final int btn_action = 2131165601;
  public static final int btn_alipay_quick = 2131165325;
  public static final int btn_alipay_web_page = 2131165327;
  public static final int btn_cache = 2131165415;
  /**
   * The name is used as written. Its value 2131165632 is entry 448 (0x1C0), unrelated to bt_cancel
   * at 490 or button_cancel at 23.
   */
  public static final int btn_cancle = 2131165632;
  public static final int btn_china_mobile = 2131165320;
  public static final int btn_china_telecom = 2131165324;
  public static final int btn_china_union = 2131165322;
  public static final int btn_exchange = 2131165274;
  public static final int btn_giftpanel_close = 2131165573;
  public static final int btn_lingqu_guabi = 2131165531;
  public static final int btn_login = 2131165267;
  public static final int btn_login_extra = 2131165542;
  public static final int btn_login_or_rigster = 2131165642;
  public static final int btn_mobile_pay = 2131165350;
  public static final int btn_no_net_close = 2131165428;
  public static final int btn_person_login = 2131165520;
  public static final int btn_person_pay = 2131165533;
  public static final int btn_person_vip = 2131165535;
  public static final int btn_phone_card = 2131165330;
  public static final int btn_recharge = 2131165306;
  public static final int btn_recharge_red = 2131165487;
  public static final int btn_refresh = 2131165419;
  public static final int btn_refresh_another = 2131165651;
  public static final int btn_regist_submit = 2131165847;
  public static final int btn_regist_success = 2131165361;
  public static final int btn_retry = 2131165801;
  public static final int btn_rister = 2131165266;
  public static final int btn_start_speed = 2131165511;
  public static final int btn_stop_speed = 2131165517;
  public static final int btn_submit = 2131165254;
  public static final int btn_timecount = 2131165854;
  public static final int btn_token_invalid = 2131165243;
  public static final int btn_upgrade = 2131165410;
  /**
   * Entry 71, directly after btn_submit at 70. By number it is followed by viewpager (2131165256,
   * entry 72) and dot_container (2131165257, entry 73).
   */
  public static final int btn_welcome = 2131165255;
  public static final int btn_yibao_pay = 2131165349;
  public static final int btnsendPackageGift = 2131165374;
  public static final int build_version = 2131165210;
  /**
   * button_ok (2131165206, entry 22) and button_cancel (2131165207, entry 23) are adjacent by
   * value. The listing puts cancel first only because 'c' sorts before 'o'.
   */
  public static final int button_cancel = 2131165207;
  public static final int button_ok = 2131165206;
  public static final int button_phone_verification_submit = 2131165828;
  public static final int cancel_voice_iv = 2131165661;
  public static final int cb_gua_clause = 2131165848;
  public static final int cb_showpwd_guareg = 2131165840;
  public static final int cb_showpwd_phonereg = 2131165852;
  public static final int chooseCountGridView = 2131165579;
  public static final int close_btn = 2131165602;
  public static final int common_mask_guide = 2131165707;
  public static final int common_mask_icon = 2131165767;
  public static final int common_mask_tips = 2131165706;
  public static final int contentViewPager = 2131165385;
  public static final int content_layout = 2131165678;
  public static final int count_img = 2131165435;
  public static final int count_name = 2131165436;
  /**
   * The debug_ fields, with tv_meck (51) and btn_token_invalid (59) among them by value, fill
   * entries 50 through 65 without a gap. debug_tv_token is 2131165234 (entry 50) and
   * debug_ll_number_container is 2131165249 (entry 65). debug_btn_reset is entry 57 yet is listed
   * first.
   */
  public static final int debug_btn_reset = 2131165241;
  public static final int debug_btn_show_animate = 2131165242;
  public static final int debug_chb_video_audo_retry = 2131165244;
  public static final int debug_et_gift_url = 2131165248;
  public static final int debug_fl_gift_animate = 2131165246;
  public static final int debug_ll_number_container = 2131165249;
  public static final int debug_rl_msg = 2131165247;
  public static final int debug_tv_address = 2131165240;
  public static final int debug_tv_cas_address = 2131165238;
  public static final int debug_tv_cas_isp_type = 2131165237;
  public static final int debug_tv_cqs_isp_type = 2131165236;
  public static final int debug_tv_rtmp_address = 2131165239;
  public static final int debug_tv_token = 2131165234;
  /**
   * dialog_alert_root sits at entry 359 (2131165543), apart from the other dialog_ fields, which
   * occupy 257 (dialog_title) to 263 (dialog_split_v). left_button at 262 falls inside that run,
   * and right_button at 264 falls just past it.
   */
  public static final int dialog_alert_root = 2131165543;
  public static final int dialog_button_group = 2131165445;
  public static final int dialog_content_view = 2131165444;
  public static final int dialog_divider = 2131165442;
  public static final int dialog_message = 2131165443;
  public static final int dialog_split_v = 2131165447;
  public static final int dialog_title = 2131165441;
  public static final int disableSpeakImage = 2131166001;
  /**
   * This is the smallest value in the class: 2131165184 is 0x7F070000, entry 0. Subtracting this
   * number from any other field gives that field's entry index; for example, 2131166018 minus it
   * is 834.
   */
  public static final int disabled = 2131165184;
  public static final int divider = 2131165456;
  public static final int dividing = 2131165677;
  public static final int dot_container = 2131165257;
  public static final int download_icon = 2131165429;
  public static final int download_name = 2131165430;
  public static final int editText_verification_code = 2131165822;
  /**
   * empty (entry 48) and emptyView (2131165475, entry 291, 0x123) are distinct constants. iv_empty
   * takes entry 49, right after empty.
   */
  public static final int empty = 2131165232;
  public static final int emptyView = 2131165475;
  public static final int enableChildSlideFrameLayout = 2131165627;
  public static final int error_layout = 2131165705;
  public static final int et_contact = 2131165250;
  public static final int et_content = 2131165252;
  public static final int et_enter_recharge = 2131165304;
  public static final int et_enter_userid = 2131165484;
  public static final int et_exchange_amount = 2131165630;
  public static final int et_nickname = 2131165269;
  public static final int et_nickname_gua_reg = 2131165839;
  public static final int et_passcode = 2131165265;
  public static final int et_phonecard_number = 2131165316;
  public static final int et_phonecard_password = 2131165317;
  public static final int et_phonenum_reg = 2131165850;
  public static final int et_pwd_gua_reg = 2131165838;
  public static final int et_pwd_phone_reg = 2131165851;
  public static final int et_username = 2131165264;
  public static final int et_verfi_code_gua_req = 2131165841;
  public static final int et_verfi_code_phone_req = 2131165853;
  public static final int faceImg = 2131165457;
  public static final int faceIndexView = 2131165576;
  public static final int faceViewLayout = 2131165669;
  public static final int faceViewPager = 2131165670;
  public static final int fans_ggbi = 2131165859;
  public static final int fans_index = 2131165855;
  public static final int fans_listview = 2131165865;
  public static final int fans_loading = 2131165863;
  public static final int fans_name = 2131165856;
  public static final int fans_nodata = 2131165864;
  public static final int fans_view_close = 2131165862;
  public static final int fav_footer = 2131165759;
  public static final int fav_list_container = 2131165751;
  public static final int fav_listview = 2131165758;
  public static final int first_line = 2131165613;
  public static final int fixedgift_layout = 2131165434;
  public static final int fl_inner = 2131165831;
  public static final int fl_progress = 2131165464;
  /**
   * flip is entry 8 and rotate is entry 7. The distance between their lines in the listing comes
   * only from name sorting.
   */
  public static final int flip = 2131165192;
  public static final int focusView = 2131165837;
  public static final int footer = 2131165476;
  public static final int forgen_icon = 2131165772;
  public static final int fragment_container = 2131165735;
  public static final int fragment_more = 2131165473;
  public static final int frame_view = 2131165544;
  public static final int fullscreen = 2131165201;
  public static final int g_alert_dialog_message = 2131165223;
  public static final int g_alert_dialog_title = 2131165222;
  public static final int ggwebview = 2131165278;
  public static final int giftAnimLayout = 2131165387;
  /**
   * giftImage (2131165560, entry 376) and giftImg on the next line (2131165587, entry 403) are two
   * separate identifiers. Swapping one for the other compiles but yields a different number.
   */
  public static final int giftImage = 2131165560;
  public static final int giftImg = 2131165587;
  public static final int giftLayout = 2131165566;
  public static final int giftTagBar = 2131165574;
  public static final int gift_backgroud = 2131165558;
  public static final int gift_count_txt = 2131165583;
  public static final int gift_img_layout = 2131165559;
  public static final int gift_people_count = 2131165580;
  public static final int gift_people_divider = 2131165585;
  public static final int giftspace = 2131165386;
  public static final int goods_detail_dialog_list = 2131165765;
  public static final int goods_detail_item_check_icon = 2131165764;
  public static final int goods_detail_item_icon = 2131165762;
  public static final int goods_detail_item_tag = 2131165763;
  public static final int goods_main_detail = 2131165761;
  /**
   * Entry 9. It is followed by webview at 10 and scrollview at 11, a consecutive trio that the
   * listing places hundreds of lines apart.
   */
  public static final int gridview = 2131165193;
  public static final int guaguabi_txt = 2131165567;
  public static final int guaguabi_unit = 2131165571;
  public static final int guaguabi_value = 2131165569;
  public static final int guaguabi_value_layout = 2131165568;
  public static final int guaguabi_waiting = 2131165570;
  public static final int guide_login_area = 2131165258;
  public static final int has_account = 2131165261;
  public static final int header = 2131165961;
  public static final int history_room_icon = 2131165592;
  public static final int history_room_id = 2131165594;
  public static final int history_room_name = 2131165593;
  public static final int history_room_time = 2131165595;
  public static final int home_cat_image = 2131165596;
  public static final int home_current_online_tv = 2131165510;
  public static final int home_empty_pull_to_refresh_view = 2131165472;
  public static final int home_item = 2131165641;
  public static final int home_live_room_mask = 2131165471;
  public static final int home_message = 2131165618;
  public static final int home_more_layout = 2131165598;
  public static final int home_page = 2131165614;
  public static final int home_personal = 2131165621;
  public static final int home_search_history_text = 2131165607;
  /**
   * home_tab_item_home, home_tab_item_notice and home_tab_item_personal hold entries 428, 431 and
   * 435. The entries between them belong to first_line (429), home_page (430), second_line (432),
   * main_notice_count (433) and home_message (434).
   */
  public static final int home_tab_item_home = 2131165612;
  public static final int home_tab_item_notice = 2131165615;
  public static final int home_tab_item_personal = 2131165619;
  public static final int home_title_layout = 2131165624;
  public static final int homewebview = 2131165470;
  /**
   * Entry 611 (0x263). The field label holds the next value, 2131165796, entry 612.
   */
  public static final int icon = 2131165795;
  public static final int idText = 2131165391;
  public static final int identityView = 2131165338;
  public static final int imageRoomFace = 2131165389;
  public static final int imageUserFace = 2131165478;
  public static final int imageView_dialog_loading = 2131165426;
  public static final int imageView_dialog_with_close_loading = 2131165427;
  public static final int imageView_splash_loading = 2131165405;
  public static final int imageView_verification_code = 2131165823;
  public static final int image_layout = 2131165634;
  public static final int image_new_anchor = 2131165638;
  public static final int image_three_anchor = 2131165639;
  public static final int initText = 2131165577;
  /**
   * Value 2131165872, entry 688 (0x2B0). The field tv holds the next number, 2131165873.
   */
  public static final int iv = 2131165872;
  public static final int iv_app_recommend = 2131165538;
  public static final int iv_arrow = 2131165335;
  public static final int iv_arrow_2 = 2131165414;
  public static final int iv_arrow_grow = 2131165493;
  public static final int iv_arrow_hide = 2131165337;
  public static final int iv_arrow_more = 2131165212;
  public static final int iv_arrow_red_property = 2131165489;
  public static final int iv_arrow_state = 2131165497;
  public static final int iv_arrows = 2131165463;
  public static final int iv_call_icon = 2131165353;
  public static final int iv_curr_level = 2131165461;
  public static final int iv_empty = 2131165233;
  public static final int iv_enter_service_icon = 2131165355;
  public static final int iv_face = 2131165635;
  public static final int iv_gift_number = 2131165869;
  public static final int iv_gift_send = 2131165867;
  public static final int iv_goto_personal = 2131165523;
  public static final int iv_has_newver = 2131165622;
  public static final int iv_home_poster = 2131165600;
  public static final int iv_icon_alipay = 2131165328;
  public static final int iv_icon_attentionanchor = 2131165326;
  public static final int iv_icon_syssetting = 2131165331;
  public static final int iv_indicator = 2131165874;
  public static final int iv_may_recharge_sucess_icon1 = 2131165449;
  public static final int iv_new_mession_redpoint = 2131165532;
  public static final int iv_new_mission_alert = 2131165623;
  public static final int iv_phone_card = 2131165309;
  public static final int iv_photo_login = 2131165282;
  public static final int iv_photo_nologin = 2131165519;
  public static final int iv_push_disturb_control = 2131165347;
  public static final int iv_push_master_control = 2131165340;
  public static final int iv_push_sound_control = 2131165343;
  public static final int iv_push_vibrator_control = 2131165345;
  public static final int iv_recharge_icon = 2131165357;
  public static final int iv_roomcate_icon = 2131165603;
  public static final int iv_task_detail = 2131165643;
  public static final int iv_upgrade_level = 2131165466;
  public static final int iv_userface = 2131165224;
  public static final int iv_verification_code = 2131165842;
  public static final int iv_zaimai_status = 2131165226;
  public static final int jifenbao_login = 2131165779;
  public static final int label = 2131165796;
  public static final int label_detail_bottom_banner_button_delete = 2131165743;
  public static final int label_detail_bottom_banner_button_delete_start = 2131165744;
  public static final int label_detail_bottom_banner_button_select_all = 2131165739;
  public static final int label_detail_bottom_banner_button_select_back = 2131165738;
  public static final int label_detail_bottom_banner_button_sync = 2131165742;
  public static final int label_detail_bottom_banner_button_sync_start = 2131165745;
  public static final int label_detail_bottom_bar = 2131165737;
  public static final int label_detail_item_image = 2131165753;
  public static final int label_detail_item_past_due = 2131165757;
  public static final int label_detail_item_price = 2131165756;
  public static final int label_detail_item_price_title = 2131165755;
  public static final int label_detail_item_title = 2131165754;
  public static final int label_detail_radio_group = 2131165748;
  public static final int label_detail_subtitle = 2131165747;
  public static final int label_list_checkbox = 2131165752;
  public static final int layout1 = 2131165307;
  public static final int layoutSendGift = 2131165589;
  public static final int layout_LoginedArea = 2131165521;
  public static final int layout_call_service = 2131165352;
  public static final int layout_enter_consulting_room = 2131165354;
  public static final int layout_gotoPersonalInfo = 2131165522;
  public static final int layout_home_tabs = 2131165268;
  public static final int layout_needLoginArea = 2131165518;
  public static final int layout_pcd_recharge_tip = 2131165287;
  public static final int layout_person_loginoutarea = 2131165541;
  public static final int layout_recharge_countinue = 2131165356;
  public static final int layout_select = 2131165653;
  public static final int layout_send_msg = 2131165662;
  public static final int layout_speak_content = 2131165659;
  public static final int layout_tvs = 2131165308;
  /**
   * left is 2131165198 (entry 14), right 2131165199 (entry 15) and margin 2131165200 (entry 16).
   * Adjacent by value, they sit far apart in name order.
   */
  public static final int left = 2131165198;
  public static final int left_button = 2131165446;
  public static final int line = 2131165213;
  public static final int line_bottom = 2131165649;
  public static final int line_red_grow = 2131165495;
  public static final int line_red_property = 2131165491;
  public static final int line_red_state = 2131165498;
  public static final int line_top = 2131165644;
  public static final int linearLayout1 = 2131165814;
  /**
   * listView (2131165965, entry 781) and list_view (2131165482, entry 298) differ only in case and
   * underscore. Java identifiers are case-sensitive, so they are distinct fields with different
   * numbers.
   */
  public static final int listView = 2131165965;
  public static final int list_header_title = 2131165597;
  public static final int list_view = 2131165482;
  public static final int ll_bottom = 2131165221;
  public static final int ll_contact_us = 2131165214;
  public static final int ll_gift_line1 = 2131165564;
  public static final int ll_gift_line2 = 2131165565;
  public static final int ll_guabi = 2131165857;
  public static final int ll_indicatior_container = 2131165629;
  public static final int ll_loading = 2131165425;
  public static final int ll_loading_state = 2131165500;
  public static final int ll_recharge_more = 2131165302;
  public static final int ll_red_detail_info = 2131165503;
  public static final int ll_red_grow_info = 2131165494;
  public static final int ll_red_property_info = 2131165490;
  public static final int ll_red_state_info = 2131165499;
  public static final int ll_roomhistory_container = 2131165650;
  public static final int ll_view_container = 2131165341;
  public static final int loading = 2131165550;
  public static final int loadingLayout = 2131165549;
  public static final int loadingMsg = 2131165551;
  public static final int loadingNum = 2131165552;
  public static final int loading_body = 2131165766;
  public static final int login = 2131165780;
  public static final int logout = 2131165775;
  public static final int mPullRefreshScrollView = 2131165271;
  public static final int mainView = 2131165416;
  public static final int main_notice_count = 2131165617;
  public static final int manualOnly = 2131165188;
  public static final int margin = 2131165200;
  public static final int menu_container = 2131165546;
  public static final int menu_frame = 2131165878;
  public static final int messageView = 2131165388;
  public static final int mic_index_tv = 2131165422;
  public static final int mic_iv = 2131165663;
  public static final int mic_listview = 2131165275;
  public static final int mic_notice_content = 2131165816;
  public static final int mic_notice_image = 2131165813;
  public static final int mic_notice_time = 2131165815;
  public static final int moreLayout = 2131165998;
  public static final int munion_actionbar = 2131165196;
  public static final int munion_cancle_search = 2131165790;
  public static final int munion_ew2_new = 2131165698;
  public static final int munion_fav_list = 2131165784;
  public static final int munion_guess_like = 2131165782;
  public static final int munion_his_record = 2131165783;
  public static final int munion_jifenbao = 2131165781;
  public static final int munion_label_select_all_image = 2131165740;
  public static final int munion_main_webview = 2131165731;
  public static final int munion_right_switch = 2131165789;
  public static final int munion_search_content = 2131165792;
  public static final int munion_search_edit = 2131165694;
  public static final int munion_search_edit_content = 2131165693;
  public static final int munion_select_button = 2131165741;
  public static final int munion_slide_delete = 2131165798;
  public static final int munion_slide_undo = 2131165800;
  public static final int munion_suggest_delete = 2131165695;
  public static final int munion_suggest_icon = 2131165793;
  public static final int munion_suggest_keyboard = 2131165785;
  public static final int munion_suggest_list = 2131165791;
  public static final int munion_suggest_text = 2131165794;
  public static final int munion_switch_wall_text = 2131165699;
  public static final int munion_title_content = 2131165786;
  public static final int munion_title_left_button = 2131165787;
  public static final int munion_title_right_button = 2131165788;
  public static final int munion_user_state_content = 2131165774;
  public static final int navigatebar = 2131165553;
  public static final int noNetView = 2131165280;
  public static final int no_notice_img = 2131165277;
  public static final int not_notice = 2131165276;
  public static final int notice_above_line = 2131165802;
  public static final int notice_below_line = 2131165812;
  public static final int notice_below_line2 = 2131165811;
  /**
   * notice_count and notice_count_ differ only by the trailing underscore but are separate fields.
   * This one holds 2131165808 (entry 624) and the other 2131165806 (entry 622); notice_list_name
   * takes 2131165807 between them and relativeLayout1 takes 2131165805 just below.
   */
  public static final int notice_count = 2131165808;
  public static final int notice_count_ = 2131165806;
  public static final int notice_list_content = 2131165810;
  public static final int notice_list_image = 2131165804;
  public static final int notice_list_left = 2131165803;
  public static final int notice_list_name = 2131165807;
  public static final int notice_list_time = 2131165809;
  public static final int notification_background = 2131165817;
  public static final int notification_icon = 2131165819;
  public static final int notification_layout = 2131165818;
  public static final int notification_name = 2131165821;
  public static final int notification_title = 2131165820;
  public static final int onlineUserListView = 2131165474;
  public static final int packageGiftNotice = 2131165562;
  /**
   * Entry 549. It sits between bottomBar (548) and pull_refresh_webview (550). view_pager (entry
   * 576) and viewpager (entry 72) are different fields with different numbers.
   */
  public static final int pager = 2131165733;
  public static final int pager_container = 2131165230;
  public static final int pattern_bottom_buttons = 2131165770;
  public static final int pattern_left_button = 2131165771;
  public static final int pattern_right_button = 2131165773;
  public static final int pattern_top_text = 2131165768;
  public static final int pattern_view = 2131165769;
  public static final int pay_methods = 2131165319;
  public static final int payment_devider_1 = 2131165321;
  public static final int payment_devider_2 = 2131165323;
  public static final int pb_refresh_verif_code = 2131165843;
  public static final int phone_line = 2131165329;
  public static final int phone_recharge_tip = 2131165314;
  public static final int pop_layout = 2131165439;
  public static final int popup_menu_btn_cancel = 2131165547;
  public static final int popup_menu_title = 2131165545;
  public static final int prob_waiting = 2131165681;
  public static final int progress = 2131165746;
  public static final int progressBar_refresh_verif_code = 2131165824;
  public static final int pullDownFromTop = 2131165189;
  public static final int pullFromEnd = 2131165186;
  public static final int pullFromStart = 2131165185;
  /**
   * Entry 47. By number it follows root_layout (45) and pager_container (46).
   */
  public static final int pullToRefreshListView = 2131165231;
  public static final int pullUpFromBottom = 2131165190;
  public static final int pull_refresh_webview = 2131165734;
  /**
   * The four pull_to_refresh_ fields hold entries 648 to 651 (2131165832 to 2131165835).
   * pull_to_refresh_sub_text is 651 yet is listed before pull_to_refresh_text at 650.
   */
  public static final int pull_to_refresh_image = 2131165832;
  public static final int pull_to_refresh_progress = 2131165833;
  public static final int pull_to_refresh_sub_text = 2131165835;
  public static final int pull_to_refresh_text = 2131165834;
  public static final int pwd_dialog = 2131165836;
  public static final int qq_fastlogin = 2131165259;
  public static final int radio_btn_async = 2131165749;
  public static final int radio_btn_sync = 2131165750;
  public static final int recharge_btn = 2131165572;
  public static final int recharge_more = 2131165303;
  public static final int register_fast = 2131165262;
  public static final int relativeLayout1 = 2131165805;
  public static final int request_song_anchor_pic = 2131165671;
  public static final int retry = 2131165736;
  public static final int rg_select_vip_time = 2131165486;
  public static final int right = 2131165199;
  public static final int right_arrow = 2131165225;
  public static final int right_button = 2131165448;
  public static final int rl_about = 2131165412;
  public static final int rl_app_recommend = 2131165537;
  public static final int rl_attentionanchor = 2131165536;
  public static final int rl_comment = 2131165407;
  public static final int rl_contact_us = 2131165211;
  public static final int rl_debug_gift_root = 2131165245;
  public static final int rl_feedback = 2131165408;
  public static final int rl_loading = 2131165279;
  public static final int rl_message_push = 2131165406;
  public static final int rl_mynickname = 2131165333;
  public static final int rl_push_disturb_control = 2131165346;
  public static final int rl_push_message_setting = 2131165339;
  public static final int rl_push_sound_control = 2131165342;
  public static final int rl_push_vibrator_control = 2131165344;
  public static final int rl_red_grow = 2131165492;
  public static final int rl_red_property = 2131165488;
  public static final int rl_red_state = 2131165496;
  public static final int rl_service_clause = 2131165411;
  public static final int rl_syssetting = 2131165540;
  public static final int roomTabBar = 2131165384;
  public static final int roomTipBar = 2131165875;
  public static final int room_cate_name = 2131165604;
  public static final int room_cate_online = 2131165605;
  public static final int room_detailinfo = 2131165394;
  public static final int room_info = 2131165395;
  public static final int room_list = 2131165396;
  public static final int room_root_layout = 2131165363;
  public static final int room_send_package_gift_tip = 2131165372;
  public static final int room_user_more_tip = 2131165992;
  public static final int room_video_failed_retry = 2131166003;
  public static final int room_video_loading = 2131166004;
  /**
   * roomid (2131165392, entry 208) lies between idText (207) and txtRoomId (209). imageRoomFace
   * (205) and txtRoomName (206) complete the run from 2131165389 to 2131165393.
   */
  public static final int roomid = 2131165392;
  public static final int root_layout = 2131165229;
  public static final int rotate = 2131165191;
  public static final int rv_identityView = 2131165286;
  public static final int screen = 2131165682;
  /**
   * scroll_view (2131165208, entry 24) and scrollview (2131165195, entry 11) are separate
   * constants. Dropping or adding the underscore silently picks the other.
   */
  public static final int scroll_view = 2131165208;
  public static final int scrollview = 2131165195;
  public static final int search_btn_search = 2131165397;
  public static final int search_edittext = 2131165398;
  public static final int search_history_empty = 2131165401;
  public static final int search_history_list = 2131165399;
  public static final int search_result_empty = 2131165403;
  public static final int search_result_list = 2131165400;
  public static final int search_result_room_id = 2131165610;
  public static final int search_result_room_name = 2131165609;
  public static final int search_result_viewer_num = 2131165611;
  public static final int second_line = 2131165616;
  public static final int section = 2131165963;
  public static final int selSendCountLayout = 2131165578;
  public static final int selected_view = 2131165202;
  public static final int sendFlowerAndPacageGiftLayout = 2131165371;
  public static final int sendGiftImage = 2131165999;
  public static final int sendMsgImage = 2131166000;
  public static final int sendMsgLayout = 2131165664;
  public static final int sendPackageGiftLayout = 2131165373;
  public static final int silence_tv = 2131165656;
  public static final int skip = 2131165263;
  public static final int slideBar = 2131165966;
  public static final int slidingmenumain = 2131165879;
  public static final int speak_btn = 2131165668;
  public static final int speak_content_tv = 2131165660;
  public static final int speed_area = 2131165379;
  public static final int speed_average = 2131165516;
  public static final int speed_average_time = 2131165515;
  public static final int speed_content = 2131165512;
  public static final int speed_current = 2131165514;
  public static final int speed_current_layout = 2131165513;
  public static final int standalone_action = 2131165197;
  public static final int streamVideoView = 2131166006;
  /**
   * tab_group through tab_menu_person take the last four entries, 831 to 834. 2131166015 is
   * 0x7F07033F. The largest value, 2131166018 (0x7F070342), stays below Integer.MAX_VALUE
   * (2147483647), so it is positive as a Java int.
   */
  public static final int tab_group = 2131166015;
  public static final int tab_menu_home = 2131166016;
  public static final int tab_menu_notice = 2131166017;
  public static final int tab_menu_person = 2131166018;
  public static final int task_anim_text = 2131165881;
  public static final int test_left = 2131165932;
  public static final int test_right = 2131165934;
  public static final int test_step = 2131165933;
  public static final int text = 2131165964;
  public static final int textChooseUser_txt = 2131165581;
  public static final int textView = 2131165548;
  public static final int textView1 = 2131165315;
  public static final int textView_count_down = 2131165826;
  public static final int textView_count_down_gg_register = 2131165845;
  public static final int textView_next_verification_code = 2131165827;
  public static final int textView_next_verification_code_gg_register = 2131165846;
  public static final int textView_refresh_vericode = 2131165825;
  public static final int the_new_mission = 2131165530;
  public static final int thrid_line = 2131165620;
  public static final int throwOutImage = 2131166002;
  /**
   * titleView (2131165380, entry 196) and titleview (2131165203, entry 19) differ only in the case
   * of one letter and are distinct fields. titleview_host (20) and titleview_content (21) follow
   * the lowercase one by number.
   */
  public static final int titleView = 2131165380;
  public static final int title_button_history = 2131165626;
  public static final int title_button_left = 2131165554;
  public static final int title_button_menu = 2131165625;
  public static final int title_button_right = 2131165555;
  public static final int title_custom_view = 2131165557;
  public static final int title_tab_1 = 2131165882;
  public static final int title_tab_2 = 2131165883;
  public static final int title_text = 2131165556;
  public static final int titleview = 2131165203;
  public static final int titleview_content = 2131165205;
  public static final int titleview_host = 2131165204;
  public static final int topLayout = 2131165366;
  public static final int top_layout = 2131165599;
  public static final int top_line = 2131165606;
  public static final int top_view = 2131165860;
  public static final int tv = 2131165873;
  /**
   * tv0 through tv4 hold 2131165288 to 2131165292 (entries 104 to 108). tv_money0 through
   * tv_money8 continue straight on with 2131165293 to 2131165301 (entries 109 to 117), so the
   * fourteen values form one unbroken run.
   */
  public static final int tv0 = 2131165288;
  public static final int tv1 = 2131165289;
  public static final int tv2 = 2131165290;
  public static final int tv3 = 2131165291;
  public static final int tv4 = 2131165292;
  public static final int tv_alert_new = 2131165413;
  public static final int tv_balance = 2131165348;
  public static final int tv_baoji_text = 2131165468;
  public static final int tv_clause = 2131165849;
  public static final int tv_contact_num = 2131165251;
  public static final int tv_contactus = 2131165215;
  public static final int tv_content = 2131165455;
  public static final int tv_content_num = 2131165253;
  public static final int tv_count = 2131165270;
  public static final int tv_description = 2131165676;
  public static final int tv_gift_sender = 2131165868;
  public static final int tv_gift_sender_bold = 2131165866;
  public static final int tv_gift_src = 2131165871;
  public static final int tv_gift_unit = 2131165870;
  public static final int tv_gua_money = 2131165680;
  public static final int tv_guagua_bean = 2131165273;
  public static final int tv_guagua_coin = 2131165272;
  public static final int tv_guagua_id = 2131165336;
  public static final int tv_guaguacoin = 2131165285;
  public static final int tv_guaguacoin_number = 2131165305;
  public static final int tv_hasselect_money = 2131165313;
  public static final int tv_hasselect_provider = 2131165311;
  public static final int tv_have_recharge = 2131165467;
  public static final int tv_hint_hasselect = 2131165310;
  public static final int tv_hint_hasselect_money = 2131165312;
  public static final int tv_hint_money = 2131165679;
  public static final int tv_hint_select_anchor = 2131165672;
  public static final int tv_id = 2131165228;
  public static final int tv_impty = 2131165402;
  public static final int tv_jinji_text = 2131165465;
  public static final int tv_latest_ver = 2131165409;
  public static final int tv_left = 2131165334;
  public static final int tv_leiji_chongzhi = 2131165462;
  public static final int tv_loading_state = 2131165501;
  public static final int tv_loading_state_fail = 2131165502;
  public static final int tv_meck = 2131165235;
  /**
   * tv_money0 plus k equals tv_moneyk for k from 0 to 8; for example, 2131165293 + 5 = 2131165298,
   * the value of tv_money5. This holds only because of the literal values written here.
   */
  public static final int tv_money0 = 2131165293;
  public static final int tv_money1 = 2131165294;
  public static final int tv_money2 = 2131165295;
  public static final int tv_money3 = 2131165296;
  public static final int tv_money4 = 2131165297;
  public static final int tv_money5 = 2131165298;
  public static final int tv_money6 = 2131165299;
  public static final int tv_money7 = 2131165300;
  public static final int tv_money8 = 2131165301;
  public static final int tv_name = 2131165227;
  public static final int tv_nickname = 2131165283;
  public static final int tv_online = 2131165640;
  public static final int tv_personal_coin = 2131165529;
  public static final int tv_personal_coin_fail = 2131165528;
  public static final int tv_personal_guaguaid = 2131165525;
  public static final int tv_personal_nickName = 2131165524;
  public static final int tv_personal_userinfo_fail = 2131165527;
  public static final int tv_personal_userinfo_loading = 2131165526;
  public static final int tv_recharge_id = 2131165284;
  public static final int tv_recharge_red_userid = 2131165483;
  public static final int tv_red_expiredata = 2131165506;
  public static final int tv_red_level = 2131165507;
  public static final int tv_red_nextvip = 2131165509;
  public static final int tv_red_vip_service_time = 2131165485;
  public static final int tv_red_vipname = 2131165505;
  public static final int tv_red_vipname_title = 2131165504;
  public static final int tv_red_vipvalue = 2131165508;
  public static final int tv_refresh_vericode = 2131165844;
  public static final int tv_regist_note = 2131165362;
  public static final int tv_result_content = 2131165281;
  public static final int tv_select_anchor = 2131165673;
  public static final int tv_service_addressnum = 2131165219;
  public static final int tv_service_businessnum = 2131165220;
  public static final int tv_service_emailnum = 2131165217;
  public static final int tv_service_qqnum = 2131165216;
  public static final int tv_service_weibonum = 2131165218;
  public static final int tv_show_registnum = 2131165360;
  public static final int tv_submit_success = 2131165452;
  public static final int tv_submit_time = 2131165451;
  public static final int tv_task_lingqu = 2131165648;
  public static final int tv_task_money = 2131165647;
  public static final int tv_task_name = 2131165645;
  public static final int tv_task_status = 2131165646;
  public static final int tv_text = 2131165652;
  public static final int tv_total_amount = 2131165631;
  public static final int tv_tv1 = 2131165450;
  public static final int tv_username = 2131165460;
  public static final int tv_ver = 2131165209;
  public static final int tx_alipay_fail_msg = 2131165351;
  public static final int txtAnchorId = 2131165421;
  public static final int txtAnchorName = 2131165420;
  public static final int txtChooseUser = 2131165654;
  public static final int txtCount = 2131165437;
  public static final int txtDelete = 2131165459;
  public static final int txtGiftName = 2131165586;
  /**
   * txtId (entry 812), tv_id (2131165228, entry 44) and idText (entry 207) are three unrelated
   * numbers despite their similar names.
   */
  public static final int txtId = 2131165996;
  public static final int txtMsg = 2131165665;
  public static final int txtName = 2131165438;
  public static final int txtPrice = 2131165563;
  /**
   * txtRoomID (2131165479, entry 295, 0x127) and txtRoomId (2131165393, entry 209, 0xD1) differ
   * only in the case of the final letter. Each is its own constant.
   */
  public static final int txtRoomID = 2131165479;
  public static final int txtRoomId = 2131165393;
  public static final int txtRoomName = 2131165390;
  public static final int txtRunWay = 2131165364;
  public static final int txtSelectGift = 2131165588;
  public static final int txtSendCount = 2131165582;
  public static final int txtTitle = 2131165382;
  public static final int txtUserName = 2131165995;
  public static final int txt_fans_ggbi = 2131165858;
  public static final int txt_flower_count = 2131165377;
  public static final int txt_package_gift_count = 2131165375;
  public static final int txt_subscripts1 = 2131165636;
  public static final int txt_subscripts2 = 2131165637;
  public static final int txt_title = 2131165861;
  public static final int umeng_actionbar = 2131165959;
  public static final int umeng_cityview = 2131165960;
  public static final int umeng_common_app = 2131165884;
  public static final int umeng_common_appIcon = 2131165885;
  public static final int umeng_common_description = 2131165892;
  public static final int umeng_common_notification = 2131165890;
  public static final int umeng_common_notification_controller = 2131165887;
  public static final int umeng_common_progress_bar = 2131165893;
  public static final int umeng_common_progress_text = 2131165886;
  public static final int umeng_common_rich_notification_cancel = 2131165889;
  public static final int umeng_common_rich_notification_continue = 2131165888;
  public static final int umeng_common_title = 2131165891;
  public static final int umeng_xp_ScrollView = 2131165922;
  public static final int umeng_xp_actionBar = 2131165916;
  public static final int umeng_xp_action_btn = 2131165980;
  public static final int umeng_xp_ad_action_btn = 2131165910;
  public static final int umeng_xp_addr = 2131165981;
  public static final int umeng_xp_appIcon0 = 2131165897;
  public static final int umeng_xp_appicon0 = 2131165938;
  public static final int umeng_xp_appicon1 = 2131165940;
  public static final int umeng_xp_appicon2 = 2131165942;
  public static final int umeng_xp_appicon3 = 2131165944;
  public static final int umeng_xp_appname = 2131165919;
  public static final int umeng_xp_apptext0 = 2131165939;
  public static final int umeng_xp_apptext1 = 2131165941;
  public static final int umeng_xp_apptext2 = 2131165943;
  public static final int umeng_xp_apptext3 = 2131165945;
  public static final int umeng_xp_back = 2131165969;
  public static final int umeng_xp_banner = 2131165904;
  public static final int umeng_xp_banner_bg = 2131165896;
  public static final int umeng_xp_banner_more_txt = 2131165912;
  public static final int umeng_xp_browser_back = 2131165951;
  public static final int umeng_xp_browser_cancel = 2131165950;
  public static final int umeng_xp_button = 2131165986;
  public static final int umeng_xp_cancel = 2131165917;
  public static final int umeng_xp_cm_title_bar = 2131165947;
  public static final int umeng_xp_cm_title_bar_text = 2131165918;
  public static final int umeng_xp_content = 2131165911;
  public static final int umeng_xp_content0 = 2131165903;
  public static final int umeng_xp_des = 2131165909;
  public static final int umeng_xp_des0 = 2131165927;
  public static final int umeng_xp_desc_bg = 2131165990;
  public static final int umeng_xp_descript = 2131165988;
  public static final int umeng_xp_detail0 = 2131165929;
  public static final int umeng_xp_dev = 2131165920;
  public static final int umeng_xp_display_first = 2131165895;
  public static final int umeng_xp_display_second = 2131165899;
  public static final int umeng_xp_display_switch = 2131165894;
  public static final int umeng_xp_dlCon = 2131165926;
  public static final int umeng_xp_ew_content_frame = 2131165701;
  public static final int umeng_xp_ew_curtain = 2131165713;
  public static final int umeng_xp_ew_error = 2131165704;
  public static final int umeng_xp_ew_error_btn = 2131165708;
  public static final int umeng_xp_ew_footview = 2131165702;
  public static final int umeng_xp_ew_gridview = 2131165725;
  public static final int umeng_xp_ew_item_describle = 2131165729;
  public static final int umeng_xp_ew_item_imv = 2131165726;
  public static final int umeng_xp_ew_item_price = 2131165727;
  public static final int umeng_xp_ew_item_price_symbol = 2131165728;
  public static final int umeng_xp_ew_item_sells = 2131165730;
  public static final int umeng_xp_ew_layout_content = 2131165709;
  public static final int umeng_xp_ew_layout_logo = 2131165719;
  public static final int umeng_xp_ew_layout_search = 2131165722;
  public static final int umeng_xp_ew_page_loading = 2131165703;
  public static final int umeng_xp_ew_pageIndicator = 2131165711;
  public static final int umeng_xp_ew_pager = 2131165712;
  public static final int umeng_xp_ew_root = 2131165700;
  public static final int umeng_xp_ew_search_back = 2131165972;
  public static final int umeng_xp_ew_search_bar = 2131165715;
  public static final int umeng_xp_ew_search_delete = 2131165717;
  public static final int umeng_xp_ew_search_edit = 2131165724;
  public static final int umeng_xp_ew_search_result_content = 2131165718;
  public static final int umeng_xp_ew_search_result_layout = 2131165714;
  public static final int umeng_xp_ew_search_subtitle = 2131165974;
  public static final int umeng_xp_ew_search_text = 2131165716;
  public static final int umeng_xp_ew_search_text_cancle = 2131165971;
  public static final int umeng_xp_ew_sub_title_layout = 2131165973;
  public static final int umeng_xp_ew_title_back = 2131165721;
  public static final int umeng_xp_ew_title_layout = 2131165710;
  public static final int umeng_xp_ew_title_search = 2131165720;
  public static final int umeng_xp_ew_voice_search = 2131165723;
  public static final int umeng_xp_flipper = 2131165898;
  public static final int umeng_xp_float_dialog_close = 2131165985;
  public static final int umeng_xp_float_dialog_content = 2131165984;
  public static final int umeng_xp_float_dialog_root = 2131165983;
  public static final int umeng_xp_gallery = 2131165953;
  public static final int umeng_xp_gallery_page_pointer = 2131165954;
  public static final int umeng_xp_gallery_parent = 2131165923;
  public static final int umeng_xp_gallery_progress = 2131165925;
  public static final int umeng_xp_handler_grid_item_icon = 2131165955;
  public static final int umeng_xp_handler_grid_item_tv = 2131165956;
  public static final int umeng_xp_header_frame = 2131165967;
  public static final int umeng_xp_horizontalstip = 2131165924;
  public static final int umeng_xp_icon = 2131165906;
  public static final int umeng_xp_icon_area = 2131165905;
  public static final int umeng_xp_image = 2131165975;
  public static final int umeng_xp_imagev = 2131165989;
  public static final int umeng_xp_list = 2131165957;
  public static final int umeng_xp_message = 2131165930;
  public static final int umeng_xp_more = 2131165928;
  public static final int umeng_xp_name = 2131165908;
  public static final int umeng_xp_name0 = 2131165901;
  public static final int umeng_xp_new_tip = 2131165907;
  public static final int umeng_xp_ok = 2131165921;
  public static final int umeng_xp_open_type = 2131165958;
  public static final int umeng_xp_order = 2131165976;
  public static final int umeng_xp_orders = 2131165979;
  public static final int umeng_xp_panelHeight = 2131165915;
  public static final int umeng_xp_pb = 2131165913;
  public static final int umeng_xp_photo = 2131165931;
  public static final int umeng_xp_preloading = 2131165968;
  public static final int umeng_xp_price = 2131165978;
  public static final int umeng_xp_progressbar = 2131165952;
  public static final int umeng_xp_promoterPrice = 2131165977;
  public static final int umeng_xp_publisher = 2131165982;
  public static final int umeng_xp_rootId = 2131165946;
  public static final int umeng_xp_size = 2131165902;
  public static final int umeng_xp_suppose = 2131165936;
  public static final int umeng_xp_suppose_iconparent = 2131165937;
  public static final int umeng_xp_swipeview = 2131165935;
  public static final int umeng_xp_template_content = 2131165970;
  public static final int umeng_xp_text = 2131165962;
  public static final int umeng_xp_title = 2131165987;
  public static final int umeng_xp_titleContainer = 2131165900;
  public static final int umeng_xp_webview = 2131165948;
  public static final int umeng_xp_webview_contorller_layout = 2131165949;
  public static final int undo_row_texttv = 2131165797;
  public static final int undo_row_undobutton = 2131165799;
  public static final int up_layout = 2131165991;
  /**
   * The three update_notification_ fields appear in the reverse of their numeric order:
   * progressbar is 2131165433 (entry 249), progressblock 248 and progresstext 247. download_icon
   * (245) and download_name (246) lie just below.
   */
  public static final int update_notification_progressbar = 2131165433;
  public static final int update_notification_progressblock = 2131165432;
  public static final int update_notification_progresstext = 2131165431;
  public static final int userDiamodImage = 2131165994;
  /**
   * userFaceImage (2131165993, entry 809) starts an unbroken run to throwOutImage (2131166002,
   * entry 818). In between come userDiamodImage 810, txtUserName 811, txtId 812, userPowerImage
   * 813, moreLayout 814, sendGiftImage 815, sendMsgImage 816 and disableSpeakImage 817.
   */
  public static final int userFaceImage = 2131165993;
  public static final int userListView = 2131165440;
  public static final int userPowerImage = 2131165997;
  public static final int user_menu_gift = 2131165876;
  public static final int user_menu_msg = 2131165877;
  public static final int user_name = 2131165778;
  public static final int videoViewGroup = 2131165368;
  /**
   * videoViewItem (entry 821), streamVideoView (822) and videoViewPager (823) are consecutive.
   * They follow room_video_failed_retry (819) and room_video_loading (820) and precede the voice_
   * block; videoViewGroup is entry 184, nowhere near them.
   */
  public static final int videoViewItem = 2131166005;
  public static final int videoViewPager = 2131166007;
  public static final int video_area = 2131165367;
  public static final int view_flag = 2131165534;
  public static final int view_line_recommend = 2131165539;
  public static final int view_pager = 2131165760;
  public static final int viewpager = 2131165256;
  public static final int voice_loading_iv = 2131166011;
  /**
   * voice_pop_collecting_pic through voice_pop_recognizing_txt2 span 2131166008 to 2131166014
   * (entries 824 to 830). voice_loading_iv (827) sits inside that span by value while sorting
   * ahead of all six by name.
   */
  public static final int voice_pop_collecting_pic = 2131166008;
  public static final int voice_pop_collecting_txt1 = 2131166009;
  public static final int voice_pop_collecting_txt2 = 2131166010;
  public static final int voice_pop_recognizing_pic = 2131166012;
  public static final int voice_pop_recognizing_txt1 = 2131166013;
  public static final int voice_pop_recognizing_txt2 = 2131166014;
  public static final int vp_gift = 2131165575;
  /**
   * webView (2131165417, entry 233, 0xE9) and webview (2131165194, entry 10, 0x0A) differ only in
   * the case of one letter. Because identifiers are case-sensitive, the wrong case compiles and
   * yields the other number.
   */
  public static final int webView = 2131165417;
  public static final int webview = 2131165194;
  public static final int weibo_fastlogin = 2131165260;
  /**
   * This is the last field by name but not by value: 2131165469 is entry 285 (0x11D). Being
   * constants, these fields can serve as switch case labels, and two labels with the same value in
   * one switch fail to compile as duplicates.
   */
  public static final int wv_guizutequan = 2131165469;
}
