/*
 * Helpers shared by the tests: fill a classpath report with a given number of empty records,
 * export it onto an offscreen SWT image at a given scale, and read pixels back by colour.
 */
package com.zalrivan.renderers;

import java.util.HashMap;
import java.util.function.Predicate;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.export.SimpleExporterInput;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

/**
 * Fills the test reports and draws their first page as the application does.
 */
class TestReports {

	static JasperPrint fill(String resource, int records) throws JRException {
		// JREmptyDataSource(records) yields that many empty rows, so the detail band repeats
		// records times.
		return JasperFillManager.fillReport(JasperCompileManager.compileReport(TestReports.class.getResourceAsStream(resource)), new HashMap<String, Object>(), new JREmptyDataSource(records));
	}

	static ImageData export(JasperPrint print, double scale) throws JRException {
		// The image size uses the same point-to-pixel conversion that places the elements, so the
		// page fits the image.
		Rectangle size = pixels(0, 0, print.getPageWidth(), print.getPageHeight(), scale);
		Image image = new Image(Display.getDefault(), size.width, size.height);
		GC gc = new GC(image);
		try {
			JRSWTGraphicsExporter exporter = new JRSWTGraphicsExporter(DefaultJasperReportsContext.getInstance(), gc, size.width, size.height, false);
			SwtReportConfiguration configuration = new SwtReportConfiguration();
			// The scale sets both the image size and the exporter configuration, and the two must
			// agree.
			configuration.setScale(scale);
			exporter.setExporterInput(new SimpleExporterInput(print));
			exporter.setConfiguration(configuration);
			exporter.exportReport();
			// getImageData returns a copy of the pixels, so the data outlives the image disposed
			// in finally.
			return image.getImageData();
		} finally {
			gc.dispose();
			image.dispose();
		}
	}

	/** Report points to pixels, as the exporter places them. */
	static Rectangle pixels(int x, int y, int width, int height, double scale) {
		// The scale is narrowed to float, the type toRectangle takes.
		return JRSWTGraphicsExporter.toRectangle(Display.getDefault(), x, y, width, height, (float) scale);
	}

	static RGB rgb(ImageData data, int x, int y) {
		return data.palette.getRGB(data.getPixel(x, y));
	}

	/** How many pixels in the area are of the kind asked. */
	static int count(ImageData data, Rectangle area, Predicate<RGB> kind) {
		int count = 0;
		for (int x = area.x; x < area.x + area.width; x++)
			for (int y = area.y; y < area.y + area.height; y++)
				if (kind.test(rgb(data, x, y)))
					count++;
		return count;
	}

	/** How many dark pixels lie in the area. */
	static int dark(ImageData data, Rectangle area) {
		// Dark means a channel sum under 384, an average under 128. Pure red 255,0,0 sums to 255,
		// so it counts as dark too.
		return count(data, area, rgb -> rgb.red + rgb.green + rgb.blue < 3 * 128);
	}
}
