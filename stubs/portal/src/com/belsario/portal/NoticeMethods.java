/*
 * Part of the stand-in for the school portal server (see PortalServer): the notices
 * (通知公告) - the top notice types the caller's role sees (getMobileBackMhNewNoticeListType),
 * the sub types of one (getNoticeListNewTableType), a sub type's notices by page
 * (getNoticeList) and a notice's details (getNoticeInfo, which marks it
 * read for the caller), in the XML shape the app's parser of the top type reads. Types live
 * in data/notice_types.txt, notices in data/notices.txt, attachments in data/files.
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;
import static com.belsario.portal.Call.result;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class NoticeMethods {

	static void register(PortalServer s) {
		s.methods.put("getMobileBackMhNewNoticeListType", c -> types(c, ""));
		s.methods.put("getNoticeListNewTableType", c -> types(c, c.p("parentTypeId")));
		s.methods.put("getNoticeList", NoticeMethods::list);
		s.methods.put("getNoticeInfo", NoticeMethods::info);
	}

	/** The caller's role (XS / JS) */
	static String role(Call c) {
		Map<String, String> a = c.server.row("accounts", "yhm", c.account());
		return a == null ? c.p("role") : a.get("role");
	}

	/** TabLoader: belsario/tabname with name, type, dataparsemethod; the top types of the caller's role, or the sub types of PARENT */
	static String types(Call c, String parent) {
		if (c.account() == null) {
			return "app_token_error";
		}
		StringBuilder sb = new StringBuilder("<belsario>");
		for (Map<String, String> t : c.server.table("notice_types")) {
			if (t.get("parent").equals(parent) && (!parent.isEmpty() || ("," + t.get("roles") + ",").contains("," + role(c) + ","))) {
				sb.append("<tabname>").append(el("name", t.get("name"))).append(el("type", t.get("type")))
						.append(el("dataparsemethod", t.get("dpm"))).append("</tabname>");
			}
		}
		return sb.append("</belsario>").toString();
	}

	/** Whether the caller has not yet read notice N that came in as new */
	static boolean isNew(Call c, Map<String, String> n) {
		for (Map<String, String> r : c.server.table("notice_reads")) {
			if (r.get("yhm").equals(c.account()) && r.get("id").equals(n.get("id"))) {
				return false;
			}
		}
		return "1".equals(n.get("isnew"));
	}

	/**
	 * NoticeLoader: the notices of sub type "type" (its name) under "toptype" (any when not sent),
	 * newest first, from the 1-based record "start", "size" of them; as items/item for the
	 * dpm_yx and dpm_lx types, else notices/notice (id, title, time, istop, isnew, lybm), with
	 * page/sum the page count.
	 */
	static String list(Call c) {
		if (c.account() == null) {
			return "app_token_error";
		}
		String top = c.p("toptype");
		List<Map<String, String>> all = new ArrayList<Map<String, String>>();
		for (Map<String, String> n : c.server.table("notices")) {
			if (n.get("type").equals(c.p("type")) && (top.isEmpty() || n.get("toptype").equals(top))) {
				all.add(n);
			}
		}
		all.sort((a, b) -> b.get("time").compareTo(a.get("time")));
		Map<String, String> t = c.server.row("notice_types", "type", all.isEmpty() ? top : all.get(0).get("toptype"));
		boolean items = t != null && (t.get("dpm").equals("dpm_yx") || t.get("dpm").equals("dpm_lx"));
		String root = items ? "items" : "notices", node = items ? "item" : "notice";
		int size = Math.max(1, StartMethods.num(c.p("size"))), start = Math.max(1, StartMethods.num(c.p("start")));
		StringBuilder sb = new StringBuilder("<" + root + ">");
		for (Map<String, String> n : all.subList(Math.min(all.size(), start - 1), Math.min(all.size(), start - 1 + size))) {
			sb.append("<" + node + ">").append(el("id", n.get("id"))).append(el("title", n.get("title"))).append(el("time", n.get("time")))
					.append(el("istop", n.get("istop"))).append(el("isnew", isNew(c, n) ? 1 : 0)).append(el("lybm", n.get("lybm")))
					.append("</" + node + ">");
		}
		sb.append("<page>").append(el("sum", (all.size() + size - 1) / size)).append("</page>");
		return sb.append("</" + root + ">").toString();
	}

	/**
	 * NoticeParser, by the top type "notictype": 1 notices/notice with id, zt, time, zw, fbbm and the
	 * attachments fjlb (names, "|"), fjid, fjsize (sizes in M, ","); 2 (and the OA service's call by
	 * "id") root/noticeinfoentity with id, zt, time, zw, fbbm; else root with id, newsTitle,
	 * publishTime, newsContent. The caller has then read it.
	 */
	static String info(Call c) {
		if (c.account() == null) {
			return "app_token_error";
		}
		Map<String, String> n = c.server.row("notices", "id", c.p("noticeId", "id"));
		if (n == null) {
			return result(404, "公告不存在或已删除");
		}
		if (isNew(c, n)) {
			Map<String, String> read = new LinkedHashMap<String, String>();
			read.put("yhm", c.account());
			read.put("id", n.get("id"));
			c.server.table("notice_reads").add(read);
		}
		String type = c.params.containsKey("noticeId") ? c.p("notictype") : "2";
		if (type.equals("1")) {
			String[] files = n.get("fj").isEmpty() ? new String[0] : n.get("fj").split(";");
			List<String> ids = new ArrayList<String>(), sizes = new ArrayList<String>();
			for (int i = 0; i < files.length; i++) {
				ids.add(n.get("id") + "-" + i);
				File f = new File(new File(c.server.dir, "files"), files[i]);
				sizes.add(String.format(Locale.ROOT, "%.2fM", Math.max(0.01, f.length() / 1048576.0)));
			}
			return "<notices><notice>" + el("id", n.get("id")) + el("zt", n.get("title")) + el("time", n.get("time")) + el("zw", n.get("content"))
					+ el("fbbm", n.get("lybm")) + el("fjlb", String.join("|", files)) + el("fjid", String.join(",", ids))
					+ el("fjsize", String.join(",", sizes)) + "</notice></notices>";
		} else if (type.equals("2")) {
			return "<root><noticeinfoentity>" + el("id", n.get("id")) + el("zt", n.get("title")) + el("time", n.get("time"))
					+ el("zw", n.get("content")) + el("fbbm", n.get("lybm")) + "</noticeinfoentity></root>";
		}
		return "<root>" + el("id", n.get("id")) + el("newsTitle", n.get("title")) + el("publishTime", n.get("time"))
				+ el("newsContent", n.get("content")) + "</root>";
	}
}
