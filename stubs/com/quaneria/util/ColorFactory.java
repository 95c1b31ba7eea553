// Stand-in for the maker's com.quaneria.util library, which can't be had: only the members this plug-in calls.
package com.quaneria.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.RGB;

/**
 * Makes colours on one device and keeps them until dispose. A colour that a caller disposed is
 * made anew when it is asked for again.
 */
public class ColorFactory {

	private final Device device;
	private final Map<RGB, Color> colors = new HashMap<RGB, Color>();

	public ColorFactory(Device device) {
		this.device = device;
	}

	public Color getColor(int red, int green, int blue) {
		RGB rgb = new RGB(red, green, blue);
		Color color = colors.get(rgb);
		if (color == null || color.isDisposed()) {
			color = new Color(device, rgb);
			colors.put(rgb, color);
		}
		return color;
	}

	public void dispose() {
		for (Color color : colors.values())
			color.dispose();
		colors.clear();
	}
}
