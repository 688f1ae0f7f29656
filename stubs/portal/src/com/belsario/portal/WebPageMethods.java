/*
 * Part of the stand-in for the school portal server (see PortalServer): the web pages that the
 * app opens in its web view - the module pages of webapp/index.html?module=CODE&userName=ACCOUNT
 * (WebModuleOaActivity for 公文拟办 and 课表查询: the page data/webapp/CODE.html, its {yhm}, {xm},
 * {bm} filled in from the account's row in "accounts") and the version server's pages of About
 * (VersionManager_instructionDetail.action 功能介绍 and VersionManager_versionList.action 系统通知,
 * with schoolcode, typecode, terrace: the rows of table "version_pages" for them).
 */
package com.belsario.portal;

import static com.belsario.portal.Call.esc;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

final class WebPageMethods {

	static void register(PortalServer s) {
		s.methods.put("index.html", WebPageMethods::modulePage);
		s.methods.put("VersionManager_instructionDetail.action", c -> versionPage(c, "instruction", "功能介绍"));
		s.methods.put("VersionManager_versionList.action", c -> versionPage(c, "version", "系统通知"));
	}

	/** GET …/webapp/index.html?module=CODE&userName=ACCOUNT: the module's page for that account */
	static String modulePage(Call c) throws IOException {
		File f = new File(new File(c.server.dir, "webapp"), c.p("module").replaceAll("[^0-9A-Za-z_]", "") + ".html");
		Map<String, String> a = c.server.row("accounts", "yhm", c.p("userName"));
		if (!f.isFile() || a == null) {
			return "<html><head><meta charset=\"utf-8\"><title>无法打开</title></head><body><div id=\"newcontent\"><p>"
					+ (f.isFile() ? "没有这个用户" : "没有这个模块") + "</p></div></body></html>";
		}
		String page = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		for (String col : new String[] {"yhm", "xm", "bm"}) {
			page = page.replace("{" + col + "}", esc(a.get(col)));
		}
		return page;
	}

	/** The version server's page NAME (TITLE): title and text of each row of "version_pages" for the school, app type and platform */
	static String versionPage(Call c, String name, String title) {
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><div id=\"newcontent\">");
		int n = 0;
		for (Map<String, String> r : c.server.table("version_pages")) {
			if (r.get("page").equals(name) && r.get("schoolcode").equals(c.p("schoolcode")) && r.get("typecode").equals(c.p("typecode"))
					&& r.get("terrace").equals(c.p("terrace"))) {
				sb.append("<h3>").append(esc(r.get("title"))).append("</h3><p>").append(esc(r.get("text"))).append("</p>");
				n++;
			}
		}
		return sb.append(n == 0 ? "<p>暂无" + title + "</p>" : "").append("</div></body></html>").toString();
	}
}
