/*
 * Implements Readable and nests a public ImpexRow class, Item, with no members.
 */
package com.quaneria.reporting.impex;

import com.quaneria.orkestra.impex.model.ImpexRow;

public class TextModel implements Readable {

	public class Item implements ImpexRow {

	}
}
