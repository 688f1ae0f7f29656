/*
 * Part of the stand-in for the school portal server (see PortalServer): the methods of the
 * portal's home page that MainMethods/StartMethods don't answer - the public common services
 * shown on the home page before login.
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;
import static com.belsario.portal.Call.els;

import java.util.Map;

final class HomeMethods {

	static void register(PortalServer s) {
		s.methods.put("getCommonService", HomeMethods::commonService);
	}

	/**
	 * CommonServiceTask / ModuleParser: root/module with fwbm, name, type, url, icon of the
	 * apps that are common by default and that everyone may see (no session needed).
	 */
	static String commonService(Call c) {
		StringBuilder sb = new StringBuilder("<root>");
		for (Map<String, String> a : c.server.table("apps")) {
			if ("*".equals(a.get("roles")) && "1".equals(a.get("common"))) {
				sb.append("<module>").append(els(a, "fwbm", "name", "type"))
						.append(el("url", "WEB_SERVICE".equals(a.get("type")) ? c.base + "/zftal-mobile/app?fwbm=" + a.get("fwbm") : ""))
						.append(el("icon", "")).append(el("otherFlag", "1".equals(a.get("otherFlag")) ? "1" : "0")).append("</module>");
			}
		}
		return sb.append("</root>").toString();
	}
}
