/*
 * Part of the stand-in for the school portal server (see PortalServer): the office
 * directory (办公通讯录) - the top departments with the caller's own (getFirstDepInfo), a
 * department's sub-departments and people (getDepAndUserByDepNum), the search by name
 * (getDepAndUserInfoForSearch) and one person's card (getAddressInfo).
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;
import static com.belsario.portal.Call.els;
import static com.belsario.portal.Call.esc;

import java.util.Map;

final class DirectoriesMethods {

	static final String NO_SESSION = "<ResultInfo>" + el("code", 201) + el("message", "登录已失效，请重新登录") + "</ResultInfo>";

	static void register(PortalServer s) {
		s.methods.put("getFirstDepInfo", DirectoriesMethods::firstDeps);
		s.methods.put("getDepAndUserByDepNum", DirectoriesMethods::depAndUsers);
		s.methods.put("getDepAndUserInfoForSearch", DirectoriesMethods::search);
		s.methods.put("getAddressInfo", DirectoriesMethods::address);
	}

	/** The people of department ID and of its sub-departments */
	static int count(PortalServer s, String id) {
		int n = 0;
		for (Map<String, String> u : s.table("directories_users")) {
			n += id.equals(u.get("dep")) ? 1 : 0;
		}
		for (Map<String, String> d : s.table("directories_deps")) {
			n += id.equals(d.get("parent")) ? count(s, d.get("id")) : 0;
		}
		return n;
	}

	/** &lt;TAG id="1-ID" code="people"&gt;name&lt;/TAG&gt; */
	static String dep(PortalServer s, String tag, Map<String, String> d) {
		return "<" + tag + " id=\"1-" + esc(d.get("id")) + "\" code=\"" + count(s, d.get("id")) + "\">" + esc(d.get("name")) + "</" + tag + ">";
	}

	/** FirstDepTask: root/mydep (the caller's department, when the directory has the caller) and root/depinfo/dep of the top departments */
	static String firstDeps(Call c) {
		if (c.account() == null) {
			return NO_SESSION;
		}
		StringBuilder sb = new StringBuilder("<root>");
		Map<String, String> me = c.server.row("directories_users", "id", c.account());
		if (me != null) {
			sb.append(dep(c.server, "mydep", c.server.row("directories_deps", "id", me.get("dep"))));
		}
		sb.append("<depinfo>");
		for (Map<String, String> d : c.server.table("directories_deps")) {
			if (d.get("parent").isEmpty()) {
				sb.append(dep(c.server, "dep", d));
			}
		}
		return sb.append("</depinfo></root>").toString();
	}

	/** DepAndUserTask: root/item, sub-departments (id 1-ID, code people) then people (id 2-ID, code department name) of department depnum */
	static String depAndUsers(Call c) {
		if (c.account() == null) {
			return NO_SESSION;
		}
		String id = c.p("depnum");
		Map<String, String> dep = c.server.row("directories_deps", "id", id);
		if (dep == null) {
			return "<ResultInfo>" + el("code", 404) + el("message", "没有这个部门") + "</ResultInfo>";
		}
		StringBuilder sb = new StringBuilder("<root>");
		for (Map<String, String> d : c.server.table("directories_deps")) {
			if (id.equals(d.get("parent"))) {
				sb.append(dep(c.server, "item", d));
			}
		}
		for (Map<String, String> u : c.server.table("directories_users")) {
			if (id.equals(u.get("dep"))) {
				sb.append("<item id=\"2-" + esc(u.get("id")) + "\" code=\"" + esc(dep.get("name")) + "\">" + esc(u.get("xm")) + "</item>");
			}
		}
		return sb.append("</root>").toString();
	}

	/**
	 * SearchTask: root/item (id 2-ID) of the people whose name holds the word before "||";
	 * the affairs receiver tree's DepartmentSearchTask (namespace http://service.oa.example/) reads them as root/dep0, dep1, ...
	 */
	static String search(Call c) {
		if (c.account() == null) {
			return NO_SESSION;
		}
		String word = c.p("name").split("\\|\\|")[0].trim();
		boolean deps = "http://service.oa.example/".equals(c.namespace);
		int n = 0;
		StringBuilder sb = new StringBuilder("<root>");
		for (Map<String, String> u : c.server.table("directories_users")) {
			if (!word.isEmpty() && u.get("xm").contains(word)) {
				String tag = deps ? "dep" + n++ : "item";
				sb.append("<" + tag + " id=\"2-" + esc(u.get("id")) + "\">" + esc(u.get("xm")) + "</" + tag + ">");
			}
		}
		return sb.append("</root>").toString();
	}

	/** AddressTask: root/address with xm, mobiletel, mailbox, depname, cornet, unitaddress, unittel of person yhid */
	static String address(Call c) {
		Map<String, String> u = c.server.row("directories_users", "id", c.p("yhid"));
		if (c.account() == null || u == null) {
			return c.account() == null ? NO_SESSION : "<ResultInfo>" + el("code", 404) + el("message", "没有这个人") + "</ResultInfo>";
		}
		return "<root><address>" + els(u, "xm", "mobiletel", "mailbox") + el("depname", c.server.row("directories_deps", "id", u.get("dep")).get("name"))
				+ els(u, "cornet", "unitaddress", "unittel") + "</address></root>";
	}
}
