package com.zalrivan.renderers;

import net.sf.jasperreports.export.ReportExportConfiguration;

/**
 * The item configuration of JRSWTGraphicsExporter: the zoom at which a page is drawn.
 */
public interface JRSWTReportConfiguration extends ReportExportConfiguration {

	/**
	 * The zoom. At 2, elements are placed twice as far apart as at 1.
	 */
	public double getScaleFactor();
}
