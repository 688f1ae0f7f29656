/*
 * Part of the stand-in for the school portal server (see PortalServer): the methods of the
 * app centre that MainMethods does not answer - the count of app openings (addAppClickCount)
 * and the school microblog: its accounts (getWeiBoList) and each account's posts, newest
 * first, a page at a time (getUserTimeLine).
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;
import static com.belsario.portal.Call.json;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AppCenterMethods {

	/** posts per page of getUserTimeLine */
	static final int TIMELINE_PAGE = 10;

	static void register(PortalServer s) {
		s.methods.put("addAppClickCount", AppCenterMethods::clickCount);
		s.methods.put("getWeiBoList", AppCenterMethods::weiBoList);
		s.methods.put("getUserTimeLine", AppCenterMethods::timeLine);
	}

	/** IntroTask: one more opening of app APPID by the call's account; answers the account's count for it, or the relogin answer without a session */
	static String clickCount(Call c) {
		if (c.account() == null) {
			return "app_token_error";
		}
		String key = c.account() + "/" + c.p("appId");
		Map<String, String> row = c.server.row("appcenter_clicks", "key", key);
		if (row == null) {
			row = new LinkedHashMap<String, String>();
			row.put("key", key);
			row.put("count", "0");
			c.server.table("appcenter_clicks").add(row);
		}
		row.put("count", String.valueOf(StartMethods.num(row.get("count")) + 1));
		return row.get("count");
	}

	/** WeiBoXmlParser: root/WeiBoEntity with wbbh, wbmc, description, profile_image_url, background (addresses here) of page PAGEINDEX (SIZE accounts a page) */
	static String weiBoList(Call c) {
		if (c.account() == null) {
			return "app_token_error";
		}
		List<Map<String, String>> all = c.server.table("blog_accounts");
		int size = Math.max(1, StartMethods.num(c.p("size"))), from = (Math.max(1, StartMethods.num(c.p("pageindex"))) - 1) * size;
		StringBuilder sb = new StringBuilder("<root>");
		for (int i = from; i < Math.min(all.size(), from + size); i++) {
			Map<String, String> a = all.get(i);
			sb.append("<WeiBoEntity>").append(el("wbbh", a.get("wbbh"))).append(el("wbmc", a.get("wbmc")))
					.append(el("description", a.get("description"))).append(el("profile_image_url", file(c, a.get("profile_image"))))
					.append(el("background", file(c, a.get("background")))).append("</WeiBoEntity>");
		}
		return sb.append("</root>").toString();
	}

	/**
	 * TimeLineJsonParser: a JSON array of the posts of account WBBH, newest first, page PAGEINDEX; each with idstr,
	 * created_at, text, bmiddle_pic (only when it has a picture) and user.screen_name. No post on the page: "anyType{}",
	 * the empty answer UserTimeLineTask takes as "no more".
	 */
	static String timeLine(Call c) {
		if (c.account() == null) {
			return "app_token_error";
		}
		Map<String, String> account = c.server.row("blog_accounts", "wbbh", c.p("wbbh"));
		List<Map<String, String>> posts = new ArrayList<Map<String, String>>();
		for (Map<String, String> p : c.server.table("blog_statuses")) {
			if (account != null && account.get("wbbh").equals(p.get("wbbh"))) {
				posts.add(p);
			}
		}
		posts.sort((a, b) -> b.get("created_at").compareTo(a.get("created_at")));
		int from = (Math.max(1, StartMethods.num(c.p("pageindex"))) - 1) * TIMELINE_PAGE;
		if (from >= posts.size()) {
			return "anyType{}";
		}
		StringBuilder sb = new StringBuilder("[");
		for (int i = from; i < Math.min(posts.size(), from + TIMELINE_PAGE); i++) {
			Map<String, String> p = posts.get(i);
			sb.append(i > from ? "," : "").append("{\"idstr\":").append(json(p.get("id"))).append(",\"created_at\":").append(json(p.get("created_at")))
					.append(",\"text\":").append(json(p.get("text")))
					.append(p.get("pic").isEmpty() ? "" : ",\"bmiddle_pic\":" + json(file(c, p.get("pic"))))
					.append(",\"user\":{\"screen_name\":").append(json(account.get("wbmc"))).append("}}");
		}
		return sb.append("]").toString();
	}

	/** The address here of data/files/NAME, or "" for no file */
	static String file(Call c, String name) {
		return name == null || name.isEmpty() ? "" : c.base + "/zftal-mobile/files/" + name;
	}

}
