/*
 * Extends the EventListener marker without adding methods, so implementers need no body.
 */
package com.quaneria.reporting.viewer;

import java.util.EventListener;

public interface ViewerListener extends EventListener {

}
