/*
 * Checks end to end that, once the plug-in is started, a filled barcode report holds PNG data
 * showing bars, and that the exporter paints it on the page.
 */
package com.zalrivan.renderers;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import com.quaneria.reporting.common.PluginReportingUI;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.renderers.DataRenderable;

import org.junit.jupiter.api.Test;

class BarcodeProducerSetupTest {

	@Test
	void theStartedPluginDrawsBarcodesAsPngThatTheExporterShows() throws Exception {
		new PluginReportingUI().start(null);
		JasperPrint print = TestReports.fill("/barcode.jrxml", 1);

		JRPrintImage barcode = (JRPrintImage) print.getPages().get(0).getElements().get(0);
		byte[] data = ((DataRenderable) barcode.getRenderer()).getData(DefaultJasperReportsContext.getInstance());
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
		assertNotNull(image, "PNG data");
		// Counts colour changes along the middle row, comparing each pixel with its left neighbour
		// after masking off the alpha bits. More than 20 changes means bars and gaps rather than a
		// blank or solid image.
		int changes = 0;
		for (int x = 1; x < image.getWidth(); x++)
			if (((image.getRGB(x, image.getHeight() / 2) ^ image.getRGB(x - 1, image.getHeight() / 2)) & 0xFFFFFF) != 0)
				changes++;
		assertTrue(changes > 20, "dark bars and light gaps: " + changes);

		// The exported page must also have dark pixels where the barcode element sits, at 10,10
		// with a size of 180 by 50 points.
		assertTrue(TestReports.dark(TestReports.export(print, 1), TestReports.pixels(10, 10, 180, 50, 1)) > 0);
	}
}
