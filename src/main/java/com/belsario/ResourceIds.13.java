package com.belsario;

public final class ResourceIds {

	/**
	 * Attribute arrays of the custom views and the index of each attribute
	 * within its array.
	 */
	public static final class Styleable {
		public static final int[] AVLoadingIndicatorView = { 0x7f010004,
				0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009 };
		public static final int[] AbsListView = { 0x7f01009d, 0x7f01009e,
				0x7f01009f, 0x7f0100a0, 0x7f0100a1, 0x7f0100a2, 0x7f0100a3,
				0x7f0100a4, 0x7f0100a5, 0x7f0100a6 };
		public static final int AVLoadingIndicatorView_avMaxHeight = 3;
		public static final int AVLoadingIndicatorView_avMaxWidth = 1;
		public static final int AVLoadingIndicatorView_avMinHeight = 2;
		public static final int AVLoadingIndicatorView_avMinWidth = 0;
		public static final int AVLoadingIndicatorView_indicatorColor = 5;
		public static final int AVLoadingIndicatorView_indicatorName = 4;
		public static final int AbsListView_cacheColorHint = 5;
		public static final int AbsListView_choiceMode = 8;
		public static final int AbsListView_fastScrollAlwaysVisible = 9;
		public static final int AbsListView_fastScrollEnabled = 6;
		public static final int AbsListView_listSelector = 0;
		public static final int AbsListView_scrollingCache = 2;
		public static final int AbsListView_smoothScrollbar = 7;
		public static final int AbsListView_stackFromBottom = 1;
		public static final int AbsListView_textFilterEnabled = 3;
		public static final int AbsListView_transcriptMode = 4;
		public static final int[] Banner = { 0x7f01000a, 0x7f01000b,
				0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010,
				0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015 };
		public static final int Banner_delay_time = 0;
		public static final int Banner_image_scale_type = 11;
		public static final int Banner_indicator_drawable_selected = 9;
		public static final int Banner_indicator_drawable_unselected = 10;
		public static final int Banner_indicator_height = 7;
		public static final int Banner_indicator_margin = 8;
		public static final int Banner_indicator_width = 6;
		public static final int Banner_is_auto_play = 1;
		public static final int Banner_title_background = 2;
		public static final int Banner_title_height = 5;
		public static final int Banner_title_textcolor = 3;
		public static final int Banner_title_textsize = 4;
		public static final int[] CardView = { 0x7f01002e, 0x7f01002f,
				0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034,
				0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038 };
		public static final int CardView_cardBackgroundColor = 0;
		public static final int CardView_cardCornerRadius = 1;
		public static final int CardView_cardElevation = 2;
		public static final int CardView_cardMaxElevation = 3;
		public static final int CardView_cardPreventCornerOverlap = 5;
		public static final int CardView_cardUseCompatPadding = 4;
		public static final int CardView_contentPadding = 6;
		public static final int CardView_contentPaddingBottom = 10;
		public static final int CardView_contentPaddingLeft = 7;
		public static final int CardView_contentPaddingRight = 8;
		public static final int CardView_contentPaddingTop = 9;
		public static final int[] CircleImageView = { 0x7f010002, 0x7f010003 };
		public static final int CircleImageView_border_color = 1;
		public static final int CircleImageView_border_width = 0;
		public static final int[] CircleProgressBar = { 0x7f0100ad,
				0x7f0100ae, 0x7f0100af, 0x7f0100b0, 0x7f0100b1, 0x7f0100b2,
				0x7f0100b3, 0x7f0100b4, 0x7f0100b5, 0x7f0100b6, 0x7f0100b7,
				0x7f0100b8, 0x7f0100b9 };
		public static final int CircleProgressBar_mlpb_arrow_height = 7;
		public static final int CircleProgressBar_mlpb_arrow_width = 6;
		public static final int CircleProgressBar_mlpb_background_color = 1;
		public static final int CircleProgressBar_mlpb_enable_circle_background = 5;
		public static final int CircleProgressBar_mlpb_inner_radius = 0;
		public static final int CircleProgressBar_mlpb_max = 9;
		public static final int CircleProgressBar_mlpb_progress = 8;
		public static final int CircleProgressBar_mlpb_progress_color = 2;
		public static final int CircleProgressBar_mlpb_progress_stoke_width = 3;
		public static final int CircleProgressBar_mlpb_progress_text_color = 11;
		public static final int CircleProgressBar_mlpb_progress_text_size = 10;
		public static final int CircleProgressBar_mlpb_progress_text_visibility = 12;
		public static final int CircleProgressBar_mlpb_show_arrow = 4;
		public static final int[] CommonTopBackBar = { 0x7f01001a, 0x7f01001b,
				0x7f01001c, 0x7f01001d };
		public static final int CommonTopBackBar_backButtonBackground = 3;
		public static final int CommonTopBackBar_titleText = 0;
		public static final int CommonTopBackBar_titleTextColor = 2;
		public static final int CommonTopBackBar_titleTextSize = 1;
		public static final int[] FAB = { 0x7f010029, 0x7f01002a };
		public static final int FAB_bg_color = 0;
		public static final int FAB_bg_color_pressed = 1;
		public static final int[] LoadingView = { 0x7f010027, 0x7f010028,
				0x7f01002c, 0x7f01002d };
		public static final int[] ListView = { 0x7f0100a7, 0x7f0100a8,
				0x7f0100a9, 0x7f0100aa, 0x7f0100ab, 0x7f0100ac };
		public static final int ListView_dividerHeight = 0;
		public static final int ListView_footerDividersEnabled = 2;
		public static final int ListView_headerDividersEnabled = 1;
		public static final int ListView_overScrollFooter = 4;
		public static final int ListView_overScrollHeader = 3;
		public static final int ListView_plaContentBackground = 5;
		public static final int LoadingView_loadingText = 0;
		public static final int LoadingView_loadingTextAppearance = 1;
		public static final int LoadingView_text = 2;
		public static final int LoadingView_textappearence = 3;
		public static final int[] MultiColumnListView = { 0x7f010049,
				0x7f01004a, 0x7f01004b, 0x7f01004c };
		public static final int MultiColumnListView_plaColumnNumber = 0;
		public static final int MultiColumnListView_plaColumnPaddingLeft = 2;
		public static final int MultiColumnListView_plaColumnPaddingRight = 3;
		public static final int MultiColumnListView_plaLandscapeColumnNumber = 1;
		public static final int[] PullToRefreshView = { 0x7f01004d,
				0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051 };
		public static final int PullToRefreshView_ptrArrowMarginRight = 2;
		public static final int PullToRefreshView_ptrHeight = 0;
		public static final int PullToRefreshView_ptrLastUpdateTextSize = 4;
		public static final int PullToRefreshView_ptrSpinnerMarginRight = 1;
		public static final int PullToRefreshView_ptrTextSize = 3;
		public static final int[] RatingBar = { 0x7f01001f, 0x7f010020,
				0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024 };
		public static final int RatingBar_rbclickable = 5;
		public static final int RatingBar_rbstarCount = 1;
		public static final int RatingBar_rbstarEmpty = 2;
		public static final int RatingBar_rbstarFill = 3;
		public static final int RatingBar_rbstarHalf = 4;
		public static final int RatingBar_rbstarImageSize = 0;
		public static final int[] RefreshView = { 0x7f01003a };
		public static final int RefreshView_type = 0;
		public static final int[] RotateLoading = { 0x7f010016, 0x7f010017,
				0x7f010018, 0x7f010019 };
		public static final int RotateLoading_loading_color = 1;
		public static final int RotateLoading_loading_speed = 3;
		public static final int RotateLoading_loading_width = 0;
		public static final int RotateLoading_shadow_position = 2;
		public static final int[] SlidingMenu = { 0x7f01002b };
		public static final int SlidingMenu_rightPadding = 0;
		public static final int[] StaggeredGridView = { 0x7f010000,
				0x7f010001 };
		public static final int StaggeredGridView_drawSelectorOnTop = 0;
		public static final int StaggeredGridView_numColumns = 1;
		public static final int[] SwitchButton = { 0x7f0100c3, 0x7f0100c4,
				0x7f0100c5, 0x7f0100c6, 0x7f0100c7, 0x7f0100c8, 0x7f0100c9,
				0x7f0100ca, 0x7f0100cb, 0x7f0100cc, 0x7f0100cd, 0x7f0100ce,
				0x7f0100cf, 0x7f0100d0, 0x7f0100d1, 0x7f0100d2, 0x7f0100d3,
				0x7f0100d4 };
		public static final int SwitchButton_sb_background = 16;
		public static final int SwitchButton_sb_border_width = 5;
		public static final int SwitchButton_sb_button_color = 14;
		public static final int SwitchButton_sb_checked = 11;
		public static final int SwitchButton_sb_checked_color = 4;
		public static final int SwitchButton_sb_checkline_color = 6;
		public static final int SwitchButton_sb_checkline_width = 7;
		public static final int SwitchButton_sb_effect_duration = 13;
		public static final int SwitchButton_sb_enable_effect = 17;
		public static final int SwitchButton_sb_shadow_color = 2;
		public static final int SwitchButton_sb_shadow_effect = 12;
		public static final int SwitchButton_sb_shadow_offset = 1;
		public static final int SwitchButton_sb_shadow_radius = 0;
		public static final int SwitchButton_sb_show_indicator = 15;
		public static final int SwitchButton_sb_uncheck_color = 3;
		public static final int SwitchButton_sb_uncheckcircle_color = 8;
		public static final int SwitchButton_sb_uncheckcircle_radius = 10;
		public static final int SwitchButton_sb_uncheckcircle_width = 9;
		public static final int[] UCIndexView = { 0x7f01003d, 0x7f01003e,
				0x7f01003f, 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043,
				0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048 };
		public static final int UCIndexView_autoSlipDistanceStep = 9;
		public static final int UCIndexView_autoSlipTimeStep = 10;
		public static final int UCIndexView_contentHeadViewHeight = 6;
		public static final int UCIndexView_contentHeadViewLayoutId = 7;
		public static final int UCIndexView_contentViewLayoutId = 8;
		public static final int UCIndexView_isContentHeadViewEnable = 5;
		public static final int UCIndexView_isPageHeadViewFixed = 1;
		public static final int UCIndexView_isPullRestoreEnable = 11;
		public static final int UCIndexView_pageHeadViewHeight = 0;
		public static final int UCIndexView_pageHeadViewLayoutId = 2;
		public static final int UCIndexView_pageNavigationViewHeight = 3;
		public static final int UCIndexView_pageNavigationViewLayoutId = 4;
		public static final int[] View = { 0x7f010052, 0x7f010053, 0x7f010054,
				0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059,
				0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d, 0x7f01005e,
				0x7f01005f, 0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063,
				0x7f010064, 0x7f010065, 0x7f010066, 0x7f010067, 0x7f010068,
				0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c, 0x7f01006d,
				0x7f01006e, 0x7f01006f, 0x7f010070, 0x7f010071, 0x7f010072,
				0x7f010073, 0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077,
				0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b, 0x7f01007c,
				0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081,
				0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085, 0x7f010086,
				0x7f010087, 0x7f010088, 0x7f010089, 0x7f01008a, 0x7f01008b,
				0x7f01008c, 0x7f01008d, 0x7f01008e, 0x7f01008f, 0x7f010090,
				0x7f010091, 0x7f010092 };
		public static final int View_accessibilityFocusable = 64;
		public static final int View_alpha = 48;
		public static final int View_clickable = 34;
		public static final int View_contentDescription = 45;
		public static final int View_drawingCacheQuality = 38;
		public static final int View_duplicateParentState = 40;
		public static final int View_fadeScrollbars = 16;
		public static final int View_fadingEdge = 26;
		public static final int View_fadingEdgeLength = 28;
		public static final int View_filterTouchesWhenObscured = 37;

		public static final int View_fitsSystemWindows = 12;
		public static final int View_focusable = 9;
		public static final int View_focusableInTouchMode = 10;
		public static final int View_hapticFeedbackEnabled = 44;
		public static final int View_id = 0;
		public static final int View_importantForAccessibility = 63;
		public static final int View_isScrollContainer = 15;
		public static final int View_keepScreenOn = 39;
		public static final int View_layerType = 59;
		public static final int View_layoutDirection = 60;
		public static final int View_longClickable = 35;
		public static final int View_minHeight = 41;
		public static final int View_minWidth = 42;
		public static final int View_nextFocusDown = 32;
		public static final int View_nextFocusForward = 33;
		public static final int View_nextFocusLeft = 29;
		public static final int View_nextFocusRight = 30;
		public static final int View_nextFocusUp = 31;
		public static final int View_onClick = 46;
		public static final int View_overScrollMode = 47;
		public static final int View_padding = 4;
		public static final int View_paddingBottom = 8;
		public static final int View_paddingLeft = 5;
		public static final int View_paddingRight = 7;
		public static final int View_paddingTop = 6;
		public static final int View_requiresFadingEdge = 27;
		public static final int View_rotation = 53;
		public static final int View_rotationX = 54;
		public static final int View_rotationY = 55;
		public static final int View_saveEnabled = 36;
		public static final int View_scaleX = 56;
		public static final int View_scaleY = 57;
		public static final int View_scrollX = 2;
		public static final int View_scrollY = 3;
		public static final int View_scrollbarAlwaysDrawHorizontalTrack = 24;
		public static final int View_scrollbarAlwaysDrawVerticalTrack = 25;
		public static final int View_scrollbarDefaultDelayBeforeFade = 18;
		public static final int View_scrollbarFadeDuration = 17;
		public static final int View_scrollbarSize = 19;
		public static final int View_scrollbarStyle = 14;
		public static final int View_scrollbarThumbHorizontal = 20;
		public static final int View_scrollbarThumbVertical = 21;
		public static final int View_scrollbarTrackHorizontal = 22;
		public static final int View_scrollbarTrackVertical = 23;
		public static final int View_scrollbars = 13;
		public static final int View_soundEffectsEnabled = 43;
		public static final int View_tag = 1;
		public static final int View_textAlignment = 62;
		public static final int View_textDirection = 61;
		public static final int View_transformPivotX = 51;
		public static final int View_transformPivotY = 52;
		public static final int View_translationX = 49;
		public static final int View_translationY = 50;
		public static final int View_verticalScrollbarPosition = 58;
		public static final int View_visibility = 11;
		public static final int[] ViewGroup = { 0x7f010093, 0x7f010094,
				0x7f010095, 0x7f010096, 0x7f010097, 0x7f010098, 0x7f010099,
				0x7f01009a, 0x7f01009b, 0x7f01009c };
		public static final int ViewGroup_addStatesFromChildren = 7;
		public static final int ViewGroup_alwaysDrawnWithCache = 6;
		public static final int ViewGroup_animateLayoutChanges = 0;
		public static final int ViewGroup_animationCache = 4;
		public static final int ViewGroup_clipChildren = 1;
		public static final int ViewGroup_clipToPadding = 2;
		public static final int ViewGroup_descendantFocusability = 8;
		public static final int ViewGroup_layoutAnimation = 3;
		public static final int ViewGroup_persistentDrawingCache = 5;
		public static final int ViewGroup_splitMotionEvents = 9;
		public static final int[] ZzImageBox = { 0x7f0100ba, 0x7f0100bb,
				0x7f0100bc, 0x7f0100bd, 0x7f0100be, 0x7f0100bf, 0x7f0100c0,
				0x7f0100c1, 0x7f0100c2 };
		public static final int ZzImageBox_zib_img_add = 5;
		public static final int ZzImageBox_zib_img_default = 3;
		public static final int ZzImageBox_zib_img_deletable = 6;
		public static final int ZzImageBox_zib_img_delete = 4;
		public static final int ZzImageBox_zib_img_padding = 2;
		public static final int ZzImageBox_zib_img_size_one_line = 1;
		public static final int ZzImageBox_zib_left_margin = 7;
		public static final int ZzImageBox_zib_max_line = 0;
		public static final int ZzImageBox_zib_right_margin = 8;
		public static final int[] qnLoadingView = { 0x7f010025, 0x7f010026 };
		public static final int qnLoadingView_qnLoadingText = 0;
		public static final int qnLoadingView_qnLoadingTextAppearance = 1;
		public static final int[] refreshableView = { 0x7f010039 };
		public static final int refreshableView_interceptAllMoveEvents = 0;
	}
}
