/*
 * Part of the stand-in for the school portal server (see PortalServer): meetings (会议) -
 * the list of the account's own meetings (type 1) or of all meetings (type 2), newest first
 * and paged, and one meeting's detail.
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;
import static com.belsario.portal.Call.els;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MeetingMethods {

	static void register(PortalServer s) {
		s.methods.put("getNewConferenceList", MeetingMethods::list);
		s.methods.put("getConferenceInfo", MeetingMethods::detail);
	}

	static boolean attends(Map<String, String> r, String yhm) {
		return ("," + r.get("yhm") + ",").contains("," + yhm + ",");
	}

	/** MeetingListParser: root/conference with id, title, time; root/page with type (as asked) and sum; page "start" of "size" */
	static String list(Call c) {
		String yhm = c.account();
		if (yhm == null) {
			return "app_token_error";
		}
		String type = c.p("type");
		int size = Math.max(1, StartMethods.num(c.p("size"))), page = Math.max(1, StartMethods.num(c.p("start")));
		List<Map<String, String>> all = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : c.server.table("meeting")) {
			if (!"1".equals(type) || attends(r, yhm)) {
				all.add(r);
			}
		}
		all.sort((a, b) -> b.get("time").compareTo(a.get("time")));
		StringBuilder sb = new StringBuilder("<root>");
		for (Map<String, String> r : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
			sb.append("<conference>").append(els(r, "id", "title", "time")).append("</conference>");
		}
		return sb.append("<page>").append(el("type", type)).append(el("sum", all.size())).append("</page></root>").toString();
	}

	/** MeetingDetailParser: root/conference with zt, cjry, time, hydd, zw */
	static String detail(Call c) {
		if (c.account() == null) {
			return "app_token_error";
		}
		Map<String, String> r = c.server.row("meeting", "id", c.p("id"));
		if (r == null) {
			return "<root></root>";
		}
		return "<root><conference>" + el("zt", r.get("title")) + els(r, "cjry", "time", "hydd", "zw") + "</conference></root>";
	}
}
