/*
 * Fills one test report and exports its first page once at scale 1. Each test then reads pixel
 * colours at element positions converted from report points through pixels, to check rectangles,
 * lines, text clipping, HTML colours, form feeds, frame offsets and scaling.
 */
package com.zalrivan.renderers;

import static com.zalrivan.renderers.TestReports.count;
import static com.zalrivan.renderers.TestReports.dark;
import static com.zalrivan.renderers.TestReports.pixels;
import static com.zalrivan.renderers.TestReports.rgb;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.sf.jasperreports.engine.JasperPrint;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JRSWTGraphicsExporterTest {

	private static JasperPrint print;
	private static ImageData page;

	/**
	 * The fill and export run once, and every test reads the same shared ImageData.
	 */
	@BeforeAll
	static void fillAndExport() throws Exception {
		print = TestReports.fill("/exporter.jrxml", 1);
		page = TestReports.export(print, 1);
	}

	@Test
	void drawsAnOpaqueRectangleInItsFillColour() {
		Rectangle rectangle = pixels(10, 10, 40, 30, 1);
		// Samples the centre pixel, away from the rectangle's edges.
		assertEquals(new RGB(0, 255, 0), rgb(page, rectangle.x + rectangle.width / 2, rectangle.y + rectangle.height / 2));
	}

	@Test
	void drawsABottomUpLineFromTheBottomLeftCorner() {
		Rectangle line = pixels(60, 10, 40, 30, 1);
		// A line drawn from bottom-left to top-right darkens the bottom-left 5 by 5 corner and
		// leaves the top-left one empty.
		assertTrue(dark(page, new Rectangle(line.x, line.y + line.height - 5, 5, 5)) > 0, "near the bottom-left corner");
		assertEquals(0, dark(page, new Rectangle(line.x, line.y, 5, 5)), "near the top-left corner");
	}

	@Test
	void drawsTextInsideItsFieldOnly() {
		Rectangle field = pixels(10, 60, 100, 20, 1);
		assertTrue(dark(page, field) > 0, "inside the field");
		Rectangle around = new Rectangle(field.x - 8, field.y - 8, field.width + 16, field.height + 16);
		// Growing the area by 8 pixels on each side must add no dark pixels, which shows the text
		// stays inside its field.
		assertEquals(dark(page, field), dark(page, around), "outside the field");
	}

	@Test
	void drawsHtmlTextInItsOwnColour() {
		int red = count(page, pixels(10, 130, 100, 30, 1), new RGB(255, 0, 0)::equals);
		assertTrue(red > 20, "red pixels: " + red);
	}

	@Test
	void drawsEachHtmlLineUnderTheOneBeforeInItsOwnColour() {
		Rectangle field = pixels(10, 85, 100, 40, 1);
		// -1 means not seen, so the check below fails when there is no red, or when no blue
		// follows it.
		int lastRed = -1, firstBlue = -1;
		for (int y = field.y; y < field.y + field.height; y++) {
			Rectangle row = new Rectangle(field.x, y, field.width, 1);
			if (count(page, row, new RGB(255, 0, 0)::equals) > 0)
				lastRed = y;
			if (firstBlue < 0 && count(page, row, new RGB(0, 0, 255)::equals) > 0)
				firstBlue = y;
		}
		assertTrue(lastRed >= 0 && lastRed < firstBlue, "last red row " + lastRed + ", first blue row " + firstBlue);
		// Any dark, uncoloured pixel would be text left in the default black, so every HTML line
		// must take its own colour.
		assertEquals(0, count(page, field, rgb -> rgb.red < 100 && rgb.green < 100 && rgb.blue < 100), "pixels left in the default black");
	}

	@Test
	void keepsHtmlTextBeforeAFormFeed() {
		Rectangle field = pixels(110, 10, 80, 40, 1);
		// Only the right half of the field is checked for text.
		assertTrue(dark(page, new Rectangle(field.x + field.width / 2, field.y, field.width / 2, field.height)) > 0, "the text after the form feed, pushed right");
	}

	@Test
	void drawsAFrameChildAtTheFrameOffset() {
		Rectangle child = pixels(130, 70, 20, 20, 1);
		assertEquals(new RGB(0, 0, 255), rgb(page, child.x + child.width / 2, child.y + child.height / 2));
	}

	@Test
	void placesElementsAtTwiceTheDistanceAtScaleTwo() throws Exception {
		ImageData doubled = TestReports.export(print, 2);
		// Report y 25 falls inside the green rectangle, which spans y 10 to 40.
		int row = pixels(0, 25, 0, 0, 1).y;
		// At scale 2, the first green column should sit at twice the distance, within 2 pixels to
		// allow for rounding.
		assertEquals(2 * firstGreen(page, row), firstGreen(doubled, 2 * row), 2);
	}

	/**
	 * Returns -1 when the row has no pure green pixel.
	 */
	private static int firstGreen(ImageData data, int y) {
		for (int x = 0; x < data.width; x++)
			if (rgb(data, x, y).equals(new RGB(0, 255, 0)))
				return x;
		return -1;
	}
}
