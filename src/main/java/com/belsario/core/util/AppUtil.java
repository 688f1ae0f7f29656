package com.belsario.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.belsario.ResourceIds;
import com.belsario.core.codes.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 应用设置与文件工具：服务器地址（各 web 服务的基础地址）、应用配置、
 * 提醒与推送开关、登录标志、数据与缓存目录、文件读写与打开。
 */
public final class AppUtil {

	/** 设置文件 */
	private static final String SETTING = "setting";
	/** 应用配置文件（应用类型、学校信息等） */
	private static final String CONFIG = "app_config";
	private static final String KEY_SERVER = "serverAddress";

	/** 服务器地址缓存，供无 Context 的地址解析使用 */
	private static String serverUrl = "";
	/** 当前用户的标识路径（前缀 + 帐号） */
	private static String userKey = "";

	private AppUtil() {
	}

	private static SharedPreferences sp(Context c, String file) {
		return c.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/* ---------------- 服务器地址 ---------------- */

	/**
	 * 服务器地址，如 http://127.0.0.1:8080，不以 "/" 结尾；
	 * 各服务地址 = 本地址 + ServiceConstants 中的路径。未设置时为 ""。
	 */
	public static String getServerUrl(Context context) {
		serverUrl = sp(context, SETTING).getString(KEY_SERVER, "");
		return serverUrl;
	}

	/** 最近读到或保存的服务器地址 */
	public static String getServerUrl() {
		return serverUrl;
	}

	/** 保存服务器地址，没有协议时补 http:// */
	public static void saveServeAddress(String address, Context context) {
		String a = address == null ? "" : address.trim();
		while (a.endsWith("/")) {
			a = a.substring(0, a.length() - 1);
		}
		if (a.length() > 0 && !a.contains("://")) {
			a = "http://" + a;
		}
		sp(context, SETTING).edit().putString(KEY_SERVER, a).commit();
		serverUrl = a;
	}

	public static void saveServerAddress(String address, Context context) {
		saveServeAddress(address, context);
	}

	public static void saveServerUrl(String address, Context context) {
		saveServeAddress(address, context);
	}

	public static void setServerAddress(String address, Context context) {
		saveServeAddress(address, context);
	}

	public static String getServerAddress(Context c) { return getServerUrl(c); }
	public static String getBaseUrl(Context c) { return getServerUrl(c); }
	public static String getServiceUrl(Context c) { return getServerUrl(c); }
	public static String getServiceRoot(Context c) { return getServerUrl(c); }
	public static String getPortalUrl(Context c) { return getServerUrl(c); }
	public static String getWebAddress(Context c) { return getServerUrl(c); }
	public static String getVersionServerUrl(Context c) { return getServerUrl(c); }
	public static String getVersionServerAddress(Context c) { return getServerUrl(c); }

	/* ---------------- 应用配置 ---------------- */

	private static String config(Context c, String key, String def) {
		return sp(c, CONFIG).getString(key, def);
	}

	private static String appLabel(Context c) {
		return String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager()));
	}

	/** 应用类型：mh 门户、oa 办公、jw 教务 */
	public static String getAppType(Context c) { return config(c, "appType", "mh"); }
	/** 登录方式，"1" 为邮件系统登录 */
	public static String getLoginType(Context c) { return config(c, "loginType", "0"); }
	/** 通知解析模式，"1" 为按条线 */
	public static String getNoticeMode(Context c) { return config(c, "noticeMode", "0"); }
	/** 通知是否走邮件服务，"1" 为是 */
	public static String getEmailSwitch(Context c) { return config(c, "emailSwitch", "0"); }
	/** 学校信息：学校代码-应用类型代码-学校名称 */
	public static String getSchoolInfo(Context c) { return config(c, "schoolInfo", "10000-" + getAppType(c) + "-" + appLabel(c)); }
	public static String getSchoolCode(Context c) { return getSchoolInfo(c); }

	public static String getSchoolName(Context c) {
		String s = getSchoolInfo(c);
		return s.substring(s.lastIndexOf('-') + 1);
	}

	public static String getOrganizationName(Context c) { return config(c, "organizationName", ""); }
	public static String getAppTitle(Context c) { return config(c, "appTitle", ""); }
	public static String getDefaultTitle(Context c) { return appLabel(c); }
	public static String getAppId(Context c) { return getAppVersion(c); }
	public static String getDbName(Context c) { return "belsario.db"; }

	public static String getAppVersion(Context c) {
		try {
			return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "1.0";
		}
	}

	public static String getVersionName(Context c) { return getAppVersion(c); }
	public static String getChannelCode(Context c) { return getAppVersion(c); }

	public static void saveVersionNotice(String notice, Context c) {
		sp(c, SETTING).edit().putString("versionNotice", notice).apply();
	}

	/* ---------------- 提醒、推送与登录标志 ---------------- */

	private static boolean flag(Context c, String key, boolean def) {
		return sp(c, SETTING).getBoolean(key, def);
	}

	private static void setFlag(Context c, String key, boolean value) {
		sp(c, SETTING).edit().putBoolean(key, value).apply();
	}

	public static boolean isNewsPushAllowed(Context c) { return flag(c, "newsPush", true); }
	public static void setNewsPush(Context c, boolean b) { setFlag(c, "newsPush", b); }
	public static boolean isEmailPushAllowed(Context c) { return flag(c, "emailPush", true); }
	public static void setEmailPush(Context c, boolean b) { setFlag(c, "emailPush", b); }
	public static boolean isExitAfterReceiveMsg(Context c) { return flag(c, "exitAfterPush", false); }
	public static void setExitAfterPush(Context c, boolean b) { setFlag(c, "exitAfterPush", b); }
	/** 新邮件提醒开关 */
	public static boolean isMessageNotifyEnabled(Context c) { return isEmailPushAllowed(c); }
	/** 应用在后台时是否提醒 */
	public static boolean isBackgroundNotifyEnabled(Context c) { return isNewsPushAllowed(c); }

	/** 提醒方式：0 声音，1 震动 */
	public static int getRemindType(Context c) { return sp(c, SETTING).getInt("remindType", 0); }
	public static void setRemindType(Context c, int type) { sp(c, SETTING).edit().putInt("remindType", type).apply(); }
	public static int getNotifyMode(Context c) { return getRemindType(c); }

	/** 免登录（离线）标志：无网络时置位，此时可不登录进入应用 */
	public static boolean isLoginRequired(Context c) { return flag(c, "loginFlag", false); }
	public static void setLoginRequired(Context c, boolean b) { setFlag(c, "loginFlag", b); }
	public static boolean checkLogin(Context c) { return isLoginRequired(c); }
	public static boolean isLoginOptional(Context c) { return isLoginRequired(c); }
	public static void setOfflineFlag(Context c, boolean b) { setLoginRequired(c, b); }

	public static void clearEmailUnreadCount(Context c) {
		sp(c, "UnreadCount").edit().putInt("emailUnreadCount", 0).apply();
	}

	public static boolean isNetworkAvailable(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 登录后启动后台同步（新邮件轮询）服务 */
	public static void startSync(Context c) {
		Intent intent = AppConfig.getInstance().intent;
		if (intent != null) {
			c.startService(intent);
		}
	}

	public static void refreshSession(Context c) {
		startSync(c);
	}

	/* ---------------- 当前用户标识 ---------------- */

	private static void setUserKey(String key) {
		userKey = key == null ? "" : key;
	}

	public static void saveUserKey(String key) { setUserKey(key); }
	public static void saveLoginKey(String key) { setUserKey(key); }
	public static void saveSignKey(String key) { setUserKey(key); }
	public static void savePhotoUrl(String key) { setUserKey(key); }
	public static void saveLoginRecord(String key) { setUserKey(key); }
	public static void invokeService(String key) { setUserKey(key); }
	public static void setDataPath(String key) { setUserKey(key); }
	public static void setLogExceptionFile(String key) { setUserKey(key); }
	public static void setBaseUrl(String key) { setUserKey(key); }
	public static void clearCache(String key) { setUserKey(key); }

	/* ---------------- 目录 ---------------- */

	/** 应用数据根目录，以 "/" 结尾 */
	public static String getDataRoot(Context c) {
		return c.getFilesDir().getAbsolutePath() + "/";
	}

	/** 应用缓存根目录，以 "/" 结尾 */
	public static String getCacheRoot(Context c) {
		return c.getCacheDir().getAbsolutePath() + "/";
	}

	public static String getCachePath(Context c) { return getCacheRoot(c); }
	public static String getDataPath(Context c) { return getDataRoot(c); }
	public static String getFileRootPath(Context c) { return getDataRoot(c); }
	public static String getBasePath(Context c) { return getDataRoot(c); }
	public static String getStorageDir(Context c) { return getDataRoot(c); }
	public static String getStoragePath(Context c) { return getDataRoot(c); }
	public static String getDownloadPath(Context c) { return getDataRoot(c); }
	public static String getAttachmentDir(Context c) { return getDataRoot(c); }
	public static String getLogPath(Context c) { return getDataRoot(c); }
	public static String getUserKeyPrefix(Context c) { return getDataRoot(c); }
	public static String getCacheKeyPrefix(Context c) { return getCacheRoot(c); }
	public static String getPhotoPrefix(Context c) { return getDataRoot(c); }
	public static String getLoginKey(Context c) { return getDataRoot(c); }
	public static String getSignPrefix(Context c) { return getDataRoot(c); }
	public static String getServicePrefix(Context c) { return getDataRoot(c); }
	public static String getAppKey(Context c) { return getDataRoot(c); }

	public static boolean createDirectory(String path) {
		File f = new File(path);
		return f.isDirectory() || f.mkdirs();
	}

	private static void deleteContents(File dir) {
		File[] fs = dir.listFiles();
		if (fs != null) {
			for (File f : fs) {
				if (f.isDirectory()) {
					deleteContents(f);
				}
				f.delete();
			}
		}
	}

	/** 清除缓存目录 */
	public static void clearCache(Context c) {
		deleteContents(c.getCacheDir());
	}

	public static void clearAppCache(Context c) {
		clearCache(c);
	}

	/** 清除缓存与本地保存的数据文件 */
	public static void clearLocalData(Context c) {
		clearCache(c);
		deleteContents(c.getFilesDir());
	}

	public static void clearAppData(Context c) {
		clearLocalData(c);
	}

	/* ---------------- 文件 ---------------- */

	public static boolean fileExists(String dir, String name) {
		return new File(dir, name).isFile();
	}

	/** 读文本文件，不存在或失败时为 null */
	public static String readFile(String dir, String name) {
		File f = new File(dir, name);
		if (!f.isFile()) {
			return null;
		}
		try (InputStream in = new FileInputStream(f)) {
			byte[] b = new byte[(int) f.length()];
			int n = 0;
			while (n < b.length) {
				int r = in.read(b, n, b.length - n);
				if (r < 0) {
					break;
				}
				n += r;
			}
			return new String(b, 0, n, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean writeFile(String dir, String name, String content) {
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(f)) {
			out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (Exception e) {
			LogUtil.error("AppUtil", "writeFile " + f + ": " + e);
			return false;
		}
	}

	public static boolean deleteFile(String dir, String name) {
		return new File(dir, name).delete();
	}

	/* ---------------- 打开文件与页面 ---------------- */

	private static String extension(String name) {
		int i = name == null ? -1 : name.lastIndexOf('.');
		return i < 0 ? "" : name.substring(i + 1).toLowerCase(Locale.ROOT);
	}

	/** 查看文件的 Intent，按扩展名给出 MIME 类型 */
	public static Intent getOpenFileIntent(Context c, File file) {
		String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(file.getName()));
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), mime == null ? "*/*" : mime);
		if (!(c instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	private static void start(Context c, Intent intent) {
		try {
			c.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(c, "没有可以打开的应用", Toast.LENGTH_SHORT).show();
		}
	}

	public static void openFile(Context c, String dir, String name) {
		start(c, getOpenFileIntent(c, new File(dir, name)));
	}

	public static void openAttachment(Context c, String dir, String name) {
		openFile(c, dir, name);
	}

	/** 在浏览器中打开门户主页 */
	public static void openPrimaryPage(Context c) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getServerUrl(c) + "/"));
		if (!(c instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		start(c, intent);
	}

	public static void openInfoPage(Context c) {
		openPrimaryPage(c);
	}

	/** 附件图标 */
	public static int getFileIconRes(String name) {
		String e = extension(name);
		if (e.startsWith("doc") || e.equals("wps") || e.equals("rtf")) {
			return ResourceIds.Drawable.doc_lager;
		} else if (e.startsWith("xls") || e.equals("et")) {
			return ResourceIds.Drawable2.xls_lager;
		} else if (e.startsWith("ppt") || e.equals("dps")) {
			return ResourceIds.Drawable2.ppt_lager;
		} else if (e.equals("pdf")) {
			return ResourceIds.Drawable2.pdf_lager;
		} else if (e.equals("txt")) {
			return ResourceIds.Drawable2.txt_lager;
		} else if (e.equals("rar") || e.equals("zip") || e.equals("7z")) {
			return ResourceIds.Drawable2.rar_lager;
		} else if (e.equals("jpg") || e.equals("jpeg") || e.equals("png") || e.equals("gif") || e.equals("bmp")) {
			return ResourceIds.Drawable2.jpg_lager;
		}
		return ResourceIds.Drawable2.unknow_lager;
	}

	public static int getFileIconRes(Context c, String name) { return getFileIconRes(name); }
	public static int getFileIconResId(Context c, String name) { return getFileIconRes(name); }
	public static int getFileIcon(Context c, String name) { return getFileIconRes(name); }
}
