/*
 * Part of the stand-in for the school portal server (see PortalServer): lost and found
 * (失物招领) - the lists of passed posts by claim state, or of one user's own posts with
 * their review state, searched by title and paged (getLossObjectList); publishing a post,
 * which waits for review (publishLossObject by SOAP, loss_publishLoss.html as a form with
 * phone and an image, kept as an upload that the detail page shows); naming who claimed
 * one's post (updateLossObject); the detail page (loss_detail.html). Posts are table "lostfound".
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;
import static com.belsario.portal.Call.json;
import static com.belsario.portal.Call.result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class LostFoundMethods {

	static void register(PortalServer s) {
		s.methods.put("getLossObjectList", LostFoundMethods::list);
		s.methods.put("publishLossObject", c -> publish(c, false));
		s.methods.put("loss_publishLoss.html", c -> publish(c, true));
		s.methods.put("updateLossObject", LostFoundMethods::claim);
		s.methods.put("loss_detail.html", LostFoundMethods::detail);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/**
	 * GetLostFoundListConn / LostFoundMsg.parser: a JSON array of posts. With userid the
	 * user's own posts in every review state, else the passed posts of claim state isover;
	 * titles containing title; newest first, page "start" (from 1) of "size".
	 */
	static String list(Call c) {
		if (c.account() == null) {
			return "app_token_error";
		}
		String user = c.p("userid"), title = c.p("title"), over = c.p("isover");
		List<Map<String, String>> all = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : c.server.table("lostfound")) {
			boolean shown = user.isEmpty() ? "2".equals(r.get("ispass")) && over.equals(r.get("isover")) : user.equals(r.get("pulishuser"));
			if (shown && r.get("title").contains(title)) {
				all.add(r);
			}
		}
		all.sort((a, b) -> b.get("timecreate").compareTo(a.get("timecreate")));
		int size = Math.max(1, StartMethods.num(c.p("size"))), page = Math.max(1, StartMethods.num(c.p("start")));
		StringBuilder sb = new StringBuilder("[");
		for (Map<String, String> r : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
			sb.append(sb.length() > 1 ? "," : "").append("{\"id\":").append(json(r.get("id")))
					.append(",\"lossuser\":").append(json(r.get("lossuser"))).append(",\"username\":").append(json(r.get("username")))
					.append(",\"title\":").append(json(r.get("title"))).append(",\"flag\":").append(json(r.get("flag")))
					.append(",\"place\":").append(json(r.get("place"))).append(",\"content\":").append(json(r.get("content")))
					.append(",\"ispass\":").append(json(r.get("ispass"))).append(",\"rejectreason\":").append(json(r.get("rejectreason")))
					.append(",\"timecreatestr\":").append(json(r.get("timecreate"))).append(",\"overtimestr\":").append(json(r.get("overtime")))
					.append(",\"detaiURL\":").append(json(c.base + "/zftal-mobile/serviceManager/loss_detail.html?id=" + r.get("id"))).append("}");
		}
		return sb.append("]").toString();
	}

	/**
	 * A new post of the session's account, waiting for review. SubmitLostFoundConn reads
	 * ResultInfo/message; the form (with phone) answers JSON {"code":"1"} as LostFoundEditActivity reads.
	 */
	static synchronized String publish(Call c, boolean form) {
		String account = c.account();
		if (account == null) {
			return form ? "{\"code\":\"0\",\"msg\":\"app_token_error\"}" : "app_token_error";
		}
		String title = c.p("title"), place = c.p("place"), content = c.p("content"), phone = c.p("phone");
		if (title.isEmpty() || place.isEmpty() || content.isEmpty() || (form && phone.isEmpty())) {
			return form ? "{\"code\":\"0\",\"msg\":\"信息不完整\"}" : result("0", "信息不完整");
		}
		int id = 0;
		for (Map<String, String> r : c.server.table("lostfound")) {
			id = Math.max(id, StartMethods.num(r.get("id")));
		}
		Map<String, String> a = c.server.row("accounts", "yhm", account);
		Map<String, String> r = new LinkedHashMap<String, String>();
		r.put("id", String.valueOf(id + 1));
		r.put("pulishuser", account);
		r.put("username", a == null ? account : a.get("xm"));
		r.put("title", title);
		r.put("flag", "0".equals(c.p("flag")) ? "0" : "1");
		r.put("place", place);
		r.put("content", content);
		r.put("phone", phone);
		r.put("ispass", "0");
		r.put("isover", "0");
		r.put("rejectreason", "");
		r.put("lossuser", "");
		r.put("timecreate", now());
		r.put("overtime", "");
		r.put("image", "");
		if (c.files.containsKey("file")) {
			r.put("image", "lostfound_" + r.get("id") + "_" + c.p("file"));
			c.server.uploads.put(r.get("image"), c.files.get("file"));
		}
		c.server.table("lostfound").add(r);
		return form ? "{\"code\":\"1\",\"msg\":\"提交成功\"}" : result("1", "提交成功，请等待审核");
	}

	/** SubmitLostFoundPersonConn: the poster names who claimed post id (ResultInfo/message); the post becomes claimed */
	static synchronized String claim(Call c) {
		String account = c.account();
		if (account == null) {
			return "app_token_error";
		}
		Map<String, String> r = c.server.row("lostfound", "id", c.p("id"));
		if (r == null || !account.equals(r.get("pulishuser"))) {
			return result("0", "不是您发布的信息");
		}
		if (c.p("lossuser").isEmpty()) {
			return result("0", "请输入招领人");
		}
		r.put("lossuser", c.p("lossuser"));
		r.put("isover", "1");
		r.put("overtime", now());
		return result("1", "提交成功");
	}

	/** the detail page of post id (its text in div#newcontent) */
	static String detail(Call c) {
		Map<String, String> r = c.server.row("lostfound", "id", c.p("id"));
		if (r == null) {
			return "<html><body><div id=\"newcontent\">信息不存在</div></body></html>";
		}
		return "<html><head><meta charset=\"utf-8\"/></head><body><div id=\"newcontent\">" + el("h3", r.get("title"))
				+ el("p", ("1".equals(r.get("flag")) ? "招领" : "寻物") + " · " + r.get("place") + " · " + r.get("timecreate"))
				+ el("p", r.get("content")) + el("p", "发布人：" + r.get("username") + " " + r.get("phone"))
				+ (r.get("image") == null || r.get("image").isEmpty() ? "" : "<img src=\"" + r.get("image") + "\"/>")
				+ ("1".equals(r.get("isover")) ? el("p", "已由 " + r.get("lossuser") + " 认领（" + r.get("overtime") + "）") : "")
				+ "</div></body></html>";
	}
}
