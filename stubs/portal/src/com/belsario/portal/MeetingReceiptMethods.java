/*
 * Part of the stand-in for the school portal server (see PortalServer): the meeting receipts
 * (会议回执) - the list of the account's conference notices still to answer (type 0) or
 * answered (type 1), and saving an answer (attend or not, with a reason).
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;
import static com.belsario.portal.Call.els;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MeetingReceiptMethods {

	static void register(PortalServer s) {
		s.methods.put("getConferenceNoticeList", MeetingReceiptMethods::list);
		s.methods.put("saveConferenceInformfeedback", MeetingReceiptMethods::save);
	}

	static Map<String, String> answer(Call c, String id, String yhm) {
		for (Map<String, String> r : c.server.table("meetingreceipt_feedback")) {
			if (r.get("id").equals(id) && r.get("yhm").equals(yhm)) {
				return r;
			}
		}
		return null;
	}

	/** ConferenceInformParser: root/conference_inform with id, conferenceid, title, time, content, xm, present, reason; page "start" of "size" */
	static String list(Call c) {
		String yhm = c.account();
		if (yhm == null) {
			return "app_token_error";
		}
		boolean done = "1".equals(c.p("type"));
		int size = Math.max(1, StartMethods.num(c.p("size"))), page = Math.max(1, StartMethods.num(c.p("start")));
		List<Map<String, String>> all = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : c.server.table("meetingreceipt")) {
			if (("," + r.get("yhm") + ",").contains("," + yhm + ",") && (answer(c, r.get("id"), yhm) != null) == done) {
				all.add(r);
			}
		}
		StringBuilder sb = new StringBuilder("<root>");
		for (Map<String, String> r : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
			Map<String, String> a = answer(c, r.get("id"), yhm);
			sb.append("<conference_inform>").append(els(r, "id", "conferenceid", "title", "time", "content", "xm"))
					.append(el("present", a == null ? "" : a.get("present"))).append(el("reason", a == null ? "" : a.get("reason"))).append("</conference_inform>");
		}
		return sb.append("</root>").toString();
	}

	/** ResultParser: code 201 saved, 202 with the reason otherwise */
	static String save(Call c) {
		String yhm = c.account(), id = c.p("id");
		Map<String, String> r = c.server.row("meetingreceipt", "id", id);
		String error = yhm == null ? "登录已过期，请重新登录" : r == null || !("," + r.get("yhm") + ",").contains("," + yhm + ",") ? "没有这条会议通知"
				: answer(c, id, yhm) != null ? "已回执，不能重复提交" : !"y".equals(c.p("ispresent")) && c.p("reason").isEmpty() ? "不参加请填写原因" : null;
		if (error != null) {
			return "<root>" + el("code", 202) + el("message", error) + "</root>";
		}
		Map<String, String> a = new LinkedHashMap<String, String>();
		a.put("id", id);
		a.put("yhm", yhm);
		a.put("present", c.p("ispresent"));
		a.put("reason", c.p("reason"));
		c.server.table("meetingreceipt_feedback").add(a);
		return "<root>" + el("code", 201) + el("message", "回执成功") + "</root>";
	}
}
