/*
 * Part of the stand-in for the school portal server (see PortalServer): the library
 * (图书馆). The Huiwen-style JSON calls of MobileHWWebService - the reader's account
 * (getreader), the books on loan (getCircs), the debts (getDebts), the reserved books that
 * have arrived (getPregArrivals) and the catalogue search (getBook) - answer
 * {"key": {field: label}, "value": object or array of {field: text}}; the older XML call of
 * BookXMLService (jyxxb) answers root/msg with sm, wjsj, yhsj. Dates of data rows are day
 * offsets from today.
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;
import static com.belsario.portal.Call.json;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class BookMethods {

	static void register(PortalServer s) {
		s.methods.put("getreader", BookMethods::reader);
		s.methods.put("getCircs", BookMethods::circs);
		s.methods.put("getDebts", BookMethods::debts);
		s.methods.put("getPregArrivals", BookMethods::pregArrivals);
		s.methods.put("getBook", BookMethods::search);
		s.methods.put("jyxxb", BookMethods::loans);
	}

	/** Today plus OFFSET days, yyyy-MM-dd */
	static String day(String offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, StartMethods.num(offset.replace("+", "")));
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
	}

	/** {"a":"x",...} of the pairs of MAP */
	static String obj(Map<String, String> map) {
		StringBuilder sb = new StringBuilder("{");
		for (Map.Entry<String, String> e : map.entrySet()) {
			sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
		}
		return sb.append('}').toString();
	}

	/** Map of alternating key, value */
	static Map<String, String> map(String... kv) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put(kv[i], kv[i + 1]);
		}
		return m;
	}

	/** ReaderRequest: the caller's reader card - its fields, the count of books on loan and the sum of debts; no card: an empty key */
	static String reader(Call c) {
		String account = c.account();
		if (account == null) {
			return "app_token_error";
		}
		Map<String, String> r = c.server.row("book_readers", "yhm", account);
		if (r == null) {
			return "{\"key\":{},\"value\":{}}";
		}
		int loans = 0;
		for (Map<String, String> b : c.server.table("book_circs")) {
			loans += account.equals(b.get("yhm")) ? 1 : 0;
		}
		BigDecimal debt = BigDecimal.ZERO;
		for (Map<String, String> d : c.server.table("book_debts")) {
			debt = account.equals(d.get("yhm")) ? debt.add(new BigDecimal(d.get("amount"))) : debt;
		}
		Map<String, String> key = map("dzzh", "读者证号", "xm", "姓名", "dzlx", "读者类型", "zt", "证件状态", "kjcs", "可借册数", "yjcs", "已借册数", "qk", "欠款金额");
		Map<String, String> value = map("dzzh", r.get("dzzh"), "xm", r.get("xm"), "dzlx", r.get("dzlx"), "zt", r.get("zt"), "kjcs", r.get("kjcs"),
				"yjcs", String.valueOf(loans), "qk", debt.setScale(2).toPlainString() + "元");
		return "{\"key\":" + obj(key) + ",\"value\":" + obj(value) + "}";
	}

	/** The JSON of the rows of TABLE that are the caller's, each as FIELDS (pairs of key and column; a column "lend" etc. read through day()) */
	static String list(Call c, String table, Map<String, String> key, String... fieldCols) {
		String account = c.account();
		if (account == null) {
			return "app_token_error";
		}
		StringBuilder sb = new StringBuilder("{\"key\":" + obj(key) + ",\"value\":[");
		for (Map<String, String> r : c.server.table(table)) {
			if (!account.equals(r.get("yhm"))) {
				continue;
			}
			Map<String, String> v = new LinkedHashMap<String, String>();
			for (int i = 0; i + 1 < fieldCols.length; i += 2) {
				String col = fieldCols[i + 1];
				boolean date = col.startsWith("@");
				v.put(fieldCols[i], date ? day(r.get(col.substring(1))) : r.get(col));
			}
			sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",").append(obj(v));
		}
		return sb.append("]}").toString();
	}

	/** CircsRequest: the caller's books on loan; BorrowedBook reads the labels title, author, lendDate, dueDay, imageURL */
	static String circs(Call c) {
		return list(c, "book_circs", map("TITLE", "title", "AUTHOR", "author", "LEND_DATE", "lendDate", "NORM_RET_DATE", "dueDay", "IMG", "imageURL"),
				"TITLE", "title", "AUTHOR", "author", "LEND_DATE", "@lend", "NORM_RET_DATE", "@due", "IMG", "image");
	}

	/** DebtRequest: the caller's debts, each shown as label and value */
	static String debts(Call c) {
		return list(c, "book_debts", map("BAR_CODE", "条码号", "TITLE", "书名", "AMOUNT", "欠款金额", "REASON", "欠款原因"),
				"BAR_CODE", "barcode", "TITLE", "title", "AMOUNT", "amount", "REASON", "reason");
	}

	/** PregArrivalsRequest: the caller's reserved books that have arrived; PreArrivalBook reads title, barcode, arrivalDate, keepEndDate, imageURL */
	static String pregArrivals(Call c) {
		return list(c, "book_pregs", map("TITLE", "title", "BAR_CODE", "barcode", "ARRIVAL", "arrivalDate", "KEEP_END", "keepEndDate", "IMG", "imageURL"),
				"TITLE", "title", "BAR_CODE", "barcode", "ARRIVAL", "@arrival", "KEEP_END", "@keep", "IMG", "image");
	}

	/** BookSearchRequest: the catalogue's books whose title (type 0), ISBN (1), author (2) or publisher (3) holds "value" */
	static String search(Call c) {
		if (c.account() == null) {
			return "app_token_error";
		}
		String col = new String[] {"title", "isbn", "author", "publisher"}[Math.min(3, Math.max(0, StartMethods.num(c.p("type"))))];
		String value = c.p("value").trim();
		StringBuilder sb = new StringBuilder("{\"key\":" + obj(map("TITLE", "书名", "AUTHOR", "作者", "PUBLISHER", "出版社", "CALL_NO", "索书号", "STATUS", "状态"))
				+ ",\"value\":[");
		for (Map<String, String> b : c.server.table("book_catalog")) {
			if (!value.isEmpty() && b.get(col).contains(value)) {
				sb.append(sb.charAt(sb.length() - 1) == '[' ? "" : ",").append(obj(map("TITLE", b.get("title"), "AUTHOR", b.get("author"),
						"PUBLISHER", b.get("publisher"), "CALL_NO", b.get("callno"), "STATUS", b.get("status"))));
			}
		}
		return sb.append("]}").toString();
	}

	/** BookInfoRequest: root/msg with sm (title), wjsj (lent), yhsj (due) - the books user "username" has on loan */
	static String loans(Call c) {
		String user = c.p("username");
		StringBuilder sb = new StringBuilder("<root>");
		for (Map<String, String> b : c.server.table("book_circs")) {
			if (user.equals(b.get("yhm"))) {
				sb.append("<msg>").append(el("sm", b.get("title"))).append(el("wjsj", day(b.get("lend")) + " 00:00:00"))
						.append(el("yhsj", day(b.get("due")) + " 00:00:00")).append("</msg>");
			}
		}
		return sb.append("</root>").toString();
	}
}
