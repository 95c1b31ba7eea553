// Stand-in for the maker's com.quaneria.base library, which can't be had: only the member this plug-in calls.
package com.quaneria.base.util;

public class CastUtils {

	/**
	 * The value when it is of the class, else null.
	 */
	public static <T> T as(Object value, Class<T> type) {
		return type.isInstance(value) ? type.cast(value) : null;
	}
}
