/*
 * Part of the stand-in for the school portal server (see PortalServer): the digital
 * archives (数字档案) - the departments whose people the caller may look up
 * (digitalArchivesDpList), a department's people by keyword and page
 * (digitalArchivesPersonnelList), the catalogue of a person's archive
 * (digitalArchivesMenuList) and the records of one catalogue entry (digitalArchivesDataList).
 * A caller may see their own archive and those of the people of the departments that name
 * them among their viewers.
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ArchivesMethods {

	static final String DENIED = "<error>" + el("msg", "无权查看该档案") + "</error>";

	static void register(PortalServer s) {
		s.methods.put("digitalArchivesDpList", ArchivesMethods::departments);
		s.methods.put("digitalArchivesPersonnelList", ArchivesMethods::persons);
		s.methods.put("digitalArchivesMenuList", ArchivesMethods::menus);
		s.methods.put("digitalArchivesDataList", ArchivesMethods::data);
	}

	/** Whether ACCOUNT is among the viewers of department DEP */
	static boolean views(PortalServer s, String account, String dep) {
		Map<String, String> d = s.row("archives_deps", "id", dep);
		return d != null && Arrays.asList(d.get("viewers").split(",")).contains(account);
	}

	/** Whether ACCOUNT may see the archive of PERSON (an archived person: their own, or one of a department they view) */
	static boolean mayView(PortalServer s, String account, String person) {
		Map<String, String> p = s.row("archives_persons", "id", person);
		return p != null && (account.equals(person) || views(s, account, p.get("dep")));
	}

	/** ArchivesDpTask: root/department with id, name - the departments the caller views, in data order */
	static String departments(Call c) {
		String account = c.account();
		if (account == null) {
			return "app_token_error";
		}
		StringBuilder sb = new StringBuilder("<root>");
		for (Map<String, String> d : c.server.table("archives_deps")) {
			if (views(c.server, account, d.get("id"))) {
				sb.append("<department>").append(el("id", d.get("id"))).append(el("name", d.get("name"))).append("</department>");
			}
		}
		return sb.append("</root>").toString();
	}

	/**
	 * PersonnelSearchTask: root/count (all matches) and root/person with id, name, phone, icon - the people of
	 * department dwdm whose name or number holds the keyword, page "page" of "size". A department the caller
	 * does not view: an error.
	 */
	static String persons(Call c) {
		String account = c.account();
		if (account == null) {
			return "app_token_error";
		}
		String dep = c.p("dwdm"), key = c.p("keyword").trim();
		if (!views(c.server, account, dep)) {
			return DENIED;
		}
		List<Map<String, String>> all = new ArrayList<Map<String, String>>();
		for (Map<String, String> p : c.server.table("archives_persons")) {
			if (dep.equals(p.get("dep")) && (p.get("name").contains(key) || p.get("id").contains(key))) {
				all.add(p);
			}
		}
		int size = Math.max(1, StartMethods.num(c.p("size"))), page = Math.max(1, StartMethods.num(c.p("page")));
		StringBuilder sb = new StringBuilder("<root>").append(el("count", all.size()));
		for (Map<String, String> p : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
			sb.append("<person>").append(Call.els(p, "id", "name", "phone", "icon")).append("</person>");
		}
		return sb.append("</root>").toString();
	}

	/** InformationTask: root/module with id, name, icon - the catalogue of person personId's archive (none when not archived) */
	static String menus(Call c) {
		String account = c.account();
		if (account == null) {
			return "app_token_error";
		}
		String person = c.p("personId");
		StringBuilder sb = new StringBuilder("<root>");
		if (c.server.row("archives_persons", "id", person) != null) {
			if (!mayView(c.server, account, person)) {
				return DENIED;
			}
			for (Map<String, String> m : c.server.table("archives_modules")) {
				sb.append("<module>").append(Call.els(m, "id", "name", "icon")).append("</module>");
			}
		}
		return sb.append("</root>").toString();
	}

	/** PersonDocumentTask: root/record/item with name, value - the records of entry menuId of person personId's archive */
	static String data(Call c) {
		String account = c.account();
		if (account == null) {
			return "app_token_error";
		}
		String person = c.p("personId"), menu = c.p("menuId");
		if (!mayView(c.server, account, person)) {
			return DENIED;
		}
		Map<String, StringBuilder> records = new LinkedHashMap<String, StringBuilder>();
		for (Map<String, String> r : c.server.table("archives_data")) {
			if (person.equals(r.get("person")) && menu.equals(r.get("module"))) {
				records.computeIfAbsent(r.get("record"), k -> new StringBuilder()).append("<item>").append(Call.els(r, "name", "value")).append("</item>");
			}
		}
		StringBuilder sb = new StringBuilder("<root>");
		for (StringBuilder r : records.values()) {
			sb.append("<record>").append(r).append("</record>");
		}
		return sb.append("</root>").toString();
	}
}
