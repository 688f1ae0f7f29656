/*
 * Part of the stand-in for the school portal server (see PortalServer): the OA mail service
 * (EmailInformationXMLService) - folders of the caller's mail by page, a mail's details (read
 * marks it read), delete, mark read, send (to the sent folder and each recipient's inbox),
 * drafts, the unread count, and the attachments that EmailSendTask uploads before sending
 * (oaMobile_fjUploadByType.html). Mail lives in data/mails.txt plus what calls stored.
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;
import static com.belsario.portal.Call.els;
import static com.belsario.portal.Call.result;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class MailMethods {

	private static final AtomicInteger NEXT = new AtomicInteger(1000);
	private static final String NO_SESSION = result(201, "登录已失效，请重新登录");

	static void register(PortalServer s) {
		s.methods.put("getMailListByType", MailMethods::list);
		s.methods.put("getMailInfoById", c -> detail(c, true));
		s.methods.put("getDraftInfoById", c -> detail(c, false));
		s.methods.put("deleteMailByID", MailMethods::delete);
		s.methods.put("updateMailByID", MailMethods::markRead);
		s.methods.put("sendMail", MailMethods::send);
		s.methods.put("saveToDraft", MailMethods::draft);
		s.methods.put("getNewMailCount", MailMethods::unread);
		s.methods.put("oaMobile_fjUploadByType.html", MailMethods::upload);
	}

	/** The caller's mail of FOLDER, newest first */
	static List<Map<String, String>> folder(Call c, String folder) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> m : c.server.table("mails")) {
			if (m.get("owner").equals(c.account()) && m.get("folder").equals(folder)) {
				out.add(m);
			}
		}
		out.sort((a, b) -> b.get("fssj").compareTo(a.get("fssj")));
		return out;
	}

	/** The caller's mail ID, or null */
	static Map<String, String> mail(Call c, String id) {
		for (Map<String, String> m : c.server.table("mails")) {
			if (m.get("id").equals(id) && m.get("owner").equals(c.account())) {
				return m;
			}
		}
		return null;
	}

	/**
	 * MailXmlParser.parse: mails/yjlx,page,pagecount and mail/yjid,sffj,sfyd,fjr,fssj,zt; drafts and sent show the recipients as fjr.
	 * Indented by two spaces a level, each element on its own line: the app marks a cached mail read by counting on the
	 * five characters (line break and four spaces) before each of a mail's elements (EmailListFun.markReadInXml).
	 */
	static String list(Call c) {
		if (c.account() == null) {
			return NO_SESSION;
		}
		String type = c.p("yjlx");
		int size = Math.max(1, StartMethods.num(c.p("size"))), page = Math.max(1, StartMethods.num(c.p("start")));
		List<Map<String, String>> all = folder(c, type);
		StringBuilder sb = new StringBuilder("<mails>\n  ").append(el("yjlx", type)).append("\n  ").append(el("page", page))
				.append("\n  ").append(el("pagecount", (all.size() + size - 1) / size));
		for (Map<String, String> m : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
			sb.append("\n  <mail>\n    ").append(String.join("\n    ", el("yjid", m.get("id")), el("sffj", m.get("fj").isEmpty() ? 0 : 1),
					el("sfyd", m.get("sfyd")), el("fjr", type.equals("1") ? m.get("fjr") : m.get("sjr")), els(m, "fssj"), els(m, "zt")))
					.append("\n  </mail>");
		}
		return sb.append("\n</mails>").toString();
	}

	/** MailXmlParser.parseMail: mail/yjid,zt,fjrid,fjr,fssj,sjsj,nr,sjrid,sjr,csrid,csr and fj/fjid,fjmc,fjdx */
	static String detail(Call c, boolean read) {
		if (c.account() == null) {
			return NO_SESSION;
		}
		Map<String, String> m = mail(c, c.p("yjid"));
		if (m == null) {
			return result(404, "邮件不存在或已删除");
		}
		if (read) {
			m.put("sfyd", "1");
		}
		StringBuilder sb = new StringBuilder("<mail>").append(el("yjid", m.get("id"))).append(els(m, "zt", "fjrid", "fjr", "fssj"))
				.append(el("sjsj", m.get("fssj"))).append(els(m, "nr", "sjrid", "sjr", "csrid", "csr"));
		String[] atts = m.get("fj").isEmpty() ? new String[0] : m.get("fj").split(";");
		for (int i = 0; i < atts.length; i++) {
			String[] a = atts[i].split(":");
			sb.append("<fj>").append(el("fjid", m.get("id") + "-" + i)).append(el("fjmc", a[0])).append(el("fjdx", a.length > 1 ? a[1] : "")).append("</fj>");
		}
		return sb.append("</mail>").toString();
	}

	/** Deletes the caller's mails yjid (comma separated) */
	static String delete(Call c) {
		if (c.account() == null) {
			return NO_SESSION;
		}
		int n = 0;
		for (String id : c.p("yjid").split(",")) {
			n += c.server.table("mails").remove(mail(c, id)) ? 1 : 0;
		}
		return n == 0 ? result(404, "邮件不存在或已删除") : result(200, "删除成功");
	}

	/** Marks the caller's mails yjid read (sfyd) */
	static String markRead(Call c) {
		if (c.account() == null) {
			return NO_SESSION;
		}
		for (String id : c.p("yjid").split(",")) {
			Map<String, String> m = mail(c, id);
			if (m != null) {
				m.put("sfyd", c.p("sfyd").isEmpty() ? "1" : c.p("sfyd"));
			}
		}
		return result(200, "操作成功");
	}

	/** A new mail row of the caller's fields in FOLDER for OWNER */
	static Map<String, String> row(Call c, String owner, String folder) {
		Map<String, String> a = c.server.row("accounts", "yhm", c.account());
		Map<String, String> m = new LinkedHashMap<String, String>();
		m.put("id", String.valueOf(NEXT.incrementAndGet()));
		m.put("owner", owner);
		m.put("folder", folder);
		m.put("fjr", a == null ? c.account() : a.get("xm"));
		m.put("fjrid", "2-" + c.account());
		for (String k : new String[] {"sjr", "sjrid", "csr", "csrid", "zt", "nr"}) {
			m.put(k, c.p(k));
		}
		m.put("fssj", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		m.put("sfyd", folder.equals("1") ? "0" : "1");
		m.put("fj", attachments(c));
		return m;
	}

	/** EmailSendTask's form (userId, sign, type, files "file"): keeps the files, served by their names, and answers
	 * {"code":"1","data":"{\"message\":ID}"}; sendMail then names ID in yjid */
	static String upload(Call c) {
		if (c.files.isEmpty()) {
			return "{\"code\":\"0\",\"data\":\"{\\\"message\\\":\\\"附件上传失败\\\"}\"}";
		}
		StringBuilder fj = new StringBuilder();
		for (Map.Entry<String, byte[]> f : c.files.entrySet()) {
			String name = new String(c.params.get(f.getKey()).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
			c.server.uploads.put(name, f.getValue());
			fj.append(fj.length() > 0 ? ";" : "").append(name).append(':').append(String.format(Locale.ROOT, "%.1fM", f.getValue().length / 1048576.0));
		}
		Map<String, String> r = new LinkedHashMap<String, String>();
		r.put("id", "fj" + NEXT.incrementAndGet());
		r.put("fj", fj.toString());
		c.server.table("mail_uploads").add(r);
		return "{\"code\":\"1\",\"data\":\"{\\\"message\\\":\\\"" + r.get("id") + "\\\"}\"}";
	}

	/** The attachments (name:size;…) of the uploads that yjid names ("|" separated, beside the original mail's id) */
	static String attachments(Call c) {
		StringBuilder fj = new StringBuilder();
		for (String id : c.p("yjid").split("\\|")) {
			Map<String, String> u = c.server.row("mail_uploads", "id", id);
			if (u != null) {
				fj.append(fj.length() > 0 ? ";" : "").append(u.get("fj"));
			}
		}
		return fj.toString();
	}

	/** Sends: a copy in the caller's sent folder and in the inbox of each recipient and cc ("2-" ids); a sent draft (lx 4) leaves the drafts */
	static String send(Call c) {
		if (c.account() == null) {
			return NO_SESSION;
		}
		List<String> to = new ArrayList<String>(Arrays.asList((c.p("sjrid") + "," + c.p("csrid")).split(",")));
		to.removeIf(String::isEmpty);
		if (to.isEmpty()) {
			return result(400, "请添加收件人");
		}
		c.server.table("mails").add(row(c, c.account(), "3"));
		for (String id : new java.util.LinkedHashSet<String>(to)) {
			c.server.table("mails").add(row(c, id.replaceFirst("^2-", ""), "1"));
		}
		Map<String, String> draft = mail(c, c.p("yjid").split("\\|")[0]);
		if ("4".equals(c.p("lx")) && draft != null && draft.get("folder").equals("2")) {
			c.server.table("mails").remove(draft);
		}
		return result(200, "发送成功");
	}

	/** Saves a draft: updates the caller's draft yjid, or adds a new one */
	static String draft(Call c) {
		if (c.account() == null) {
			return NO_SESSION;
		}
		Map<String, String> m = mail(c, c.p("yjid"));
		if (m != null && m.get("folder").equals("2")) {
			c.server.table("mails").remove(m);
		}
		c.server.table("mails").add(row(c, c.account(), "2"));
		return result(200, "保存成功");
	}

	/** NewMailTask: the number of unread mails in the inbox of the caller (or of account yhm) */
	static String unread(Call c) {
		String account = c.account() != null ? c.account() : c.p("yhm");
		int n = 0;
		for (Map<String, String> m : c.server.table("mails")) {
			n += m.get("owner").equals(account) && m.get("folder").equals("1") && m.get("sfyd").equals("0") ? 1 : 0;
		}
		return String.valueOf(n);
	}
}
