package com.belsario;

public final class ResourceIds {
	public static final class StringIds {
		public static final int msg_write_email_theme = 2131165438;
		public static final int msg_write_schedule_theme = 2131165446;
		public static final int msg_write_schedule_date = 2131165447;
		public static final int msg_write_schedule_start_time = 2131165448;
		public static final int msg_write_schedule_end_time = 2131165449;
		/**　我的日程里的课表和周几*/
		public static final int nowday =2131165575;
		/**重复周选择 */
		public static final int select_week =2131165946;
		//其他
		public static final int other =2131165944;
		public static final int str_bgtxl = 2131165883;//班国通讯录
		public static final int str_sjtxl = 2131165882;//师教通讯录
		public static final int my_all =2131165853;
		public static final int my_jw =2131165718;
		public static final int my_oa =2131165717;
		public static final int my_xg =2131165719;
		public static final int my_mh =2131165720;
		public static final int my_xx =2131165721;
		public static final int selected_app_title =2131165722;
		public static final int selected_app_tips =2131165723;
		public static final int selected_app_tips2 =2131165854;
		public static final int select_all =2131165522;
		public static final int selected_tag =2131165524;
		public static final int select =2131165921;
		public static final int search_hint_text =2131165526;
		public static final int scan_text =2131165539;
		public static final int no_data =2131165511;
		public static final int no_data_more =2131165512;
		public static final int sent_time =2131165515;
		public static final int notification_title =2131165516;
		public static final int nstr_comming_newmsg;
		public static final int nstr_login_out = 2131165818;// 退出登陆
		public static final int nstr_shareapp = 2131165817;// 分享给好友
		public static final int nstr_allow_newmsg = 2131165826;// 接收新消息通知
		public static final int nstr_allow_log = 2131165827;// 允许同事查看我的日程
		public static final int nstr_user_account = 2131165828;// 用户账号
		public static final int nstr_aboutus = 2131165819;// 关于我们
		public static final int nstr_clear_cache = 2131165821;// 清除缓存
		public static final int nstr_change_type_ = 2131165823;// 切换到注册用户
		public static final int nstr_phonerelate_msg4 = 2131165834;// 手机号已绑定
		public static final int nstr_phonerelate_msg2;// (如果为空，则显示未设置)
		public static final int nstr_phonerelate_msg5;// 绑定新的手机
		public static final int nstr_phonerelate_msg3 = 2131165833;// 手机号未绑定
		public static final int nstr_phonerelate_msg1;// 关联手机号
		public static final int nstr_phoneyzm_msg6 = 2131165843;// 后重发短信验证。
		public static final int nstr_phoneyzm_msg5 = 2131165842;// 未收到短信？60秒
		public static final int nstr_phoneyzm_msg4 = 2131165841;// 接收
		public static final int nstr_phoneyzm_msg3 = 2131165840;// 发送短信给
		public static final int nstr_phoneyzm_msg2 = 2131165838;// 短信验证
		public static final int nstr_phoneyzm_msg1 = 2131165836;// 手机验证
		public static final int nstr_emailyzm_msg2 = 2131165839;// 邮件验证
		public static final int nstr_emailyzm_msg1 = 2131165837;// 发送邮件给
		public static final int nstr_atyphone_msg2 = 2131165845;// 拨号
		public static final int nstr_atyphone_msg1 = 2131165844;// 电话验证
		public static final int nstr_introduce = 2131165848;// 应用介绍
		public static final int nstr_scan_and_share_app = 2131165847;// 扫一扫分享应用
		public static final int nstr_check_newversion = 2131165825;// 版本检查-发现新版本
		public static final int nstr_check_version = 2131165850;// 版本检查
		public static final int nstr_system_notice = 2131165849;// 系统通知
		public static final int nstr_post_suggest = 2131165820;// 发表意见
		public static final int nstr_user_email_address = 2131165830;
		public static final int nstr_user_phonenumber = 2131165829;// 手机号未绑定
		public static final int nstr_userandsafe;

		public static final int str_filedownlod_default_progress = 2131165535;
		public static final int str_btn_login_text = 2131165695;  //登入
		public static final int str_tv_login_user_name_text = 2131165696;
		public static final int str_tv_login_user_password_text = 2131165697;
		public static final int str_et_login_user_name_hint_text = 2131165698;
		public static final int str_et_login_user_password_hint_text = 2131165699;
		public static final int str_tv_forget_password = 2131165814;
		
		public static final int str_tv_message_center = 2131165690;
		public static final int str_tv_one_meeting = 2131165669;
		public static final int str_tv_oneweek_meeting = 2131165679;
		//个人信息
		public static final int name = 2131165748;
		//一卡通相关
		public static final int str_tv_bm=2131165734;
		public static final int str_tv_kh=2131165735;
		public static final int str_tv_ckr=2131165732;
		public static final int str_tv_onecard=2131165737;
		public static final int str_tv_onecardinformation=2131165738;
		public static final int str_tv_onecard_balance_text=2131165739;
		public static final int str_tv_get_data_err=2131165731;
		public static final int str_tv_balance=2131165730;
		public static final int str_tv_onecard_rechargeable_text=2131165740;
		public static final int str_tv_onecard_tips_date=2131165741;
		public static final int str_tv_onecard_tips_detail=2131165742;
		public static final int oc_str_tv_get_data_err_text=2131165728;
		public static final int oc_str_tv_no_data_text=2131165729;
		public static final int noc_time_str=2131165744;
		public static final int noc_balance=2131165743;
		public static final int noc_check=2131165745;
		public static final int noc_ocdetail_str=2131165747;//交易明细
		public static final int noc_errdateselected = 2131165751;//日期选择出错了
		public static final int no_onbdata = 2131165752;
		
		public static final int str_o_pay=2131165759;
		public static final int str_card_number=2131165754;
		public static final int recharge_value=2131165757;
		public static final int msg_suggest;
		//其他通知
		public static final int other_notice=2131165519;
		
		public static final int next=2131165953;
		public static final int phone_binding=2131165952;
		public static final int safe_notbinded;//您的账号当前未绑定手机号，这存在一定安全隐患！ 
		public static final int safe_binded=2131165861;//进入我的门户后，点击头像，点击绑定可进入手机绑定界面
		
		//应用中心
		public static final int my_schedule_week=2131165948;
		public static final int my_schedule=2131165920;
		public static final int my_subject=2131165520;
		public static final int personel_et_hint=2131165632;
		public static final int personel_nodata=2131165631;
		
public static final int new_password_et = 2131165955;
		
		//新添加的字段，可以往后靠
	//表格星期相关
		public static final int saturday = 2131165928;
		public static final int number_one = 2131165930;
		public static final int number_two = 2131165931;
		public static final int number_three = 2131165932;
		public static final int number_four = 2131165933;
		public static final int number_five = 2131165934;
		public static final int number_six = 2131165935;
		public static final int number_seven = 2131165936;
		public static final int number_eight = 2131165937;
		public static final int number_nine = 2131165938;
		public static final int number_ten = 2131165939;
		public static final int number_eleven = 2131165940;
		public static final int number_twelve = 2131165941;
		public static final int number_thirteen = 2131165942;

		public static final int str_btn_back = 2131165246;		
		
		public static final int str_btn_cancel = 2131165240;
		
		public static final int str_btn_close = 2131165532;
		public static final int str_btn_feedback_submit = 2131165660;
		
		public static final int str_btn_getpwback = 2131165797;
		
		public static final int str_btn_hide = 2131165247;
		
		public static final int str_btn_ok;
		
		public static final int str_btn_query = 2131165255;
		
		public static final int str_btn_save = 2131165245;
		
		public static final int str_btn_search = 2131165250;
		public static final int str_btn_select = 2131165251;
		public static final int str_btn_semester = 2131165254;
		public static final int str_btn_send = 2131165244;
		public static final int str_btn_setnetwork = 2131165243;
		
		public static final int str_btn_setting;
		public static final int str_btn_showdetail = 2131165248;
		public static final int str_btn_student = 2131165661;
		public static final int str_btn_teacher = 2131165662;
		public static final int str_btn_topLogin = 2131165238;
		public static final int str_btn_unregister = 2131165241;
		public static final int str_btn_update = 2131165242;
		
		public static final int str_btn_week = 2131165253;
		public static final int str_choice_type_have = 2131165803;
		public static final int str_choice_type_nothave = 2131165804;
		
		public static final int str_cb_email_phone_sms = 2131165297;
		public static final int str_cb_email_terrace_sms = 2131165298;
		public static final int str_common_top_bar_back = 2131165725;
		public static final int str_companyInfo = 2131165430;
		
		public static final int str_direct = 2131165881;
		

		public static final int str_edit = 2131165421;
		public static final int str_elide = 2131165422;
		public static final int str_email_atts_excel = 2131165473;
		public static final int str_email_atts_excelx = 2131165476;
		public static final int str_email_atts_html = 2131165463;
		public static final int str_email_atts_jpeg = 2131165465;
		public static final int str_email_atts_jpg = 2131165464;
		public static final int str_email_atts_pdf = 2131165466;
		public static final int str_email_atts_ppt = 2131165475;
		public static final int str_email_atts_pptx = 2131165478;
		public static final int str_email_atts_psd = 2131165467;
		public static final int str_email_atts_rar = 2131165468;
		public static final int str_email_atts_rtf = 2131165469;
		public static final int str_email_atts_tif = 2131165470;
		public static final int str_email_atts_tiff = 2131165471;
		public static final int str_email_atts_txt = 2131165472;
		public static final int str_email_atts_word = 2131165474;
		public static final int str_email_atts_wordx = 2131165477;
		
		public static final int str_et_email_content_hint = 2131165415;
		public static final int str_et_email_theme_hint = 2131165414;
		public static final int str_et_getnewmail = 2131165700;
		
		public static final int str_et_login_nousername_hint;
		public static final int str_et_login_password_hint = 2131165413;
		public static final int str_et_login_username_hint = 2131165412;
		public static final int str_et_logining;
		
		public static final int str_et_schedule_theme_hint = 2131165418;
		
		public static final int str_grxx = 2131165544;
		public static final int str_line = 2131165426;
		public static final int str_lostandfound_content = 2131165810;
		public static final int str_lostandfound_info = 2131165811;
		public static final int str_lostandfound_local = 2131165808;
		public static final int str_lostandfound_reason = 2131165805;

		public static final int str_lostandfound_theme = 2131165806;
		public static final int str_lostandfound_time = 2131165807;
		public static final int str_lostandfound_type = 2131165809;
		public static final int str_myportal_collection = 2131165856;
		public static final int str_myportal_personal_file = 2131165857;
		public static final int str_myportal_setting = 2131165855;
		public static final int str_newjw_feedback_commit_success;
		
		public static final int str_newjw_feedback_string_empty;
		
		public static final int str_newsItem = 2131165427;
		public static final int str_no_login;
		
		public static final int str_no_login1;
		public static final int str_prompt_goodafternoon;
		public static final int str_prompt_goodevening;
		public static final int str_prompt_goodmorning;
		public static final int str_prompt_leader;//老师下午好！
		public static final int str_prompt_progress;
		public static final int str_prompt_student;//同学下午好！
		public static final int str_prompt_teacher;//您下午好！
		public static final int str_prompt_temp_use = 2131165707;
		public static final int str_qq = 2131165874;
		public static final int str_qrcode = 2131165657;
		public static final int str_qrcode_err;
		public static final int str_qrcode_tip = 2131165658;
		public static final int str_schoolbolg = 2131165872;
		public static final int str_schoolnews = 2131165429;
		public static final int str_share_copynet = 2131165802;//复制链接
		public static final int str_share_friendcircle = 2131165801;//分享到朋友圈			
		public static final int str_share_qq = 2131165800;//分享到qq
		public static final int str_share_qq_zone = 2131165799;//分享到QQ空间
		public static final int str_share_weixin = 2131165798;//分享到微信好友
		
		public static final int str_tip_click_load_more = 2131165786;
		public static final int str_tv_JW_NoticeList = 2131165791;
		public static final int str_tv_LX_NoticeList = 2131165794;
		public static final int str_tv_OA_NoticeList = 2131165790;
		public static final int str_tv_TZ_NoticeList = 2131165789;
		public static final int str_tv_XG_NoticeList = 2131165792;
		public static final int str_tv_YX_NoticeList = 2131165793;
		
		public static final int str_tv_about;
		public static final int str_tv_aboutinfo_jw = 2131165462;
		public static final int str_tv_aboutinfo_oa;
		public static final int str_tv_account = 2131165667;
		public static final int str_tv_accountmanager;
		public static final int str_tv_affairs_alltype = 2131165769;
		
		public static final int str_tv_affairs_att_bodydoc;//正文附件
		public static final int str_tv_affairs_att_tip = 2131165647;//附件
		public static final int str_tv_affairs_att_zw_tip = 2131165646;//正文
		public static final int str_tv_affairs_attn = 2131165641;
		public static final int str_tv_affairs_back;//已阅
		public static final int str_tv_affairs_backtitle = 2131165781;//退回选择
		public static final int str_tv_affairs_choose_lx = 2131165776;//分发授权
		public static final int str_tv_affairs_choose_opreator = 2131165777;//选择经办人
		public static final int str_tv_affairs_choose_suggustion = 2131165778;//分发意见
		public static final int str_tv_affairs_detailtitel = 2131165779;//文档详情
		public static final int str_tv_affairs_did = 2131165771;//已处理
		public static final int str_tv_affairs_do = 2131165770;//待处理
		public static final int str_tv_affairs_done = 2131165772;
		public static final int str_tv_affairs_flow = 2131165645;
		public static final int str_tv_affairs_flowtitle = 2131165782;//流程处理
		public static final int str_tv_affairs_lx = 2131165773;//分发类型
		public static final int str_tv_affairs_operatorlist = 2131165640;
		public static final int str_tv_affairs_opinion = 2131165644;
		public static final int str_tv_affairs_opreator = 2131165774;
		public static final int str_tv_affairs_refer;
		public static final int str_tv_affairs_state = 2131165643;
		public static final int str_tv_affairs_submittitle = 2131165780;
		public static final int str_tv_affairs_suggestion = 2131165634;
		public static final int str_tv_affairs_suggestionOperator = 2131165639;
		public static final int str_tv_affairs_suggestionType = 2131165637;
		public static final int str_tv_affairs_suggestionlx = 2131165638;
		public static final int str_tv_affairs_suggustion = 2131165775;
		public static final int str_tv_affairs_time = 2131165642;
		public static final int str_tv_affairs_title;
		public static final int str_tv_affairs_type = 2131165331;
		public static final int str_tv_affairs_writer = 2131165332;
		public static final int str_tv_affairs_writer_date = 2131165333;
		public static final int str_tv_alert_shake = 2131165677;
		public static final int str_tv_alert_sound = 2131165676;
		public static final int str_tv_allow_push = 2131165815;
		public static final int str_tv_app;// 应用
		public static final int str_tv_appname;
		public static final int str_tv_check_attachments = 2131165788;
		public static final int str_tv_book = 2131165479;
		public static final int str_tv_book_title = 2131165480;
		public static final int str_tv_book_booklistheader = 2131165481;
		public static final int str_tv_book_empty_record = 2131165482;
		public static final int str_tv_book_getrecord_fail = 2131165483;
		public static final int str_tv_build_word = 2131165678;
		public static final int str_tv_classroom = 2131165484;
		public static final int str_tv_classroom1 = 2131165485;
		public static final int str_tv_classroom_id_selection = 2131165492;
		public static final int str_tv_classroom_position = 2131165489;
		public static final int str_tv_classroom_positon_selection = 2131165493;
		public static final int str_tv_classroom_query_date = 2131165486;
		public static final int str_tv_classroom_query_id = 2131165488;

		public static final int str_tv_classroom_query_time = 2131165487;
		public static final int str_tv_classroom_text = 2131165402;
		public static final int str_tv_classroom_time_selection = 2131165491;
		public static final int str_tv_classroom_type = 2131165490;
		public static final int str_tv_classroom_type_selection = 2131165494;
		public static final int str_tv_comment = 2131165258;
		public static final int str_tv_common_no_data_text = 2131165458;
		
		public static final int str_tv_fksj = 2131165736;
		
		public static final int str_tv_my_one_card = 2131165691;
		public static final int str_tv_my_email = 2131165692;
		public static final int str_tv_my_one_card_ye = 2131165726;
		public static final int str_tv_my_portal;
		public static final int str_tv_my_syllabus = 2131165693;
		
		public static final int str_tv_no_data_text = 2131165351;
		public static final int str_tv_no_data_text_xx = 2131165352;
		
		public static final int str_tv_netfee = 2131165495;
		public static final int str_tv_netfee_entersystem = 2131165496;
		
		/* 我的里面的字段 */
		public static final int str_btn_Login;
		
		public static final int str_tv_homepage = 2131165256;
		
		/**
		 * 更多
		 */
		public final static int str_tv_pwd=2131165267;
		public final static int str_tv_delete_cache=2131165272;
		public final static int str_tv_help=2131165274;
		public static final int str_tv_more = 2131165259;
		public static final int str_tv_more_notice = 2131165685;
		public static final int str_bt_login_out = 2131165252;
		/** 首页-筛选 */
		public static final int str_tv_homepage_moreword = 2131165286;
		public static final int str_tv_homepage_morewordsize = 2131165287;
		/** 首页-头部 */
		public static final int str_tv_newTitile = 2131165263;
		
		public static final int str_tv_newversionscheck = 2131165271;
		
		public static final int str_tv_list_nodata_word = 2131165285;
		public static final int str_tv_mail_dialog_delete_content = 2131165281;
		public static final int str_tv_mail_dialog_deleteAll_content = 2131165282;
		public static final int str_tv_mail_dialog_deleteSchedule_content = 2131165283;
		public static final int str_tv_mail_dialog_deleteAllSchedule_content = 2131165284;
		public static final int str_tv_exit_toast_content = 2131165280;
		/** 一卡通 */
		public static final int str_tv_get_data_err_text;
		
		
		public static final int str_tv_newslist;//、公告通知等
		public static final int str_news_datasource;
		public static final int str_news_time;
		public static final int str_tv_exit_title;
		public static final int str_tv_more_click_login = 2131165275;
		public static final int str_tv_last_update = 2131165411;
		public static final int str_tv_pull_list_refresh = 2131165410;
		/** 安全退出 */
		public static final int str_tv_exit_after_receive_msg = 2131165674;
		public static final int str_tv_msg_alert_type = 2131165675;
		
		/** ******仅在首页发送消息到提醒列表时使用！！！！！！！！ */
		public static final int str_tv_news_push = 2131165672;
		public static final int str_tv_email_push = 2131165673;
		
		/** 电子邮件 */
		public static final int str_tv_email;
		public static final int str_tv_email_add_receiver = 2131165536;
		public static final int str_tv_email_addreceiverlist = 2131165318;
		public static final int str_tv_download_file = 2131165533;
		/** 阅读 */
		public static final int str_tv_email_new = 2131165299;
		public static final int str_tv_email_reply = 2131165300;
		public static final int str_tv_email_replyall = 2131165301;

		public static final int str_tv_email_theme = 2131165295;
		public static final int str_tv_email_receive_time = 2131165296;
		public static final int str_tv_email_cc = 2131165294;// 抄送
		public static final int str_tv_email_sender = 2131165293;
		public static final int str_tv_email_receiver = 2131165292;
		public static final int str_tv_email_content = 2131165291;
		public static final int str_tv_email_inner_recipients = 2131165289;
		public static final int str_tv_email_copyto = 2131165290;
		public static final int str_tv_email_receiverlist = 2131165303;
		public static final int str_tv_email_transpond = 2131165302;

		public static final int str_tv_email_func = 2131165304;
		public static final int str_tv_email_func_delete = 2131165305;
		public static final int str_tv_email_func_deleteAll = 2131165306;
		public static final int str_tv_email_func_remark = 2131165309;
		public static final int str_tv_email_edit = 2131165310;
		public static final int str_tv_email_cancel = 2131165311;
		public static final int str_tv_email_inbox = 2131165312;
		public static final int str_tv_email_drafts = 2131165313;
		public static final int str_tv_email_send = 2131165314;
		public static final int str_tv_email_loadingword = 2131165315;
		public static final int str_tv_email_loadword = 2131165316;

		/** 会议管理 */
		public static final int str_tv_meeting_date = 2131165322;
		public static final int str_tv_meeting_manager = 2131165325;
		public static final int str_tv_meeting_mymeeting = 2131165320;
		public static final int str_tv_meeting_allmeeting = 2131165321;
		public static final int str_tv_meeting_personnel = 2131165323;
		public static final int str_tv_meeting_place = 2131165324;
		public static final int str_tv_meeting_personnelinv_title = 2131165784;
		public static final int str_tv_hyjy_title = 2131165686;
		
		/** 通讯录 */
		public static final int str_tv_contactlist_title;
		public static final int str_tv_contactdetail_newdocument;
		public static final int str_tv_contactdetail_mobilenum = 2131165338;
		public static final int str_tv_contactdetail_shortnum = 2131165339;
		public static final int str_tv_contactdetail_phonenum = 2131165340;
		public static final int str_tv_contactdetail_department = 2131165341;
		public static final int str_tv_contactdetail_workaddress = 2131165342;
		public static final int str_tv_contactdetail_housetel = 2131165680;
		public static final int str_tv_contactdetail_othertel = 2131165681;
		public static final int str_tv_contactdetail_mailbox = 2131165682;
		public static final int str_tv_contactdetail_unittel_fj = 2131165683;

		/** 培训 */
		public static final int str_tv_coursetask_title = 2131165382;
		public static final int str_tv_coursetask_search = 2131165383;
		public static final int str_tv_coursetask_search_wrod = 2131165384;
		public static final int str_tv_coursetask_detail = 2131165385;
		public static final int str_tv_examarrange_title = 2131165387;
		public static final int str_tv_examarrange_time = 2131165388;
		public static final int str_tv_examarrange_place = 2131165389;
		public static final int str_tv_examarrange_seatNum = 2131165390;
	
		/** 二级课表 */
		public static final int str_tv_curriculum_kkrq = 2131165391;
		public static final int str_tv_curriculum_kkxy = 2131165392;
		public static final int str_tv_curriculum_name = 2131165393;
		public static final int str_tv_curriculum_number = 2131165394;
		public static final int str_tv_curriculum_teacher = 2131165395;
		public static final int str_tv_curriculum_bjmc = 2131165398;
		public static final int str_tv_curriculum_character = 2131165399;
		public static final int str_tv_curriculum_credit = 2131165401;
		public static final int str_tv_curriculum_khfs = 2131165400;
		public static final int str_tv_curriculum_skbj = 2131165397;
		public static final int str_tv_curriculum_skjs = 2131165396;
		public static final int str_tv_curriculum_rs = 2131165405;
		public static final int str_tv_curriculum_sj = 2131165404;
		public static final int str_tv_curriculum_skzc = 2131165403;
		public static final int str_tv_curriculum_zymc = 2131165406;

		public static final int str_tv_no_affairs_data_text;

		public static final int str_tv_no_contact_data_text = 2131165343;

		public static final int str_tv_no_coursetask_data_text = 2131165386;

		public static final int str_tv_no_email_data_text = 2131165419;
		public static final int str_tv_no_list_data_text = 2131165317;
		public static final int str_tv_no_meeting_data_text = 2131165785;
		public static final int str_tv_no_meetinglist_data_text = 2131165327;
		public static final int str_tv_no_news_data_text;
		public static final int str_tv_no_notice_data_text = 2131165349;
		public static final int str_tv_no_schedule_data_text = 2131165366;
		public static final int str_tv_no_syllabus_data_text = 2131165407;// 课表目前没有课哦。
		public static final int str_tv_no_syllabus_listdata_text = 2131165408;
		public static final int str_tv_notice_uncontent = 2131165347;
		public static final int str_tv_notice_unknown;
		public static final int str_tv_feedback;
		public static final int str_tv_feedback_top_toast = 2131165671;
		public static final int str_tv_opinionfeedback;

		//公告列表
		public static final int str_tv_notice_list_title;
		public static final int str_tv_notice_release_dept = 2131165334;
		public static final int str_tv_notice_source = 2131165345;
		public static final int str_tv_notice_istop = 2131165348;
		

		// 会议列表
		public final static int str_tv_meeting;

		public final static int str_tv_pull_to_refresh_pull_label = 2131165353;
		public final static int str_tv_pull_to_refresh_release_label = 2131165354;
		public final static int str_tv_pull_to_refresh_refreshing_label = 2131165355;
		public final static int str_tv_pull_to_refresh_tap_label = 2131165356;

		/** 短时被设定后显示的消息 */
		public static final int str_tv_loading_text;// 获取数据中,请稍等...
		public static final int str_tv_get_data_no_text;// 未获取到数据 点此刷新
		public static final int str_tv_get_data_err_clickrefresh_text = 2131165365;

	}
}
