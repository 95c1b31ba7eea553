/*
 * Pairs a ViewerListener implementation with an SWT listener whose handleEvent does nothing with
 * its event.
 */
package com.quaneria.reporting.viewer;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ViewerComposite
{
    class CompositeViewerListener implements ViewerListener {

    }

    class CompositeListener implements Listener {

        @Override
        public void handleEvent(Event event) {
        }
    }
}
