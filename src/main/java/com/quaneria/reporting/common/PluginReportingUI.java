/*
 * OSGi calls this bundle activator when the bundle starts and stops. On start it registers barcode
 * producers, and stop does nothing.
 */
package com.quaneria.reporting.common;

import com.zalrivan.renderers.BarcodeProducerSetup;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class PluginReportingUI implements BundleActivator {

	@Override
	public void start(BundleContext context) {
		// Passes this class's own class loader, which the registration receives in place of a
		// thread or system loader.
		BarcodeProducerSetup.registerBarcodeProducer(getClass().getClassLoader());
	}

	@Override
	public void stop(BundleContext context) {
	}
}
