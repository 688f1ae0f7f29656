package com.belsario.core.codes;

import android.content.Context;
import android.content.SharedPreferences;

import com.crypto.digest.md5.Md5Util;
import com.security.crypto.cipher.PasswordDecryptor;
import com.security.crypto.cipher.PasswordEncryptor;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前登录用户（单例）。单例的各项信息同时保存在 SharedPreferences "UserInfo" 中，
 * 密码加密后保存；对照表（系统代码 - 该系统用户名）以 "x." 前缀保存。
 */
public class UserInfo {

	/** 签名密钥，与门户服务端约定：sign = MD5(文本 + SIGN_KEY) */
	public static final String SIGN_KEY = "YOUR_STR_KEY";
	private static final String PREFS = "UserInfo";
	private static final String EXTRA = "x.";

	static UserInfo instance;
	private static Context appContext;

	private final Map<String, String> values = new HashMap<String, String>();
	private boolean loaded = false;

	public UserInfo() {
	}

	public static synchronized UserInfo getInstance() {
		if (instance == null) {
			instance = new UserInfo();
		}
		return instance;
	}

	/** 取单例，首次得到 Context 时读入已保存的用户信息 */
	public static synchronized UserInfo getInstance(Context context) {
		UserInfo u = getInstance();
		if (!u.loaded && context != null) {
			u.setAppContext(context);
		}
		return u;
	}

	public Context getAppContext() {
		return appContext;
	}

	public synchronized void setAppContext(Context context) {
		Context app = context.getApplicationContext();
		appContext = app != null ? app : context;
		if (this != instance) {
			return;
		}
		loaded = true;
		SharedPreferences sp = prefs();
		for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
			if (!values.containsKey(e.getKey())) {
				values.put(e.getKey(), readValue(e.getKey(), String.valueOf(e.getValue())));
			}
		}
		SharedPreferences.Editor ed = sp.edit();
		for (String k : values.keySet()) {
			ed.putString(k, storeValue(k, values.get(k)));
		}
		ed.apply();
	}

	private static SharedPreferences prefs() {
		return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String readValue(String key, String v) {
		if ("password".equals(key) && v.length() > 0) {
			try {
				return new String(new PasswordDecryptor().decrypt(v), "UTF-8");
			} catch (Exception e) {
				return "";
			}
		}
		return v;
	}

	private static String storeValue(String key, String v) {
		if ("password".equals(key) && v.length() > 0) {
			try {
				return new PasswordEncryptor().encrypt(v.getBytes("UTF-8"));
			} catch (Exception e) {
				return "";
			}
		}
		return v;
	}

	private String get(String key) {
		String v = values.get(key);
		return v == null ? "" : v;
	}

	private synchronized void set(String key, String value) {
		String v = value == null ? "" : value;
		values.put(key, v);
		if (this == instance && appContext != null) {
			prefs().edit().putString(key, storeValue(key, v)).apply();
		}
	}

	/** 退出登录时清空用户信息 */
	public synchronized void reset() {
		values.clear();
		if (this == instance && appContext != null) {
			prefs().edit().clear().apply();
		}
	}

	public String getAccount() { return get("account"); }
	public void setAccount(String v) { set("account", v); }
	public String getUserName() { return get("userName"); }
	public void setUserName(String v) { set("userName", v); }
	public String getRealName() { return get("realName"); }
	public void setRealName(String v) { set("realName", v); }
	public String getPassword() { return get("password"); }
	public void setPassword(String v) { set("password", v); }
	public String getDepartment() { return get("department"); }
	public void setDepartment(String v) { set("department", v); }
	public String getMobile() { return get("mobile"); }
	public void setMobile(String v) { set("mobile", v); }
	public String getPhone() { return get("phone"); }
	public void setPhone(String v) { set("phone", v); }
	public String getSchool() { return get("school"); }
	public void setSchool(String v) { set("school", v); }
	public String getPhotoUrl() { return get("photoUrl"); }
	public void setPhotoUrl(String v) { set("photoUrl", v); }
	public String getNation() { return get("nation"); }
	public void setNation(String v) { set("nation", v); }
	public String getGrade() { return get("grade"); }
	public void setGrade(String v) { set("grade", v); }
	public String getMajor() { return get("major"); }
	public void setMajor(String v) { set("major", v); }
	/** 角色：XS 学生，JS 教师 */
	public String getRole() { return get("role"); }
	public void setRole(String v) { set("role", v); }
	/** 用户所属应用类型（oa/jw/mh） */
	public String getToken() { return get("token"); }
	public void setToken(String v) { set("token", v); }

	public boolean isLoggedIn() { return "true".equals(get("loggedIn")); }
	public void setLoggedIn(boolean b) { set("loggedIn", String.valueOf(b)); }
	public boolean isLogin() { return isLoggedIn(); }
	public void setLogin(boolean b) { setLoggedIn(b); }

	public String getUserId() { return getAccount(); }

	/** 显示用的登录名：用户名，没有时用帐号 */
	public String getLoginUserName() {
		String n = getUserName();
		return n.length() > 0 ? n : getAccount();
	}

	public boolean isStudent(String role) {
		return "XS".equalsIgnoreCase(role);
	}

	/** 接口签名：已保存的签名，没有时按帐号计算 */
	public String getSign() {
		String s = get("sign");
		return s.length() > 0 ? s : computeSign(getAccount());
	}

	public void setSign(String v) { set("sign", v); }

	/** sign = MD5(text + SIGN_KEY)，小写十六进制 */
	public String computeSign(String text) {
		return new Md5Util().encode((text == null ? "" : text) + SIGN_KEY);
	}

	/** 教务等接口的 strKey，算法同 computeSign */
	public String signRequest(String text) {
		return computeSign(text);
	}

	/** 对照表：系统代码 - 该系统中的用户名 */
	public synchronized Map<String, String> getExtras() {
		Map<String, String> m = new HashMap<String, String>();
		for (Map.Entry<String, String> e : values.entrySet()) {
			if (e.getKey().startsWith(EXTRA)) {
				m.put(e.getKey().substring(EXTRA.length()), e.getValue());
			}
		}
		return m;
	}

	public synchronized void setExtras(Map<String, String> extras) {
		for (String k : getExtras().keySet()) {
			values.remove(EXTRA + k);
			if (this == instance && appContext != null) {
				prefs().edit().remove(EXTRA + k).apply();
			}
		}
		if (extras != null) {
			for (Map.Entry<String, String> e : extras.entrySet()) {
				set(EXTRA + e.getKey(), e.getValue());
			}
		}
	}

	/** 查对照表中该系统代码对应的用户名，没有时返回 "" */
	public String lookupExtra(String code) {
		return get(EXTRA + code);
	}

	public String lookupExtra(Context context, String code) {
		if (!loaded && context != null && this == instance) {
			setAppContext(context);
		}
		return lookupExtra(code);
	}

	/** 用户信息 XML，随请求传给服务端 */
	public String buildUserXml() {
		return "<user><yhm>" + xml(getAccount()) + "</yhm><xm>" + xml(getRealName()) + "</xm><role>"
				+ xml(getRole()) + "</role><bm>" + xml(getDepartment()) + "</bm></user>";
	}

	private static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
