/*
 * Export configuration for the SWT exporter that adds a scale factor, which stays 1 unless
 * setScale changes it.
 */
package com.zalrivan.renderers;

import net.sf.jasperreports.export.SimpleReportExportConfiguration;

public class SwtReportConfiguration extends SimpleReportExportConfiguration implements JRSWTReportConfiguration {

	private double scale = 1;
	
	public SwtReportConfiguration() {
		
	}

	@Override
	public double getScaleFactor() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

}
