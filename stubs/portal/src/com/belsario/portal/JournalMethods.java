/*
 * Part of the stand-in for the school portal server (see PortalServer): the work journal
 * (工作日志) - the account's journal list, newest first and paged, and saving a new journal.
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;
import static com.belsario.portal.Call.els;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class JournalMethods {

	static void register(PortalServer s) {
		s.methods.put("getGzrzList", JournalMethods::list);
		s.methods.put("saveGzrzb", JournalMethods::save);
	}

	static String result(int code, String message) {
		return "<root>" + el("code", code) + el("message", message) + "</root>";
	}

	/** JournalListParser: root/code 201 and root/message/GzrzbList/Gzrzb with id, rq, rzlx, rznr; page "start" of "size" */
	static String list(Call c) {
		String yhm = c.account();
		if (yhm == null || !yhm.equals(c.p("yhm"))) {
			return result(202, "登录已过期，请重新登录");
		}
		int size = Math.max(1, StartMethods.num(c.p("size"))), page = Math.max(1, StartMethods.num(c.p("start")));
		List<Map<String, String>> all = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : c.server.table("journal")) {
			if (yhm.equals(r.get("yhm"))) {
				all.add(0, r);
			}
		}
		all.sort((a, b) -> b.get("rq").compareTo(a.get("rq")));
		StringBuilder sb = new StringBuilder("<root>" + el("code", 201) + "<message><GzrzbList>");
		for (Map<String, String> r : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
			sb.append("<Gzrzb>").append(els(r, "id", "rq", "rzlx", "rznr")).append("</Gzrzb>");
		}
		return sb.append("</GzrzbList></message></root>").toString();
	}

	/** ResponseParser: code 201 saved; 202 with the reason */
	static String save(Call c) {
		String yhm = c.account(), rq = c.p("rq"), rznr = c.p("rznr").trim();
		if (yhm == null || !yhm.equals(c.p("yhm"))) {
			return result(202, "登录已过期，请重新登录");
		}
		if (rznr.isEmpty() || !rq.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
			return result(202, rznr.isEmpty() ? "日志内容不能为空" : "日志日期不正确");
		}
		String[] d = rq.split("-");
		Map<String, String> r = new LinkedHashMap<String, String>();
		r.put("id", String.valueOf(c.server.table("journal").size() + 1));
		r.put("yhm", yhm);
		r.put("rq", String.format("%s-%02d-%02d", d[0], Integer.parseInt(d[1]), Integer.parseInt(d[2])));
		r.put("rzlx", "日报");
		r.put("rznr", rznr);
		c.server.table("journal").add(r);
		return result(201, "提交成功");
	}
}
