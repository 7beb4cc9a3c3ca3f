package com.lannoria.justrun;

public final class R {

    public static final class style {
        public static final int AlertDialogStyle=0x7f0a0065;
        public static final int AnimBottom=0x7f0a0056;
        public static final int AnimFade2=0x7f0a002c;
        public static final int AnimationFade=0x7f0a003f;
        /**
         * Application theme.
         */
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0002;
        public static final int AppTheme_Splash=0x7f0a0003;
        public static final int AppTheme_Transparent=0x7f0a0012;
        public static final int ButtonNextdoorNuxPrimary_HoloLight=0x7f0a0010;
        public static final int ButtonNuxPrimary_HoloLight=0x7f0a000f;
        public static final int Crop=0x7f0a005a;
        public static final int Crop_ActionButton=0x7f0a005b;
        public static final int Crop_ActionButtonText=0x7f0a005c;
        public static final int Crop_ActionButtonText_Cancel=0x7f0a005d;
        public static final int Crop_ActionButtonText_Done=0x7f0a005f;
        public static final int Crop_ActionButtonText_Xuan=0x7f0a005e;
        public static final int Crop_DoneCancelBar=0x7f0a0060;
        public static final int CustomAlertDialogBackground=0x7f0a0059;
        public static final int CustomDialog=0x7f0a0011;
        public static final int DialogText=0x7f0a0057;
        public static final int DialogText_Title=0x7f0a0058;
        public static final int JoyrunDivider=0x7f0a004d;
        public static final int JoyrunDivider1=0x7f0a004e;
        public static final int LayoutBtnCenterText=0x7f0a0053;
        public static final int LayoutBtnOtherText=0x7f0a0054;
        public static final int LayoutBtnRightImg=0x7f0a0040;
        public static final int LayoutBtnText=0x7f0a0041;
        public static final int LayoutEditText=0x7f0a0055;
        public static final int ListItemRightArrowGroupGray=0x7f0a0036;
        public static final int ListItemSplitStyle=0x7f0a0038;
        public static final int ListItemSplitStyleForFind=0x7f0a0037;
        public static final int ListItemSplitVStyleFull=0x7f0a0039;
        public static final int ListItemTextStyle=0x7f0a0034;
        public static final int ListItemTextStyleInfoModifyTitleBlack=0x7f0a003a;
        public static final int MD=0x7f0a0062;
        public static final int MaterialDesignStyle=0x7f0a0063;
        public static final int MaterialDialogSheet=0x7f0a0029;
        public static final int MaterialDialogSheetAnimation=0x7f0a002a;
        public static final int MoreBtnText=0x7f0a0045;
        public static final int MoreLayoutBtnRightImg=0x7f0a0044;
        public static final int MyDialog=0x7f0a0016;
        public static final int MyDialogStyle=0x7f0a002d;
        public static final int PopupAnimation=0x7f0a0018;
        public static final int PopupAnimation1=0x7f0a0019;
        public static final int ProfileMarginLeftDivider=0x7f0a004f;
        public static final int Profile_Fragment_Item_style=0x7f0a004c;
        public static final int ProgressBar_sport=0x7f0a0064;
        public static final int Register_EditText_Style=0x7f0a0035;
        public static final int RunningMarginDivider=0x7f0a0042;
        public static final int SecondDividerViewStyle=0x7f0a0015;
        public static final int SocialMarginLeftDivider=0x7f0a004a;
        public static final int SwipeBackLayout=0x7f0a0001;
        public static final int TextShadow=0x7f0a004b;
        public static final int Theme_UMDefault=0x7f0a006f;
        public static final int Theme_UMDialog=0x7f0a006e;
        public static final int TitleStyle=0x7f0a0033;
        public static final int borderline=0x7f0a0013;
        public static final int cutline=0x7f0a0014;
        public static final int chat_content_date_style=0x7f0a0030;
        public static final int chat_text_date_style=0x7f0a002e;
        public static final int chat_text_name_style=0x7f0a002f;
        public static final int dialog=0x7f0a0022;
        public static final int dialog_load1=0x7f0a0031;
        public static final int divider_horizontal=0x7f0a001b;
        public static final int fragment_profile_button_linear=0x7f0a0050;
        public static final int fragment_profile_button_parent=0x7f0a0051;
        public static final int fragment_profile_button_textview=0x7f0a0052;
        public static final int fragment_social_left_iv=0x7f0a0046;
        public static final int fragment_social_newcount_text=0x7f0a0048;
        public static final int fragment_social_relativelayout=0x7f0a0043;
        public static final int fragment_social_right_iv=0x7f0a0049;
        public static final int fragment_social_text=0x7f0a0047;
        public static final int horizontal_slide=0x7f0a002b;
        public static final int listViewMultiImageView=0x7f0a001a;
        public static final int main_tab_bottom=0x7f0a000d;
        public static final int maplayerstyle=0x7f0a0061;
        public static final int myDialog=0x7f0a0017;
        public static final int popwin_anim_style=0x7f0a0028;
        public static final int style_iv_top_title_left=0x7f0a003c;
        public static final int style_iv_top_title_right=0x7f0a003e;
        public static final int style_rl_top_title=0x7f0a003b;
        public static final int style_tv_top_title=0x7f0a003d;
        public static final int subscribe_flow_layout=0x7f0a0025;
        public static final int subscribe_more_tip_text=0x7f0a0026;
        public static final int subscribe_my_tip_text=0x7f0a0023;
        public static final int subscribe_seperate_line=0x7f0a0024;
        public static final int toolbar_action=0x7f0a001d;
        public static final int toolbar_action_comment=0x7f0a001e;
        public static final int uset_information_ll=0x7f0a001f;
        public static final int user_formation_info=0x7f0a0021;
        public static final int user_formation_text=0x7f0a0020;
        public static final int vertical_divider=0x7f0a001c;
        public static final int top=0x7f0a0032;
        public static final int top_category_scroll_view_item_text=0x7f0a0027;
        public static final int txt_style_1=0x7f0a0007;
        public static final int txt_style_2=0x7f0a0008;
        public static final int txt_style_21=0x7f0a000a;
        public static final int txt_style_22=0x7f0a000b;
        public static final int txt_style_23=0x7f0a000c;
        public static final int txt_style_3=0x7f0a0009;
        public static final int txt_style_base1=0x7f0a0004;
        public static final int txt_style_base2=0x7f0a0005;
        public static final int txt_style_base3=0x7f0a0006;
        public static final int txt_titleStyle1=0x7f0a000e;
        public static final int umeng_socialize_action_bar_item_im=0x7f0a0067;
        public static final int umeng_socialize_action_bar_item_tv=0x7f0a0068;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f0a0066;
        public static final int umeng_socialize_dialog_anim_fade=0x7f0a006c;
        public static final int umeng_socialize_dialog_animations=0x7f0a006b;
        public static final int umeng_socialize_divider=0x7f0a0070;
        public static final int umeng_socialize_edit_padding=0x7f0a0072;
        public static final int umeng_socialize_list_item=0x7f0a0071;
        public static final int umeng_socialize_popup_dialog=0x7f0a006a;
        public static final int umeng_socialize_popup_dialog_anim=0x7f0a0069;
        public static final int umeng_socialize_shareboard_animation=0x7f0a006d;
    }
    public static final class styleable {
        public static final int[] AndroidJgraph={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009
        };
        public static final int AndroidJgraph_activationcolor=5;
        public static final int AndroidJgraph_graphstyle=0;
        public static final int AndroidJgraph_linemode=7;
        public static final int AndroidJgraph_lineshowstyle=9;
        public static final int AndroidJgraph_linestyle=6;
        public static final int AndroidJgraph_linewidth=8;
        public static final int AndroidJgraph_normolcolor=4;
        public static final int AndroidJgraph_scrollable=1;
        public static final int AndroidJgraph_showymsg=3;
        public static final int AndroidJgraph_visiblenums=2;
        public static final int[] ChangeColorIconView={
            0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d
        };
        public static final int ChangeColorIconView_color=1;
        public static final int ChangeColorIconView_icon=0;
        public static final int ChangeColorIconView_text=2;
        public static final int ChangeColorIconView_text_size=3;
        public static final int[] CustomTagView={
            0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
            0x7f01002b, 0x7f01002c, 0x7f01002d
        };
        public static final int CustomTagView_checkable=5;
        public static final int CustomTagView_columns=2;
        public static final int CustomTagView_linePadding=0;
        public static final int CustomTagView_maxCheckNumber=6;
        public static final int CustomTagView_tagHeight=3;
        public static final int CustomTagView_tagMaeginEdage=4;
        public static final int CustomTagView_tagPadding=1;
        public static final int[] DragTopLayout={
            0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054,
            0x7f010055, 0x7f010056
        };
        public static final int DragTopLayout_dtlCaptureTop=5;
        public static final int DragTopLayout_dtlCollapseOffset=0;
        public static final int DragTopLayout_dtlDragContentView=4;
        public static final int DragTopLayout_dtlOpen=2;
        public static final int DragTopLayout_dtlOverDrag=1;
        public static final int DragTopLayout_dtlTopView=3;
        public static final int[] FloatingActionButton={
            0x7f01004a, 0x7f01004b, 0x7f01004c, 0x7f01004d,
            0x7f01004e
        };
        public static final int FloatingActionButton_fab_colorNormal=1;
        public static final int FloatingActionButton_fab_colorPressed=0;
        public static final int FloatingActionButton_fab_colorRipple=2;
        public static final int FloatingActionButton_fab_shadow=3;
        public static final int FloatingActionButton_fab_type=4;
        public static final int[] FlowLayout={
            0x010100af, 0x010100c4, 0x7f010081, 0x7f010082,
            0x7f010083
        };
        public static final int[] FlowLayout_LayoutParams={
            0x010100b3, 0x7f010084, 0x7f010085
        };
        public static final int FlowLayout_LayoutParams_android_layout_gravity=0;
        public static final int FlowLayout_LayoutParams_layout_newLine=1;
        public static final int FlowLayout_LayoutParams_layout_weight=2;
        public static final int FlowLayout_android_gravity=0;
        public static final int FlowLayout_android_orientation=1;
        public static final int FlowLayout_debugDraw=3;
        public static final int FlowLayout_layoutDirection=2;
        public static final int FlowLayout_weightDefault=4;
        public static final int[] JProgress={
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
            0x7f010016, 0x7f010017
        };
        public static final int JProgress_TextToProgress=11;
        public static final int JProgress_amplitude=6;
        public static final int JProgress_backgroundColor=4;
        public static final int JProgress_balltextColor=5;
        public static final int JProgress_balltextSize=8;
        public static final int JProgress_max=0;
        public static final int JProgress_msgMode=13;
        public static final int JProgress_percent=12;
        public static final int JProgress_progMode=7;
        public static final int JProgress_progress=1;
        public static final int JProgress_progressColor=3;
        public static final int JProgress_progwidth=2;
        public static final int JProgress_recRound=10;
        public static final int JProgress_unit=9;
        public static final int[] MPieView={
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
            0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
            0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023,
            0x7f010024, 0x7f010025, 0x7f010026
        };
        public static final int MPieView_PieSelector=4;
        public static final int MPieView_TsColor=11;
        public static final int MPieView_TsWidth=10;
        public static final int MPieView_TshLong=13;
        public static final int MPieView_TtextSize=12;
        public static final int MPieView_lpading=14;
        public static final int MPieView_movingShowTX=9;
        public static final int MPieView_outMoving=3;
        public static final int MPieView_pieInterColor=0;
        public static final int MPieView_pieInterWidth=1;
        public static final int MPieView_pointPieOut=5;
        public static final int MPieView_showCenterAll=7;
        public static final int MPieView_showInCenAngle=8;
        public static final int MPieView_showLine=6;
        public static final int MPieView_specialAngle=2;
        public static final int[] MutiProgress={
            0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a,
            0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e,
            0x7f01005f, 0x7f010060
        };
        public static final int MutiProgress_currNodeNO=8;
        public static final int MutiProgress_currNodeState=9;
        public static final int MutiProgress_nodeRadius=1;
        public static final int MutiProgress_nodesNum=0;
        public static final int MutiProgress_processingLineColor=7;
        public static final int MutiProgress_progresFailDrawable=4;
        public static final int MutiProgress_progresSuccDrawable=5;
        public static final int MutiProgress_progressingDrawable=2;
        public static final int MutiProgress_textSize=6;
        public static final int MutiProgress_unprogressingDrawable=3;
        public static final int[] PagerSlidingTabStrip={
            0x7f010076, 0x7f010077, 0x7f010078, 0x7f010079,
            0x7f01007a, 0x7f01007b, 0x7f01007c, 0x7f01007d,
            0x7f01007e, 0x7f01007f, 0x7f010080
        };
        public static final int PagerSlidingTabStrip_pstsDividerColor=2;
        public static final int PagerSlidingTabStrip_pstsDividerPadding=5;
        public static final int PagerSlidingTabStrip_pstsIndicatorColor=0;
        public static final int PagerSlidingTabStrip_pstsIndicatorHeight=3;
        public static final int PagerSlidingTabStrip_pstsScrollOffset=7;
        public static final int PagerSlidingTabStrip_pstsShouldExpand=9;
        public static final int PagerSlidingTabStrip_pstsTabBackground=8;
        public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight=6;
        public static final int PagerSlidingTabStrip_pstsTextAllCaps=10;
        public static final int PagerSlidingTabStrip_pstsUnderlineColor=1;
        public static final int PagerSlidingTabStrip_pstsUnderlineHeight=4;
        public static final int[] RippleView={
            0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031,
            0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
            0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039
        };
        public static final int RippleView_rv_alpha=0;
        public static final int RippleView_rv_centered=5;
        public static final int RippleView_rv_color=4;
        public static final int RippleView_rv_framerate=1;
        public static final int RippleView_rv_inner_margin_radius=11;
        public static final int RippleView_rv_inner_radius=10;
        public static final int RippleView_rv_rippleDuration=2;
        public static final int RippleView_rv_ripplePadding=7;
        public static final int RippleView_rv_type=6;
        public static final int RippleView_rv_zoom=8;
        public static final int RippleView_rv_zoomDuration=3;
        public static final int RippleView_rv_zoomScale=9;
        public static final int[] RotateLoading={
            0x7f01003e, 0x7f01003f, 0x7f010040
        };
        public static final int RotateLoading_loading_color=1;
        public static final int RotateLoading_loading_width=0;
        public static final int RotateLoading_shadow_position=2;
        public static final int[] Sidebar={
            0x7f01004f, 0x7f010050
        };
        public static final int Sidebar_hasOther=1;
        public static final int Sidebar_isLocation=0;
        public static final int[] SlantedTextView={
            0x7f010086, 0x7f010087, 0x7f010088, 0x7f010089,
            0x7f01008a, 0x7f01008b
        };
        public static final int SlantedTextView_slantedBackgroundColor=1;
        public static final int SlantedTextView_slantedLength=4;
        public static final int SlantedTextView_slantedMode=5;
        public static final int SlantedTextView_slantedText=2;
        public static final int SlantedTextView_slantedTextColor=3;
        public static final int SlantedTextView_slantedTextSize=0;
        public static final int[] SwipeBackLayout={
            0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044,
            0x7f010045
        };
        public static final int SwipeBackLayout_edge_flag=1;
        public static final int SwipeBackLayout_edge_size=0;
        public static final int SwipeBackLayout_shadow_bottom=4;
        public static final int SwipeBackLayout_shadow_left=2;
        public static final int SwipeBackLayout_shadow_right=3;
        public static final int[] SwitchButton={
            0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064,
            0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068,
            0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c,
            0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070,
            0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074,
            0x7f010075
        };
        public static final int SwitchButton_animationVelocity=14;
        public static final int SwitchButton_insetBottom=20;
        public static final int SwitchButton_insetLeft=17;
        public static final int SwitchButton_insetRight=18;
        public static final int SwitchButton_insetTop=19;
        public static final int SwitchButton_measureFactor=16;
        public static final int SwitchButton_offColor=11;
        public static final int SwitchButton_offDrawable=1;
        public static final int SwitchButton_onColor=10;
        public static final int SwitchButton_onDrawable=0;
        public static final int SwitchButton_radius=15;
        public static final int SwitchButton_thumbColor=12;
        public static final int SwitchButton_thumbDrawable=2;
        public static final int SwitchButton_thumbPressedColor=13;
        public static final int SwitchButton_thumb_height=9;
        public static final int SwitchButton_thumb_margin=3;
        public static final int SwitchButton_thumb_marginBottom=5;
        public static final int SwitchButton_thumb_marginLeft=6;
        public static final int SwitchButton_thumb_marginRight=7;
        public static final int SwitchButton_thumb_marginTop=4;
        public static final int SwitchButton_thumb_width=8;
        public static final int[] roundedimageview={
            0x7f010047, 0x7f010048, 0x7f010049
        };
        public static final int roundedimageview_border_inside_color=1;
        public static final int roundedimageview_border_outside_color=2;
        public static final int roundedimageview_border_thickness=0;
    }
}
