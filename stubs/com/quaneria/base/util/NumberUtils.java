// Stand-in for the maker's com.quaneria.base library, which can't be had: only the members this plug-in calls.
package com.quaneria.base.util;

public class NumberUtils {

	/**
	 * A Number's value, else the default.
	 */
	public static int toInteger(Object value, int defaultValue) {
		return value instanceof Number ? ((Number) value).intValue() : defaultValue;
	}

	public static double toDouble(Object value, double defaultValue) {
		return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
	}
}
