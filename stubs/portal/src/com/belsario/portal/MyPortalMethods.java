/*
 * Part of the stand-in for the school portal server (see PortalServer): the methods of the
 * "my portal" screens - the address of the account's avatar picture (getMyPicturePath) and
 * the upload of a new one (FileServlet, a multipart form), which the next address call gives.
 * The portal's app list, the WeChat QR codes and the one-card balance are MainMethods'.
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;

import java.util.Map;

final class MyPortalMethods {

	static void register(PortalServer s) {
		s.methods.put("getMyPicturePath", MyPortalMethods::picturePath);
		s.methods.put("FileServlet", MyPortalMethods::upload);
	}

	/** AvatarUploader: the form's file becomes the avatar of account userId */
	static String upload(Call c) {
		String account = c.p("userId");
		if (account.isEmpty() || !c.files.containsKey("file")) {
			return "{\"success\":\"false\"}";
		}
		String name = "avatar_" + account + "_" + System.currentTimeMillis() + ".jpg";
		c.server.uploads.put(name, c.files.get("file"));
		Map<String, String> a = c.server.row("myportal_avatars", "yhm", account);
		if (a == null) {
			a = new java.util.LinkedHashMap<String, String>();
			a.put("yhm", account);
			c.server.table("myportal_avatars").add(a);
		}
		a.put("file", name);
		return "{\"success\":\"true\"}";
	}

	/** AvatarPathParser: root with code, message and Path (the picture's address here) of the account (userName DES-encrypted); no Path when it has none */
	static String picturePath(Call c) {
		if (c.account() == null) {
			return "app_token_error";
		}
		Map<String, String> a = c.server.row("myportal_avatars", "yhm", c.p("userName"));
		if (a == null) {
			return "<root>" + el("code", "0") + el("message", "没有头像") + "</root>";
		}
		return "<root>" + el("code", "1") + el("message", "成功") + el("Path", c.base + "/zftal-mobile/files/" + a.get("file")) + "</root>";
	}
}
