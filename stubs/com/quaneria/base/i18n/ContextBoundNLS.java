// Stand-in for the maker's com.quaneria.base library, which can't be had: only the member this plug-in calls.
package com.quaneria.base.i18n;

import java.util.Locale;

public class ContextBoundNLS {

	public static Locale getDefaultLocale() {
		return Locale.getDefault();
	}
}
