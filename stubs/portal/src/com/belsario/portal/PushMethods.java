/*
 * Part of the stand-in for the school portal server (see PortalServer): the push messages -
 * an install's registration for an account after each login (SetUserIdAndRegistrationId,
 * kept in table "push_registrations"), the account's message list (PushMsgList, table
 * "push_msgs") and the deletion of chosen messages (DeletePushMsg).
 */
package com.belsario.portal;

import static com.belsario.portal.Call.json;
import static com.belsario.portal.Call.result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PushMethods {

	static void register(PortalServer s) {
		s.methods.put("SetUserIdAndRegistrationId", PushMethods::registration);
		s.methods.put("PushMsgList", PushMethods::list);
		s.methods.put("DeletePushMsg", PushMethods::delete);
	}

	/** PushMessageUtil.register: the install registrationId now receives the pushes of account userId ("" before a login) */
	static String registration(Call c) {
		String id = c.p("registrationId");
		if (id.isEmpty()) {
			return result("0", "没有注册号");
		}
		c.server.table("push_registrations").removeIf(r -> r.get("registrationId").equals(id));
		Map<String, String> r = new LinkedHashMap<String, String>();
		r.put("registrationId", id);
		r.put("userId", c.p("userId"));
		c.server.table("push_registrations").add(r);
		return result("1", "登记成功");
	}

	/** FetchMessageListTask: JSON array of the messages of userId, newest first, page "start" of "size" (tsid, tsry, tsfs, tsnr, tssjStr, extrasStr with the type) */
	static String list(Call c) {
		if (c.account() == null) {
			return "app_token_error";
		}
		List<Map<String, String>> all = new ArrayList<Map<String, String>>();
		for (Map<String, String> m : c.server.table("push_msgs")) {
			if (m.get("yhm").equals(c.p("userId"))) {
				all.add(0, m);
			}
		}
		int size = Math.max(1, StartMethods.num(c.p("size"))), page = Math.max(1, StartMethods.num(c.p("start")));
		StringBuilder sb = new StringBuilder();
		for (Map<String, String> m : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
			sb.append(sb.length() == 0 ? "" : ",").append("{\"tsid\":").append(json(m.get("tsid"))).append(",\"tsry\":").append(json(m.get("tsry")))
					.append(",\"tsfs\":").append(json(m.get("tsfs"))).append(",\"tsnr\":").append(json(m.get("tsnr")))
					.append(",\"tssjStr\":").append(json(m.get("tssj")))
					.append(",\"extrasStr\":").append(json(m.get("type").isEmpty() ? "" : "{\"type\":" + json(m.get("type")) + "}")).append("}");
		}
		return "[" + sb + "]";
	}

	/** DeleteMessageTask: removes the session account's messages whose tsid is in idStr (comma separated) */
	static String delete(Call c) {
		if (c.account() == null) {
			return "app_token_error";
		}
		List<String> ids = Arrays.asList(c.p("idStr").split(","));
		c.server.table("push_msgs").removeIf(m -> m.get("yhm").equals(c.account()) && ids.contains(m.get("tsid")));
		return result("1", "删除成功");
	}
}
