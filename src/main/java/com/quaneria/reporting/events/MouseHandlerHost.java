/*
 * Groups four nested SWT Listener classes. Each handleEvent returns without reading its event, and
 * the classes share no state. Adding any of them to a widget therefore changes nothing about how
 * that widget behaves.
 */
package com.quaneria.reporting.events;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class MouseHandlerHost {

	/**
	 * Being an inner class, it needs an enclosing MouseHandlerHost instance to be created.
	 */
	class MouseDownListener implements Listener {

		@Override
		public void handleEvent(Event event) {
		}
	}

	class MouseHandler implements Listener {

		@Override
		public void handleEvent(Event event) {
		}
	}

	class MouseMoveListener implements Listener {

		@Override
		public void handleEvent(Event event) {
		}
	}

	class MouseUpListener implements Listener {

		@Override
		public void handleEvent(Event event) {
		}
	}
}
