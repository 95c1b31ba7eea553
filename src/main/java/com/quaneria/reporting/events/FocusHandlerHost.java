/*
 * Holds a nested SWT Listener whose handleEvent ignores every event it receives.
 */
package com.quaneria.reporting.events;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class FocusHandlerHost {

	class FocusHandler implements Listener {

		@Override
		public void handleEvent(Event event) {
		}
	}
}
