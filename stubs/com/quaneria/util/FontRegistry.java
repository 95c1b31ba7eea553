// Stand-in for the maker's com.quaneria.util library, which can't be had: only the member this plug-in calls.
package com.quaneria.util;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

public class FontRegistry {

	/**
	 * The display's system font; it belongs to the display and is never disposed by callers.
	 */
	public static Font getDefaultFont() {
		return Display.getDefault().getSystemFont();
	}
}
