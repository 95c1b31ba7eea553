/*
 * Exporter configuration type for the SWT exporter; it adds no settings.
 */
package com.zalrivan.renderers;

import net.sf.jasperreports.export.ExporterConfiguration;

public interface JRSWTExporterConfiguration extends ExporterConfiguration {

}
