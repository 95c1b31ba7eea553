/*
 * Declares a class whose only member is an empty nested Formatter class.
 */
package com.quaneria.reporting.common;

public class ColumnFormatter {

	class Formatter {

	}
}
