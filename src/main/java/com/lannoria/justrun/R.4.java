package com.lannoria.justrun;

public final class R {
	public static final class id {

		public static final int RelativeL_pople=0x7f0a056b;

		public static final int RelativeL_price1=0x7f0a0584;

		public static final int RelativeL_price2=0x7f0a0587;

		public static final int RelativeL_renzheng_info=0x7f0a058f;

		public static final int RelativeL_send=0x7f0a0543;

		public static final int RelativeL_start_time=0x7f0a0574;

		public static final int RelativeL_tag=0x7f0a0561;

		public static final int RelativeL_time=0x7f0a0571;

		public static final int RelativeL_time1=0x7f0a0581;

		public static final int RelativeL_title=0x7f0a055e;

		public static final int RelativeL_unit=0x7f0a058c;

		public static final int RelativeL_yusuan1=0x7f0a02e4;

		public static final int TextV_end_time=0x7f0a0577;

		public static final int TextV_hint=0x7f0a011b;

		public static final int TextV_jiezhi_time=0x7f0a0579;

		public static final int TextV_start_time=0x7f0a0575;

		public static final int activity_root=0x7f0a00ca;

		public static final int activity_title_tag=0x7f0a032b;

		public static final int add=0x7f0a035c;

		public static final int album_image=0x7f0a0414;

		public static final int alert_message=0x7f0a0276;

		public static final int btn_cancel=0x7f0a0277;

		public static final int all=0x7f0a0049;

		public static final int andr_version=0x7f0a040f;

		public static final int arrow_to_more=0x7f0a0000;

		public static final int aswave=0x7f0a003d;

		public static final int at_finish=0x7f0a0077;

		public static final int at_image=0x7f0a0067;

		public static final int at_image1=0x7f0a0070;

		public static final int at_image_layout=0x7f0a0066;

		public static final int at_layout=0x7f0a0065;

		public static final int at_tag_image1=0x7f0a0072;

		public static final int at_tag_layout=0x7f0a0071;

		public static final int auto_focus=0x7f0a002c;

		public static final int avatar=0x7f0a0608;

		public static final int back=0x7f0a013d;

		public static final int badge_wall_header=0x7f0a007e;

		public static final int badges_icon_arrow=0x7f0a0399;

		public static final int bar=0x7f0a0036;

		public static final int bar_bottom=0x7f0a0093;

		public static final int bbs_rl_new_comments_ball_find=0x7f0a031f;

		public static final int bbs_tv_new_comments_ball_find=0x7f0a0320;

		public static final int blackIcon1=0x7f0a0655;

		public static final int blackIcon2=0x7f0a0656;

		public static final int bottom=0x7f0a004a;

		public static final int bottom_bar=0x7f0a00e1;

		public static final int bottom_line=0x7f0a06fa;

		public static final int bottomsheet=0x7f0a05de;

		public static final int brandIcon=0x7f0a0657;

		public static final int broken=0x7f0a0038;

		public static final int bt_expand=0x7f0a049b;

		public static final int btn_auto_stop=0x7f0a0179;

		public static final int btn_badge=0x7f0a01e9;

		public static final int btn_crew_applicant_pass=0x7f0a06d2;

		public static final int btn_crew_applicant_reject=0x7f0a06d1;

		public static final int btn_crew_apply=0x7f0a06ef;

		public static final int btn_crew_detail=0x7f0a06de;

		public static final int btn_crew_setting_applicant=0x7f0a0304;

		public static final int btn_crew_setting_dissolve=0x7f0a0308;

		public static final int btn_crew_setting_edit=0x7f0a0307;

		public static final int btn_crew_setting_invite=0x7f0a0300;

		public static final int btn_crew_setting_member=0x7f0a0302;

		public static final int btn_crew_setting_qiut=0x7f0a0301;

		public static final int btn_crew_tip=0x7f0a03de;

		public static final int btn_custom_dialog_cancel=0x7f0a05f6;

		public static final int btn_custom_dialog_sure=0x7f0a05f7;

		public static final int btn_dialog_address_cancel=0x7f0a029a;

		public static final int btn_dialog_address_sure=0x7f0a029b;

		public static final int btn_discover_shoe=0x7f0a012d;

		public static final int btn_file=0x7f0a00a5;

		public static final int btn_get_code=0x7f0a010c;

		public static final int btn_kilo_switch=0x7f0a03cd;

		public static final int btn_location=0x7f0a00a3;

		public static final int btn_location_reset=0x7f0a03d0;

		public static final int btn_login=0x7f0a0257;

		public static final int btn_map_3d=0x7f0a05ce;

		public static final int btn_map_normal=0x7f0a05cc;

		public static final int btn_map_satellite=0x7f0a05cd;

		public static final int btn_map_style_close=0x7f0a03cf;

		public static final int btn_map_style_set=0x7f0a03ce;

		public static final int btn_more=0x7f0a009c;

		public static final int btn_more_edit_info_r=0x7f0a0342;

		public static final int btn_more_login=0x7f0a0341;

		public static final int btn_neg=0x7f0a0488;

		public static final int btn_next=0x7f0a0117;

		public static final int btn_picture=0x7f0a00a2;

		public static final int btn_pop_photo_album=0x7f0a055b;

		public static final int btn_pop_photo_camera=0x7f0a055c;

		public static final int btn_pop_photo_cancel=0x7f0a055d;

		public static final int btn_pos=0x7f0a048a;

		public static final int btn_press_to_speak=0x7f0a0097;

		public static final int btn_privacy_switch=0x7f0a03d1;

		public static final int btn_qq_login=0x7f0a024c;

		public static final int btn_record_camera=0x7f0a0671;

		public static final int btn_record_delete=0x7f0a066f;

		public static final int btn_record_share=0x7f0a0673;

		public static final int btn_register=0x7f0a0256;

		public static final int btn_rotate=0x7f0a0669;

		public static final int btn_running_back=0x7f0a0711;

		public static final int btn_running_middle=0x7f0a0713;

		public static final int btn_running_right=0x7f0a0714;

		public static final int btn_send=0x7f0a0001;

		public static final int btn_send_jubao=0x7f0a0544;

		public static final int btn_send_message=0x7f0a0550;

		public static final int btn_set_mode_keyboard=0x7f0a0096;

		public static final int btn_set_mode_voice=0x7f0a0095;

		public static final int btn_setting_chat_settings=0x7f0a062d;

		public static final int btn_setting_feed_ignore_settings=0x7f0a0630;

		public static final int btn_setting_lab=0x7f0a0634;

		public static final int btn_setting_log=0x7f0a0638;

		public static final int btn_setting_logout_r=0x7f0a063a;

		public static final int btn_setting_push_r=0x7f0a062c;

		public static final int btn_sex_female=0x7f0a001a;

		public static final int btn_sex_male=0x7f0a0019;

		public static final int btn_shoes_name=0x7f0a02be;

		public static final int btn_signup_finish=0x7f0a01af;

		public static final int btn_signup_marathon=0x7f0a02f3;

		public static final int btn_singup_header=0x7f0a01a0;

		public static final int btn_sure=0x7f0a02b3;

		public static final int btn_switch_color=0x7f0a066a;

		public static final int btn_switch_signup=0x7f0a0119;

		public static final int btn_take_picture=0x7f0a00a1;

		public static final int btn_test=0x7f0a01b4;

		public static final int btn_top_left=0x7f0a0218;

		public static final int btn_top_right=0x7f0a0012;

		public static final int btn_top_right_attach=0x7f0a0011;

		public static final int btn_top_right_most=0x7f0a0481;

		public static final int btn_topbar_filter_left=0x7f0a0668;

		public static final int btn_topbar_filter_right=0x7f0a066b;

		public static final int btn_topbar_left=0x7f0a066c;

		public static final int btn_traffic_condition=0x7f0a03d2;

		public static final int btn_train_lasttime=0x7f0a01e0;

		public static final int btn_train_type=0x7f0a0169;

		public static final int btn_upgrade_back=0x7f0a01e2;

		public static final int btn_userinfo_best=0x7f0a0213;

		public static final int btn_userinfo_dynamic=0x7f0a0210;

		public static final int btn_userinfo_im=0x7f0a0216;

		public static final int btn_userinfo_recommend=0x7f0a0214;

		public static final int btn_userinfo_relative=0x7f0a0215;

		public static final int btn_video=0x7f0a00a4;

		public static final int btn_voice_call=0x7f0a00a7;

		public static final int btn_voice_feelback=0x7f0a0177;

		public static final int btn_voice_settings_back=0x7f0a0199;

		public static final int btn_walk=0x7f0a03d3;

		public static final int btn_weibo_login=0x7f0a024a;

		public static final int btn_weixin_login=0x7f0a024b;

		public static final int btn_welcome_trial=0x7f0a0247;

		public static final int button1=0x7f0a00cf;

		public static final int button2=0x7f0a00d0;

		public static final int button3=0x7f0a0594;

		public static final int button4=0x7f0a0595;

		public static final int buttonHorizontalDivider=0x7f0a063f;

		public static final int buttonLayout=0x7f0a052b;

		public static final int buttonVerticalDivider=0x7f0a0641;

		public static final int button_bold=0x7f0a00e2;

		public static final int button_cancel=0x7f0a00ae;

		public static final int button_change_to_carton=0x7f0a00fd;

		public static final int button_change_to_eclosion=0x7f0a00fb;

		public static final int button_change_to_gray=0x7f0a00fe;

		public static final int button_change_to_haha=0x7f0a00f9;

		public static final int button_change_to_ice=0x7f0a00fc;

		public static final int button_change_to_light=0x7f0a00f8;

		public static final int button_change_to_old=0x7f0a00ff;

		public static final int button_change_to_soft=0x7f0a00fa;

		public static final int button_color=0x7f0a00e5;

		public static final int button_comment=0x7f0a025c;

		public static final int button_crop=0x7f0a0007;

		public static final int button_delete=0x7f0a04c2;

		public static final int button_done=0x7f0a00b1;

		public static final int button_down=0x7f0a04c3;

		public static final int button_filter=0x7f0a00b0;

		public static final int button_image=0x7f0a04b5;

		public static final int button_insert_down=0x7f0a04c4;

		public static final int button_insert_up=0x7f0a04bc;

		public static final int button_large=0x7f0a00e3;

		public static final int button_more_columns=0x7f0a054b;

		public static final int button_praise=0x7f0a025b;

		public static final int button_rotate=0x7f0a00af;

		public static final int button_share=0x7f0a025a;

		public static final int button_style=0x7f0a00e4;

		public static final int button_text=0x7f0a04b4;

		public static final int button_up=0x7f0a04c1;

		public static final int button_video=0x7f0a04b6;

		public static final int camera=0x7f0a013b;

		public static final int cancelButton=0x7f0a0640;

		public static final int capture_container=0x7f0a013f;

		public static final int capture_crop_view=0x7f0a0141;

		public static final int capture_flash=0x7f0a0147;

		public static final int capture_mask_bottom=0x7f0a0143;

		public static final int capture_mask_left=0x7f0a0145;

		public static final int capture_mask_right=0x7f0a0146;

		public static final int capture_mask_top=0x7f0a0140;

		public static final int capture_preview=0x7f0a013e;

		public static final int capture_scan_line=0x7f0a0142;

		public static final int category_layout=0x7f0a064e;

		public static final int category_line=0x7f0a054c;

		public static final int cbx_train_distance=0x7f0a01dc;

		public static final int cbx_train_normal=0x7f0a01da;

		public static final int cbx_train_second=0x7f0a01de;

		public static final int center_view=0x7f0a021a;

		public static final int chatting_click_area=0x7f0a0616;

		public static final int chatting_content_iv=0x7f0a0617;

		public static final int chatting_length_iv=0x7f0a0282;

		public static final int chatting_size_iv=0x7f0a0281;

		public static final int chatting_status_btn=0x7f0a061a;

		public static final int chatting_video_data_area=0x7f0a0618;

		public static final int check=0x7f0a0413;

		public static final int checkBox=0x7f0a027d;

		public static final int choose=0x7f0a0538;

		public static final int chronometer=0x7f0a0604;

		public static final int cimg_crew_club_tag=0x7f0a06e1;

		public static final int close=0x7f0a00cd;

		public static final int codoon_bar_title=0x7f0a0321;

		public static final int colon0=0x7f0a0447;

		public static final int colon1=0x7f0a0449;

		public static final int colon2=0x7f0a044b;

		public static final int color0=0x7f0a00e6;

		public static final int color1=0x7f0a00e7;

		public static final int color2=0x7f0a00e8;

		public static final int color3=0x7f0a00e9;

		public static final int color4=0x7f0a00ea;

		public static final int color5=0x7f0a00eb;

		public static final int color6=0x7f0a00ec;

		public static final int color_bar=0x7f0a0005;

		public static final int common_icon_arrow=0x7f0a0375;

		public static final int container=0x7f0a00cb;

		public static final int container_remove=0x7f0a0091;

		public static final int container_status_btn=0x7f0a0619;

		public static final int container_to_group=0x7f0a0092;

		public static final int container_voice_call=0x7f0a00a6;

		public static final int content=0x7f0a0289;

		public static final int contentView=0x7f0a0529;

		public static final int content_gridview=0x7f0a046f;

		public static final int count=0x7f0a04dd;

		public static final int cr_cancel=0x7f0a0286;

		public static final int cr_next=0x7f0a0288;

		public static final int cr_rotate=0x7f0a0287;

		public static final int curve=0x7f0a0039;

		public static final int customLayoutListView=0x7f0a0293;

		public static final int customTab=0x7f0a0294;

		public static final int customer_line1=0x7f0a045b;

		public static final int dash0=0x7f0a003a;

		public static final int datePicker=0x7f0a0309;

		public static final int day=0x7f0a0664;

		public static final int day_tv=0x7f0a0446;

		public static final int decode=0x7f0a002d;

		public static final int decode_failed=0x7f0a002e;

		public static final int decode_succeeded=0x7f0a002f;

		public static final int desc_base_listview=0x7f0a0437;

		public static final int desc_op_tv=0x7f0a0284;

		public static final int desc_tv=0x7f0a0283;

		public static final int dialog_Group=0x7f0a0486;

		public static final int dialog_marBottom=0x7f0a0487;

		public static final int done_cancel_bar=0x7f0a0285;

		public static final int doubleRipple=0x7f0a0046;

		public static final int double_right=0x7f0a0002;

		public static final int download_progress_status=0x7f0a05d9;

		public static final int download_status_image=0x7f0a05da;

		public static final int downloaded_map_list=0x7f0a05d0;

		public static final int drag_layout=0x7f0a007d;

		public static final int drawing=0x7f0a003e;

		public static final int drop=0x7f0a049e;

		public static final int drop1=0x7f0a0087;

		public static final int drop2=0x7f0a0089;

		public static final int drop3=0x7f0a008b;

		public static final int drop4=0x7f0a008d;

		public static final int edUpdateContent=0x7f0a059c;

		public static final int edUpdateContent0=0x7f0a05a3;

		public static final int edUpdateContent1=0x7f0a059d;

		public static final int edUpdateContent2=0x7f0a059e;

		public static final int edUpdateContent3=0x7f0a059f;

		public static final int edUpdateContent4=0x7f0a05a0;

		public static final int edUpdateContent5=0x7f0a05a1;

		public static final int edUpdateContent6=0x7f0a05a2;

		public static final int edit=0x7f0a00e0;

		public static final int edit_discover_crew_search=0x7f0a0700;

		public static final int edit_imageView=0x7f0a02d3;

		public static final int edittext_layout=0x7f0a0098;

		public static final int edittxt_result=0x7f0a0485;

		public static final int edt_confirm_psw=0x7f0a0116;

		public static final int edt_editpwd_newpwd=0x7f0a0239;

		public static final int edt_editpwd_oldpwd=0x7f0a0236;

		public static final int edt_editpwd_surepwd=0x7f0a023c;

		public static final int edt_login_pwd=0x7f0a0253;

		public static final int edt_login_username=0x7f0a0251;

		public static final int edt_set_psw=0x7f0a0113;

		public static final int edt_signin_nick=0x7f0a01a3;

		public static final int edt_signup_code=0x7f0a010b;

		public static final int edt_signup_email=0x7f0a010f;

		public static final int edt_signup_phone=0x7f0a0108;

		public static final int emoji_keyboard=0x7f0a00cc;

		public static final int empty_view=0x7f0a052c;

		public static final int encode_failed=0x7f0a0030;

		public static final int encode_succeeded=0x7f0a0031;

		public static final int error_reason=0x7f0a0410;

		public static final int et_add_jubao_content=0x7f0a0542;

		public static final int et_add_messge_content=0x7f0a054f;

		public static final int et_content=0x7f0a054e;

		public static final int et_post_content=0x7f0a0599;

		public static final int et_post_msg=0x7f0a029f;

		public static final int et_sendmessage=0x7f0a0099;

		public static final int et_team_name=0x7f0a00c8;

		public static final int everypoint=0x7f0a003b;

		public static final int fab=0x7f0a030b;

		public static final int fb_input_layout=0x7f0a00ef;

		public static final int fb_reply_content=0x7f0a0291;

		public static final int fb_reply_date=0x7f0a0292;

		public static final int fb_reply_layout=0x7f0a028e;

		public static final int fb_reply_list=0x7f0a00f3;

		public static final int fb_reply_progressBar=0x7f0a0290;

		public static final int fb_reply_refresh=0x7f0a00f2;

		public static final int fb_reply_state_failed=0x7f0a028f;

		public static final int fb_send_btn=0x7f0a00f0;

		public static final int fb_send_content=0x7f0a00f1;

		public static final int female=0x7f0a019c;

		public static final int filter0=0x7f0a00b4;

		public static final int filter1=0x7f0a00b5;

		public static final int filter10=0x7f0a00be;

		public static final int filter2=0x7f0a00b6;

		public static final int filter3=0x7f0a00b7;

		public static final int filter4=0x7f0a00b8;

		public static final int filter5=0x7f0a00b9;

		public static final int filter6=0x7f0a00ba;

		public static final int filter7=0x7f0a00bb;

		public static final int filter8=0x7f0a00bc;

		public static final int filter9=0x7f0a00bd;

		public static final int filterBar=0x7f0a00b3;

		public static final int filter_topbar=0x7f0a001e;

		public static final int filter_topbar_next=0x7f0a001f;

		public static final int filter_watermark_layout=0x7f0a00f6;

		public static final int find_fragment_rll_sportgift=0x7f0a0336;

		public static final int find_fragment_rll_wxrank=0x7f0a033e;

		public static final int first=0x7f0a0468;

		public static final int first_image=0x7f0a04a0;

		public static final int first_notice=0x7f0a0490;

		public static final int first_notice1=0x7f0a0495;

		public static final int fl=0x7f0a0316;

		public static final int fl_mall=0x7f0a0333;

		public static final int floating_header=0x7f0a0136;

		public static final int food_add_view=0x7f0a0003;

		public static final int food_list_order_cart=0x7f0a041c;

		public static final int food_list_order_fee=0x7f0a0420;

		public static final int food_list_order_icon=0x7f0a041d;

		public static final int food_list_order_num=0x7f0a041e;

		public static final int food_list_shipping_tips_frame=0x7f0a041f;

		public static final int food_minus_view=0x7f0a03da;

		public static final int food_reserved_quantity_view=0x7f0a03db;

		public static final int frameLayoutClub=0x7f0a032e;

		public static final int frameLayoutCompetition=0x7f0a0339;

		public static final int frame_web_video=0x7f0a0241;

		public static final int fraud_img=0x7f0a04d0;

		public static final int from=0x7f0a0023;

		public static final int fromcorner=0x7f0a003f;

		public static final int fromline=0x7f0a0040;

		public static final int gallery=0x7f0a0441;

		public static final int gallery_count=0x7f0a0442;

		public static final int geoIcon=0x7f0a0658;

		public static final int give_iv1=0x7f0a00da;

		public static final int give_layout=0x7f0a00d4;

		public static final int give_tv1=0x7f0a00d5;

		public static final int give_tv2=0x7f0a00d6;

		public static final int give_tv3=0x7f0a00d8;

		public static final int gold_iv=0x7f0a00d7;

		public static final int gold_num_tv=0x7f0a00dd;

		public static final int goods_base_listview=0x7f0a0458;

		public static final int goods_base_listview1=0x7f0a0559;

		public static final int goods_delete=0x7f0a03dc;

		public static final int goods_guige=0x7f0a03d7;

		public static final int goods_imageview=0x7f0a03d5;

		public static final int goods_item=0x7f0a03d4;

		public static final int goods_price=0x7f0a03d8;

		public static final int goods_stock=0x7f0a03d9;

		public static final int goods_title=0x7f0a03d6;

		public static final int goodslist_item_qiangguang=0x7f0a039e;

		public static final int gps_countdown=0x7f0a0174;

		public static final int gps_image=0x7f0a02f6;

		public static final int gps_layout_info=0x7f0a016f;

		public static final int gps_layout_mapScreen=0x7f0a016e;

		public static final int gps_layout_mapview=0x7f0a0171;

		public static final int gps_layout_shutdown_notify=0x7f0a0173;

		public static final int gps_result=0x7f0a040c;

		public static final int gps_signal=0x7f0a0175;

		public static final int gps_test_textview=0x7f0a02f7;

		public static final int gridView=0x7f0a0417;

		public static final int gridview=0x7f0a007a;

		public static final int group_image=0x7f0a05dd;

		public static final int group_text=0x7f0a05dc;

		public static final int group_title=0x7f0a0328;

		public static final int grv_share_pic=0x7f0a0470;

		public static final int gv_event_imgs=0x7f0a057c;

		public static final int gv_goods_imgs=0x7f0a058e;

		public static final int gv_group_imgs=0x7f0a0582;

		public static final int gv_identification_imgs=0x7f0a0592;

		public static final int gv_post_imgs=0x7f0a059a;

		public static final int header=0x7f0a0607;

		public static final int hour=0x7f0a0665;

		public static final int hours_tv=0x7f0a0448;

		public static final int ib_post_send=0x7f0a02a1;

		public static final int ib_post_smile=0x7f0a02a0;

		public static final int ibtn_running_lock=0x7f0a0712;

		public static final int ibtn_running_locking=0x7f0a070f;

		public static final int icon=0x7f0a0021;

		public static final int id_comment=0x7f0a04ad;

		public static final int id_comment1=0x7f0a043e;

		public static final int id_cut=0x7f0a0274;

		public static final int id_delete=0x7f0a0265;

		public static final int id_dir_item_count=0x7f0a0537;

		public static final int id_dir_item_image=0x7f0a0535;

		public static final int id_dir_item_name=0x7f0a0536;

		public static final int id_excel=0x7f0a026e;

		public static final int id_excel1=0x7f0a026f;

		public static final int id_imageView=0x7f0a0270;

		public static final int id_imageView0=0x7f0a0267;

		public static final int id_imageView0_1=0x7f0a0268;

		public static final int id_imageView1=0x7f0a0260;

		public static final int id_imageView2=0x7f0a0262;

		public static final int id_imageView3=0x7f0a0264;

		public static final int id_imageView3_1=0x7f0a026a;

		public static final int id_imageView3_9=0x7f0a026c;

		public static final int id_imageView4=0x7f0a0266;

		public static final int id_imageView4_1=0x7f0a0273;

		public static final int id_jubao=0x7f0a0263;

		public static final int id_message=0x7f0a0271;

		public static final int id_modify=0x7f0a0269;

		public static final int id_pop_dialog_layout=0x7f0a025e;

		public static final int id_share=0x7f0a025f;

		public static final int id_shuochang=0x7f0a0261;

		public static final int id_top=0x7f0a026b;

		public static final int id_zing=0x7f0a0272;

		public static final int image=0x7f0a00ad;

		public static final int imageButton1=0x7f0a04bb;

		public static final int imageButton2=0x7f0a04ba;

		public static final int imageButtonScan=0x7f0a0311;

		public static final int imageView=0x7f0a027e;

		public static final int imageView1=0x7f0a025d;

		public static final int imageViewDuringTime=0x7f0a04d6;

		public static final int imageViewIcon=0x7f0a04d2;

		public static final int imageViewNoUpdate=0x7f0a04d3;

		public static final int imageViewPace=0x7f0a04d8;

		public static final int image_border=0x7f0a04be;

		public static final int image_close=0x7f0a02d4;

		public static final int image_comment_count=0x7f0a04f0;

		public static final int image_cover=0x7f0a04b7;

		public static final int image_divider=0x7f0a0004;

		public static final int image_head=0x7f0a04b9;

		public static final int image_left=0x7f0a0534;

		public static final int image_pic=0x7f0a04bd;

		public static final int image_praise_count=0x7f0a04ee;

		public static final int image_rcmd=0x7f0a0008;
	}

}
