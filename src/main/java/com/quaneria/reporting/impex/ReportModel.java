/*
 * Holds a public inner ImpexRow class, Record, that adds no members.
 */
package com.quaneria.reporting.impex;

import com.quaneria.orkestra.impex.model.ImpexRow;

public class ReportModel {

	public class Record implements ImpexRow {

	}
}
