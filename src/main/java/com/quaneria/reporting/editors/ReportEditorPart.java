/*
 * Holds an empty static State class, a dispose listener and a Runnable. Both callbacks return
 * without doing anything.
 */
package com.quaneria.reporting.editors;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

public class ReportEditorPart {

	/**
	 * Being static, it can be created without an enclosing ReportEditorPart instance.
	 */
	static class State {
		
	}

	class EditorDisposeListener implements DisposeListener {

		@Override
		public void widgetDisposed(DisposeEvent e) {
			
		}
		
	}

	class EditorRunnable implements Runnable {

		public void run() {
			
		}
		
	}
	
}
