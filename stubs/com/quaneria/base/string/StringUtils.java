// Stand-in for the maker's com.quaneria.base library, which can't be had: only the member this plug-in calls.
package com.quaneria.base.string;

public class StringUtils {

	public static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
