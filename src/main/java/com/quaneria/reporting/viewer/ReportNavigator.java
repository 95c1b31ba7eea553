/*
 * Implements Navigable with a progress runnable and an SWT listener. Both callbacks return at once
 * without reading their argument, and the two classes share no fields.
 */
package com.quaneria.reporting.viewer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ReportNavigator implements Navigable {

	class NavigateRunnable implements IRunnableWithProgress {

		@Override
		public void run(IProgressMonitor monitor) {
		}
	}

	/**
	 * Being an inner class, it needs an enclosing ReportNavigator instance to be created.
	 */
	class NavigateListener implements Listener {

		@Override
		public void handleEvent(Event event) {
		}
	}
}
