/*
 * Implements Writable with a nested ImpexSource cursor and a public ImpexRow column, both without
 * members.
 */
package com.quaneria.reporting.impex;

import com.quaneria.orkestra.impex.model.ImpexRow;
import com.quaneria.orkestra.impex.model.ImpexSource;

public class ColumnModel implements Writable {

	class Cursor implements ImpexSource {
		
	}
	
	/**
	 * Though public, it is an inner class, so creating one needs a ColumnModel instance.
	 */
	public class Column implements ImpexRow {

	}

}
