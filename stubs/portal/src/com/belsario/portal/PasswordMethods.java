/*
 * Part of the stand-in for the school portal server (see PortalServer): finding a lost
 * password by the phone bound to the account - the SMS code (getRetakePwdYzm), its check
 * (retakePwdByYzm) and a new password set by it (retakepwd). Codes are kept in table "yzm";
 * answers are ResultInfo code + message.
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
		s.methods.put("retakepwd", PasswordMethods::retakePwd);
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
		if (!takeCode(c)) {
			return result("202", "验证码错误");
		}
		return result("204", "短信发送成功！");
	}

	/** RetakePwdConn (FindPasswordActivity): the newest code of the phone must match; the account of that phone then has password xmm */
	static String retakePwd(Call c) {
		Map<String, String> a = c.server.row("accounts", "sjhm", c.p("sjhm"));
		if (a == null || !takeCode(c)) {
			return result("202", "验证码错误");
		}
		a.put("mm", c.p("xmm"));
		return result("204", "密码修改成功");
	}

	/** true when yzm is the newest code sent to phone sjhm (the code is then used up) */
	static boolean takeCode(Call c) {
		Map<String, String> r = c.server.row("yzm", "sjhm", c.p("sjhm"));
		if (r == null || !r.get("yzm").equals(c.p("yzm"))) {
			return false;
		}
		c.server.table("yzm").remove(r);
		return true;
	}
}
