/*
 * Part of the stand-in for the school portal server (see PortalServer): the questionnaire
 * ("微调查") methods - the list of questionnaires with their questions (getExamList, JSON),
 * an account's answers (submitExamAnswer, kept in table "qnanswers"), a new questionnaire
 * (submitExam) and the results page (examResult) - and the calendar's school terms (getTermWeek).
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;
import static com.belsario.portal.Call.els;
import static com.belsario.portal.Call.esc;
import static com.belsario.portal.Call.json;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class QnMethods {

	static void register(PortalServer s) {
		s.methods.put("getExamList", QnMethods::examList);
		s.methods.put("submitExamAnswer", QnMethods::submitAnswer);
		s.methods.put("submitExam", QnMethods::submitExam);
		s.methods.put("getTermWeek", QnMethods::termWeek);
		s.methods.put("examResult", QnMethods::resultPage);
	}

	/**
	 * QnAsLocal.parser: a JSON array of questionnaires, newest first, page "start" (from 1) of
	 * "size"; flag 1 when the account has answered it; questionList items as TopicAsLocal reads them.
	 */
	static String examList(Call c) throws Exception {
		String account = c.account();
		if (account == null) {
			return "app_token_error";
		}
		int size = Math.max(1, StartMethods.num(c.p("size"))), page = Math.max(1, StartMethods.num(c.p("start")));
		List<Map<String, String>> all = new ArrayList<Map<String, String>>(c.server.table("questionnaire"));
		java.util.Collections.reverse(all);
		StringBuilder sb = new StringBuilder("[");
		for (Map<String, String> q : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
			String id = q.get("papermainid");
			long end = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(q.get("endtime")).getTime();
			sb.append(sb.length() > 1 ? "," : "").append("{").append(kv("papermainid", id)).append(',').append(kv("papermainname", q.get("papermainname")))
					.append(',').append(kv("instruction", q.get("instruction"))).append(',').append(kv("createtimeStr", q.get("createtime")))
					.append(',').append(kv("endtimeStr", q.get("endtime"))).append(",\"endtime\":{\"time\":").append(end).append('}')
					.append(',').append(kv("creater", q.get("creater"))).append(',').append(kv("qn_owner", q.get("qn_owner")))
					.append(',').append(kv("flag", answered(c, id, account) ? "1" : "0"))
					.append(',').append(kv("resultUrl", c.base + "/zftal-mobile/examResult?id=" + id)).append(",\"questionList\":[");
			boolean first = true;
			for (Map<String, String> t : c.server.table("questionnaire_questions")) {
				if (id.equals(t.get("papermainid"))) {
					sb.append(first ? "" : ",").append('{').append(kv("questionid", t.get("questionid"))).append(',').append(kv("type", t.get("type")))
							.append(',').append(kv("title", t.get("title"))).append(',').append(kv("items", t.get("items").replace("/", "\r\n")))
							.append(',').append(kv("maxItem", t.get("maxItem"))).append('}');
					first = false;
				}
			}
			sb.append("]}");
		}
		return sb.append(']').toString();
	}

	static boolean answered(Call c, String paper, String account) {
		for (Map<String, String> a : c.server.table("qnanswers")) {
			if (paper.equals(a.get("papermainid")) && account.equals(a.get("yhm"))) {
				return true;
			}
		}
		return false;
	}

	/** "answer": JSON [{key: questionid, value}] of one questionnaire; stored once per account; "success" or "error" */
	@SuppressWarnings("unchecked")
	static String submitAnswer(Call c) {
		String account = c.account();
		if (account == null) {
			return "app_token_error";
		}
		List<Object> answers = (List<Object>) Json.parse(c.p("answer"));
		String paper = null;
		for (Object o : answers) {
			Map<String, String> t = c.server.row("questionnaire_questions", "questionid", String.valueOf(((Map<String, Object>) o).get("key")));
			if (t == null || paper != null && !paper.equals(t.get("papermainid"))) {
				return "error";
			}
			paper = t.get("papermainid");
		}
		if (paper == null || answered(c, paper, account)) {
			return "error";
		}
		for (Object o : answers) {
			Map<String, String> a = new LinkedHashMap<String, String>();
			a.put("papermainid", paper);
			a.put("yhm", account);
			a.put("questionid", String.valueOf(((Map<String, Object>) o).get("key")));
			a.put("value", String.valueOf(((Map<String, Object>) o).get("value")));
			c.server.table("qnanswers").add(a);
		}
		return "success";
	}

	/** "data": JSON of a questionnaire (qn_name, qn_intro, qn_owner, topicList of title/type/selection/maxSel); open from now for 30 days */
	@SuppressWarnings("unchecked")
	static String submitExam(Call c) {
		String account = c.account();
		if (account == null) {
			return "app_token_error";
		}
		Map<String, Object> qn = (Map<String, Object>) Json.parse(c.p("data"));
		List<Object> topics = (List<Object>) qn.get("topicList");
		if (qn.get("qn_name") == null || topics == null || topics.isEmpty()) {
			return "error";
		}
		String id = String.valueOf(c.server.table("questionnaire").size() + 1);
		SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Map<String, String> q = new LinkedHashMap<String, String>();
		q.put("papermainid", id);
		q.put("papermainname", String.valueOf(qn.get("qn_name")));
		q.put("instruction", qn.get("qn_intro") == null ? "" : String.valueOf(qn.get("qn_intro")));
		q.put("createtime", f.format(new java.util.Date()));
		q.put("endtime", f.format(new java.util.Date(System.currentTimeMillis() + 30L * 86400000)));
		q.put("creater", account);
		q.put("qn_owner", "1".equals(qn.get("qn_owner")) ? "1" : "0");
		int n = 0;
		for (Object o : topics) {
			Map<String, Object> t = (Map<String, Object>) o;
			Map<String, String> r = new LinkedHashMap<String, String>();
			r.put("papermainid", id);
			r.put("questionid", id + "_" + (++n));
			r.put("type", String.valueOf(((Number) t.get("type")).intValue()));
			r.put("title", String.valueOf(t.get("title")));
			r.put("items", t.get("selection") == null ? "" : String.valueOf(t.get("selection")).replace("\r\n", "/"));
			r.put("maxItem", t.get("maxSel") == null ? "" : String.valueOf(((Number) t.get("maxSel")).intValue()));
			c.server.table("questionnaire_questions").add(r);
		}
		c.server.table("questionnaire").add(q);
		return "success";
	}

	/** GET …/examResult?id=N (QnResultActivity): each question of questionnaire N with its submitted answers counted */
	static String resultPage(Call c) {
		Map<String, String> q = c.server.row("questionnaire", "papermainid", c.p("id"));
		if (q == null) {
			return "<html><head><meta charset=\"utf-8\"></head><body><p>没有这份问卷</p></body></html>";
		}
		Set<String> who = new HashSet<String>();
		for (Map<String, String> a : c.server.table("qnanswers")) {
			if (q.get("papermainid").equals(a.get("papermainid"))) {
				who.add(a.get("yhm"));
			}
		}
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + esc(q.get("papermainname")) + "</title></head><body><h3>"
				+ esc(q.get("papermainname")) + "</h3><p>共 " + who.size() + " 人参与</p>");
		for (Map<String, String> t : c.server.table("questionnaire_questions")) {
			if (!q.get("papermainid").equals(t.get("papermainid"))) {
				continue;
			}
			List<String> values = new ArrayList<String>();
			for (Map<String, String> a : c.server.table("qnanswers")) {
				if (t.get("questionid").equals(a.get("questionid"))) {
					values.add(a.get("value"));
				}
			}
			sb.append("<h4>").append(esc(t.get("title"))).append("</h4><ul>");
			if ("0".equals(t.get("type")) || "1".equals(t.get("type"))) {
				String[] items = t.get("items").split("/");
				for (int i = 0; i < items.length; i++) {
					int n = 0;
					for (String v : values) {
						n += Arrays.asList(v.split(",")).contains(String.valueOf(i + 1)) ? 1 : 0;
					}
					sb.append("<li>").append(esc(items[i])).append("：").append(n).append(" 票</li>");
				}
			} else if ("3".equals(t.get("type"))) {
				double sum = 0;
				for (String v : values) {
					sum += StartMethods.num(v);
				}
				sb.append("<li>平均 ").append(values.isEmpty() ? "0" : String.format("%.1f", sum / values.size())).append(" 分（").append(values.size()).append(" 人打分）</li>");
			} else {
				for (String v : values) {
					sb.append("<li>").append(esc(v)).append("</li>");
				}
			}
			sb.append("</ul>");
		}
		return sb.append("</body></html>").toString();
	}

	/** ScheduleEvent.parseEvents: root/ScalendarEntity with the terms' dates */
	static String termWeek(Call c) {
		if (c.account() == null) {
			return "app_token_error";
		}
		StringBuilder sb = new StringBuilder("<root>");
		for (Map<String, String> t : c.server.table("terms")) {
			sb.append("<ScalendarEntity>").append(els(t, "xqstart", "xqend", "stustart", "stuend", "teastart", "teaend", "count", "code")).append("</ScalendarEntity>");
		}
		return sb.append("</root>").toString();
	}

	static String kv(String k, String v) {
		return json(k) + ":" + json(v);
	}

	/** A small JSON reader for the app's Gson texts */
	static final class Json {
		private final String s;
		private int i;

		private Json(String s) {
			this.s = s;
		}

		static Object parse(String s) {
			return new Json(s).value();
		}

		private char peek() {
			while (Character.isWhitespace(s.charAt(i))) {
				i++;
			}
			return s.charAt(i);
		}

		private Object value() {
			char ch = peek();
			if (ch == '{') {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				i++;
				while (peek() != '}') {
					String k = (String) value();
					peek();
					i++; // :
					m.put(k, value());
					if (peek() == ',') {
						i++;
					}
				}
				i++;
				return m;
			}
			if (ch == '[') {
				List<Object> l = new ArrayList<Object>();
				i++;
				while (peek() != ']') {
					l.add(value());
					if (peek() == ',') {
						i++;
					}
				}
				i++;
				return l;
			}
			if (ch == '"') {
				StringBuilder b = new StringBuilder();
				for (i++; s.charAt(i) != '"'; i++) {
					char x = s.charAt(i);
					if (x == '\\') {
						x = s.charAt(++i);
						if (x == 'u') {
							x = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
							i += 4;
						} else {
							x = x == 'n' ? '\n' : x == 'r' ? '\r' : x == 't' ? '\t' : x;
						}
					}
					b.append(x);
				}
				i++;
				return b.toString();
			}
			int st = i;
			while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) {
				i++;
			}
			String w = s.substring(st, i);
			return "null".equals(w) ? null : "true".equals(w) ? Boolean.TRUE : "false".equals(w) ? Boolean.FALSE : (Object) Double.valueOf(w);
		}
	}
}
