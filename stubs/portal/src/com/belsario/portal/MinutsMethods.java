/*
 * Part of the stand-in for the school portal server (see PortalServer): the memo book (备忘录)
 * - the labels of the session's account, five defaults for everyone then the account's own
 * (getMemoCatalogList), saving the account's own labels as comma lists of names and colours
 * (addMemoCatalog), the account's memos by title and label name, paged (getMemoList), deleting
 * memos by file name (deleteMemo), a memo's text (getMemoText, the memoPath the list gives) and
 * saving a memo from the form that TextUploadUtil posts (MemoServlet) and keeping a picture
 * inserted into a memo, served back under its name (MemoPictureServlet). Tables: minuts_catalog,
 * minuts_memo (content with "\n" written as \n). The calls carry the app token as "token".
 */
package com.belsario.portal;

import static com.belsario.portal.Call.json;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MinutsMethods {

	static void register(PortalServer s) {
		s.methods.put("getMemoCatalogList", MinutsMethods::catalogs);
		s.methods.put("addMemoCatalog", MinutsMethods::saveCatalogs);
		s.methods.put("getMemoList", MinutsMethods::memos);
		s.methods.put("deleteMemo", MinutsMethods::delete);
		s.methods.put("getMemoText", MinutsMethods::text);
		s.methods.put("MemoServlet", MinutsMethods::save);
		s.methods.put("MemoPictureServlet", MinutsMethods::picture);
	}

	/** AddMinutsActivity/MinutsDetailActivity insert a picture: it is kept and served back under its file name (the path the page shows). */
	static String picture(Call c) {
		String name = c.p("fileName");
		if (account(c) == null || !c.files.containsKey("file") || name.isEmpty()) {
			return "{\"success\":\"false\"}";
		}
		c.server.uploads.put(name, c.files.get("file"));
		return "{\"success\":\"true\",\"path\":" + json(c.base + "/zftal-mobile/servlet/" + name) + "}";
	}

	static String account(Call c) {
		return c.server.accountOf(c.p("token"));
	}

	/** {"k":"v",...} of the columns COLS of ROW */
	static String obj(Map<String, String> row, String... cols) {
		StringBuilder sb = new StringBuilder("{");
		for (String col : cols) {
			sb.append(sb.length() > 1 ? "," : "").append(json(col)).append(':').append(json(row.get(col)));
		}
		return sb.append('}').toString();
	}

	/** ApiResponse as MinutsConn.onCode reads it: code 201 is success */
	static String code(String code, String message) {
		return "{\"code\":" + json(code) + ",\"message\":" + json(message) + "}";
	}

	/** The defaults (account empty) then the account's own labels, by sortNumber */
	static List<Map<String, String>> labels(Call c, String account) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : c.server.table("minuts_catalog")) {
			if (r.get("account").isEmpty() || r.get("account").equals(account)) {
				list.add(r);
			}
		}
		list.sort((a, b) -> StartMethods.num(a.get("sortNumber")) - StartMethods.num(b.get("sortNumber")));
		return list;
	}

	/** LabelListConn: a JSON array of LabelBean. No session: app_token_error. */
	static String catalogs(Call c) {
		String account = account(c);
		if (account == null) {
			return "app_token_error";
		}
		StringBuilder sb = new StringBuilder("[");
		for (Map<String, String> r : labels(c, account)) {
			sb.append(sb.length() > 1 ? "," : "").append(obj(r, "memoCatalogId", "memoCatalogName", "catalogColor").replaceFirst("}$", ""))
					.append(",\"sortNumber\":").append(StartMethods.num(r.get("sortNumber"))).append('}');
		}
		return sb.append(']').toString();
	}

	/**
	 * AddEditLabelConn: memoCatalogName and catalogColor, comma lists of the same length, become
	 * the account's own labels (a kept name keeps its id, so its memos keep their label).
	 */
	static synchronized String saveCatalogs(Call c) {
		String account = account(c);
		if (account == null) {
			return "app_token_error";
		}
		List<String> names = Arrays.asList(c.p("memoCatalogName").split(",", -1));
		List<String> colors = Arrays.asList(c.p("catalogColor").split(",", -1));
		if (names.size() != colors.size() || names.contains("") || colors.contains("")) {
			return code("202", "标签格式不正确");
		}
		List<Map<String, String>> table = c.server.table("minuts_catalog");
		int id = 0;
		Map<String, String> old = new LinkedHashMap<String, String>();
		for (Map<String, String> r : table) {
			id = Math.max(id, StartMethods.num(r.get("memoCatalogId")));
			if (account.equals(r.get("account"))) {
				old.put(r.get("memoCatalogName"), r.get("memoCatalogId"));
			}
		}
		table.removeIf(r -> account.equals(r.get("account")));
		for (int i = 0; i < names.size(); i++) {
			Map<String, String> r = new LinkedHashMap<String, String>();
			r.put("account", account);
			r.put("memoCatalogId", old.containsKey(names.get(i)) ? old.get(names.get(i)) : String.valueOf(++id));
			r.put("memoCatalogName", names.get(i));
			r.put("catalogColor", colors.get(i));
			r.put("sortNumber", String.valueOf(6 + i));
			table.add(r);
		}
		return code("201", "保存成功");
	}

	/**
	 * MinutsListConn: a JSON array of MinutsListBean, the account's memos whose title contains
	 * memoTitle and (when given) whose label is named memoCatalogName, newest first, page start (from 1) of size.
	 */
	static String memos(Call c) {
		String account = account(c);
		if (account == null) {
			return "app_token_error";
		}
		String title = c.p("memoTitle"), label = c.p("memoCatalogName");
		List<Map<String, String>> all = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : c.server.table("minuts_memo")) {
			if (!account.equals(r.get("account")) || !r.get("memoTitle").contains(title)) {
				continue;
			}
			if (!label.isEmpty()) {
				Map<String, String> l = null;
				for (Map<String, String> x : labels(c, account)) {
					l = x.get("memoCatalogId").equals(r.get("memoCatalogId")) ? x : l;
				}
				if (l == null || !label.equals(l.get("memoCatalogName"))) {
					continue;
				}
			}
			all.add(r);
		}
		all.sort((a, b) -> b.get("createTime").compareTo(a.get("createTime")));
		int size = Math.max(1, StartMethods.num(c.p("size"))), page = Math.max(1, StartMethods.num(c.p("start")));
		StringBuilder sb = new StringBuilder("[");
		for (Map<String, String> r : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
			Map<String, String> m = new LinkedHashMap<String, String>(r);
			m.put("userName", account);
			m.put("memoPath", c.base + "/zftal-mobile/servlet/getMemoText?memoFileName=" + URLEncoder.encode(r.get("memoFileName"), StandardCharsets.UTF_8));
			sb.append(sb.length() > 1 ? "," : "").append(obj(m, "memoCatalogId", "memoTitle", "memoFileName", "memoPath", "createTime", "userName", "contentFlag"));
		}
		return sb.append(']').toString();
	}

	/** DeleteMinutsConn: the account's memos named in memoFileNames (comma list) */
	static synchronized String delete(Call c) {
		String account = account(c);
		if (account == null) {
			return "app_token_error";
		}
		List<String> names = Arrays.asList(c.p("memoFileNames").split(","));
		boolean gone = c.server.table("minuts_memo").removeIf(r -> account.equals(r.get("account")) && names.contains(r.get("memoFileName")));
		return gone ? code("201", "删除成功") : code("202", "删除失败，记事不存在");
	}

	/** HttpDownloader.DownTxt: the text of memo memoFileName (a GET page) */
	static String text(Call c) {
		Map<String, String> r = c.server.row("minuts_memo", "memoFileName", c.p("memoFileName"));
		return r == null ? "" : r.get("content").replace("\\n", "\n");
	}

	/**
	 * TextUploadUtil.uploadFile1 (a multipart form): the memo file "file" named as memoPath ends,
	 * with memoTitle, memoCatalogId and contentFlag, new or replacing the account's memo of that name.
	 * Answers {"success":"true"} as the save tasks read.
	 */
	static synchronized String save(Call c) {
		String account = account(c), path = c.p("memoPath");
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (account == null || name.isEmpty()) {
			return "{\"success\":\"false\"}";
		}
		List<Map<String, String>> table = c.server.table("minuts_memo");
		Map<String, String> r = null;
		for (Map<String, String> x : table) {
			r = account.equals(x.get("account")) && name.equals(x.get("memoFileName")) ? x : r;
		}
		if (r == null) {
			r = new LinkedHashMap<String, String>();
			r.put("account", account);
			r.put("memoFileName", name);
			table.add(r);
		}
		r.put("memoCatalogId", c.p("memoCatalogId"));
		r.put("memoTitle", c.p("memoTitle"));
		r.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
		r.put("contentFlag", c.p("contentFlag").isEmpty() ? "1" : c.p("contentFlag"));
		r.put("content", new String(c.files.getOrDefault("file", new byte[0]), java.nio.charset.StandardCharsets.UTF_8).replace("\n", "\\n"));
		return "{\"success\":\"true\"}";
	}
}
