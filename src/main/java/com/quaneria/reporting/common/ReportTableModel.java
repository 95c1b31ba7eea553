/*
 * Implements TableRowSource but adds no fields or methods of its own.
 */
package com.quaneria.reporting.common;

import com.quaneria.table.TableRowSource;

public class ReportTableModel implements TableRowSource {

}
