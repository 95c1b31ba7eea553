/*
 * Nests the canvas helpers: two SWT listeners, two dispose listeners, a ViewerListener, two
 * Runnables (one nesting a third), and two implementations of a nested interface. Every run,
 * handleEvent and widgetDisposed body shown is empty, and no class holds fields. Registering or
 * scheduling any of them therefore changes nothing.
 */
package com.quaneria.reporting.viewer;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ViewerCanvas {

	/**
	 * As a member interface with no modifier, it is implicitly static and visible only within this
	 * package.
	 */
	interface CanvasNavigable {

	}
	
	class CanvasInputListener implements Listener {

		@Override
		public void handleEvent(Event event) {
		}
	}

	class CanvasTask implements Runnable {

		@Override
		public void run() {
		}
	}

	class CanvasListener implements Listener {

		@Override
		public void handleEvent(Event event) {
		}
	}

	class CanvasViewerListener implements ViewerListener {

	}

	class CanvasCloseListener implements DisposeListener {

		@Override
		public void widgetDisposed(DisposeEvent e) {
		}
	}

	class CanvasDisposeListener implements DisposeListener {

		@Override
		public void widgetDisposed(DisposeEvent e) {
		}
	}

	class CanvasRefreshTask implements Runnable {

		@Override
		public void run() {
		}

		/**
		 * As an inner class of an inner class, it needs a CanvasRefreshTask instance, which in
		 * turn needs a ViewerCanvas.
		 */
		class RefreshStep implements Runnable {

			@Override
			public void run() {
			}
		}
	}

	class DefaultNavigable implements CanvasNavigable {

	}

	class AlternateNavigable implements CanvasNavigable {

	}
}
