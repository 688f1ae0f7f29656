/*
 * Holds the fixed strings a client needs to address remote XML web services, with no logic of its
 * own: relative endpoint paths, namespace URIs and operation names, grouped by service area. Each
 * value is a literal, so nothing is computed and no state changes. The only ties between an
 * operation name and the path and namespace it belongs with are naming and placement; the compiler
 * checks none of them. Several constants hold identical values, and editing one never updates
 * another.
 */
package com.belsario.core.codes;

/**
 * Every field is a public static final String set from a literal, which makes each one a
 * compile-time constant that Java copies into every class reading it. After changing a value,
 * recompile every class that uses it, or those classes keep the old text.
 */
public class ServiceConstants {
	
	/**
	 * IP 与 Host
	 */
	public static final String IP_SUGGEST = "http://portal.example:9090";
	
	public static final String HOST = "/zftal-mobile/webservice/";
	/**
	 * Points at a servlet directly under the /zftal-mobile root rather than under /webservice/, so
	 * it cannot be built from HOST.
	 */
	public static final String SERVLETURL = "/zftal-mobile/servlet/FileServlet";
	/**
	 * Every path constant in this class begins with this root except ENDPOINT_OA and
	 * ENDPOINT_VERSIONCOMPARE.
	 */
	public static final String MH_HOST = "/zftal-mobile";
	
	/**
	 * 新登录 Namespace
	 */
	public static final String NAMESPACE_NEWMOBILE="http://service.login.newmobile.com/";
	/**
	 * Unlike ENDPOINT_OA_MOBILE, this path has no ?wsdl query. XML namespace names are compared as
	 * exact strings, so the trailing slash on the namespace above is part of its value.
	 */
	public static final String ENDPOINT_NEWMOBILE = "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
	/**
	 * Holds the same text, "Login", as FUN_JWLOGIN further down, but as a separate constant, so
	 * changing one leaves the other as it was.
	 */
	public static final String FUN_NEWLOGIN="Login";
	
	/**
	 * Shares the /webservice/newmobile/ segment with ENDPOINT_NEWMOBILE, yet both its namespace
	 * and its endpoint path differ from that pair.
	 */
	public static final String NAMESPACE_XBGY="http://service.LibService.newmobile.com/";
	public static final String ENDPOINT_XBGY="/zftal-mobile/webservice/newmobile/MobileHWWebService";
	
	//OA消息
	public static final String ENDPOINT_OA_MOBILE = "/zftal-mobile/webservice/zfwebservice/oaMobileService?wsdl";
	/**
	 * Matches ENDPOINT_OA_MOBILE minus the leading /zftal-mobile, so the two resolve to different
	 * places when appended to the same base. These two are the only endpoint paths here that end
	 * in ?wsdl.
	 */
	public static final String ENDPOINT_OA = "/zfwebservice/oaMobileService?wsdl";
	/**
	 * namespace  OA
	 */
	public static final String NAMESPACE_OA = "http://service.oa.com/";

	public static final String NAMESPACE_MH = "http://service.mh.com/";
	/**
	 * 消息推送
	 * 
	 */
	public static final String ENDPOINT_MESSAGELIST ="/zftal-mobile/webservice/ts/MobilePushXMLService";		
	public final static String NAMESPASE_MESSAGE = "http://service.ts.com/";
	/**
	 * Operation names are matched case-sensitively, so the leading capital in GetPushMsg must
	 * stay.
	 */
	public static final String FUN_MESSAGE_MESSAGELIST = "GetPushMsg";
	//推送注册
	public static final String ENDPOINT_MSGPUSH = "/zftal-mobile/webservice/ts/MobilePushXMLService";
	/**
	 * Holds the same namespace as NAMESPASE_MESSAGE, and ENDPOINT_MSGPUSH repeats
	 * ENDPOINT_MESSAGELIST. Message listing and push registration therefore share one path and
	 * namespace and differ only by operation name.
	 */
	public static final String NAMESPACE_MSGPUSH = "http://service.ts.com/";
	/**
	 * Sent to the same path and namespace as GetPushMsg, and likewise capitalized.
	 */
	public static final String FUN_MSGPUSH_REGISTRATION = "SetUserIdAndRegistrationId";

	//后台和移动端新闻列表
	public static final String ENDPOINT_MOBILEBACKMHNOTICELIST ="/zftal-mobile/webservice/newBackMh/BackMhNoticeListTypeXMLService";		
	public final static String NAMESPACE_MOBILEBACKMHNOTICELIST = "http://service.noticelisttype.newBackMh.com/";
	public static final String FUN_MOBILEBACKMHNOTICELIST = "getMobileBackMhNewNoticeListType";
	/**
	 * Names a different service path and namespace from the unsuffixed pair above, although both
	 * names share the MOBILEBACKMHNOTICELIST stem.
	 */
	public static final String ENDPOINT_MOBILEBACKMHNOTICELIST1 ="/zftal-mobile/webservice/zhInterface/MobileInterfaceXMLService";
	public final static String NAMESPACE_MOBILEBACKMHNOTICELIST1 = "http://service.oa.zhInterface.com/";

	//后台和移动端新闻类别
	public static final String ENDPOINT_MOBILEBACKMHTAB ="/zftal-mobile/webservice/newmobile/MobileLoginXMLService";		
	/**
	 * Repeats the values of ENDPOINT_NEWMOBILE and NAMESPACE_NEWMOBILE, so getNewsTab goes to the
	 * same service as FUN_NEWLOGIN.
	 */
	public final static String NAMESPACE_MOBILEBACKMHTAB = "http://service.login.newmobile.com/";
	public static final String FUN_MOBILEBACKMHTAB = "getNewsTab";	
	  /**
	   * Holds a different string from NAMESPACE_MOBILEBACKMHNOTICELIST: it starts with impl. and
	   * has no trailing slash. Since namespaces match only as exact strings, these two cannot be
	   * swapped.
	   */
	  public static final String NAMESPACE_NOTICELISTTYPE="http://impl.service.noticelisttype.newBackMh.com";
	    /**
	     * Holds the same path as ENDPOINT_MOBILEBACKMHNOTICELIST.
	     */
	    public static final String ENDPOINT_GETNOTICELISTTABLETYPE= "/zftal-mobile/webservice/newBackMh/BackMhNoticeListTypeXMLService";
	/**
	 * getNoticeListNewTableType is a separate operation from getNoticeListTableType
	 * (FUN_NOTICE_OATYPE), not a spelling of it.
	 */
	public static final String	FUN_NOTICE_CHILD_TYPE="getNoticeListNewTableType";
	/**
	 * 学校动态
	 */
	public static final String ENDPOINT_NEWS ="/zftal-mobile/webservice/backmh/NewsInformationXMLService";		
	public final static String NAMESPACE_NEWS = "http://service.news.backMh.com/";
	public static final String FUN_NEWS_GETNEWSINFOXML = "getNewsInfo";
	public static final String FUN_NEWS_GETINDEXNEWSLISTXML = "getIndexNewsList";
	/**
	 * The _NEW suffix does not select a version at run time. It names another operation,
	 * getIndexNewsListNew, so switching constants changes which server operation runs.
	 */
	public static final String FUN_NEWS_GETINDEXNEWSLISTXML_NEW = "getIndexNewsListNew";
	public static final String FUN_GETNEWSLIST = "getNewsList";
	/**
	 * Holds the same value as FUN_GETNEWSLIST on the line above.
	 */
	public static final String FUN_NEWSLIST = "getNewsList";
	
	public static final String FUN_NEWSTYPE_GETALLNEWSTYPELIST = "getAllNewsTypeList";
	public static final String FUN_NEWS_GETTYPEIDNEWSPAGELIST = "getTypeIdNewsPageList";
	
	public final static String NAMESPACE_NEWS_ZJYGZ = "http://service.news.dsf.com/";
	/**
	 * Sits under the /dsf/ service path instead of /backmh/, with its own namespace.
	 */
	public final static String ENDPOINT_NEWS_ZJYGZ = "/zftal-mobile/webservice/dsf/DsfXMLService";
	
	
	
	/**
	 * 学校介绍
	 */
	//新闻介绍
	public static final String NAMESPACE_INTRODUCE = "http://service.introduce.backMh.com/";
	public static final String ENDPOINT_INTRODUCE = "/zftal-mobile/webservice/backmh/SchoolIntroduceXmlService";
	public static final String FUN_INTRODUCE_GETROOTINTRODUCETYPELIST = "getRootIntroduceTypeList";
	public static final String FUN_INTRODUCE_GETCHILDINTRODUCETYPELIST = "getChildIntroduceTypeList";
	//新闻介绍 --  在地图上的信息 
	public static final String FUN_INTRODUCE_GETCHILDINTRODUCETYPELIST_AddPid = "getChildIntroduceTypeListAddPid";	
		
	public static final String FUN_INTRODUCE_GETINTRODUCEBYTYPEID = "getIntroduceByTypeId";
	public static final String FUN_INTRODUCE_GETROOTINTRODUCETYPELIST_NEW = "getRootSchoolIntroduceTypeList";
	public static final String FUN_INTRODUCE_GETCHILDINTRODUCETYPELIST_NEW = "getSchoolIntroduceTitleList";
	public static final String FUN_INTRODUCE_GETINTRODUCEBYTYPEID_NEW = "getSchoolIntroduceById";
	
	
	
	/**
	 * 校园推荐
	 */
	//校园推荐
	public static final String NAMESPACE_RECOMMEND = "http://service.recommend.backMh.com/";                     
	public static final String ENDPOINT_RECOMMEND = "/zftal-mobile/webservice/backmh/HomeRecommendXMLService";
	public static final String FUN_HOMEPAGE_GETMHRECOMMENTLIST = "getMhRecommendList";
	public static final String FUN_HOMEPAGE_GETMHRECOMMENT_INFO = "getRecommendInfo";
	
	/**
	 * Paired by name with FUN_HOMEPAGE_GETMHRECOMMENTLIST, but its value ends in Page where that
	 * one ends in List.
	 */
	public static final String FUN_HOMEPAGE_GETMHRECOMMENTLIST_NEW = "getMhRecommendPage";
	

	
	/**
	 * 校园风情
	 */
	public static final String NAMESPACE_SCHOOLSIGHTS = "http://service.schoolsights.backMh.com/";
	public static final String ENDPOINT_SCHOOLSIGHTS = "/zftal-mobile/webservice/backmh/SchoolSightsXMLService";
	public static final String FUN_SCHOOLSIGHTS_GETALLSCHOOLTYPELIST = "getAllSchoolTypeList";
	public static final String FUN_SCHOOLSIGHTS_GETTYPESCHOOLSIGHTSPAGELIST = "getTypeSchoolSightsPageList";
	
	
	/**
	 * Placed among the school-sights constants but named for news. Its value extends
	 * FUN_NEWS_GETTYPEIDNEWSPAGELIST's value with the suffix New.
	 */
	public static final String FUN_NEWS_GETTYPEIDNEWSPAGELIST_NEW = "getTypeIdNewsPageListNew";
	public static final String FUN_SCHOOLSIGHTS_GETTYPESCHOOLSIGHTSPAGELIST_NEW = "getTypeSchoolSightsPageListNew";
	/**
	 * Its value, getWsGetMultiInfos, does not follow the getXxxNew pattern used by the other _NEW
	 * names around it.
	 */
	public static final String FUN_NEWS_GETWSGETMULTIINFOS_NEW = "getWsGetMultiInfos";
	
	
	
	
	/**
	 * 移动办公
	 */
	//oa
	public static final String FUN_MYPORTALFUNCTION = "myPortalFunction";//设置我的功能的Sessionkey 
	/**
	 * Unlike most FUN_ values, this value and the ones below start with a capital C, and case must
	 * match exactly.
	 */
	public static final String FUN_COMMONFUNCTION = "Commonfunction";//首页常用功能
	public static final String FUN_COMMONALLFUNCTION = "CommonAllFunction";//首页设置按钮时候显示可选功能
	public static final String FUN_COMMONBRUSHFUNCTION = "CommonBrushFunction";//首页刷新按钮读取我之前设置类型的功能，一个个字符串
	public static final String FUN_SUBMITCOMMONFUNCTION = "SubmitCommonFunction";//设置我的功能提交接口
	public static final String FUN_PUBLICSERVICE = "getCommonService";//公共服务
	
	//OA
	//通知公告
	public static final String GETMOBILEAPPTYPE ="getMobileAppType";//通知公告（业务专栏）
	/**
	 * GETMOBILEAPPTYPE and GET_ALLTYPE lack the FUN_ prefix, but their values are operation names
	 * like the FUN_ constants.
	 */
	public static final String GET_ALLTYPE ="getLclxList";//通知公告（全部栏目）
	public static final String FUN_NOTICE_LIST = "getNoticeList";//查询通知
	/**
	 * Holds the same value as FUN_NOTICE_LIST above.
	 */
	public static final String FUN_NOTICE_GETNOTICELIST = "getNoticeList";
	public static final String FUN_NOTICE_OATYPE = "getNoticeListTableType";//通知公告栏目类型
	
	//待办任务
	public static final String FUN_TODOTASKLISTBYCL = "getTodoTaskListByConditionAndLx";//列表查询带过滤和分类过滤
	public static final String FUN_DONETASKLISTBYCL = "getDoneTaskListByConditionAndLx";//已办列表查询带过滤和分类过滤
	public static final String FUN_SOULTELISTLISTBYCL = "getSoluteTaskListByConditionAndLx";//传阅件列表查询带过滤和分类过滤

	public static final String FUN_GETALLXTYWBYUSER = "getALLXtYwByUser";//所有业务系统待办
	public static final String FUN_GETTODOTASKLIST = "getTodoTaskList";//代办列表
	public static final String FUN_GETDONETASKLIST = "getDoneTaskList";//已办列表
	public static final String FUN_GETSOLUTETASKLIST = "getSoluteTaskList";//传阅件列表
	public static final String FUN_SUBMITTODOTASK = "doSubmitFlow";//代办流程提交
	/**
	 * doSubmitFlowNew is a distinct operation from doSubmitFlow, so each name reaches its own
	 * server operation.
	 */
	public static final String FUN_SUBMITTODOTASK_NEW = "doSubmitFlowNew";//代办流程提交 新接口
	public static final String FUN_DOBACKBEFORE = "getDoBackBefore";//返回前的抓取（获取可退回的节点列表）
	public static final String FUN_DOBACKBEFORE_NEW = "doBackBeforeByReturnNode";
	/**
	 * The value starts with getdo in lower case, and operation matching is case-sensitive.
	 */
	public static final String FUN_DOBACKFLOW = "getdoBackFlow";//流程退回接口
	public static final String FUN_DOBACKAFFAIR = "doBackFlowByReturnNode  ";//收件箱流程回退能
	public static final String FUN_GETCONFERENCENOTICELIST = "getConferenceNoticeList";//会议通知列表
	public static final String FUN_MEETING_GETNEWCONFERENECLIST="getNewConferenceList";//我的会议
	public static final String FUN_MEETING_GETCONFERENCEINFO = "getConferenceInfo";//会议详情
	public static final String FUN_GETTODOTASKINFO = "getTableInfo";//得到代办任务的详情（旧版本）
	public static final String FUN_GETSHAREPERSON = "getSharePerson";//具有查看流程的权限人
	public static final String FUN_GETFlOWINfO = "getFlowInfo";//表单流程图
	public static final String FUN_BEFORESUBMITTODOTASK = "doSubmitBefore";//提交前的抓取
	public static final String FUN_EXCUTASKFORFLOW = "excuTaskForFlow";//会签加签
	public static final String FUN_SAVEFEEDBACK = "saveConferenceInformfeedback";//会议 反馈保存
	public static final String FUN_GETLDCYYJBLIST = "getLdcyyjbList";//获取领导重要意见表信息
			
	//公文
	//通知公告
	public static final String FUN_NOTICE_YXTYPE = "getNoticeYxType";
	public static final String FUN_NOTICE_LXTYPE = "getNoticeLxType";
	public static final String FUN_NOTICE_JWTYPE = "getNoticeJwType";
	
	public static final String FUN_NOTICE_XGTYPE = "getNoticeXgType";
	public static final String FUN_NOTICE_GETNOTICETYPE = "getNoticType";//获取通知公告类别
	
	/**
	 * mh
	 * 
	 */
	public static final String FUN_MH_GETTICKET = "getTicket2";
	
	
	/**
	 * 电子邮箱--调用方法名
	 */
	//电子邮箱
	public static final String FUN_EMAIL_UPLOADFILE = "fjUploadByType";//文件上传
	public static final String FUN_EMAIL_GETMAILLISTBYTYPE = "getMailListByType";//根据邮件类型获取邮件列表
	public static final String FUN_EMAIL_GETDEPANDUSERBYDEPNUM = "getDepAndUserByDepNum";//通过机构id获取下机构与人
	public static final String FUN_EMAIL_SENDMAIL = "sendMail";//发送邮件
	public static final String FUN_EMAIL_SAVETODRAFT = "saveToDraft";//保存草稿
	public static final String FUN_EMAIL_GETNEWMAILCOUNT = "getNewMailCount";//获取未读邮件
	public static final String FUN_EMAIL_UPDATEMAILBYID = "updateMailByID";//修改邮件状态
	public static final String FUN_EMAIL_DELETEMAILBYID = "deleteMailByID";//删除邮件
	public static final String FUN_EMAIL_GETMAILINFOBYID = "getMailInfoById";//根据id获取邮件的详情
	/**
	 * Holds the same text, getFileModel, as FUN_JW_GETFILEMODEL in the teaching-system group. The
	 * endpoint used with each decides which service answers.
	 */
	public static final String FUN_EMAIL_GETFILEMODEL = "getFileModel";//得到文件版本号
	public static final String FUN_EMAIL_GETDRAFTINFOBYID = "getDraftInfoById";//根据Id获取草稿的详情
	public static final String FUN_EMAIL_GETFIRSTDEPINFO = "getFirstDepInfo";//得到用户的机构信息
	public static final String FUN_EMAIL_GETDEPANDUSERINFOFORSEARCH = "getDepAndUserInfoForSearch";//模拟浏览器搜索下机构与人

	
	public static final String FUN_ADDRESS_GETADDRESSLIST = "getAddressList";//移动公共电话系统获取电话列表
	public static final String FUN_ADDRESS_GETADDRESSINFO = "getAddressInfo";//获取单位简介
	
	/**
	 * 版本比较
	 */
	public final static String NAMESPACE_VERSIONCOMPARE = "http://service.version.webservice.general.belsario.com/";
	/**
	 * The only endpoint path here under /zfmobile_versionMB, a different root from MH_HOST.
	 */
	public final static String ENDPOINT_VERSIONCOMPARE = "/zfmobile_versionMB/webservice/version/VersionVerifyXmlService";
	public final static String FUN_VERSION_VERSIONCOMPARE = "versionCompare";
	
	//Sub 注册码
	public static final String ENDPOINT_SUB = "/zftal-mobile/service/IWSSerService";
	public final static String NAMESPACE_SUB = "http://service.webservices.mobile.belsario.com";
	/**
	 * 教务接口
	 */
	//教务
	public final static String NAMESPACE_JW = "http://service.jw.com/";
	public static final String ENDPOINT_JW = "/zftal-mobile/webservice/jw/EducationalPortXMLService";
	
	public static final String FUN_JWNOTICELIST = "GetPostList";//公告列表
	public static final String FUN_JWNOTICEINFO = "PostInfoSearch";//公告详情
	
	//新登录 门户
	public static final String FUN_JZLOGIN = "JZLogin";//登录
	
	//成绩
	public static final String FUN_JWSCOREINQUIRY = "ScoreSearch";//成绩查询
	public static final String FUN_JWSCOREINQUIRYINFO = "ScoreInfoSearch";//成绩详情
	
	public static final String FUN_JWTEACHERSYLLABUSLIST = "TeacherCourseScheduleSearch";//老师课表
	public static final String FUN_JWSYLLABUSLIST = "CourseScheduleSearch";//学生课表
	public static final String FUN_JW_GETFILEMODEL = "getFileModel";//得到文件版本号   我的任课，我的班级通用
	
	/**
	 * Holds the same value as FUN_JWTIMESYLLABUSCLASSLIST further down.
	 */
	public static final String FUN_JWGETALLCOURSE = "GetIAllCourseSchedule1";//所有课程 课表
	public static final String FUN_JWGETTEACHERLIST = "GetTeacherList";//所有老师列表 课表 （带分院）
	public static final String FUN_JWGETCLASSROOMLIST = "GetClassroomList";//所有教室列表 课表
	public static final String FUN_JWGETSTUDENTLIST = "GetStudentList";//所有班级列表 课表
	public static final String FUN_JWGETLESSONLIST = "GetCourseList1";//老师、教师、班级课表请求的课程列表
	public static final String FUN_JWCLASSROOMSYLLABUSLIST = "GetClassRoomCourseSchedule";//教室课表
	/**
	 * Holds the same value, GetTeacherList, as FUN_JWGETTEACHERLIST above.
	 */
	public static final String FUN_TEACHERINFOLIST = "GetTeacherList";//老师列表
	
	//“任课/班级”函数
	public static final String FUN_JW_GET_WABAPP_CONFIG_INFO = "GetJwWebAppConfigInfo";//配置信息
	public static final String FUN_COMMONOTHERFUNCTION = "CommonOtherFunction";//其他功能
	//***********************************老教务开始*********************************************************
	public static final String FUN_JWSYLLABUSCLASSLIST = "CourseScheduleClassSearch";//课程班级课表
	
	public static final String FUN_JWTIMESYLLABUSCLASSLIST = "GetIAllCourseSchedule1";//时间课程课表
	
	//学生课程表
	public static final String FUN_JWCOURSETASKSEARCH = "CourseTaskSearch";//学生课程表
	public static final String FUN_JWCOURSETASKSEARCHINFO = "CourseTaskInfo";//学生课程表详情
	public static final String FUN_JWCOURSEJXDG = "CourseJxdgInfo";//学生课程教学大纲
	public static final String FUN_JWCOURSEJXDG2 = "CourseJxdgTextInfo";//学生课程教学大纲2
	public static final String FUN_JWEXAMARRANGE = "ExamArrange";//学生考试安排
	
	
	//回访
	public static final String FUN_SUBMITSUGGEST = "submitSuggestion";//意见建议提交
	/**
	 * The values from here to the end of this group start in lower case and mix word casing, so
	 * each must be sent exactly as written.
	 */
	public static final String FUN_RETAKEPWD = "retakepwd";
	public static final String FUN_GETYZM = "getyzm";
	public static final String FUN_CHECKUSE = "checkUse";
	public static final String FUN_CHECKPASSWORD = "checkPassword";
	public static final String FUN_BINDEMAIL = "bindEmail";
	public static final String FUN_BINDPHONE = "bindPhone";
	public static final String FUN_PHONEBINDINGSYZM = "getPhoneBindingsYzm";
	public static final String FUN_EMAILBINDINGSYZM = "getEmailBindingsYzm";
	public static final String FUN_CHECKBINDPHONEANDEMAIL = "checkBindPhoneAndEmail";
	public static final String FUN_PHONECANCELBINDINGSYZM = "getPhoneCancelBindingsYzm";
	public static final String FUN_CANCELBINDEMAIL = "cancelBindEmail";
	public static final String FUN_CANCELBINDPHONE = "cancelBindPhone";
	
	
	/**
	 * 学工，学务
	 * ENDPOINT_YX - ENDPOINT_XG -ENDPOINT_LX
	 */
	//学生工作
	public static final String ENDPOINT_XG = "/zftal-mobile/webservice/xg/MobileWorkStudyXMLService";	
	//学务管理
	public static final String ENDPOINT_YX = "/zftal-mobile/webservice/xg/MobileYXXMLService";
	//离校
	public static final String ENDPOINT_LX = "/zftal-mobile/webservice/xg/MobileLeaveSchoolXMLService";
	
	//学生工作处
	public final static String NAMESPACE_XG = "http://service.xg.xg.com";
	//学务管理
	public final static String NAMESPACE_YX = "http://service.yx.xg.com";
	//离校
	public final static String NAMESPACE_LX = "http://service.lx.xg.com";
	
	//学生工作处
	public static final String FUN_NOTICELIST_XG = "getTzggDetail";//显示一页
	
	/**
	 * FUN_NOTICELIST_XG, FUN_NOTICELIST_YX and FUN_NOTICELIST_LX all hold getTzggDetail.
	 * NAMESPACE_XG, NAMESPACE_YX and NAMESPACE_LX differ in one segment and none ends in a slash,
	 * so which namespace is sent decides which service handles the call.
	 */
	public static final String FUN_XG_NOTICELIST = "getLastNoticeList";//显示二页
	
	//学务管理
	//学生通知公告
	public static final String FUN_YX_NOTICELIST = "getYxTzggTeaList";//显示一页
	
	
	public static final String FUN_NOTICELIST_YX = "getTzggDetail";//显示二页
	
	public static final String FUN_NOTICE_GETNOTICEINFO = "getNoticeInfo";//新闻详情
	/**
	 * Holds the same value as FUN_NOTICE_GETNOTICEINFO on the line above.
	 */
	public static final String FUN_NOTICE_GETNOTICEINFO1 = "getNoticeInfo";//老教务新闻详情
	
	
	/**
	 * 离校
	 */
	public static final String FUN_LX_NOTICELIST = "getLxtzggList";//我的通知公告列表
	public static final String FUN_NOTICELIST_LX = "getTzggDetail";//通知公告详情
	
	
	/**
	 * 信息门户
	 * ENDPOINT_MH
	 */
	
	//信息门户服务接口
	public static final String ENDPOINT_MH_LOGIN = "/zftal-mobile/webservice/mh/MobileManageXMLService";	
	
	
	public static final String ENDPOINT_BOOKCARD = "/zftal-mobile/webservice/sjzx/BookXMLService";
	/**
	 * Lacks a trailing slash, while NAMESPACE_CLASSROOM_QUERY below has one, and the exact string
	 * matters.
	 */
	public static final String NAMESPACE_BOOKCARD = "http://imp.service.book.sjzx.com";
	public static final String FUN_BOOKCARD = "jyxxb";// 用户借阅情况查询
	//空闲教室查询
	
	public static final String ENDPOINT_CLASSROOM_QUERY = "/zftal-mobile/webservice/sjzx/FreeClassroomXMLService";
	public static final String NAMESPACE_CLASSROOM_QUERY = "http://imp.service.jsInfromation.sjzx.com/";
	
	
	
	/**
	 * 支付接口
	 */
	//一卡通
	public static final String NAMESPACE_YKT = "http://imp.service.ykt.sjzx.com/";
	public static final String ENDPOINT_YKT = "/zftal-mobile/webservice/sjzx/YktXMLService";
	public static final String FUN_ONECARD_BALANCE_INFO = "getyktye";//一卡通余额查询接口
	public static final String FUN_ONECARD_CONSUME_INFO = "getIcCardConsumeInfo";//一卡通余额消费记录查询接口
	/**
	 * Operation names for this path, like getyktye here and getIcCardConsumeInfo, differ in casing
	 * style, so copy them verbatim.
	 */
	public static final String FUN_OTHERAMOUNT = "getqtsr";//一卡通其它收入查询 
	
	//薪资明细
	public final static String NAMESPACE_SALARY = "http://imp.service.xzmxInfromation.sjzx.com/";
	public final static String ENDPOINT_SALARY = "/zftal-mobile/webservice/sjzx/SalaryXMLService";
	/**
	 * The only operation name given for the salary path and namespace above, and written in
	 * capitals.
	 */
	public static final String FUN_SALARY = "getXZMXCX";//工资明细查询
	
	
	
	
	
	
	/**
	 * 移动网页地址
	 */
	public final static String ENDPOINT_WEB = "/zftal-mobile/webservice/mobileWebUrl/MobileURLService";
	public final static String NAMESPACE_WEB = "http://imp.service.mobileWebUrl.com/";
	public static final String FUN_WEB_XG = "getMobileXGURL";//学工
	public static final String FUN_WEB_JW_XKQKCX = "getMobileXKQKCXURL";//选课情况查询
	public static final String FUN_WEB_JW_GZLTJ = "getMobileGZLTJ";//工作量
	
	/**
	 * Values in this group mix the prefixes getMobile and getMoblie, and each must be sent exactly
	 * as written.
	 */
	public static final String FUN_WEB_JW_XK = "getMoblieXKURL";//选课
	public static final String FUN_WEB_JW_TTKSQ = "getMobileTTKSQURL";//调停课 
	public static final String FUN_WEB_JW_TTKSQTJ = "getMobileTTKSQTJURL";//调停课详细
	public static final String FUN_WEB_JW_DJKSBM = "getMobileDJKSBMURL";//等级考试报名
	
	public static final String FUN_WEB_OA = "getMoblieYZHYURL";//泛地区，邮政会议
	
	public static final String FUN_WEB_ZH_LOSTFIND = "getMobileSWZLURL";//失物招领
	public static final String FUN_WEB_ZH = "getMoblieXXURL";//实训基地
														//招聘会
														//校园黄页
														//后勤报修
	public static final String FUN_XYGX = "getMobileXYGXURL";//校友工信
	public static final String FUN_YELLOW_PAGES = "getMoblieXNHYURL";//校园分页
	public static final String FUN_LDJH = "getMoblieLDJHURL";
	public static final String FUN_ZXGW = "getMoblieZXGWURL";
	public static final String FUN_WEB_JLSQ = "getMobileJLSQURL";
	public static final String FUN_BSZN = "getMobileBSZNURL";
	public static final String FUN_ENROLLMENT = "getMoblieZSJZURL";
	
	public static final String FUN_TXYX = "getMobileTencentMailURL";
	public static final String FUN_RCGL = "getMobileRCGLURL";
	
	/**
	 * Uses the same getMobile...URL pattern as the other names in this group, so its operation
	 * most likely sits under the ENDPOINT_WEB service too, though the class does not enforce that.
	 */
	public static final String FUN_MOBILE_APK_DOWNLOAD_URL="getMobileAPKDOWNURL";
	
	//移动图书馆文献统计
    public static final String FUN_YDTS_TSG = "getMobileTSG";//图书馆文献统计
	
	//邮件
	public static final String ENDPOINT_OA_EMAIL = "/zftal-mobile/webservice/oa/EmailInformationXMLService";
	
	
	
	
	 //返回工作任务记录表的申请记录 url
   	public static final String GET_GZRZLIST = "getGzrzList";
   	//申请工作任务记录表的url
   	public static final String SAVE_JOURNAL = "saveGzrzb";
   	
   	//app移动端(日程、通讯录)
   	//日程管理
	public static final String FUN_SCHEDULE_DELSCHEDULE = "deleteSchedule";//删除日程
	public static final String FUN_SCHEDULE_GETSCHEDULELIST = "getScheduleList";//查询日程
	/**
	 * FUN_ADDSCHEDULE and FUN_GETSCHEDULEINFO lack the SCHEDULE_ infix used by the two names
	 * above, but their values fit the same deleteSchedule and getScheduleList family.
	 */
	public static final String FUN_ADDSCHEDULE = "addSchedule";//添加日程
	public static final String FUN_GETSCHEDULEINFO = "getScheduleInfo";//日程详情
	//通讯录
	public static final String FUN_DIGITALARCHIVESPERSONNELLIST = "digitalArchivesPersonnelList";//搜索联系人
	public static final String FUN_GETDEPARTMENTDATA = "digitalArchivesDpList";//获取通讯录列表
	
	//二课（失物招领）
	public static final String FUN_LOSTFOUND_LIST="getLossObjectList"; //失物招领列表
	/**
	 * publishLossObject and getLossObjectList share the LossObject stem.
	 */
	public static final String FUN_SUBMIT_LOSTFOUND ="publishLossObject"; //提交失物招领内容
	
	
	/*********************************************新教务 BEGIN*********************************************************************/
	public final static String NAMESPACE_MOBILE_WEBAPP = "http://service.webapp.com/";
	public final static String ENDPOINT_MOBILE_WEBAPP = "/zftal-mobile/webservice//webapp/MobileWebAppServiceConfigInfoXMLService";
	/**
	 * Its value starts with getOA even though it sits in the new teaching-system block, and its
	 * pattern matches FUN_JW_GET_WABAPP_CONFIG_INFO.
	 */
	public static final String FUN_OA_GET_WABAPP_CONFIG_INFO = "getOAMobileWebAppServiceConfigInfo";//配置信息
	
	//课总统计
		public static final String FUN_TERM_WEEK_INFO = "GetKXDYTJK";
		//周总次数
		public static final String FUN_TERM_WEEK_INFO1 = "GetZZCJK";
		
		//课程表
		public static final String FUN_JW_GET_CLASSROOM_CATEGORY = "IClassroomCategory";//多层教室类别
		public static final String FUN_CLASSROOM_ID_QUERY = "getjxlxx";//教学楼ID获取
		public static final String FUN_JW_GET_CLASSROOM_PERIOD_TIME = "IClassPeriodTime";//获取课程时间
		/**
		 * Holds the same value, IClassroomCategory, as FUN_JW_GET_CLASSROOM_CATEGORY above.
		 */
		public static final String FUN_CLASSROOM_CATEGORY = "IClassroomCategory";//获取多层的教室类别
		public static final String FUN_CLASSROOM_POSITION = "ICampus";//获取教学地点
		public static final String FUN_CLASSROOM_QUERY = "getTeachingSiteIdle";//空教室查询
		/**
		 * Holds the same value, IClassPeriodTime, as FUN_JW_GET_CLASSROOM_PERIOD_TIME above.
		 */
		public static final String FUN_CLASS_PERIODTIME_QUERY = "IClassPeriodTime";//获取课程时间
		
		
		//考试安排 ExamArrange
		public static final String FUN_JWEXAMARRANGE_MAKEUP = "MakeUpExamArrange";//补考
		public static final String FUN_JWEXAMARRANGE_GRADUATION = "GraduationMakeUpExamArrange";// 毕业生考试安排/毕业生补考
		public static final String FUN_JWEXAMARRANGE_TEACHER = "TeacherSuperviseArrangementSearch";// 学生监考安排
		/**
		 * Its value ends in the digit 1, like GetIAllCourseSchedule1 and GetCourseList1, and that
		 * digit is part of the name.
		 */
		public static final String FUN_JWEXAMARRANGE_TEACHER1 = "GetTeacherSuperviseArrangement1";//老师监考安排
		
		/*********************************************新教务 END*********************************************************************/
		//我的任课
		public static final String FUN_GETCOURSETASKCONFORINSTITUTELIST = "GetInstituteList";// 分院列表, 接口函数名
		/**
		 * Holds the same value, GetInstituteList, as FUN_GETCOURSETASKCONFORINSTITUTELIST above.
		 */
		public static final String FUN_INSTITUTELIST = "GetInstituteList";// 分院列表
		public static final String FUN_GETCOURSETASK_ZYFX = "GetMajorFieldList";	// 专业方向查询, 接口函数名
		public static final String FUN_GETCOURSETASKCONFORGRADELIST = "GetGradeList";// 年级列表, 接口函数名
		public static final String FUN_GETCOURSETASKCONFORMAJORLIST= "GetMajorList";// 专业列表, 接口函数名
		public static final String FUN_GETCOURSETASKCONFORCLASSLIST = "GetClassList";// 班级列表, 接口函数名
		
		//公共页面  个人信息
		public static final String FUN_JWLOGIN = "Login";//登陆
		/**
		 * LoginNoJsCheck is a separate operation from Login (FUN_JWLOGIN), so choosing between
		 * them picks a different server call.
		 */
		public static final String FUN_JWLOGINNOJSCHECK = "LoginNoJsCheck";//新登陆
		public static final String FUN_JWSTUDENTINFO = "StudentInfoSearch";//个人信息
		public static final String FUN_JWTEACHERINFO = "GetTeacherInfoSearch";//老师信息
		public static final String FUN_JWSTUDENTPHOTO = "StudentPhotosSearch";//学生大头贴
		public static final String FUN_JWSTUDENTCHANGED = "StudentChangedSearch";//学籍异动
		public static final String FUN_JWSTUDENTPUNISHMENT = "StudentPunishmentSearch";//处分信息
		public static final String FUN_JWSTUDENTREWARD = "StudentRewardSearch";//奖励信息
		/**
		 * Its value, TeacherPhotosSearch, matches StudentPhotosSearch apart from its first word.
		 */
		public static final String FUN_JWTEACHERPHOTOSSEARCH = "TeacherPhotosSearch";//老师大头贴
}
