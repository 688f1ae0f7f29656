/*
 * Part of the stand-in for the school portal server (see PortalServer): the score query
 * (成绩查询) - all scores of the account, as the JSON array that Performance.parseList reads.
 */
package com.belsario.portal;

import java.util.Map;

final class PerformanceMethods {

	static void register(PortalServer s) {
		s.methods.put("getAllScores", PerformanceMethods::scores);
	}

	/** [{xq, kcmc, xf, cj, createtime, bkcj}, …] of the account named by "username" (its own session only) */
	static String scores(Call c) {
		String yhm = c.p("username");
		if (c.account() == null || !c.account().equals(yhm)) {
			return "app_token_error";
		}
		StringBuilder sb = new StringBuilder("[");
		for (Map<String, String> r : c.server.table("performance")) {
			if (yhm.equals(r.get("yhm"))) {
				sb.append(sb.length() > 1 ? "," : "").append('{');
				String sep = "";
				for (String k : new String[] {"xq", "kcmc", "xf", "cj", "createtime", "bkcj"}) {
					sb.append(sep).append('"').append(k).append("\":\"").append(r.get(k).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
					sep = ",";
				}
				sb.append('}');
			}
		}
		return sb.append(']').toString();
	}
}
