package com.zentaFen.wz.sc;

public final class R {
    public static final class anim {
        /**  Activity Enter & Exit Anim Start  */
        public static final int activity_enter = 0x7f040000;
        public static final int activity_exit = 0x7f040001;
        /**  Activity Enter & Exit Anim End  */
        
        /**  Custom Anim Start  */
        //Bottom
        public static final int anim_bottom_in = 0x7f040002;
        public static final int anim_bottom_out = 0x7f040003;
        //Fade
        public static final int anim_fade_in = 0x7f040004;
        public static final int anim_fade_out = 0x7f040005;
        //Loading
    	public static final int anim_progress = 0x7f040007;
    	public static final int anim_loading = 0x7f040006;
    	//Top
        public static final int anim_top_in = 0x7f040008;
        public static final int anim_top_out = 0x7f040009;
        /**  Custom Anim End  */
        
        //Dialog
        public static final int dialog_enter = 0x7f04000a;
		public static final int dialog_exit = 0x7f04000b;
		
        //Popup
        public static final int popup_enter = 0x7f04000c;
		public static final int popup_exit = 0x7f04000d;
		//Slide
		public static final int slide_in_left = 0x7f04000e;
		public static final int slide_in_right = 0x7f04000f;
		public static final int slide_out_left = 0x7f040010;
		public static final int slide_out_right = 0x7f040011;
    }

    public static final class array {
    	/**  Resource Array Start  */
        public static final int alphabet = 0x7f060000;
        
    	public static final int array_region_group_index = 0x7f060001;
    	
    	public static final int server_domians = 0x7f060002;
    	
    	public static final int car_type_name = 0x7f060003;
        public static final int car_type_val = 0x7f060004;
        
        public static final int email_addr_domians = 0x7f060005;
        /**  Resource Array End  */
    }

    public static final class attr {
    }

    public static final class color {
    	/**  Resource Color Start  */
    	public static final int black = 0x7f070000;
    	public static final int pale_black = 0x7f070001;
	    public static final int white = 0x7f070002;
	    public static final int pale_white0 = 0x7f070003;
	    public static final int pale_white1 = 0x7f070004;
	    public static final int grey = 0x7f070005;
	    public static final int dark_grey = 0x7f070006;
	    public static final int lar_grey = 0x7f070007;
	    public static final int yellow = 0x7f070008;
	    public static final int blue = 0x7f070009;
	    public static final int pale_blue = 0x7f07000a;
	    public static final int lar_blue = 0x7f07000b;
	    public static final int trans_blue = 0x7f07000c;
	    public static final int red = 0x7f07000d;
	    
	    public static final int color_bg = 0x7f07000e;
	    public static final int color_dark_bg = 0x7f07000f;
	    public static final int color_bar_bg = 0x7f070010;

	    public static final int color_form_normal_bg = 0x7f070011;
	    public static final int color_form_clicked_bg = 0x7f070012;
	    public static final int color_form_border = 0x7f070013;

	    public static final int color_form_input_text = 0x7f070014;
	    public static final int color_form_input_hint = 0x7f070015;
	    public static final int color_btn_normal_bg = 0x7f070016;
	    public static final int color_btn_clicked_bg = 0x7f070017;
	    public static final int color_btn_unclicked_bg = 0x7f070018;
	    public static final int color_btn_title = 0x7f070019;

	    public static final int color_driver_line = 0x7f07001a;
	    public static final int color_light_driver_line = 0x7f07001b;

	    public static final int color_grid_border = 0x7f07001c;
	    public static final int color_title = 0x7f07001d;
	    public static final int color_txt = 0x7f07001e;

	    public static final int color_dialog_title = 0x7f07001f;
	    public static final int color_dark_grid_bg = 0x7f070020;

	    public static final int color_nav_title = 0x7f070021;
	    public static final int color_link_txt = 0x7f070022;

        /**  Resource Color End  */
    }

    public static final class dimen {
    	/**  Resource Dimen Start  */
    	public static final int common_margin = 0x7f090000;
    	
    	public static final int navBar_btn_margin = 0x7f090001;
    	public static final int nav_bar_height = 0x7f090002;
    	public static final int nav_bar_txt_size = 0x7f090003;
    	
    	public static final int citylst_hotButton_height = 0x7f090004;
        public static final int citylst_indexBar_width = 0x7f090005;
        
        public static final int city_name_height = 0x7f090006;
        public static final int city_name_fontSize = 0x7f090007;
        public static final int city_label_height = 0x7f090008;
        public static final int city_label_fontSize = 0x7f090009;
        public static final int city_label_marginLeft = 0x7f09000a;
        
        
        public static final int violation_region_list_indexbt_width = 0x7f09000b;
        
        /** Info List Item Start  */
        public static final int region_list_label_textMarginLeft = 0x7f09000c;
        public static final int region_list_name_tvHeight = 0x7f09000d;
        public static final int region_list_name_textSize = 0x7f09000e;
        
        public static final int country_list_autoText_marginHor = 0x7f09000f;
        public static final int country_list_autoText_marginVer = 0x7f090010;
        /** Info List Item End  */
        
        public static final int vehicle_index_size = 0x7f090011;
        public static final int vehicle_plate_no_size = 0x7f090012;
        public static final int vehicle_add_plate_no_size = 0x7f090013;
        
        
        /** About Layout Parameters Start  */
        public static final int about_logo_marginTop = 0x7f090014;
        public static final int about_version_maginTop = 0x7f090015;
        public static final int about_version_fontSize = 0x7f090016;
        public static final int about_versionInfo_marginLeft = 0x7f090017;
        public static final int about_versionInfo_fontSize = 0x7f090018;
        
        public static final int about_border_height = 0x7f090019;
        public static final int about_border_fontSize = 0x7f09001a;
        public static final int about_border_TextMarginLeft = 0x7f09001b;
        public static final int about_border_weibo_marginTop = 0x7f09001c;
        
        public static final int about_weibo_height = 0x7f09001d;
        public static final int about_weibo_fontSize = 0x7f09001e;
        public static final int about_weibo_btWidth = 0x7f09001f;
        public static final int about_weibo_btHeight = 0x7f090020;
        public static final int about_weibo_btMarginRight = 0x7f090021;
        
        public static final int about_info_marginTop = 0x7f090022;
        public static final int about_info_fontSize = 0x7f090023;
        /** About Layout Parameters End  */
        
        public static final int more_scrollv_padding_b = 0x7f090024;
        public static final int suggestion_submitBtn_min_w = 0x7f090025;
        
        /**  Form Dimen Start  */
        public static final int form_txt_h = 0x7f090026;
        public static final int form_title_txt_size = 0x7f090027;
        public static final int form_tip_txt_size = 0x7f090028;
        public static final int form_lbl_txt_size = 0x7f090029;
        public static final int form_val_txt_size = 0x7f09002a;
        public static final int form_required_lbl_txt_size = 0x7f09002c;
        public static final int form_item_tip_txt_size = 0x7f09002b;
        public static final int form_submit_txt_size = 0x7f09002d;
        public static final int form_submit_padding = 0x7f09002e;
        /**  Form Dimen End  */
        /**  Resource Dimen End  */
    }

    public static final class drawable {
    	/**  Resource Drawable Start  */
		public static final int icon = 0x7f02003f;
	    
	    public static final int logo = 0x7f020050;
	    public static final int loading_logo = 0x7f02004c;
	    
	    public static final int ic_launcher = 0x7f020034;
	    public static final int transparent = 0x7f020079;

	    public static final int bg_home = 0x7f020008;

	    public static final int btn_home = 0x7f020015;
	    public static final int btn_home_src = 0x7f020016;
	    
	    public static final int btn_more = 0x7f02001c;
	    public static final int btn_more_src = 0x7f02001d;
	    
	    public static final int btn_refresh = 0x7f020020;
	    
	    public static final int btn_inquire_form_src = 0x7f020017;

	    public static final int bg_nav_bar = 0x7f02000a;
	    public static final int bg_form = 0x7f020004;
	    
	    public static final int scrollbar = 0x7f02005b;
	    public static final int sheet_bg = 0x7f020068;
	    
	    /**  Pop Menu  */
	    public static final int pop_menu_src = 0x7f020055;
	    public static final int menu_out = 0x7f020054;
	    public static final int menu_more = 0x7f020052;
	    public static final int menu_more_src = 0x7f020053;

	    public static final int btn_white_src = 0x7f020024;
	    public static final int btn_white_bg_nor = 0x7f020022;
	    public static final int btn_white_bg_pre = 0x7f020023;
	    
	    public static final int btn_gray_src = 0x7f020014;
	    
	    public static final int fg_action_btn_src = 0x7f020028;
	    public static final int fg_gray_title_btn_src = 0x7f020029;
	    public static final int fg_simple_common_btn_src = 0x7f02002a;

	    public static final int separator_listview_item = 0x7f020061;
	    public static final int separator_dotted_medium = 0x7f020060;
	    public static final int separator_dotted_light = 0x7f02005f;
	    public static final int separetor_gradient_v = 0x7f020067;
	    public static final int separator_recessed_90 = 0x7f020062;
	    
	    public static final int separator_shadow_h_90 = 0x7f020065;
	    public static final int separator_shadow_h_270 = 0x7f020064;
	    public static final int separator_shadow_v_0 = 0x7f020066;
	    public static final int separator_shadow_dark_v_0 = 0x7f020063;
	    
	    /**  List View Section Begin  */
	    public static final int list_item_bg = 0x7f020047;
	    public static final int list_item_clicked = 0x7f020076;
	    public static final int list_item_unclick = 0x7f020075;
	    public static final int bg_lightgray_gridview_item = 0x7f020009;
	    public static final int bg_violation_list_corner = 0x7f020013;
	    /**  List View Section End  */
	    
	    public static final int bg_process = 0x7f02000d;
	    /**  Dialog Section Begin  */
		public static final int bg_dialog_content = 0x7f020003;
	    public static final int bg_custom_dialog = 0x7f020001;
	    public static final int bg_custom_progress_dialog = 0x7f020002;
	    public static final int logo_dialog_title = 0x7f020051;
	    
	    public static final int bg_form_item_no_border = 0x7f020007;
	    public static final int bg_suggestion_client = 0x7f02000f;
	    public static final int bg_suggestion_zentafen = 0x7f020010;
	    
	    public static final int btn_positive_src = 0x7f02001f;
	    public static final int btn_negative_src = 0x7f02001e;
	    /**  Dialog Section End  */
	    
	    /**  Form Section Begin  */
	    public static final int triangle = 0x7f020073;
	    public static final int submit_btn = 0x7f02006f;

	    public static final int submit_clicked = 0x7f020070;
	  
	    
	    public static final int bg_form_btn = 0x7f020005;
	    public static final int bg_form_btn_src = 0x7f020006;
	    
	    public static final int bg_plate_no = 0x7f02000b;
	    
	    public static final int auto_input_bg = 0x7f020000;
	    
	    //Spinner
	    public static final int spinner_default = 0x7f02006e;
	    public static final int spinner_clicked = 0x7f02006d;
	    public static final int spinner_bg = 0x7f02006c;

	    public static final int spinner2_default = 0x7f02006b;
	    public static final int spinner2_clicked = 0x7f02006a;
	    public static final int spinner2_bg = 0x7f020069;

	    
	    public static final int rbtn_dark_off = 0x7f02007a;
	    public static final int rbtn_off = 0x7f020059;
	    public static final int rbtn_on = 0x7f02005a;
	    
	    public static final int checkbox_bg = 0x7f020025;

	    public static final int radion_button_bg = 0x7f020058;

	    public static final int submit_unclicked = 0x7f020072;


		public static final int submit_disable = 0x7f020071;
		/**  Form Section End  */
		
		//Selected State
		public static final int selected_on = 0x7f02005d;
		public static final int selected_off = 0x7f02005c;
		
		public static final int selected_on_disable = 0x7f02005e;
		 
	    /**  Update Section Begin  */
	    public static final int image_stroke = 0x7f020046;
	    public static final int bg_update_btns = 0x7f020012;

	    public static final int btn_market_bg = 0x7f020018;
	    public static final int btn_market_click = 0x7f020019;
	    public static final int btn_market_nomal = 0x7f02001a;
	    public static final int btn_market_unactived = 0x7f02001b;

	    //Pause
	    public static final int icon_pause = 0x7f020045;
	    //Cancel
		public static final int icon_cancel = 0x7f020040;
		//Continue
		public static final int icon_continue = 0x7f020041;
		
		/**  Update Section End  */
		
	    public static final int bg_selected = 0x7f02000e;

	    public static final int bg_toast = 0x7f020011;
	    
	    /** Action Menu */
	    public static final int ic_search = 0x7f02003b;
	    public static final int  ic_action_search = 0x7f02002c;

	    /**  More Section Begin  */
	    public static final int ic_about = 0x7f02002b;
	    public static final int ic_update = 0x7f02003e;
	    public static final int ic_score = 0x7f02003a;
	    public static final int ic_suggestion = 0x7f02003d;
	    public static final int ic_info = 0x7f020032;
	    public static final int ic_intro = 0x7f020033;
	    public static final int ic_del = 0x7f02002f;
	    public static final int ic_settings = 0x7f02003c;
	    public static final int ic_more_arrow = 0x7f020036;
	    /**  More Section End  */

		public static final int zuzuchelogo = 0x7f020074;
		public static final int bg_popup_window = 0x7f02000c;

		public static final int ic_airport = 0x7f02002d;

		public static final int ic_recom = 0x7f020039;

		public static final int city_fletter = 0x7f020026;
		public static final int city_fletter_clicked = 0x7f020027;

		public static final int ic_fine_point = 0x7f020031;
		public static final int ic_fine_money = 0x7f020030;

		public static final int ic_arrow = 0x7f02002e;

		public static final int btn_refresh_src = 0x7f020021;

		
		//Pull to Refresh
		public static final int ic_pull2refresh_arrow_down = 0x7f020037;
		public static final int ic_pull2refresh_arrow_up = 0x7f020038;

		//Loading
		public static final int loading_bg = 0x7f02004b;
		public static final int loading1 = 0x7f020048;
		public static final int loading2 = 0x7f020049;
		public static final int loading3 = 0x7f02004a;
		public static final int loading_progress1 = 0x7f02004d;
		public static final int loading_progress2 = 0x7f02004e;
		public static final int loading_progress3 = 0x7f02004f;
		public static final int progress_hor_b_src = 0x7f020056;
		public static final int progress_hor_src = 0x7f020057;
		// Violation_index
		public static final int icon_index_src = 0x7f020044;
		public static final int icon_index_off = 0x7f020042;
		public static final int icon_index_on = 0x7f020043;

		//Tab
		public static final int btn_title_normal = 0x7f02007b;
		public static final int btn_title_pressed = 0x7f02007c;
		public static final int btn_title_focus = 0x7f02007d;
		public static final int btn_title_disable = 0x7f02007e;
		public static final int btn_title_disable_pressed = 0x7f02007f;
		public static final int btn_title_disable_focus = 0x7f020080;
		
		public static final int btn_title2_normal = 0x7f020082;
		public static final int btn_title2_pressed = 0x7f020083;
		public static final int btn_title2_focus = 0x7f020084;
		public static final int btn_title2_disable = 0x7f020085;
		public static final int btn_title2_disable_pressed = 0x7f020086;
		public static final int btn_title2_disable_focus = 0x7f020087;
		
		public static final int btn_title3_normal = 0x7f020088;
		public static final int btn_title3_pressed = 0x7f020089;
		public static final int btn_title3_focus = 0x7f02008a;
		public static final int btn_title3_disable = 0x7f02008b;
		public static final int btn_title3_disable_pressed = 0x7f02008c;
		public static final int btn_title3_disable_focus = 0x7f02008d;
		
		public static final int btn_title4_normal = 0x7f02008e;
		public static final int btn_title4_pressed = 0x7f02008f;
		public static final int btn_title4_focus = 0x7f020090;
		public static final int btn_title4_disable = 0x7f020091;
		public static final int btn_title4_disable_pressed = 0x7f020092;
		public static final int btn_title4_disable_focus = 0x7f020093;
		
		public static final int btn_title_checked = 0x7f020081;
		
		public static final int child_cent = 0x7f020077;
		public static final int group_cent = 0x7f020078;
		
		public static final int ic_loading = 0x7f020035; 

        /**  Resource Drawable End  */
    }

    public static final class id {
        /**  Resource Id Start  */
    	public static final int navBarRLayout = 0x7f0c0000;
    	public static final int titleTV = 0x7f0c0002;
        public static final int homeBtn = 0x7f0c0001;
        
        public static final int focusBtn = 0x7f0c0005;
        public static final int about_content = 0x7f0c0006;
        public static final int webView = 0x7f0c0008;
        public static final int closeBtn = 0x7f0c0007;
        public static final int about_tv_version = 0x7f0c0003;
        public static final int about_tv_versionInfo = 0x7f0c0004;

        
        //Refresh Button and Progress
        public static final int promptTV = 0x7f0c0009;
        public static final int refreshBtn = 0x7f0c000a;
        public static final int progressValTV = 0x7f0c000c;
        public static final int progressBar = 0x7f0c000b;
        
        public static final int city_label = 0x7f0c000d;
        
        //Dialog
        public static final int title = 0x7f0c000e;
        public static final int content = 0x7f0c000f;
        public static final int message = 0x7f0c0010;
        public static final int regionNameLLayout = 0x7f0c0016;
        public static final int regionNameTV = 0x7f0c0017;
        public static final int containerView = 0x7f0c0018;
        public static final int subRegionGridV = 0x7f0c0019;
        public static final int progressContainerLLayout = 0x7f0c0013;
        public static final int progressIconImgV = 0x7f0c0014;
        public static final int progressMsgTV = 0x7f0c0015;
        
        public static final int positiveButton = 0x7f0c0012;
        public static final int negativeButton = 0x7f0c0011;
        
        public static final int messageTV = 0x7f0c001a;
        
        public static final int markLblTV = 0x7f0c001b;
        public static final int markTV = 0x7f0c001c;
        
        public static final int fineLblTV = 0x7f0c001d;
        public static final int fineTV = 0x7f0c001e;
        public static final int fineRemarkTV = 0x7f0c001f;
        
        public static final int descLblTV = 0x7f0c0020;
        public static final int descTV = 0x7f0c0021;
        
        public static final int lawTV = 0x7f0c0022;
        
        //Loading and Intro
        public static final int loadingProgressBar = 0x7f0c0023;
        public static final int introImgSwitcher = 0x7f0c0024;
        public static final int home_loadingImgV = 0x7f0c0025;
        public static final int logoImgV = 0x7f0c0026;
        
        public static final int versonInfoTV = 0x7f0c0027;
        
        //suggestion & More
        public static final int versionTV = 0x7f0c0028;
        public static final int suggestionDriver = 0x7f0c002a;
        public static final int moreSuggestionBtn = 0x7f0c0029;
        public static final int aboutDriver = 0x7f0c002c;
        public static final int moreAboutBtn = 0x7f0c002b;
        public static final int introDriver = 0x7f0c002e;
        public static final int moreIntroBtn = 0x7f0c002d;
        public static final int updateDriver = 0x7f0c0030;
        public static final int moreUpdateBtn = 0x7f0c002f;
        public static final int gradeDriver = 0x7f0c0032;
        public static final int moreGradeBtn = 0x7f0c0031;
        public static final int moreRecomappDriver = 0x7f0c0034;
        public static final int moreRecomAppBtn = 0x7f0c0033;
        public static final int settingsBtn = 0x7f0c0035;
        public static final int arrow = 0x7f0c003a;
        
        public static final int gridView = 0x7f0c0036;
        
        //Pull Refresh
        public static final int description = 0x7f0c003c;
        public static final int updated_at = 0x7f0c003d;
        public static final int progress_bar = 0x7f0c003b;
        
        public static final int abbrTV = 0x7f0c0037;
        
        public static final int pull_to_refresh_head = 0x7f0c0039;
        
        public static final int nameTV = 0x7f0c0038;
        
        public static final int resizeLayout = 0x7f0c0041;
        public static final int refreshableView = 0x7f0c0042;
        
        public static final int driverLineView = 0x7f0c0043;
        
        public static final int msgTV  = 0x7f0c004b;
        public static final int spinner_textStyle  = 0x7f0c003f;
        
        public static final int regionEnNameTV  = 0x7f0c003e;
        
        //More - Suggesion
        public static final int suggestionListV = 0x7f0c0044;
        public static final int contentTV = 0x7f0c0040;

        public static final int formLLayout = 0x7f0c0045;

		public static final int sug_ed_content  = 0x7f0c0046;
		public static final int sug_et_email  = 0x7f0c0047;
		public static final int sug_et_phone  = 0x7f0c0048;
		public static final int wordCountTV  = 0x7f0c004a;
		public static final int sug_bt_post  = 0x7f0c0049;

		public static final int updateMesageLLayout  = 0x7f0c004c;
		public static final int updateTitleTV  = 0x7f0c004d;
		public static final int updateIntroTV  = 0x7f0c004e;
		public static final int updateOptLLayout  = 0x7f0c004f;
		public static final int updateMarketIBtn  = 0x7f0c0050;
		public static final int updateZentaFenMarketTV  = 0x7f0c0051;
		public static final int updateProgressRLayout = 0x7f0c0052;
		public static final int updateProgressLabelTV = 0x7f0c0053;
		public static final int updateProgressBar = 0x7f0c0055;
		public static final int updateCompletedProLLayout = 0x7f0c0056;
		public static final int updateURLTV = 0x7f0c0054;
		public static final int updatePauseIBtn = 0x7f0c0058;
		public static final int updateProgressValueTV = 0x7f0c0057;
		public static final int updateRunIBtn = 0x7f0c0059;
		public static final int updateCancelIBtn = 0x7f0c005a;
		public static final int historyListV = 0x7f0c005d;

		public static final int historyRLayout = 0x7f0c005b;
		public static final int hitoryTitleTV = 0x7f0c005c;
		public static final int currentRLayout = 0x7f0c005f;
		public static final int addVehicleBtn = 0x7f0c005e;
		
		public static final int moreBtn = 0x7f0c0060;
		public static final int notifyAdBar = 0x7f0c0061;
		public static final int plateNo1Btn = 0x7f0c0062;
		public static final int plateNo2ET = 0x7f0c0063;
		public static final int vinET = 0x7f0c0064;
		public static final int motorNoET = 0x7f0c0066;
		
		public static final int mobileET = 0x7f0c0067;
		public static final int provinceLLayout = 0x7f0c0068;
		public static final int provinceBtn = 0x7f0c0069;
		
		public static final int plateTypeSpinner = 0x7f0c0065;
		
		public static final int searchBtn = 0x7f0c006a;
		public static final int historyBtn = 0x7f0c006b;
		public static final int plateNoBtn = 0x7f0c006c;
		public static final int delBtn = 0x7f0c006e;
		public static final int viewBtn = 0x7f0c006d;
		/** Violation Information */
		public static final int violationCountTV = 0x7f0c006f;
		public static final int violationListV = 0x7f0c0070;
		public static final int datetimeLblTV = 0x7f0c0071;
		public static final int datetimeTV = 0x7f0c0072;
		public static final int addrLblTV = 0x7f0c0073;
		public static final int addrTV = 0x7f0c0074;
		public static final int illegalCodeLblTV = 0x7f0c0075;
		public static final int illegalCodeTV = 0x7f0c0076;
		
		public static final int indxTV = 0x7f0c0077;
		public static final int navRLayout = 0x7f0c0078;
		public static final int regionListV = 0x7f0c007a;
		
		//Menu
		public static final int moreMItem = 0x7f0c007b;
		public static final int exitMItem = 0x7f0c007c;
		
		public static final int indexTLayout = 0x7f0c0079;
		
    	/**  Resource Id End  */
    }

    public static final class layout {
    	/**  Resource Layout Start  */
    	public static final int spinner_text = 0x7f030010;
    	public static final int spinner_text2 = 0x7f030011;
    	public static final int custom_dialog = 0x7f030004;
        public static final int custom_progress_dialog = 0x7f030005;
        public static final int loading = 0x7f030009;
        
        public static final int intro = 0x7f030008;
        //More
        public static final int more = 0x7f03000a;
        
        //Info List
        public static final int dj_region_list_item = 0x7f030006;
        public static final int city_list_label = 0x7f030003;
        
        //Toast
        public static final int toast = 0x7f030015;
        
        //Web Browser
        public static final int browser = 0x7f030002;
        
        //About Page
        public static final int about = 0x7f030000;
        
        public static final int update = 0x7f030016;
        
        //Ad Bar
        public static final int ad_bar = 0x7f030001;

        public static final int suggestion_list = 0x7f030014;
        public static final int suggestion_item_zentafen = 0x7f030013;
        public static final int suggestion_item_client = 0x7f030012;

		public static final int vehicle = 0x7f030017;
		public static final int vehicle_list_item = 0x7f030018;
		public static final int vehicle_opt_popup_window = 0x7f030019;
		public static final int violation_info_list = 0x7f03001a;
		public static final int violation_info_list_item = 0x7f03001b;
		public static final int pull_to_refresh_header = 0x7f03000d;
		
		//Illegal Code
		public static final int illegal_code = 0x7f030007;
		public static final int violation_region_list = 0x7f03001c;
		
		public static final int province_abbr_grid = 0x7f03000b;
		public static final int province_abbr_grid_item = 0x7f03000c;
		public static final int region_list_label = 0x7f03000e;
		public static final int region_list_name = 0x7f03000f;
    	/**  Resource Layout End  */
	}

    public static final class menu {
    	/**  Resource Menu Start  */
    	public static final int menu = 0x7f0b0000;
    	/**  Resource Menu End  */
    }

    public static final class string {
        /**  Resource String Start  */
        public static final int app_name = 0x7f080000;
        public static final int menu_settings = 0x7f080001;
        public static final int app_mark = 0x7f080002;
        public static final int app_market_id = 0x7f080003;
        public static final int app_market_ids_without_recom = 0x7f080004;
        public static final int app_market_ids_without_scoring = 0x7f080005;
        public static final int app_market_ids_without_update = 0x7f080006;
        
        public static final int wz_nationwide = 0x7f080007;
        public static final int wz_province_abbr = 0x7f080008;

        public static final int wz_province_name = 0x7f080009;
        public static final int wz_province_id = 0x7f08000a;
        public static final int app_version = 0x7f08000b;
       
        public static final int copydef = 0x7f08000d;
        public static final int copyright = 0x7f08000e;
        public static final int weibo = 0x7f08000c;
        public static final int weiboAdd = 0x7f080010;
        public static final int ourWeibo = 0x7f08000f;
        public static final int getUs = 0x7f080011;

        //Titles
        public static final int title_prompt = 0x7f080013;
        public static final int title_vehicle_list = 0x7f080014;
        public static final int title_city_list = 0x7f080015;
        public static final int title_more = 0x7f080016;
        public static final int title_feedback = 0x7f080017;
        public static final int title_about = 0x7f080018;
        public static final int title_update = 0x7f080019;
        public static final int title_preference_setting = 0x7f08001a;
        public static final int title_province_abbr = 0x7f08001b;
        public static final int title_violation_province = 0x7f08001c;
        
        public static final int title_violation_city = 0x7f08001d;
        public static final int title_illegal_code = 0x7f08001e;
        
        public static final int btn_confirm = 0x7f080020;
        public static final int btn_cancel = 0x7f080021;
        public static final int btn_known = 0x7f080022;
        
        public static final int btn_add_vehicle = 0x7f080023;
        public static final int btn_save = 0x7f080024;
        public static final int btn_search = 0x7f080025;
        public static final int btn_history = 0x7f080026;
        public static final int btn_hot_cities = 0x7f080027;
        public static final int btn_submit = 0x7f080028;
        public static final int btn_add_violation_vehicle = 0x7f080029;
        
        public static final int btn_focus = 0x7f08002a;
        public static final int btn_to_update = 0x7f08002b;
        public static final int btn_exit = 0x7f08002c;
        public static final int btn_yes = 0x7f08002d;
        public static final int btn_no_thanks = 0x7f08002e;
        public static final int btn_close = 0x7f08002f;
        
        
        public static final int navBtn_refresh = 0x7f08001f;
        
        
        public static final int more_grade_us = 0x7f080030;
        public static final int more_recommend_app = 0x7f080031;
        public static final int more_rent_supplier = 0x7f080032;
        public static final int more_update = 0x7f080033;
        public static final int more_intro = 0x7f080034;
        public static final int more_about_us = 0x7f080035;
        public static final int more_suggestion = 0x7f080036;
        public static final int more_settings = 0x7f080037;
        public static final int setting_general = 0x7f080038;
        public static final int setting_advanced = 0x7f080039;
        
        public static final int setting_general_push = 0x7f08003a;
        public static final int setting_general_prompt = 0x7f08003b;
        public static final int setting_general_savFilter = 0x7f08003c;
        public static final int pref_key_push_msg = 0x7f08003d;
        public static final int pref_push_msg_on = 0x7f08003e;
        public static final int pref_push_msg_off = 0x7f08003f;
        
        public static final int lbl_pull_to_refresh_pull = 0x7f080040;
        public static final int lbl_pull_to_refresh_release = 0x7f080041;
        public static final int lbl_pull_to_refresh_refreshing = 0x7f080042;
        public static final int lbl_pull_to_refresh_tap = 0x7f080043;
        public static final int lbl_pull_to_refresh = 0x7f080044;
        
        public static final int lbl_release_to_refresh = 0x7f080045;
        public static final int lbl_refreshing = 0x7f080046;
        public static final int lbl_not_updated_yet = 0x7f080047;
        public static final int lbl_updated_at = 0x7f080048;
        public static final int lbl_updated_just_now = 0x7f080049;
        
        public static final int lbl_time_error = 0x7f08004a;
        public static final int lbl_has_new_version = 0x7f08004b;
        
        public static final int lbl_download_new_version = 0x7f08004c;
        public static final int lbl_download_progress = 0x7f08004d;
        public static final int lbl_download_url = 0x7f08004e;
        
        public static final int lbl_download_completed_progress = 0x7f08004f;
        public static final int lbl_download_init_progress = 0x7f080050;
        
        public static final int lbl_plate_no = 0x7f080051;
        
        public static final int lbl_plate_no_type = 0x7f080052;
        
        public static final int lbl_vin = 0x7f080053;
        public static final int lbl_motor_no = 0x7f080054;
        public static final int lbl_violate_regulations_area = 0x7f080055;
        public static final int lbl_mobile = 0x7f080056;
        
        public static final int lbl_violate_datetime = 0x7f080057;
        public static final int lbl_violate_addr = 0x7f080058;
        public static final int lbl_violate_desc = 0x7f080059;
        public static final int lbl_violate_fine = 0x7f08005a;
        public static final int lbl_violate_mark = 0x7f08005b;
        public static final int lbl_illegal_code = 0x7f08005c;
        public static final int lbl_illegal_code_desc_and_law = 0x7f08005d;
        
        public static final int lbl_violate_vehicle_num = 0x7f08005e;
        public static final int lbl_viloate_vehicle_num_0 = 0x7f08005f;
        public static final int hint_plate_no = 0x7f080060;
        public static final int hint_vin = 0x7f080061;
        public static final int hint_motor_no = 0x7f080062;
        public static final int hint_mobile = 0x7f080063;
        public static final int hint_violation_province = 0x7f080064;
        public static final int hint_violation_city = 0x7f080065;
        public static final int hint_used_mobile = 0x7f080066;
        
        public static final int hint_used_email = 0x7f080067;
        public static final int hint_suggestion = 0x7f080068;
        
        public static final int symbol_required = 0x7f080073;
        
        public static final int tip_submiting_suggestion = 0x7f080074;
        public static final int tip_suggestion_words_tip = 0x7f080075;
        
        public static final int tip_loading_vehicle = 0x7f080076;
        public static final int tip_loading_violation = 0x7f080077;
        public static final int tip_deleting_vehicle = 0x7f080078;
        
        
        public static final int msg_exit_zentafen = 0x7f080086;
        public static final int msg_update_zentafen = 0x7f080087;
        
        public static final int tip_checking_version = 0x7f08007a;
        
        public static final int tip_loading_illegal_code = 0x7f080079;
        public static final int tip_loading_notity = 0x7f08007c;
        
        public static final int tip_notify_prompt = 0x7f08007b;
        public static final int tip_submiting_suggestion_success = 0x7f08007d;
        public static final int tip_suggestion_word_remind = 0x7f08007e;
        
        public static final int tip_loading_suggestion_list = 0x7f08007f;
        public static final int tip_starting_msg_service = 0x7f080080;
        public static final int tip_stopping_msg_service = 0x7f080081;
        
        public static final int tip_loading_info = 0x7f080082;
        public static final int tip_long_tap_to_copy = 0x7f080083;
        public static final int tip_copy_success = 0x7f080084;
        
        public static final int msg_violation_info_count = 0x7f080085;
        public static final int msg_violation_info = 0x7f080091;
        public static final int msg_copy_violation = 0x7f080090;
        public static final int msg_email_invalid = 0x7f08008b;
        
        public static final int msg_mobile_invalid = 0x7f08008c;
        public static final int msg_init_suggestion = 0x7f08008d;
        public static final int msg_suggestion_empty = 0x7f08008e;
        public static final int msg_plate_no_error = 0x7f08008f;
        
        public static final int msg_searching_by_click_plate = 0x7f08008a;
        public static final int msg_force_update = 0x7f080088;
        
        public static final int msg_request_limit = 0x7f080089;
        
        public static final int des_vehicle_pic = 0x7f080069;
        public static final int des_arrow = 0x7f08006a;
        
        public static final int des_pre = 0x7f08006b;        
        public static final int des_next = 0x7f08006c;
        
        public static final int des_google_market = 0x7f08006d;
        public static final int des_update_pause = 0x7f08006e;
        
        public static final int des_update_run = 0x7f08006f;
        public static final int des_update_cancel = 0x7f080070;
        
        public static final int des_notify = 0x7f080072;
        public static final int des_zentafen_logo = 0x7f080071;
        public static final int about_us = 0x7f080012;
        
    	/**  Resource String End  */
    }

    public static final class style {
        /**  Resource Style Start  */
    	public static final int background = 0x7f0a0000;
        public static final int size_fill = 0x7f0a0001;
        public static final int size_wrap = 0x7f0a0002;
        
        public static final int MarkListIndexLetter  = 0x7f0a0003;
        public static final int ListView = 0x7f0a0004;
        public static final int ListView_header = 0x7f0a0005;
        
        public static final int AutoInputContainer = 0x7f0a0006;
        
        public static final int PickerToolBarTitle = 0x7f0a0007;
        public static final int PopupAnimation = 0x7f0a0008;
        //Preferences
        public static final int PreferencesActivity = 0x7f0a0009;
        
        public static final int SimpleCommonBtn = 0x7f0a000a;
        //Action Button
        public static final int ActionCommonBtn = 0x7f0a000b;
        public static final int ActionCommonBtn2 = 0x7f0a000c;
        public static final int MoreItemBtn = 0x7f0a000d;
        //Dialog
        public static final int CustomDialog = 0x7f0a000e;
        public static final int CustomDialog_title = 0x7f0a000f;
        public static final int CustomDialog_msg = 0x7f0a0010;
        
        public static final int CustomDialog_btn_positive = 0x7f0a0011;
        public static final int CustomDialog_btn_negative = 0x7f0a0012;
        public static final int Theme_CustomDialog = 0x7f0a0013;
        
        public static final int Form = 0x7f0a0014;
        
        public static final int Form_container_with_border = 0x7f0a0015;
        public static final int Form_container_without_border = 0x7f0a0016;
        public static final int Form_title = 0x7f0a0017;
        
        public static final int Form_tip = 0x7f0a0018;
        public static final int Form_item_value = 0x7f0a0019;

        public static final int Form_label = 0x7f0a001a;
        public static final int Form_label_required = 0x7f0a001b;
        public static final int Form_txt = 0x7f0a001c;

        public static final int Form_btn = 0x7f0a001d;
        public static final int Form_spinner = 0x7f0a001e;
        public static final int Form_checkbox = 0x7f0a001f;

        public static final int Form_radio_btn = 0x7f0a0020;
        
        public static final int Form_item_tip = 0x7f0a0021;
        
        public static final int NavBar = 0x7f0a0022;
        public static final int NavBar_container = 0x7f0a0023;
        public static final int NavBar_title_c = 0x7f0a0024;

        public static final int NavBar_title_l = 0x7f0a0025;
        public static final int NavBar_btn = 0x7f0a0026;
        public static final int NavBar_btn_home = 0x7f0a0027;

        public static final int NavBar_btn_refresh = 0x7f0a0028;
        public static final int NavBar_btn_more = 0x7f0a0029;
        
        /**  Separator Style Start  */
        public static final int Separator = 0x7f0a002a;
        public static final int Separator_thin_h = 0x7f0a002b;
        public static final int Separator_thin_v = 0x7f0a002c;
        public static final int Separator_thin_gradient_v = 0x7f0a002d;
        public static final int Separator_thick_recessed_h = 0x7f0a002f;
        public static final int Separator_thick_dotted_h = 0x7f0a002e;
        public static final int Separator_form_dotted = 0x7f0a0030;
        
        public static final int Separator_price_item_dotted = 0x7f0a0031;
        public static final int Separator_with_shadow_h_270 = 0x7f0a0032;
        public static final int Separator_with_shadow_h_90 = 0x7f0a0033;
        public static final int Separator_with_shadow_v_0 = 0x7f0a0034;
        /**  Separator Style End  */
    	/**  Resource Style End  */
    }

    public static final class xml {
        /**  Resource Xml Start  */
    	public static final int preferences = 0x7f050000;
    	/**  Resource Xml End  */
    }
}
