/*
 * Declares a public interface with no methods or constants.
 */
package com.quaneria.reporting.viewer;

public interface Renderable2
{

}
