/*
 * Part of the stand-in for the school portal server (see PortalServer): the logins of the
 * other two app types - the educational system's (jw, LoginNoJsCheck) and the office
 * system's (oa, checkLogin) - checked against the portal accounts.
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;
import static com.belsario.portal.Call.els;
import static com.belsario.portal.Call.result;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class JwOaMethods {

	static void register(PortalServer s) {
		s.methods.put("LoginNoJsCheck", JwOaMethods::jwLogin);
		s.methods.put("checkLogin", JwOaMethods::oaLogin);
	}

	/**
	 * newjw UserInfoParser / jw LoginXmlParser: root/row with the current term dqxnxq (year-term of
	 * the last term begun, data/terms), xy, zymc, zydm, bj, nj, xm and the role jsxx. Unknown
	 * account or wrong password: an error whose msg holds 验证失败 (the app's failure mark).
	 */
	static String jwLogin(Call c) {
		Map<String, String> u = c.server.row("accounts", "yhm", c.p("userName"));
		if (u == null || !u.get("mm").equals(c.p("passWord"))) {
			return "<error>" + el("msg", "验证失败：用户名或密码错误") + "</error>";
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), term = "";
		for (Map<String, String> t : c.server.table("terms")) {
			if (t.get("xqstart").compareTo(now) <= 0 && t.get("code").compareTo(term) > 0) {
				term = t.get("code");
			}
		}
		return "<table><row>" + el("dqxnxq", term) + els(u, "xy", "zymc", "zydm", "bj", "nj", "xm") + el("jsxx", u.get("role")) + "</row></table>";
	}

	/** oa LoginXmlParser / newoa LoginResponseParser: ResultInfo code 201 with the name as message; sign is the password's MD5 (lower-case hex) */
	static String oaLogin(Call c) throws Exception {
		Map<String, String> u = c.server.row("accounts", "yhm", c.p("yhm"));
		if (u == null || !md5(u.get("mm")).equals(c.p("sign"))) {
			return result(202, "用户名或密码错误");
		}
		return result(201, u.get("xm"));
	}

	static String md5(String s) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
	}
}
