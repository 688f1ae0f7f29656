/*
 * Part of the stand-in for the school portal server (see PortalServer): office affairs
 * (办公事务) - the account's to-do, done and finished task lists (filtered by keyword and
 * type, paged), submitting a to-do task (it moves to the done list) and sending it back.
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;
import static com.belsario.portal.Call.els;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AffairsMethods {

	static void register(PortalServer s) {
		s.methods.put("getTodoTaskList", c -> list(c, "todo"));
		s.methods.put("getTodoTaskListByConditionAndLx", c -> list(c, "todo"));
		s.methods.put("getDoneTaskListByConditionAndLx", c -> list(c, "done"));
		s.methods.put("getSoluteTaskListByConditionAndLx", c -> list(c, "solute"));
		s.methods.put("doSubmitFlow", AffairsMethods::submit);
		s.methods.put("doSubmitFlowNew", AffairsMethods::submit);
		s.methods.put("getdoBackFlow", AffairsMethods::submit);
		s.methods.put("doBackFlowByReturnNode", AffairsMethods::submit);
	}

	/** TaskListParser: root/task with id, title, time, qcr, lx, tablename, and root/page/sum (all matching tasks); page "start" (from 1) of "size" */
	static String list(Call c, String zt) {
		String yhm = c.account();
		if (yhm == null) {
			return DirectoriesMethods.NO_SESSION;
		}
		String word = c.p("condition").trim(), lx = c.p("lxid").trim();
		int size = Math.max(1, StartMethods.num(c.p("size"))), page = Math.max(1, StartMethods.num(c.p("start")));
		List<Map<String, String>> all = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : c.server.table("affairs")) {
			if (yhm.equals(r.get("yhm")) && zt.equals(r.get("zt")) && r.get("title").contains(word) && (lx.isEmpty() || lx.equals(r.get("lx")))) {
				all.add(r);
			}
		}
		all.sort((a, b) -> b.get("time").compareTo(a.get("time")));
		StringBuilder sb = new StringBuilder("<root>");
		for (Map<String, String> r : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
			sb.append("<task>").append(els(r, "id", "title", "time", "qcr", "lx", "tablename")).append("</task>");
		}
		return sb.append("<page>").append(el("sum", all.size())).append("</page></root>").toString();
	}

	/** Submitting or sending back the caller's to-do task "id" ends it for the caller: it moves to the done list. ResultInfo code 201 or 404 with the reason */
	static String submit(Call c) {
		String yhm = c.account();
		if (yhm == null) {
			return DirectoriesMethods.NO_SESSION;
		}
		String id = c.p("id");
		Map<String, String> r = c.server.row("affairs", "id", id);
		if (r == null || !yhm.equals(r.get("yhm")) || !"todo".equals(r.get("zt"))) {
			return "<ResultInfo>" + el("code", 404) + el("message", "没有这个待办事务") + "</ResultInfo>";
		}
		r.put("zt", "done");
		return "<ResultInfo>" + el("code", 201) + el("message", "操作成功") + "</ResultInfo>";
	}
}
