/*
 * Implements Writable with empty nested Node, ImpexSource cursor and public ImpexRow item classes,
 * none holding state.
 */
package com.quaneria.reporting.impex;

import com.quaneria.orkestra.impex.model.ImpexRow;
import com.quaneria.orkestra.impex.model.ImpexSource;

public class TreeModel implements Writable {

	class Node {

	}

	class Cursor implements ImpexSource {

	}

	public class Item implements ImpexRow {

	}
}
