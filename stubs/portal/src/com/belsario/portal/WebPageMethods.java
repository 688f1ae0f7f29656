/*
 * Part of the stand-in for the school portal server (see PortalServer): the web pages that the
 * app opens in its web view - the module pages of webapp/index.html?module=CODE&userName=ACCOUNT
 * (WebModuleOaActivity for 公文拟办 and 课表查询: the page data/webapp/CODE.html, its {yhm}, {xm},
 * {bm} filled in from the account's row in "accounts").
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
}
