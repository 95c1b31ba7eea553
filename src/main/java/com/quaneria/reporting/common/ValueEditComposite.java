/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.quaneria.reporting.common;

public class ValueEditComposite {

}
