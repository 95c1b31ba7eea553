/*
 * Declares an interface with no methods; Writable extends it and TextModel implements it.
 */
package com.quaneria.reporting.impex;

public interface Readable {

}
