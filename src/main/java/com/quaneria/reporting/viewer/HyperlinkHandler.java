/*
 * Receives JasperReports hyperlink callbacks through gotoHyperlink, which returns without reading
 * or following the link it is given.
 */
package com.quaneria.reporting.viewer;

import net.sf.jasperreports.engine.JRPrintHyperlink;
import net.sf.jasperreports.view.JRHyperlinkListener;

public class HyperlinkHandler implements JRHyperlinkListener
{
    @Override
    public void gotoHyperlink(JRPrintHyperlink hyperlink)
    {
    }
}
