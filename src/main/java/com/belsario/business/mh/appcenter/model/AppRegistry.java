/*
 * Binds each home-page module code to an icon resource, the activity that opens it and, for some
 * codes, a title constant, in three static maps that the getters read. A static initializer fills
 * the maps once, when the class is first initialized, by calling the register methods in a fixed
 * order. A later put to the same code replaces the earlier one. The public put methods allow more
 * entries or overrides at run time. A code with no entry yields icon 0 and a null class or title,
 * as happens for declared constants that are never registered, such as APP_202.
 */
package com.belsario.business.mh.appcenter.model;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.belsario.ResourceIds;
import com.belsario.af.af_syllabus.SyllabusManager;
import com.belsario.affairs.business.affairs.view.New_AffairsListPage;
import com.belsario.alreadyaffairs.business.alreadyaffairs.view.AlreadyAffairsListPage;
import com.belsario.archives.business.archives.view.PersonnelListPage;
import com.belsario.book.view.N_Library;
import com.belsario.business.calender.view.CalenderOoActivity;
import com.belsario.business.individual.zjjt.view.BuildPage;
import com.belsario.business.journal.view2.ReportPageAty;
import com.belsario.business.lostandfound.view.ChoiceTypeActivity;
import com.belsario.business.lostandfound.view.LostFoundBrowseActivity;
import com.belsario.business.meetingreceipt.MeetingReceiptActivity;
import com.belsario.business.mh.directories.view.DirectoriesActivity;
import com.belsario.business.mh.microblog.view.BolgListActivity;
import com.belsario.business.mh.newschoolscenery.view.newHomePageSchoolSceneryListpage;
import com.belsario.business.performance.view.PerformanceActivity;
import com.belsario.business.weixin.view.ListWeixin;
import com.belsario.core.codes.CodeConstants;
import com.belsario.email.business.email.view.EmailListPage;
import com.belsario.meeting.business.meeting.view.MeetingListPage;
import com.belsario.minuts.bussiness.minuts.view.MinutsListActivity;
import com.belsario.notice.business.notice.view.NoticeListPage;
import com.belsario.onecard.view.N_OneCardAcvivity;
import com.belsario.questionnaire.view.QuestionNaireActivity;
import com.belsario.scancode.MipcaActivityCapture;
import com.belsario.vote.business.vote.view.VoteListPage;
import com.belsario.webmodule.view.WebModuleOaActivity;

/**
* 类说明   绑定功能模块和页面
* 
*/

public class AppRegistry {
	/**
	 * These constants are the keys of the three maps. Several values are also written as bare
	 * literals in the register methods, so changing a value here does not move those entries.
	 */
	public static final int SCAN_CODE = 325;
	public static final int SCHOOL = 201;
	public static final int APP_202 = 202;
	public static final int SCHOOL_SCENERY = 203;
	public static final int YELLOW_PAGES = 204;
	public static final int ENROLLMENT = 205;
	public static final int TZGG = 206;
	/**
	 * The value 666 is also written as a literal in registerNoticeEntries, which is where this
	 * code's activity is stored.
	 */
	public static final int MEETING_RECEIPT = 666;
	public static final int APP_3 = 3;
	
	public static final int NOTICE = 301;
	public static final int EMAIL = 302;
	public static final int TONGXUNLU = 303;
	public static final int MEETING = 304;
	public static final int APP_305 = 305;
	public static final int AFFAIRS = 306;
	public static final int FILE_CIRCULATED_LOOK = 307;
	public static final int MEETING_TO_APPLY_FOR = 308;
	public static final int ONE_WEEK_MEETING = 309;
	public static final int ZXGW = 310;
	public static final int YJXT = 311;
	public static final int BGRC = 312;
	public static final int YBSY = 321;
	public static final int BJSY = 324;
	public static final int APP_326 = 326;
	
	
	public static final int QUESTIONNAIRE = 453;
	
	public static final int APP_401 = 401;
	public static final int APP_402 = 402;
	public static final int APP_411 = 411;
	public static final int KBCX = 403;
	public static final int APP_404 = 404;
	public static final int APP_405 = 405;
	public static final int YDXK = 406;
	public static final int DJKSBM = 407;
	public static final int BANJI_KEBIAO = 408;
	public static final int JIAOSHI_KEBIAO = 409;
	public static final int DIDIAN_KEBIAO = 410;
	public static final int REPORT = 421;
	
	public static final int TEACHING_INFORMATION = 501;
	public static final int APP_502 = 502;
	public static final int APP_503 = 503;
	public static final int APP_504 = 504;
	public static final int LOST_AND_FOUND = 505;
	public static final int ONE_CARD_QUERY = 506;
	public static final int BOOK_QUERY = 507;
	public static final int PERSONNEL = 508;
	public static final int VOTE = 509;
	
	/**
	 * APP_601 and GW both equal 601, so they address the same map entries.
	 */
	public static final int APP_601 = 601;
	public static final int GW = 601;
	public static final int KNS = 602;
	public static final int PJ = 603;
	public static final int QJ = 604;
	public static final int ZZ = 605;
	public static final int GW_ALT = 606;
	public static final int KNS_ALT = 607;
	public static final int PJ_ALT = 608;
	public static final int QJ_ALT = 609;
	public static final int ZZ_ALT = 610;
	public static final int ZXXX = 701;

	public static final int TSG = 801;
	public static final int BLOG = 809;
	/**
	 * Codes 313 to 319 and 323 are registered in registerNoticeEntries together with the 30x
	 * codes, not in a group of their own.
	 */
	public static final int XWGK = 318;
	public static final int ZYTS = 313;
	public static final int GWHD = 314;
	public static final int GZJB = 315;
	public static final int XYJB = 316;
	public static final int XYXZ = 317;
	public static final int HYSGL = 323;
	public static final int CLGL = 319;
	/**
	 * KB, LIBRARY, YKT, KY, GZ, DIRECTORIES and MINUTS are registered in
	 * registerCampusCardEntries, mostly through their literal values rather than these names.
	 */
	public static final int APP_901 = 901;
	public static final int KB = 902;
	public static final int LIBRARY = 903;
	public static final int YKT = 904;
	public static final int KY=905;
	public static final int GZ=906;
	public static final int DIRECTORIES=907;
	public static final int MINUTS=908;

	/**
	 * WEIXIN is registered in registerCampusCardEntries; CALENDER, PERFORMANCE and LOST_FOUND are
	 * registered in registerPortalEntries.
	 */
	public static final int WEIXIN = 484;
	public static final int CALENDER = 483;
	public static final int PERFORMANCE = 487;
	public static final int LOST_FOUND = 499;
	public static final int APP_460 = 460;
	
	public static final String PORTAL_URL = "http://portal.example:9090";
	

	/**
	 * The initial capacity of 3 only sizes the first allocation; the arrays grow as entries are
	 * added. These declarations must stay above the static block: static initializers run in text
	 * order, so otherwise the maps would still be null when the register methods write to them.
	 */
	static SparseIntArray iconIds = new SparseIntArray(3);
	static SparseArray<Class<?>> activityClasses = new SparseArray<Class<?>>(3);
	static SparseArray<String> titles = new SparseArray<String>(3);

	/**
	 * SparseIntArray.get returns 0 for an absent code, so 0 means that no icon is registered.
	 */
	public static int getIcon(int code){
		return iconIds.get(code);
	}
	
	/**
	 * Null for codes with no activity, such as BOOK_QUERY, which is given an icon only.
	 */
	public static Class<?> getActivityClass(int code){
		return activityClasses.get(code);
	}
	
	/**
	 * Null for codes registered without a title, for example SCHOOL or TONGXUNLU.
	 */
	public static String getTitle(int code){
		return titles.get(code);
	}

	/**
	 * Replaces any icon already stored for code, including one set by the static block.
	 */
	public static void putIcon(int code, int resId){
		iconIds.put(code, resId);
	}
	
	public static void putActivityClass(int code, String classname){
		try {
			// Class.forName loads and initializes the named class. If the class cannot be found,
			// the stack trace is printed and the earlier mapping for code, if any, stays in place.
			Class<?> clazz = Class.forName(classname);
			activityClasses.put(code, clazz);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public static void putTitle(int code, String title){
		titles.put(code, title);
	}
	
	static {
		// 注册顺序决定重复代码的最终映射
		registerPortalEntries();
		
		// The calls run in a different order from the method declarations below: portal, notice,
		// schedule, student, service, info, library record, campus service, then campus card.
		registerNoticeEntries();

		registerScheduleEntries();
		
		registerStudentEntries();
		
		registerServiceEntries();
		
		registerInfoEntries();
		
		registerLibraryRecordEntries();
		
		registerCampusServiceEntries();
		
		registerCampusCardEntries();
	}

	private static void registerPortalEntries() {
		
		iconIds.put(SCHOOL, ResourceIds.Drawable2.ico_school);
		activityClasses.put(SCHOOL, WebModuleOaActivity.class);

		iconIds.put(SCHOOL_SCENERY, ResourceIds.Drawable2.ico_viwe);
		activityClasses.put(SCHOOL_SCENERY, newHomePageSchoolSceneryListpage.class);

		iconIds.put(TZGG, ResourceIds.Drawable2.ico_tzgg);
		activityClasses.put(TZGG, BuildPage.class);
		
		// QUESTIONNAIRE is registered with the portal codes and reuses the TZGG icon.
		iconIds.put(QUESTIONNAIRE, ResourceIds.Drawable2.ico_tzgg);
		activityClasses.put(QUESTIONNAIRE, QuestionNaireActivity.class);
		
		iconIds.put(YELLOW_PAGES, ResourceIds.Drawable2.ico_yellow_pages);
		activityClasses.put(YELLOW_PAGES, WebModuleOaActivity.class);
		titles.put(YELLOW_PAGES, CodeConstants.CODE_18);
		
		iconIds.put(ENROLLMENT, ResourceIds.Drawable2.ico_enrollment);
		activityClasses.put(ENROLLMENT, WebModuleOaActivity.class);
		titles.put(ENROLLMENT, CodeConstants.CODE_19);
		
		// CALENDER and PERFORMANCE reuse the ENROLLMENT icon resource.
		iconIds.put(CALENDER, ResourceIds.Drawable2.ico_enrollment);
		activityClasses.put(CALENDER, CalenderOoActivity.class);
		
		iconIds.put(PERFORMANCE, ResourceIds.Drawable2.ico_enrollment);
		activityClasses.put(PERFORMANCE, PerformanceActivity.class);
		
		iconIds.put(LOST_FOUND, ResourceIds.Drawable2.myportal_txl);
		activityClasses.put(LOST_FOUND, LostFoundBrowseActivity.class);
		// This second put replaces the first, so LOST_FOUND resolves to ChoiceTypeActivity.
		activityClasses.put(LOST_FOUND, ChoiceTypeActivity.class);
		
		// REPORT gets only an activity, so getIcon(REPORT) returns 0.
		activityClasses.put(REPORT, ReportPageAty.class);

		
	}
	
	private static void registerLibraryRecordEntries(){
		// This method runs after registerServiceEntries, so it replaces the icon and activity
		// stored under 601 (GW and APP_601). The title CODE_10 stored there earlier stays in
		// place.
		iconIds.put(601, ResourceIds.Drawable2.ico_jsjl);
		activityClasses.put(601, N_Library.class);	
	}
	
	private static void registerCampusCardEntries(){
		// The literal codes here match constants above: 905 is KY, 902 is KB, 903 is LIBRARY, 904
		// is YKT, 506 is ONE_CARD_QUERY, 906 is GZ and 907 is DIRECTORIES.
		iconIds.put(905, ResourceIds.Drawable2.ky);
		activityClasses.put(905, WebModuleOaActivity.class);
		titles.put(905, CodeConstants.CODE_32_SECOND);
		
		// In each of the next three pairs, the icon and the activity go to different codes. Here
		// 902 receives only an icon and 903 only an activity, so getActivityClass(902) is null and
		// getIcon(903) is 0. The same split applies to 904 with 506 and to 906 with 907.
		iconIds.put(902, ResourceIds.Drawable2.kb);
		activityClasses.put(903, N_Library.class);	
		
		iconIds.put(904, ResourceIds.Drawable2.ykt);
		// ONE_CARD_QUERY already maps to N_OneCardAcvivity from registerStudentEntries. This later
		// put stores the same class again, and that code's icon remains ico_one_card_query.
		activityClasses.put(506, N_OneCardAcvivity.class);	
		
		iconIds.put(906, ResourceIds.Drawable2.gz);
		activityClasses.put(907, DirectoriesActivity.class);	
		
		// VOTE, BLOG and LOST_FOUND all use the myportal_txl icon.
		iconIds.put(VOTE, ResourceIds.Drawable2.myportal_txl);
		activityClasses.put(VOTE, VoteListPage.class);
			
		iconIds.put(BLOG, ResourceIds.Drawable2.myportal_txl);
		activityClasses.put(BLOG, BolgListActivity.class);
		
		iconIds.put(WEIXIN, ResourceIds.Drawable2.tab_res_02);
		activityClasses.put(WEIXIN, ListWeixin.class);
		
		iconIds.put(MINUTS, ResourceIds.Drawable2.note_minuts);
		activityClasses.put(MINUTS, MinutsListActivity.class);
	
	}

	private static void registerNoticeEntries() {
		iconIds.put(NOTICE, ResourceIds.Drawable2.ico_tzjb);
		activityClasses.put(NOTICE, NoticeListPage.class);
		
		// This puts the same icon for NOTICE a second time, so it leaves iconIds as it was.
		iconIds.put(NOTICE, ResourceIds.Drawable2.ico_tzjb);
		// Code 666 (MEETING_RECEIPT) receives only an activity here; no icon or title is stored
		// under it.
		activityClasses.put(666, MeetingReceiptActivity.class);
		
		iconIds.put(EMAIL, ResourceIds.Drawable2.ico_yjxt);
		activityClasses.put(EMAIL, EmailListPage.class);
		
		iconIds.put(TONGXUNLU, ResourceIds.Drawable2.icon_tongxunlu);
		// TONGXUNLU uses DirectoriesActivity, the same class that registerCampusCardEntries stores
		// under 907.
		activityClasses.put(TONGXUNLU, DirectoriesActivity.class);
		
		iconIds.put(MEETING, ResourceIds.Drawable2.ico_hygl);
		activityClasses.put(MEETING, MeetingListPage.class);
		
		iconIds.put(AFFAIRS, ResourceIds.Drawable2.ico_jxkh);
		activityClasses.put(AFFAIRS, New_AffairsListPage.class);
		
		// SCAN_CODE reuses the AFFAIRS icon.
		iconIds.put(SCAN_CODE, ResourceIds.Drawable2.ico_jxkh);
		activityClasses.put(SCAN_CODE, MipcaActivityCapture.class);
		
		iconIds.put(FILE_CIRCULATED_LOOK, ResourceIds.Drawable2.ico_file_circulated_look);
		// FILE_CIRCULATED_LOOK and MEETING_TO_APPLY_FOR both open BuildPage, as do TZGG, DJKSBM
		// and TEACHING_INFORMATION.
		activityClasses.put(FILE_CIRCULATED_LOOK, BuildPage.class);
		
		iconIds.put(MEETING_TO_APPLY_FOR, ResourceIds.Drawable2.ico_meeting_to_apply_for);
		activityClasses.put(MEETING_TO_APPLY_FOR, BuildPage.class);
		
		iconIds.put(ONE_WEEK_MEETING, ResourceIds.Drawable2.ico_one_week_meeting);
		// From here up to YBSY, every code opens WebModuleOaActivity, and all of them except HYSGL
		// and CLGL also get a CodeConstants title.
		activityClasses.put(ONE_WEEK_MEETING, WebModuleOaActivity.class);
		titles.put(ONE_WEEK_MEETING,CodeConstants.CODE_0);
		
		iconIds.put(ZXGW, ResourceIds.Drawable2.ico_zxgw);
		activityClasses.put(ZXGW, WebModuleOaActivity.class);
		titles.put(ZXGW,CodeConstants.CODE_20);
		
		iconIds.put(BGRC, ResourceIds.Drawable2.ico_bgrc);
		activityClasses.put(BGRC, WebModuleOaActivity.class);
		titles.put(BGRC,CodeConstants.CODE_23);
		
		iconIds.put(HYSGL, ResourceIds.Drawable2.ico_hysgl);
		activityClasses.put(HYSGL, WebModuleOaActivity.class);
		
		iconIds.put(CLGL, ResourceIds.Drawable2.ico_clgl);
		activityClasses.put(CLGL, WebModuleOaActivity.class);
		
		
		iconIds.put(YJXT, ResourceIds.Drawable2.ico_yjxt);
		activityClasses.put(YJXT, WebModuleOaActivity.class);
		titles.put(YJXT,CodeConstants.CODE_21);		
		
		
		iconIds.put(XWGK, ResourceIds.Drawable2.xwgk);
		activityClasses.put(XWGK, WebModuleOaActivity.class);
		titles.put(XWGK,CodeConstants.CODE_26);
		
		
		iconIds.put(XYJB, ResourceIds.Drawable2.ico_xyjb);
		activityClasses.put(XYJB, WebModuleOaActivity.class);
		titles.put(XYJB,CodeConstants.CODE_30);
		
		
		iconIds.put(ZYTS, ResourceIds.Drawable2.ico_zyts);
		activityClasses.put(ZYTS, WebModuleOaActivity.class);
		titles.put(ZYTS,CodeConstants.CODE_27);
		
		
		iconIds.put(GWHD, ResourceIds.Drawable2.ico_gwhd);
		activityClasses.put(GWHD, WebModuleOaActivity.class);
		titles.put(GWHD,CodeConstants.CODE_28);
		
		
		iconIds.put(GZJB, ResourceIds.Drawable2.ico_gzjb);
		activityClasses.put(GZJB, WebModuleOaActivity.class);
		titles.put(GZJB,CodeConstants.CODE_29);
		
		
		iconIds.put(XYXZ, ResourceIds.Drawable2.ico_xyxz);
		activityClasses.put(XYXZ, WebModuleOaActivity.class);
		titles.put(XYXZ,CodeConstants.CODE_31);
		
		
		iconIds.put(YBSY, ResourceIds.Drawable2.ico_ybsy);
		// YBSY and BJSY share AlreadyAffairsListPage and get no title, so in these maps only their
		// icons differ.
		activityClasses.put(YBSY, AlreadyAffairsListPage.class);
		
		iconIds.put(BJSY, ResourceIds.Drawable2.ioc_bjsy);
		activityClasses.put(BJSY, AlreadyAffairsListPage.class);
		
	}
	
	private static void registerScheduleEntries() {
		iconIds.put(KBCX, ResourceIds.Drawable2.ico_newjw_kbcx);
		// KBCX, BANJI_KEBIAO, JIAOSHI_KEBIAO and DIDIAN_KEBIAO all map to SyllabusManager and
		// differ only by icon.
		activityClasses.put(KBCX, SyllabusManager.class);
		
		iconIds.put(BANJI_KEBIAO, ResourceIds.Drawable2.banjikebiao);
		activityClasses.put(BANJI_KEBIAO, SyllabusManager.class);
		
		iconIds.put(JIAOSHI_KEBIAO, ResourceIds.Drawable2.jioashikebiao);
		activityClasses.put(JIAOSHI_KEBIAO, SyllabusManager.class);
		
		iconIds.put(DIDIAN_KEBIAO, ResourceIds.Drawable2.didiankebiao);
		activityClasses.put(DIDIAN_KEBIAO, SyllabusManager.class);
		
		
		
		iconIds.put(YDXK, ResourceIds.Drawable2.ico_newjw_ydxk);
		activityClasses.put(YDXK, WebModuleOaActivity.class);
		// YDXK is the only code in this group that gets a title.
		titles.put(YDXK, CodeConstants.CODE_17);
		
		
		iconIds.put(DJKSBM, ResourceIds.Drawable2.ico_newjw_djksbm);
		activityClasses.put(DJKSBM, BuildPage.class);
		
	}
	
	private static void registerStudentEntries(){
		iconIds.put(TEACHING_INFORMATION, ResourceIds.Drawable2.ico_teaching_information);
		activityClasses.put(TEACHING_INFORMATION, BuildPage.class);

		iconIds.put(LOST_AND_FOUND, ResourceIds.Drawable2.ico_lost_and_found);
		// LOST_AND_FOUND (505) is a separate code from LOST_FOUND (499). It opens the web module
		// with title CODE_12 rather than the activities that registerPortalEntries stores under
		// 499.
		activityClasses.put(LOST_AND_FOUND, WebModuleOaActivity.class);
		titles.put(LOST_AND_FOUND, CodeConstants.CODE_12);
		
		iconIds.put(ONE_CARD_QUERY, ResourceIds.Drawable2.ico_one_card_query);
		activityClasses.put(ONE_CARD_QUERY, N_OneCardAcvivity.class);

		// BOOK_QUERY gets only an icon, and PERSONNEL reuses that same icon resource.
		iconIds.put(BOOK_QUERY, ResourceIds.Drawable2.ico_book_query);

		iconIds.put(PERSONNEL, ResourceIds.Drawable2.ico_book_query);
		activityClasses.put(PERSONNEL, PersonnelListPage.class);
	}
	
	private static void registerServiceEntries(){
		
		// Codes 601 to 605 and their _ALT counterparts 606 to 610 pair up on one icon each (GW
		// with GW_ALT, KNS with KNS_ALT, and so on), and each pair differs only by title constant.
		// The icon and activity for 601 are replaced later in the static block.
		iconIds.put(GW, ResourceIds.Drawable2.icon_gw);
		activityClasses.put(GW, WebModuleOaActivity.class);
		titles.put(GW, CodeConstants.CODE_10);

		iconIds.put(KNS, ResourceIds.Drawable2.icon_kns);
		activityClasses.put(KNS, WebModuleOaActivity.class);
		titles.put(KNS, CodeConstants.CODE_2);
		
		iconIds.put(PJ, ResourceIds.Drawable2.icon_pj);
		activityClasses.put(PJ, WebModuleOaActivity.class);
		titles.put(PJ, CodeConstants.CODE_6);
		
		iconIds.put(QJ, ResourceIds.Drawable2.icon_qj);
		activityClasses.put(QJ, WebModuleOaActivity.class);
		titles.put(QJ, CodeConstants.CODE_8);
		
		iconIds.put(ZZ, ResourceIds.Drawable2.icon_zz);
		activityClasses.put(ZZ, WebModuleOaActivity.class);
		titles.put(ZZ, CodeConstants.CODE_4);

		
		iconIds.put(GW_ALT, ResourceIds.Drawable2.icon_gw);
		activityClasses.put(GW_ALT, WebModuleOaActivity.class);
		titles.put(GW_ALT, CodeConstants.CODE_11);

		iconIds.put(KNS_ALT, ResourceIds.Drawable2.icon_kns);
		activityClasses.put(KNS_ALT, WebModuleOaActivity.class);
		titles.put(KNS_ALT, CodeConstants.CODE_3);
		
		iconIds.put(PJ_ALT, ResourceIds.Drawable2.icon_pj);
		activityClasses.put(PJ_ALT, WebModuleOaActivity.class);
		titles.put(PJ_ALT, CodeConstants.CODE_7);
		
		iconIds.put(QJ_ALT, ResourceIds.Drawable2.icon_qj);
		activityClasses.put(QJ_ALT, WebModuleOaActivity.class);
		titles.put(QJ_ALT, CodeConstants.CODE_9);
		
		iconIds.put(ZZ_ALT, ResourceIds.Drawable2.icon_zz);
		activityClasses.put(ZZ_ALT, WebModuleOaActivity.class);
		titles.put(ZZ_ALT, CodeConstants.CODE_5);
	}
	
	private static void registerCampusServiceEntries(){
		// Code 801 is stored only here, so this entry does not depend on the call order in the
		// static block.
		iconIds.put(TSG, ResourceIds.Drawable2.ico_tsg);
		activityClasses.put(TSG, WebModuleOaActivity.class);
		titles.put(TSG, CodeConstants.CODE_24);
	}

	private static void registerInfoEntries() {
		// ZXXX is the only code given CodeConstants.CODE_1. Code 701 is put nowhere else, so the
		// later register calls cannot change this entry.
		iconIds.put(ZXXX, ResourceIds.Drawable2.ico_zxxx);
		activityClasses.put(ZXXX, WebModuleOaActivity.class);
		titles.put(ZXXX, CodeConstants.CODE_1);
	}
}
