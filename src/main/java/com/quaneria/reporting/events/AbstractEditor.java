/*
 * Declares an abstract class with no fields, constructors or methods.
 */
package com.quaneria.reporting.events;

public abstract class AbstractEditor
{

}
