/*
 * Part of the stand-in for the school portal server (see PortalServer): the one-card
 * (一卡通) methods - the card's records by type, page and dates (getCardRecords), the
 * signing of an Alipay order (getAlipaySign, with the server's own RSA key) and the entry
 * of a paid recharge (alipayVerify). The balance itself is MainMethods' getyktye.
 */
package com.belsario.portal;

import static com.belsario.portal.Call.el;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OneCardMethods {

	private static KeyPair keys;

	static void register(PortalServer s) {
		s.methods.put("getCardRecords", OneCardMethods::records);
		s.methods.put("getAlipaySign", OneCardMethods::sign);
		s.methods.put("alipayVerify", OneCardMethods::verify);
	}

	/** The time of a record: "day" days before today at "hm" (or the stored time of a recharge made here) */
	static String time(Map<String, String> r) {
		if (r.containsKey("time")) {
			return r.get("time");
		}
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -StartMethods.num(r.get("day")));
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime()) + " " + r.get("hm");
	}

	/**
	 * CardRecordTask / CardDetailTask: root (attribute pagecount) / record with time, place,
	 * value, balance; the records of card kh (the caller's own) of type lx, newest first, within
	 * ksrq..jsrq when given, page "page" of "size". No session: app_token_error.
	 */
	static String records(Call c) {
		String account = c.account();
		if (account == null) {
			return "app_token_error";
		}
		if (!account.equals(c.p("kh"))) {
			return "<ResultInfo>" + el("code", 203) + el("message", "不是您的一卡通") + "</ResultInfo>";
		}
		String from = c.p("ksrq"), to = c.p("jsrq");
		List<Map<String, String>> all = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : c.server.table("onecard_records")) {
			String day = time(r).substring(0, 10);
			if (account.equals(r.get("rybh")) && r.get("lx").equals(c.p("lx")) && (from.isEmpty() || day.compareTo(from) >= 0)
					&& (to.isEmpty() || day.compareTo(to) <= 0)) {
				all.add(r);
			}
		}
		all.sort((a, b) -> time(b).compareTo(time(a)));
		int size = Math.max(1, StartMethods.num(c.p("size"))), page = Math.max(1, StartMethods.num(c.p("page")));
		StringBuilder sb = new StringBuilder("<root pagecount=\"" + (all.size() + size - 1) / size + "\">");
		for (Map<String, String> r : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
			sb.append("<record>").append(el("time", time(r))).append(el("place", r.get("place"))).append(el("value", r.get("value")))
					.append(el("balance", r.get("balance"))).append("</record>");
		}
		return sb.append("</root>").toString();
	}

	/** SignFetcher: root/sign, the SHA1withRSA signature of the order data with the server's key; no session: empty result */
	static synchronized String sign(Call c) throws Exception {
		if (c.account() == null || c.p("data").isEmpty()) {
			return null;
		}
		if (keys == null) {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			keys = g.generateKeyPair();
		}
		Signature s = Signature.getInstance("SHA1withRSA");
		s.initSign(keys.getPrivate());
		s.update(c.p("data").getBytes(StandardCharsets.UTF_8));
		return "<root>" + el("sign", Base64.getEncoder().encodeToString(s.sign())) + "</root>";
	}

	/** AlipayVerifyTask: a successful payment (code 10000) of total_amount raises the caller's balance and adds a recharge record */
	static synchronized String verify(Call c) {
		String account = c.account();
		Map<String, String> card = c.server.row("ykt", "rybh", account);
		Matcher amount = Pattern.compile("\"total_amount\"\\s*:\\s*\"?([0-9.]+)").matcher(c.p("data"));
		if (card == null || !c.p("data").contains("\"10000\"") || !amount.find()) {
			return "<root>" + el("result", "fail") + "</root>";
		}
		String balance = String.format(Locale.ROOT, "%.2f", Double.parseDouble(card.get("ye")) + Double.parseDouble(amount.group(1)));
		card.put("ye", balance);
		Map<String, String> r = new LinkedHashMap<String, String>();
		r.put("rybh", account);
		r.put("lx", "0");
		r.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date()));
		r.put("place", "支付宝充值");
		r.put("value", amount.group(1));
		r.put("balance", balance);
		c.server.table("onecard_records").add(r);
		return "<root>" + el("result", "success") + "</root>";
	}
}
