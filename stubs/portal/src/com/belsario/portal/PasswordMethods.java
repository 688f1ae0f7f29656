/*
 * Part of the stand-in for the school portal server (see PortalServer): finding a lost
 * password by the phone bound to the account - the SMS code (getRetakePwdYzm) and its check
 * (retakePwdByYzm). Codes are kept in table "yzm"; answers are ResultInfo code + message.
 */
package com.belsario.portal;

import static com.belsario.portal.Call.result;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

final class PasswordMethods {

	static void register(PortalServer s) {
		s.methods.put("getRetakePwdYzm", PasswordMethods::sendCode);
		s.methods.put("retakePwdByYzm", PasswordMethods::checkCode);
	}

	/** SmsCodeTask: 001 and a new code for a phone bound to an account, else 101 */
	static String sendCode(Call c) {
		String phone = c.p("sjhm");
		if (phone.isEmpty() || c.server.row("accounts", "sjhm", phone) == null) {
			return result("101", "该手机号未绑定账号");
		}
		Map<String, String> r = new LinkedHashMap<String, String>();
		r.put("sjhm", phone);
		r.put("yzm", String.format("%06d", new Random().nextInt(1000000)));
		c.server.table("yzm").add(0, r);
		return result("001", "验证码已发送");
	}

	/** PasswordRetakeTask: the newest code of the phone must match; the password is then sent by SMS */
	static String checkCode(Call c) {
		Map<String, String> r = c.server.row("yzm", "sjhm", c.p("sjhm"));
		if (r == null || !r.get("yzm").equals(c.p("yzm"))) {
			return result("202", "验证码错误");
		}
		c.server.table("yzm").remove(r);
		return result("204", "短信发送成功！");
	}
}
