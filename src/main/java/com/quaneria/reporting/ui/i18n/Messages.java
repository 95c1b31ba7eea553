/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.quaneria.reporting.ui.i18n;

public class Messages {

}
