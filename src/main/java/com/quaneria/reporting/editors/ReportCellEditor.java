/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.quaneria.reporting.editors;

public class ReportCellEditor {

}
