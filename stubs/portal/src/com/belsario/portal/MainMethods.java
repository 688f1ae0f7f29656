/*
 * Part of the stand-in for the school portal server (see PortalServer): the methods of the
 * portal's main screens - news detail, recommendations, personal news tabs (setNewsTab),
 * the app centre's app lists (common, by category, others, my portal, categories) and the
 * user's common-app choice, the WeChat QR codes and the one-card balance.
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;
import static com.belsario.portal.Call.els;
import static com.belsario.portal.Call.esc;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MainMethods {

	static void register(PortalServer s) {
		s.methods.put("getNewsInfo", MainMethods::newsInfo);
		s.methods.put("getRecommendInfo", MainMethods::recommendInfo);
		s.methods.put("getMhRecommendPage", MainMethods::recommends);
		s.methods.put("getNewsTab", MainMethods::newsTabs);
		s.methods.put("setNewsTab", MainMethods::setNewsTabs);
		s.methods.put("Commonfunction", c -> apps(c, common(c)));
		s.methods.put("CommonOtherFunction", c -> apps(c, visible(c, null)));
		s.methods.put("CommonBrushFunction", c -> apps(c, visible(c, c.p("moduletype"))));
		s.methods.put("myPortalFunction", c -> apps(c, filter(visible(c, null), "portal")));
		s.methods.put("SubmitCommonFunction", MainMethods::submitCommon);
		s.methods.put("getALLXtYwByUser", MainMethods::systems);
		s.methods.put("getQRcode", MainMethods::qrCodes);
		s.methods.put("getyktye", MainMethods::balance);
		s.methods.put("app", MainMethods::appPage);
		s.methods.put("recommendPage", MainMethods::recommendPage);
	}

	/** NewsInfoParser: root/NEWS with ID, TIMECREATE, TITLE, CONTENT, DATASOURCE, LOGOPATH; no such news: an empty root */
	static String newsInfo(Call c) {
		Map<String, String> n = c.server.row("news", "id", c.p("id"));
		return "<root>" + (n == null ? "" : "<NEWS>" + el("ID", n.get("id")) + el("TIMECREATE", n.get("timecreate")) + el("TITLE", n.get("title"))
				+ el("CONTENT", n.get("content")) + el("DATASOURCE", n.get("author")) + el("LOGOPATH", "") + "</NEWS>") + "</root>";
	}

	/** RecommendParser: root/MHRECOMMEND with ID, TIMECREATE, TITLE, CONTENT, LOGOPATH, DATASOURCE */
	static String recommendInfo(Call c) {
		Map<String, String> r = c.server.row("recommend", "id", c.p("id"));
		return "<root>" + (r == null ? "" : recommend(c, r, true)) + "</root>";
	}

	/** RecommendTask / RecommendListParser: root/MHRECOMMEND of every recommendation */
	static String recommends(Call c) {
		StringBuilder sb = new StringBuilder("<root>");
		for (Map<String, String> r : c.server.table("recommend")) {
			sb.append(recommend(c, r, false));
		}
		return sb.append("</root>").toString();
	}

	static String recommend(Call c, Map<String, String> r, boolean content) {
		String link = r.get("linkurl").isEmpty() ? c.base + "/zftal-mobile/recommendPage?id=" + r.get("id") : r.get("linkurl");
		return "<MHRECOMMEND>" + el("ID", r.get("id")) + el("LINKID", r.get("id")) + el("TITLE", r.get("title")) + el("TIMECREATE", r.get("timecreate"))
				+ el("DATASOURCE", r.get("datasource")) + el("LOGOPATH", r.get("pic").isEmpty() ? "" : c.base + "/zftal-mobile/" + r.get("pic")) + el("LINKURL", link) + el("TYPE", "1")
				+ (content ? el("CONTENT", r.get("content")) : "") + "</MHRECOMMEND>";
	}

	/** TabParser: the tabs the account may see (StartMethods' rule), in the order it chose with setNewsTab when it did */
	static String newsTabs(Call c) {
		String account = c.p("username", "userName", "yhm");
		Map<String, String> u = c.server.row("accounts", "yhm", account);
		Map<String, String> chosen = c.server.row("tabchoice", "yhm", account);
		List<Map<String, String>> tabs = new ArrayList<Map<String, String>>();
		for (Map<String, String> t : c.server.table("newstabs")) {
			if ("*".equals(t.get("roles")) || u != null && ("," + t.get("roles") + ",").contains("," + u.get("role") + ",")) {
				tabs.add(t);
			}
		}
		if (chosen != null) {
			List<String> ids = Arrays.asList(chosen.get("ids").split(","));
			tabs.removeIf(t -> !ids.contains(t.get("id")));
			tabs.sort((a, b) -> ids.indexOf(a.get("id")) - ids.indexOf(b.get("id")));
		}
		StringBuilder sb = new StringBuilder("<root>");
		for (Map<String, String> t : tabs) {
			sb.append("<tabname>").append(els(t, "id", "name", "catalog", "type")).append("</tabname>");
		}
		return sb.append("</root>").toString();
	}

	/** setNewsTab: keeps the account's chosen tab ids (serviceCode, comma separated); answers "1", or "0" for an unknown account */
	static String setNewsTabs(Call c) {
		String account = c.p("username");
		if (c.server.row("accounts", "yhm", account) == null) {
			return "0";
		}
		choose(c, "tabchoice", account, c.p("serviceCode"));
		return "1";
	}

	static void choose(Call c, String table, String account, String ids) {
		Map<String, String> row = c.server.row(table, "yhm", account);
		if (row == null) {
			row = new LinkedHashMap<String, String>();
			row.put("yhm", account);
			c.server.table(table).add(row);
		}
		row.put("ids", ids);
	}

	/** A call that carries no app token is a guest's (never logged in); an ended session's token is not */
	static boolean guest(Call c) {
		return c.token() == null || c.token().isEmpty();
	}

	/** The apps the call's account may see (a guest: those every role sees; of category XT when given); none for an ended session */
	static List<Map<String, String>> visible(Call c, String xt) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		Map<String, String> u = c.server.row("accounts", "yhm", c.account());
		for (Map<String, String> a : c.server.table("apps")) {
			if ((u != null || guest(c)) && ("*".equals(a.get("roles")) || u != null && ("," + a.get("roles") + ",").contains("," + u.get("role") + ","))
					&& (xt == null || xt.equals(a.get("xt")))) {
				out.add(a);
			}
		}
		return out;
	}

	static List<Map<String, String>> filter(List<Map<String, String>> apps, String col) {
		apps.removeIf(a -> !"1".equals(a.get(col)));
		return apps;
	}

	/** The account's common apps: those it chose with SubmitCommonFunction, in that order, else the apps marked common */
	static List<Map<String, String>> common(Call c) {
		List<Map<String, String>> apps = visible(c, null);
		Map<String, String> chosen = c.server.row("appchoice", "yhm", c.account());
		if (chosen == null) {
			return filter(apps, "common");
		}
		List<String> ids = Arrays.asList(chosen.get("ids").split(","));
		apps.removeIf(a -> !ids.contains(a.get("fwbm")));
		apps.sort((a, b) -> ids.indexOf(a.get("fwbm")) - ids.indexOf(b.get("fwbm")));
		return apps;
	}

	/** ModuleParser: root/module with fwbm, name, type, url (web apps: their page here), icon; an expired session: the relogin answer */
	static String apps(Call c, List<Map<String, String>> apps) {
		if (c.account() == null && !guest(c)) {
			return "app_token_error";
		}
		StringBuilder sb = new StringBuilder("<root>");
		for (Map<String, String> a : apps) {
			sb.append("<module>").append(els(a, "fwbm", "name", "type"))
					.append(el("url", "WEB_SERVICE".equals(a.get("type")) ? c.base + "/zftal-mobile/app?fwbm=" + a.get("fwbm") : ""))
					.append(el("icon", "")).append(el("otherFlag", "1".equals(a.get("otherFlag")) ? "1" : "0")).append("</module>");
		}
		return sb.append("</root>").toString();
	}

	/** SubmitCommonFunction: keeps the account's common apps (servicecode: fwbm list); "1", or the relogin answer without a session */
	static String submitCommon(Call c) {
		if (c.account() == null) {
			return "app_token_error";
		}
		choose(c, "appchoice", c.account(), c.p("servicecode"));
		return "1";
	}

	/** HomePageTypeParser: root/ywinfo with xtid, xtbm, xtmc of the categories that hold an app the account may see */
	static String systems(Call c) {
		if (c.account() == null && !guest(c)) {
			return "app_token_error";
		}
		StringBuilder sb = new StringBuilder("<root>");
		for (Map<String, String> x : c.server.table("appsystems")) {
			if (!visible(c, x.get("xtbm")).isEmpty()) {
				sb.append("<ywinfo>").append(els(x, "xtid", "xtbm", "xtmc")).append("</ywinfo>");
			}
		}
		return sb.append("</root>").toString();
	}

	/** QrCodeParser: root/QRcode with codename, logourl, introduction, codeimageid (image addresses here) */
	static String qrCodes(Call c) {
		if (c.account() == null) {
			return "app_token_error";
		}
		StringBuilder sb = new StringBuilder("<root>");
		for (Map<String, String> q : c.server.table("qrcodes")) {
			sb.append("<QRcode>").append(el("codename", q.get("codename"))).append(el("logourl", c.base + "/zftal-mobile/files/" + q.get("logo")))
					.append(el("introduction", q.get("introduction"))).append(el("codeimageid", c.base + "/zftal-mobile/files/" + q.get("codeimageid")))
					.append("</QRcode>");
		}
		return sb.append("</root>").toString();
	}

	/** YktBalance: root/msg with rybh and ye of the account (username DES-encrypted); none for another session or no card */
	static String balance(Call c) {
		Map<String, String> b = c.server.row("ykt", "rybh", c.p("username"));
		if (b == null || !b.get("rybh").equals(c.account())) {
			return "<root></root>";
		}
		return "<root><msg>" + els(b, "rybh", "ye") + "</msg></root>";
	}

	/** GET …/app?fwbm=N: the web app's page (its file in data/files when the list names one) */
	static String appPage(Call c) throws IOException {
		Map<String, String> a = c.server.row("apps", "fwbm", c.p("fwbm"));
		if (a != null && !a.get("page").isEmpty()) {
			return new String(Files.readAllBytes(new File(new File(c.server.dir, "files"), a.get("page")).toPath()), StandardCharsets.UTF_8);
		}
		String name = a == null ? "没有这个应用" : a.get("name");
		return "<html><head><meta charset=\"utf-8\"><title>" + esc(name) + "</title></head><body><h3>" + esc(name) + "</h3></body></html>";
	}

	/** GET …/recommendPage?id=N: the recommendation as a page */
	static String recommendPage(Call c) {
		Map<String, String> r = c.server.row("recommend", "id", c.p("id"));
		return r == null ? "<html><body><p>没有这条推荐</p></body></html>" : "<html><head><meta charset=\"utf-8\"><title>" + esc(r.get("title"))
				+ "</title></head><body><h3>" + esc(r.get("title")) + "</h3><p>" + esc(r.get("content")) + "</p></body></html>";
	}
}
