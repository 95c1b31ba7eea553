// Stand-in for the maker's com.quaneria.util library, which can't be had: only the member this plug-in calls.
package com.quaneria.util;

import org.eclipse.swt.graphics.Rectangle;

public class RectangleUtils {

	/**
	 * Moves the rectangle by dx, dy and grows it by dwidth, dheight, in place.
	 */
	public static void adjust(Rectangle rect, int dx, int dy, int dwidth, int dheight) {
		rect.x += dx;
		rect.y += dy;
		rect.width += dwidth;
		rect.height += dheight;
	}
}
