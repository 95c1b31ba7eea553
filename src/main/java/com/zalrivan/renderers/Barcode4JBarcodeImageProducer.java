/*
 * Turns a barcode4j generator and its message into PNG bytes held in memory, and wraps them as a
 * data renderer for the report's image element. The barcode is generated into the canvas provider
 * first, and the provider then writes it to the stream.
 */
package com.zalrivan.renderers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import net.sf.jasperreports.components.barcode4j.Barcode4jComponent;
import net.sf.jasperreports.components.barcode4j.BarcodeImageProducer;
import net.sf.jasperreports.components.barcode4j.BarcodeRasterizedImageProducer;
import net.sf.jasperreports.engine.JRComponentElement;
import net.sf.jasperreports.engine.JRPropertiesUtil;
import net.sf.jasperreports.engine.JRRuntimeException;
import net.sf.jasperreports.engine.JasperReportsContext;
import net.sf.jasperreports.renderers.Renderable;
import net.sf.jasperreports.renderers.SimpleDataRenderer;

import org.krysalis.barcode4j.BarcodeGenerator;

/**
 * Draws a barcode4j barcode as a black and white PNG through BitmapCanvasProvider, in the
 * component's orientation, at the resolution of the report's barcode image property (300 DPI by
 * default).
 */
public class Barcode4JBarcodeImageProducer implements BarcodeImageProducer {

	@Override
	public Renderable createImage(JasperReportsContext jasperReportsContext, JRComponentElement componentElement, BarcodeGenerator barcode, String message) {
		Barcode4jComponent component = (Barcode4jComponent) componentElement.getComponent();
		// The fallback is 300 when no integer value for the resolution property is found.
		int resolution = JRPropertiesUtil.getInstance(jasperReportsContext).getIntegerProperty(componentElement, BarcodeRasterizedImageProducer.PROPERTY_RESOLUTION, 300);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		BitmapCanvasProvider provider = new BitmapCanvasProvider(out, "image/png", resolution, BufferedImage.TYPE_BYTE_BINARY, false, component.getOrientationValue().getValue());
		try {
			barcode.generateBarcode(provider, message);
			// This must follow generateBarcode so that the PNG bytes are in out before toByteArray
			// reads them.
			provider.writeImage();
		} catch (IOException e) {
			// createImage declares no checked exception, so the IOException is rethrown unchecked.
			throw new JRRuntimeException(e);
		}
		return SimpleDataRenderer.getInstance(out.toByteArray());
	}
}
