// Stand-in for the maker's com.quaneria.orkestra library, which can't be had: one current theme.
package com.quaneria.orkestra.swt.theme;

public class ThemeRegistry {

	private static final Theme currentTheme = new Theme();

	public static Theme getCurrentTheme() {
		return currentTheme;
	}
}
