/*
 * Extends Readable without adding methods; ColumnModel and TreeModel implement it.
 */
package com.quaneria.reporting.impex;

public interface Writable extends Readable {

}
