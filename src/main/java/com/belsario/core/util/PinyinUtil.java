package com.belsario.core.util;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * 汉字转拼音（无声调、无空格、小写），用于联系人索引
 */
public final class PinyinUtil {

	private static PinyinUtil instance;
	private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	private PinyinUtil() {
	}

	public static synchronized PinyinUtil getInstance() {
		if (instance == null) {
			instance = new PinyinUtil();
		}
		return instance;
	}

	public String toPinyin(String text) {
		if (text == null) {
			return "";
		}
		return transliterator.transliterate(text).replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
	}
}
