// Stand-in for the maker's com.quaneria.orkestra library, which can't be had: a theme whose background is white.
package com.quaneria.orkestra.swt.theme;

import org.eclipse.swt.graphics.Color;

public class Theme {

	private final Color backgroundColor = new Color(255, 255, 255);

	public Color getBackgroundColor() {
		return backgroundColor;
	}
}
