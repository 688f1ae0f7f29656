/*
 * Part of the stand-in for the school portal server (see PortalServer): the programme vote
 * (节目投票) - the theme and programmes with the account's own votes, voting for or taking
 * back a vote on a programme (until the deadline), and the programmes ranked by votes.
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;
import static com.belsario.portal.Call.els;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class VoteMethods {

	static void register(PortalServer s) {
		s.methods.put("getVoteList", VoteMethods::list);
		s.methods.put("saveVote", VoteMethods::vote);
		s.methods.put("getVoteRank", VoteMethods::rank);
	}

	static boolean voted(Call c, String jmid, String yhm) {
		return find(c, jmid, yhm) != null;
	}

	static Map<String, String> find(Call c, String jmid, String yhm) {
		for (Map<String, String> r : c.server.table("vote_record")) {
			if (r.get("jmid").equals(jmid) && r.get("yhm").equals(yhm)) {
				return r;
			}
		}
		return null;
	}

	static int votes(Call c, Map<String, String> item) {
		int n = StartMethods.num(item.get("ps"));
		for (Map<String, String> r : c.server.table("vote_record")) {
			n += r.get("jmid").equals(item.get("jmid")) ? 1 : 0;
		}
		return n;
	}

	static String item(Call c, Map<String, String> r, String yhm) {
		return "<item>" + els(r, "jmid", "title", "dp", "yy") + el("url", c.base + "/zftal-mobile/files/" + r.get("pic"))
				+ el("ps", votes(c, r)) + el("tag", voted(c, r.get("jmid"), yhm) ? "1" : "0") + "</item>";
	}

	/** VoteParser: root/theme with zturl, ztys, jzsj; root/item with jmid, title, dp, yy, url, ps, tag (1 = the account voted) */
	static String list(Call c) {
		String yhm = c.account();
		if (yhm == null) {
			return "app_token_error";
		}
		StringBuilder sb = new StringBuilder("<root>");
		for (Map<String, String> t : c.server.table("vote_theme")) {
			sb.append("<theme>").append(el("zturl", c.base + "/zftal-mobile/files/" + t.get("pic"))).append(els(t, "ztys", "jzsj")).append("</theme>");
		}
		for (Map<String, String> r : c.server.table("vote")) {
			sb.append(item(c, r, yhm));
		}
		return sb.append("</root>").toString();
	}

	/** root/code 201 done, 202 with root/message otherwise; status 1 votes, 0 takes the vote back */
	static String vote(Call c) {
		String yhm = c.account(), jmid = c.p("jmid"), status = c.p("status");
		List<Map<String, String>> themes = c.server.table("vote_theme");
		String deadline = themes.isEmpty() ? "" : themes.get(0).get("jzsj");
		String error = yhm == null ? "登录已过期，请重新登录" : c.server.row("vote", "jmid", jmid) == null ? "没有这个节目"
				: !deadline.isEmpty() && new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()).compareTo(deadline) >= 0 ? "投票已截止"
				: "1".equals(status) == voted(c, jmid, yhm) ? ("1".equals(status) ? "已经投过票了" : "还没有投票") : null;
		if (error != null) {
			return "<root>" + el("code", 202) + el("message", error) + "</root>";
		}
		if ("1".equals(status)) {
			Map<String, String> r = new LinkedHashMap<String, String>();
			r.put("jmid", jmid);
			r.put("yhm", yhm);
			c.server.table("vote_record").add(r);
		} else {
			c.server.table("vote_record").remove(find(c, jmid, yhm));
		}
		return "<root>" + el("code", 201) + el("message", "操作成功") + "</root>";
	}

	/** VoteParser: root/item, most votes first */
	static String rank(Call c) {
		String yhm = c.account();
		if (yhm == null) {
			return "app_token_error";
		}
		List<Map<String, String>> all = new ArrayList<Map<String, String>>(c.server.table("vote"));
		all.sort((a, b) -> votes(c, b) - votes(c, a));
		StringBuilder sb = new StringBuilder("<root>");
		for (Map<String, String> r : all) {
			sb.append(item(c, r, yhm));
		}
		return sb.append("</root>").toString();
	}
}
