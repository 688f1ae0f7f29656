/*
 * Part of the stand-in for the school portal server (see PortalServer): the "more" pages -
 * account safety (bind state of phone and e-mail, e-mail binding and unbinding by code,
 * phone binding and unbinding by SMS code, lost password by e-mail, the bound third-party
 * accounts and their unbinding) and the suggestions (submitted by SOAP or, with pictures, by the form SuggestServlet;
 * listed with the school's reply by the page suggest_getMySuggestList.html; all in table
 * "more_suggestions"). Bound e-mails are table "more_emails", bound phones the sjhm column of
 * "accounts", third-party accounts "more_thirdparty"; codes wait in "more_codes".
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;
import static com.belsario.portal.Call.esc;
import static com.belsario.portal.Call.json;
import static com.belsario.portal.Call.result;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

final class MoreMethods {

	static void register(PortalServer s) {
		s.methods.put("checkBindPhoneAndEmail", MoreMethods::bindState);
		s.methods.put("getEmailBindingsYzm", c -> sendCode(c, "bind", c.p("email"), "204", "验证码已发送至邮箱"));
		s.methods.put("bindEmail", MoreMethods::bindEmail);
		s.methods.put("cancelEmailYzm", c -> sendCode(c, "unbind", c.p("email"), "204", "验证码已发送至邮箱"));
		s.methods.put("cancelBindEmail", MoreMethods::unbindEmail);
		s.methods.put("getPhoneCancelBindingsYzm", c -> sendCode(c, "unbindPhone", c.p("sjhm"), "001", "验证码已发送"));
		s.methods.put("cancelBindPhone", MoreMethods::unbindPhone);
		s.methods.put("getPhoneBindingsYzm", c -> sendCode(c, "bindPhone", c.p("sjhm"), "001", "验证码已发送"));
		s.methods.put("bindPhone", MoreMethods::bindPhone);
		s.methods.put("getThirdPartyList", MoreMethods::thirdParties);
		s.methods.put("deleteThirdParty", MoreMethods::unbindThirdParty);
		s.methods.put("findpwdbymail", MoreMethods::findPassword);
		s.methods.put("submitSuggestion", MoreMethods::suggest);
		s.methods.put("SuggestServlet", MoreMethods::suggestForm);
		s.methods.put("suggest_getMySuggestList.html", MoreMethods::suggestions);
	}

	static String user(Call c) {
		String u = c.p("username", "userName");
		return u.isEmpty() && c.account() != null ? c.account() : u;
	}

	static String email(String yhm, PortalServer s) {
		Map<String, String> r = s.row("more_emails", "yhm", yhm);
		return r == null ? "" : r.get("email");
	}

	/** SafeParser: code 501 both bound, 502 phone only, 503 e-mail only, 504 none; email, telephone */
	static String bindState(Call c) {
		Map<String, String> a = c.server.row("accounts", "yhm", user(c));
		if (a == null) {
			return result("505", "账号不存在");
		}
		String mail = email(a.get("yhm"), c.server), phone = a.get("sjhm");
		String code = phone.isEmpty() ? (mail.isEmpty() ? "504" : "503") : (mail.isEmpty() ? "502" : "501");
		return "<ResultInfo>" + el("code", code) + el("message", "") + el("email", mail) + el("telephone", phone) + "</ResultInfo>";
	}

	/** a new code for the session's account and the address TO (kept in more_codes) */
	static String sendCode(Call c, String kind, String to, String ok, String message) {
		if (c.account() == null || to.isEmpty()) {
			return result("202", "请先登录并填写地址");
		}
		Map<String, String> r = new LinkedHashMap<String, String>();
		r.put("key", kind + "|" + c.account());
		r.put("to", to);
		r.put("yzm", String.format("%06d", new Random().nextInt(1000000)));
		c.server.table("more_codes").add(0, r);
		return result(ok, message);
	}

	/** the newest code of KIND for the session's account when it is CODE, else null */
	static Map<String, String> takeCode(Call c, String kind, String code) {
		Map<String, String> r = c.server.row("more_codes", "key", kind + "|" + c.account());
		if (r == null || !r.get("yzm").equals(code)) {
			return null;
		}
		c.server.table("more_codes").remove(r);
		return r;
	}

	static String bindEmail(Call c) {
		Map<String, String> r = takeCode(c, "bind", c.p("yzm"));
		if (r == null) {
			return result("202", "验证码错误");
		}
		c.server.table("more_emails").removeIf(e -> e.get("yhm").equals(c.account()));
		Map<String, String> e = new LinkedHashMap<String, String>();
		e.put("yhm", c.account());
		e.put("email", r.get("to"));
		c.server.table("more_emails").add(e);
		return result("203", "邮箱绑定成功");
	}

	static String unbindEmail(Call c) {
		if (takeCode(c, "unbind", c.p("radomnumber")) == null) {
			return result("202", "验证码错误");
		}
		c.server.table("more_emails").removeIf(e -> e.get("yhm").equals(c.account()));
		return result("207", "邮箱解绑成功");
	}

	static String unbindPhone(Call c) {
		Map<String, String> a = c.server.row("accounts", "yhm", c.account());
		if (a == null || !a.get("sjhm").equals(c.p("sjhm")) || takeCode(c, "unbindPhone", c.p("yzm")) == null) {
			return result("202", "验证码错误");
		}
		a.put("sjhm", "");
		return result("201", "手机解绑成功");
	}

	/** BindPhoneConn: 205 when yzm is the newest code sent to phone sjhm for the session's account, which then has that phone */
	static String bindPhone(Call c) {
		Map<String, String> r = takeCode(c, "bindPhone", c.p("yzm"));
		if (r == null || !r.get("to").equals(c.p("sjhm"))) {
			return result("202", "验证码错误");
		}
		c.server.row("accounts", "yhm", c.account()).put("sjhm", r.get("to"));
		return result("205", "手机绑定成功");
	}

	/** GetThirdPartyListConn: JSON array of type (1 QQ, 2 WeChat, 3 Sina) and openId bound to account userId */
	static String thirdParties(Call c) {
		if (c.account() == null) {
			return "app_token_error";
		}
		StringBuilder sb = new StringBuilder();
		for (Map<String, String> r : c.server.table("more_thirdparty")) {
			if (r.get("yhm").equals(c.p("userId"))) {
				sb.append(sb.length() == 0 ? "" : ",").append("{\"type\":").append(json(r.get("type"))).append(",\"openId\":").append(json(r.get("openId"))).append("}");
			}
		}
		return "[" + sb + "]";
	}

	/** DeleteThirdPartyConn: unbinds the session account's third-party account of "type"; success "200", else "201" */
	static String unbindThirdParty(Call c) {
		if (c.account() == null) {
			return "app_token_error";
		}
		boolean gone = c.server.table("more_thirdparty").removeIf(r -> r.get("yhm").equals(c.account()) && r.get("type").equals(c.p("type")));
		return "{\"success\":\"" + (gone ? "200" : "201") + "\",\"msg\":" + json(gone ? "解绑成功" : "未绑定该帐号") + "}";
	}

	/** 204 when the e-mail is bound to an account (the password mail is then sent), else 201 */
	static String findPassword(Call c) {
		return c.server.row("more_emails", "email", c.p("email")) == null ? result("201", "该邮箱未绑定账号")
				: result("204", "找回密码邮件已发送");
	}

	/** submitSuggestConn: code 1 when stored */
	static String suggest(Call c) {
		String content = c.p("suggestContent");
		if (content.trim().isEmpty()) {
			return result("0", "内容为空");
		}
		Map<String, String> r = new LinkedHashMap<String, String>();
		r.put("userName", c.p("userName"));
		r.put("content", content);
		r.put("version", c.p("version"));
		c.server.table("more_suggestions").add(0, r);
		return result("1", "提交成功");
	}

	/** SuggestionApi (意见反馈, a multipart form): content, phone, qq and the pictures (parts "file") of the user; JSON success */
	static String suggestForm(Call c) {
		if (c.p("content").trim().isEmpty() || user(c).isEmpty()) {
			return "{\"success\":false}";
		}
		Map<String, String> r = new LinkedHashMap<String, String>();
		r.put("userName", user(c));
		r.put("content", c.p("content"));
		r.put("phone", c.p("phone"));
		r.put("qq", c.p("qq"));
		StringBuilder images = new StringBuilder();
		for (Map.Entry<String, byte[]> f : c.files.entrySet()) {
			String name = "suggest_" + System.nanoTime() + "_" + c.params.get(f.getKey());
			c.server.uploads.put(name, f.getValue());
			images.append(images.length() > 0 ? ";" : "").append(name);
		}
		r.put("images", images.toString());
		c.server.table("more_suggestions").add(0, r);
		return "{\"success\":true}";
	}

	/** the page "我的回复": the suggestions of userName, newest first, with their pictures and the school's reply */
	static String suggestions(Call c) {
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><div id=\"newcontent\"><ul>");
		for (Map<String, String> r : c.server.table("more_suggestions")) {
			if (r.get("userName").equals(c.p("userName"))) {
				sb.append("<li>").append(esc(r.get("content")));
				for (String image : r.getOrDefault("images", "").split(";")) {
					sb.append(image.isEmpty() ? "" : "<img src=\"" + esc(c.base + "/zftal-mobile/files/" + image) + "\"/>");
				}
				String reply = r.getOrDefault("reply", "");
				sb.append("<p>").append(reply.isEmpty() ? "暂无回复" : "回复：" + esc(reply)).append("</p></li>");
			}
		}
		return sb.append("</ul></div></body></html>").toString();
	}
}
