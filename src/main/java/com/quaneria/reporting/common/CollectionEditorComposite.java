/*
 * Groups inner listener and state types inside a SearchHost implementation. Every handleEvent and
 * selectionChanged body shown is empty. SetupState, ActionState and SearchAdapter declare no
 * fields. No data or control passes between the classes, so attaching any listener to a widget has
 * no effect on it.
 */
package com.quaneria.reporting.common;

import com.quaneria.base.search.SearchHost;
import com.quaneria.base.search.SearchListener;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class CollectionEditorComposite implements SearchHost {

	class SearchAdapter implements SearchListener {

	}

	class SetupState {

	}

	class SetupListener implements Listener {

		@Override
		public void handleEvent(Event event) {
		}
	}

	class ResultListener implements Listener {

		@Override
		public void handleEvent(Event event) {
		}
	}

	/**
	 * Implements both the JFace selection callback and the raw SWT event callback, so a single
	 * instance can be added to either kind of source.
	 */
	class SelectionHandler implements ISelectionChangedListener, Listener {

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
		}

		@Override
		public void handleEvent(Event event) {
		}
	}

	class ActionState {

	}

	class ActionListener implements Listener {

		@Override
		public void handleEvent(Event event) {
		}
	}

}
