package com.quaneria.reporting.editors;

/**
 * Declares a public class with no fields, constructors or methods.
 */
public class ReportToolbar {

}
