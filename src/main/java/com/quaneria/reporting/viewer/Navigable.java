/*
 * Declares an interface with no methods; ReportNavigator implements it.
 */
package com.quaneria.reporting.viewer;

public interface Navigable
{

}
