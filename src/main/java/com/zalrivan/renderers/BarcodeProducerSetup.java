/*
 * Points the global JasperReports barcode4j image-producer property at the key "quaneria", maps
 * that key to the class name of Barcode4JBarcodeImageProducer, and registers class loaders with
 * ReportingClassLoaders.
 */
package com.zalrivan.renderers;

import com.quaneria.reporting.ReportingClassLoaders;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;

public class BarcodeProducerSetup {

	public static void registerBarcodeProducer(ClassLoader classLoader){
		DefaultJasperReportsContext globalContext = DefaultJasperReportsContext.getInstance();
		
		globalContext.setProperty("net.sf.jasperreports.components.barcode4j.image.producer", "quaneria");
		globalContext.setProperty("net.sf.jasperreports.components.barcode4j.image.producer.quaneria", Barcode4JBarcodeImageProducer.class.getCanonicalName());

		// Both the caller's loader and the producer class's own loader are added.
		ReportingClassLoaders.addClassLoader(classLoader);
		ReportingClassLoaders.addClassLoader(Barcode4JBarcodeImageProducer.class.getClassLoader());
	}
}
