package com.belsario.core.util;

/**
 * 服务返回的相对地址补成完整地址（以服务器地址设置为准）
 */
public final class UrlUtils {

	private UrlUtils() {
	}

	public static String resolveUrl(String path) {
		if (path == null || path.trim().length() == 0) {
			return "";
		}
		String p = path.trim();
		if (p.contains("://")) {
			return p;
		}
		return AppUtil.getServerUrl() + (p.startsWith("/") ? "" : "/") + p;
	}

	public static String getUrl(String path) {
		return resolveUrl(path);
	}

	/** 完整地址，并把空格编码为 %20 */
	public static String formatUrl(String url) {
		return resolveUrl(url).replace(" ", "%20");
	}
}
