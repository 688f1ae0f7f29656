/*
 * Part of the stand-in for the school portal server (see PortalServer): office affairs
 * (办公事务). Each row of data/affairs.txt is one affair as one person holds it (todo, done,
 * finished). The detail form (affairs_info, affairs_fj), the flow record (affairs_flow), the next
 * steps from the affair's current step (affairs_nodes), its tasks (affairs_tasks), the account's
 * common opinions (affairs_yj) and sign password (affairs_sign). Submitting moves the affair on
 * to the chosen people (or finishes it), sending back returns it to the one before; both are
 * stored, so the next list, detail and flow show them.
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;
import static com.belsario.portal.Call.els;
import static com.belsario.portal.Call.result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class AffairsMethods {

	static final String NO_SESSION = "app_token_error";

	static void register(PortalServer s) {
		s.methods.put("getTodoTaskList", c -> list(c, "todo"));
		s.methods.put("getTodoTaskListByConditionAndLx", c -> list(c, "todo"));
		s.methods.put("getDoneTaskListByConditionAndLx", c -> list(c, "done"));
		s.methods.put("getSoluteTaskListByConditionAndLx", c -> list(c, "solute"));
		s.methods.put("getDoneTaskList", c -> list(c, "done"));
		s.methods.put("getSoluteTaskList", c -> list(c, "solute"));
		s.methods.put("getTodoTaskListBySfyb", c -> list(c, "0".equals(c.p("sfyb")) ? "done" : "todo"));
		s.methods.put("getLclxList", AffairsMethods::types);
		s.methods.put("getTableInfo", AffairsMethods::table);
		s.methods.put("getFlowInfo", AffairsMethods::flow);
		s.methods.put("getLdcyyjbList", AffairsMethods::opinions);
		s.methods.put("doSubmitBefore", AffairsMethods::submitBefore);
		s.methods.put("doSubmitFlow", AffairsMethods::submit);
		s.methods.put("doSubmitFlowNew", AffairsMethods::submit);
		s.methods.put("getDoBackBefore", AffairsMethods::backBefore);
		s.methods.put("getdoBackFlow", AffairsMethods::back);
		s.methods.put("doBackBeforeByReturnNode", AffairsMethods::backNodes);
		s.methods.put("doBackFlowByReturnNode", AffairsMethods::backToNode);
		s.methods.put("excuTaskForFlow", AffairsMethods::executeTask);
		s.methods.put("checkPassword", AffairsMethods::checkPassword);
	}

	/** TaskListParser: root/task with id, title, time, qcr, lx, tablename, and root/page/sum (all matching tasks); page "start" (from 1) of "size", filtered by "condition" (title) and "lxid" */
	static String list(Call c, String zt) {
		String yhm = c.account();
		if (yhm == null) {
			return NO_SESSION;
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

	/** FlowTypeParser: root/lclx with lcid, lcmc - the flow types of the caller's affairs */
	static String types(Call c) {
		String yhm = c.account();
		if (yhm == null) {
			return NO_SESSION;
		}
		Set<String> lx = new LinkedHashSet<String>();
		for (Map<String, String> r : c.server.table("affairs")) {
			if (yhm.equals(r.get("yhm"))) {
				lx.add(r.get("lx"));
			}
		}
		StringBuilder sb = new StringBuilder("<root>");
		for (String t : lx) {
			sb.append("<lclx>").append(el("lcid", t)).append(el("lcmc", t)).append("</lclx>");
		}
		return sb.append("</root>").toString();
	}

	/** TaskDetailParser: root/task (id, zid, ftfs, ftzd, tablename), root/info per form field (xh, coloum, coloumName, coloumValue), one root/fjinfo (id, name, size: the attachments' ids, "|name|name", sizes) */
	static String table(Call c) {
		String yhm = c.account();
		if (yhm == null) {
			return NO_SESSION;
		}
		Map<String, String> r = held(c, yhm, c.p("id"), null);
		if (r == null) {
			return result(404, "没有找到该事务");
		}
		StringBuilder sb = new StringBuilder("<root><task>").append(els(r, "id", "zid", "ftfs", "ftzd", "tablename")).append("</task>");
		for (Map<String, String> f : rows(c, "affairs_info", r.get("id"))) {
			sb.append("<info>").append(els(f, "xh", "coloum", "coloumName", "coloumValue")).append("</info>");
		}
		List<String> ids = new ArrayList<String>(), sizes = new ArrayList<String>();
		StringBuilder names = new StringBuilder();
		for (Map<String, String> f : rows(c, "affairs_fj", r.get("id"))) {
			ids.add(f.get("fjid"));
			sizes.add(f.get("size"));
			names.append('|').append(f.get("name"));
		}
		sb.append("<fjinfo>").append(el("id", String.join(",", ids))).append(el("name", names)).append(el("size", String.join(",", sizes))).append("</fjinfo>");
		return sb.append("</root>").toString();
	}

	/** StepListParser: flowinfo/step with name, person, time, state, opinion, in order */
	static String flow(Call c) {
		String yhm = c.account();
		if (yhm == null) {
			return NO_SESSION;
		}
		Map<String, String> r = held(c, yhm, c.p("id"), null);
		if (r == null) {
			return result(404, "没有找到该事务的流转记录");
		}
		StringBuilder sb = new StringBuilder("<flowinfo>");
		for (Map<String, String> st : rows(c, "affairs_flow", r.get("id"))) {
			sb.append("<step>").append(els(st, "name", "person", "time", "state", "opinion")).append("</step>");
		}
		return sb.append("</flowinfo>").toString();
	}

	/** OpinionParser: root/yj/nr, the caller's common opinions */
	static String opinions(Call c) {
		String yhm = c.account();
		if (yhm == null) {
			return NO_SESSION;
		}
		StringBuilder sb = new StringBuilder("<root>");
		for (Map<String, String> r : c.server.table("affairs_yj")) {
			if (yhm.equals(r.get("yhm"))) {
				sb.append("<yj>").append(el("nr", r.get("nr"))).append("</yj>");
			}
		}
		return sb.append("</root>").toString();
	}

	/** NextNodeParser: info/lx per next step from the caller's to-do affair's step (nextid, nextname, sfdx, hjlx, operatortype, yhm, xm), info/tasks/task (taskCode, taskCodeDec) still to do, info/sfqyqmValue/sfqyqm */
	static String submitBefore(Call c) {
		String yhm = c.account();
		if (yhm == null) {
			return NO_SESSION;
		}
		Map<String, String> r = held(c, yhm, c.p("id"), "todo");
		if (r == null) {
			return result(404, "该事务不在您的待办中，请到电脑上处理");
		}
		StringBuilder sb = new StringBuilder("<info>");
		for (Map<String, String> n : nodes(c, r.get("hj"))) {
			sb.append("<lx>").append(els(n, "nextid", "nextname", "sfdx", "hjlx", "operatortype", "yhm", "xm")).append("</lx>");
		}
		sb.append("<tasks>");
		for (Map<String, String> t : rows(c, "affairs_tasks", r.get("id"))) {
			if ("todo".equals(t.get("zt"))) {
				sb.append("<task>").append(els(t, "taskCode", "taskCodeDec")).append("</task>");
			}
		}
		Map<String, String> sign = c.server.row("affairs_sign", "yhm", yhm);
		return sb.append("</tasks><sfqyqmValue>").append(el("sfqyqm", sign == null ? "0" : sign.get("sfqyqm"))).append("</sfqyqmValue></info>").toString();
	}

	/**
	 * Submits the caller's to-do affair "id" with opinion "comment" to step "nextid" (one of the
	 * next steps of its step) and the people "nextuser" (comma separated). The caller's row becomes
	 * done and the people get it to do; the end step finishes it for everyone. ResultInfo code 201 or the reason.
	 */
	static String submit(Call c) {
		String yhm = c.account();
		if (yhm == null) {
			return NO_SESSION;
		}
		Map<String, String> r = held(c, yhm, c.p("id"), "todo");
		if (r == null) {
			return result(404, "没有这个待办事务");
		}
		Map<String, String> node = null;
		for (Map<String, String> n : nodes(c, r.get("hj"))) {
			if (n.get("nextid").equals(c.p("nextid"))) {
				node = n;
			}
		}
		if (node == null) {
			return result(404, "下一环节不存在");
		}
		String comment = c.p("comment").trim();
		if (comment.isEmpty()) {
			return result(404, "当前环节必须输入处理意见！");
		}
		boolean end = "20".equals(node.get("hjlx"));
		List<String> users = new ArrayList<String>();
		for (String u : c.p("nextuser").split(",")) {
			if (!u.trim().isEmpty()) {
				users.add(u.trim());
			}
		}
		if (!end && users.isEmpty()) {
			return result(404, "请选择下一环节办理人");
		}
		List<String> allowed = Arrays.asList(node.get("yhm").split(","));
		for (String u : users) {
			if (!allowed.contains(u) && !node.get("yhm").endsWith("0-0")) {
				return result(404, "办理人不在下一环节的候选人中");
			}
		}
		endStep(c, r, yhm, "已处理", comment);
		r.put("zt", "done");
		if (end) {
			for (Map<String, String> o : c.server.table("affairs")) {
				if (o.get("id").equals(r.get("id"))) {
					o.put("zt", "solute");
				}
			}
		}
		for (String u : users) {
			hand(c, r, u, node.get("nextid"), node.get("nextname"));
		}
		return result(201, "提交成功");
	}

	/** NumInfoParser: root/num 0 when the caller's to-do affair "id" can go back (someone handled it before), else 1 and root/info the reason */
	static String backBefore(Call c) {
		String yhm = c.account();
		if (yhm == null) {
			return NO_SESSION;
		}
		Map<String, String> r = held(c, yhm, c.p("id"), "todo");
		if (r == null) {
			return "<root>" + el("num", 1) + el("info", "没有这个待办事务") + "</root>";
		}
		return previous(c, r, yhm).isEmpty() ? "<root>" + el("num", 1) + el("info", "当前环节为第一个环节，不能退回") + "</root>"
				: "<root>" + el("num", 0) + el("info", "") + "</root>";
	}

	/** Sends the caller's to-do affair "id" back to whoever handled it last before, with opinion "comment". ResultInfo code 201 or the reason */
	static String back(Call c) {
		String yhm = c.account();
		if (yhm == null) {
			return NO_SESSION;
		}
		Map<String, String> r = held(c, yhm, c.p("id"), "todo");
		if (r == null) {
			return result(404, "没有这个待办事务");
		}
		List<Map<String, String>> before = previous(c, r, yhm);
		if (before.isEmpty()) {
			return result(404, "当前环节为第一个环节，不能退回");
		}
		Map<String, String> to = before.get(before.size() - 1);
		endStep(c, r, yhm, "已退回", c.p("comment").trim());
		r.put("zt", "done");
		hand(c, r, to.get("yhm"), to.get("hj"), to.get("name"));
		return result(201, "退回成功");
	}

	/** BackInfoParser: root/num (0, or 1 with root/info the reason) and root/backInfos/backInfo per step it can go back to (blr, clsj, hjmc, sfsfh, returnNode) */
	static String backNodes(Call c) {
		String yhm = c.account();
		if (yhm == null) {
			return NO_SESSION;
		}
		Map<String, String> r = held(c, yhm, c.p("id"), "todo");
		List<Map<String, String>> before = r == null ? new ArrayList<Map<String, String>>() : previous(c, r, yhm);
		if (before.isEmpty()) {
			return "<root>" + el("num", 1) + el("info", "没有可退回的环节！") + "<backInfos/></root>";
		}
		StringBuilder sb = new StringBuilder("<root>").append(el("num", 0)).append(el("info", "")).append("<backInfos>");
		for (Map<String, String> st : before) {
			sb.append("<backInfo>").append(el("blr", st.get("person"))).append(el("clsj", st.get("time"))).append(el("hjmc", st.get("name")))
					.append(el("sfsfh", 0)).append(el("returnNode", st.get("hj"))).append("</backInfo>");
		}
		return sb.append("</backInfos></root>").toString();
	}

	/** Sends the caller's to-do affair "id" back to step "returnNode" (one handled before), opinion "comment". NumInfo num 201 and info, or num 404 and the reason */
	static String backToNode(Call c) {
		String yhm = c.account();
		if (yhm == null) {
			return NO_SESSION;
		}
		Map<String, String> r = held(c, yhm, c.p("id"), "todo");
		Map<String, String> to = null;
		for (Map<String, String> st : r == null ? new ArrayList<Map<String, String>>() : previous(c, r, yhm)) {
			if (st.get("hj").equals(c.p("returnNode"))) {
				to = st;
			}
		}
		if (to == null) {
			return "<root>" + el("num", 404) + el("info", "没有可退回的环节！") + "</root>";
		}
		endStep(c, r, yhm, "已退回", c.p("comment").trim());
		r.put("zt", "done");
		hand(c, r, to.get("yhm"), to.get("hj"), to.get("name"));
		return "<root>" + el("num", 201) + el("info", "退回成功") + "</root>";
	}

	/** Runs task "taskId" of the caller's to-do affair "id" (it leaves the task list). ResultInfo code 201 or the reason */
	static String executeTask(Call c) {
		String yhm = c.account();
		if (yhm == null) {
			return NO_SESSION;
		}
		Map<String, String> r = held(c, yhm, c.p("id"), "todo");
		for (Map<String, String> t : r == null ? new ArrayList<Map<String, String>>() : rows(c, "affairs_tasks", r.get("id"))) {
			if (t.get("taskCode").equals(c.p("taskId")) && "todo".equals(t.get("zt"))) {
				t.put("zt", "done");
				return result(201, "任务“" + t.get("taskCodeDec") + "”已执行");
			}
		}
		return result(404, "没有这个待执行的任务");
	}

	/** ResultInfo code 201 when "flowPassword" is the caller's sign password, else 404 */
	static String checkPassword(Call c) {
		String yhm = c.account();
		if (yhm == null) {
			return NO_SESSION;
		}
		Map<String, String> sign = c.server.row("affairs_sign", "yhm", yhm);
		return sign != null && sign.get("qmmm").equals(c.p("flowPassword")) ? result(201, "签名密码正确") : result(404, "签名密码错误");
	}

	/** The row of affair ID that YHM holds (in state ZT, or any state when null; a to-do row first) */
	private static Map<String, String> held(Call c, String yhm, String id, String zt) {
		Map<String, String> found = null;
		for (Map<String, String> r : c.server.table("affairs")) {
			if (r.get("id").equals(id) && yhm.equals(r.get("yhm")) && (zt == null || zt.equals(r.get("zt"))) && (found == null || "todo".equals(r.get("zt")))) {
				found = r;
			}
		}
		return found;
	}

	private static List<Map<String, String>> rows(Call c, String table, String id) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : c.server.table(table)) {
			if (r.get("id").equals(id)) {
				out.add(r);
			}
		}
		return out;
	}

	private static List<Map<String, String>> nodes(Call c, String hj) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> n : c.server.table("affairs_nodes")) {
			if (n.get("hj").equals(hj)) {
				out.add(n);
			}
		}
		return out;
	}

	/** The steps handled by others before the caller's open step of affair row R */
	private static List<Map<String, String>> previous(Call c, Map<String, String> r, String yhm) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> st : rows(c, "affairs_flow", r.get("id"))) {
			if ("待处理".equals(st.get("state")) && yhm.equals(st.get("yhm"))) {
				break;
			}
			if ("已处理".equals(st.get("state")) && !yhm.equals(st.get("yhm"))) {
				out.add(st);
			}
		}
		return out;
	}

	/** Closes the caller's open step of affair row R as STATE with OPINION */
	private static void endStep(Call c, Map<String, String> r, String yhm, String state, String opinion) {
		for (Map<String, String> st : rows(c, "affairs_flow", r.get("id"))) {
			if ("待处理".equals(st.get("state")) && yhm.equals(st.get("yhm"))) {
				st.put("state", state);
				st.put("opinion", opinion);
				st.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			}
		}
	}

	/** Gives affair row R to YHM at step HJ (NAME): a to-do row and an open step */
	private static void hand(Call c, Map<String, String> r, String yhm, String hj, String name) {
		Map<String, String> mine = held(c, yhm, r.get("id"), null);
		if (mine == null) {
			mine = new LinkedHashMap<String, String>(r);
			mine.put("yhm", yhm);
			c.server.table("affairs").add(mine);
		}
		mine.put("zt", "todo");
		mine.put("hj", hj);
		Map<String, String> who = c.server.row("directories_users", "id", yhm), acc = c.server.row("accounts", "yhm", yhm);
		Map<String, String> st = new LinkedHashMap<String, String>();
		st.put("id", r.get("id"));
		st.put("hj", hj);
		st.put("name", name);
		st.put("yhm", yhm);
		st.put("person", who != null ? who.get("xm") : acc != null ? acc.get("xm") : yhm);
		st.put("time", "");
		st.put("state", "待处理");
		st.put("opinion", "");
		c.server.table("affairs_flow").add(st);
	}
}
