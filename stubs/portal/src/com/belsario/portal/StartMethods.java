/*
 * Part of the stand-in for the school portal server (see PortalServer): the methods of the
 * app's start chain - app type, version compare and APK address, the portal logins
 * (Login, getTicket2), the token check (getCATGC) and the news tabs of the first page.
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;
import static com.belsario.portal.Call.els;
import static com.belsario.portal.Call.esc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class StartMethods {

	static void register(PortalServer s) {
		s.methods.put("getMobileAppType", StartMethods::appType);
		s.methods.put("versionCompare", StartMethods::versionCompare);
		s.methods.put("getMobileAPKDOWNURL", StartMethods::apkUrl);
		s.methods.put("Login", StartMethods::login);
		s.methods.put("getTicket2", StartMethods::login);
		s.methods.put("getCATGC", StartMethods::tgc);
		s.methods.put("getNewsTab", StartMethods::newsTabs);
		s.methods.put("getNewsList", StartMethods::newsList);
		s.methods.put("newsPage", StartMethods::newsPage);
	}

	/** AppTypeXmlParser: root/AppType/AppName and LoginTypeName, and for "mh" the bottom modules root/ModuleType/BottomType* */
	static String appType(Call c) {
		StringBuilder sb = new StringBuilder("<root><AppType>").append(el("AppName", c.server.prop("apptype", "app")))
				.append(el("LoginTypeName", c.server.prop("apptype", "login"))).append("</AppType>");
		for (Map<String, String> m : c.server.table("modules")) {
			sb.append("<ModuleType>").append(els(m, "BottomTypeID", "BottomTypeName", "BottomTypeAddress", "BottomTypeLogo", "BottomTypeUrl")).append("</ModuleType>");
		}
		return sb.append("</root>").toString();
	}

	/** UpdateXmlParser: root/VERSION with UPDATETPYE 1 (below the lowest allowed: forced), 2 (below the latest), 3 (none) */
	static String versionCompare(Call c) {
		String have = c.p("v"), latest = c.server.prop("version", "latest");
		int type = older(have, c.server.prop("version", "min")) ? 1 : older(have, latest) ? 2 : 3;
		return "<root><VERSION>" + el("UPDATETPYE", type)
				+ el("PROMPT", type == 3 ? "" : c.server.prop("version", "prompt").replace("{latest}", latest).replace("{v}", have))
				+ el("URL", type == 3 ? "" : apkUrl(c)) + el("SERVEADDRESS", c.server.prop("version", "serveaddress")) + "</VERSION></root>";
	}

	/** true when dotted version A is below B */
	static boolean older(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = num(i < x.length ? x[i] : "0") - num(i < y.length ? y[i] : "0");
			if (d != 0) {
				return d < 0;
			}
		}
		return false;
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The address of the latest APK (a plain URL string; the file lies in data/files) */
	static String apkUrl(Call c) {
		return c.base + "/zftal-mobile/files/" + c.server.prop("version", "apk");
	}

	/**
	 * TokenResponseParser.parseUserInfo: root/mh with app_token and the account's fields; a
	 * new session each time. Unknown account or wrong password: ResultInfo code 202 + message.
	 */
	static String login(Call c) {
		Map<String, String> u = c.server.row("accounts", "yhm", c.p("userName", "username", "yhm", "account"));
		if (u == null || !u.get("mm").equals(c.p("passWord", "password", "mm"))) {
			return "<ResultInfo>" + el("code", 202) + el("message", "用户名或密码错误") + "</ResultInfo>";
		}
		return "<root><mh>" + el("app_token", c.server.login(u.get("yhm")))
				+ els(u, "yhm", "xm", "role", "xy", "zymc", "zydm", "bj", "nj", "bm")
				+ el("appname", c.server.prop("apptype", "app")) + "</mh></root>";
	}

	/**
	 * TokenCheckTask: username and password DES-encrypted with apptoken. A token that is no
	 * current session answers app_token…error (the app's relogin dialog); a wrong account or
	 * password an empty result; else a new ticket-granting ticket, kept in table "tgc".
	 */
	static String tgc(Call c) {
		String account = c.account();
		if (account == null) {
			return "app_token_error";
		}
		Map<String, String> u = c.server.row("accounts", "yhm", c.p("username"));
		if (u == null || !account.equals(u.get("yhm")) || !u.get("mm").equals(c.p("password"))) {
			return null;
		}
		Map<String, String> t = new LinkedHashMap<String, String>();
		t.put("tgc", "TGT-" + UUID.randomUUID().toString().replace("-", ""));
		t.put("yhm", account);
		c.server.table("tgc").add(t);
		return t.get("tgc");
	}

	/** TabParser: root/tabname with id, name, catalog, type; tabs whose roles are "*" or hold the role of the given account */
	static String newsTabs(Call c) {
		Map<String, String> u = c.server.row("accounts", "yhm", c.p("username", "userName", "yhm"));
		StringBuilder sb = new StringBuilder("<root>");
		for (Map<String, String> t : c.server.table("newstabs")) {
			if ("*".equals(t.get("roles")) || u != null && ("," + t.get("roles") + ",").contains("," + u.get("role") + ",")) {
				sb.append("<tabname>").append(els(t, "id", "name", "catalog", "type")).append("</tabname>");
			}
		}
		return sb.append("</root>").toString();
	}

	/**
	 * HomePageNewsParser / SceneryListParser / NewsParser: the news of tab "id" (its id or
	 * catalog), newest first, page "start" of "size"; root attributes are page count, page
	 * and the number of news on the page.
	 */
	static String newsList(Call c) {
		String id = c.p("id");
		int size = Math.max(1, num(c.p("size"))), page = Math.max(1, num(c.p("start")));
		List<Map<String, String>> all = new ArrayList<Map<String, String>>();
		for (Map<String, String> n : c.server.table("news")) {
			Map<String, String> t = c.server.row("newstabs", "id", n.get("tab"));
			if (id.equals(n.get("tab")) || t != null && id.equals(t.get("catalog"))) {
				all.add(0, n);
			}
		}
		List<Map<String, String>> part = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
		StringBuilder sb = new StringBuilder("<newslist pageCount=\"" + Math.max(1, (all.size() + size - 1) / size)
				+ "\" currentPage=\"" + page + "\" total=\"" + part.size() + "\">");
		for (Map<String, String> n : part) {
			sb.append("<news>").append(els(n, "id", "title", "timecreate", "introduce", "author")).append(el("catalog", id))
					.append(el("logopath", n.get("pic").isEmpty() ? "" : c.base + "/zftal-mobile/" + n.get("pic"))).append(el("url", c.base + "/zftal-mobile/newsPage?id=" + n.get("id")))
					.append(el("picPath", n.get("pic").isEmpty() ? "" : c.base + "/zftal-mobile/" + n.get("pic"))).append("</news>");
		}
		return sb.append("</newslist>").toString();
	}

	/** GET …/newsPage?id=N: the news as an HTML page */
	static String newsPage(Call c) {
		Map<String, String> n = c.server.row("news", "id", c.p("id"));
		if (n == null) {
			return "<html><body><p>没有这条新闻</p></body></html>";
		}
		return "<html><head><meta charset=\"utf-8\"><title>" + esc(n.get("title")) + "</title></head><body><h3>" + esc(n.get("title"))
				+ "</h3><p>" + esc(n.get("timecreate")) + " " + esc(n.get("author")) + "</p><p>" + esc(n.get("content")) + "</p></body></html>";
	}
}
