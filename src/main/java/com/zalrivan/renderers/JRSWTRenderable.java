package com.zalrivan.renderers;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

/**
 * A renderable that draws itself onto the GC, inside the image element's bounds in pixels. Whoever
 * builds the report hands such renderables in.
 */
public interface JRSWTRenderable {

	public void draw(GC gc, Rectangle bounds, float zoom);
}
