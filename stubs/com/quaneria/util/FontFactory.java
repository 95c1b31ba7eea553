// Stand-in for the maker's com.quaneria.util library, which can't be had: only the members this plug-in calls.
package com.quaneria.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;

/**
 * Makes fonts and keeps them until dispose. A font that a caller disposed is made anew when it is
 * asked for again.
 */
public class FontFactory {

	private final Map<List<Object>, Font> fonts = new HashMap<List<Object>, Font>();

	/**
	 * A null name takes the device's system font family; size is in points.
	 */
	public Font getFont(Device device, String name, int size, int style) {
		if (name == null)
			name = device.getSystemFont().getFontData()[0].getName();
		List<Object> key = Arrays.asList(device, name, size, style);
		Font font = fonts.get(key);
		if (font == null || font.isDisposed()) {
			font = new Font(device, name, size, style);
			fonts.put(key, font);
		}
		return font;
	}

	public Font fromAwtFont(Device device, java.awt.Font awtFont, int size) {
		int style = SWT.NORMAL;
		if (awtFont.isBold())
			style |= SWT.BOLD;
		if (awtFont.isItalic())
			style |= SWT.ITALIC;
		return getFont(device, awtFont.getFamily(), size, style);
	}

	public void dispose() {
		for (Font font : fonts.values())
			font.dispose();
		fonts.clear();
	}
}
