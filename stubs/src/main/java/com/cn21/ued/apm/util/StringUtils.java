package com.cn21.ued.apm.util;

/**
 * Stand-in for the UED APM agent's missing string helpers: null, empty and blank checks and
 * defaults.
 */
public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** def when s is null. */
	public static String nullToDefault(String s, String def) {
		return s == null ? def : s;
	}

	/** def when s is null or empty. */
	public static String orDefault(String s, String def) {
		return isEmpty(s) ? def : s;
	}

	/** def when s is null or blank. */
	public static String valueOrDefault(String s, String def) {
		return isBlank(s) ? def : s;
	}

	public static int parseIntOrDefault(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}
}
