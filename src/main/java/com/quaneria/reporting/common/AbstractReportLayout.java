/*
 * Declares an abstract class with no fields, constructors or methods.
 */
package com.quaneria.reporting.common;

public abstract class AbstractReportLayout {

}
