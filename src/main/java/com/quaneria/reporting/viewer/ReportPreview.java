/*
 * Gathers nested helpers of several kinds: two SwtHandler implementations, a ViewerListener, a
 * dispose listener, an SWT listener, and three classes without fields. The methods shown are
 * widgetDisposed and handleEvent, and both return without acting. No state moves between the
 * helpers.
 */
package com.quaneria.reporting.viewer;

import com.quaneria.orkestra.swt.handler.SwtHandler;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ReportPreview
{
    class ToolbarState {

    }

    class PreviewSwtHandler implements SwtHandler {


    }

    class PageState {

    }

    /**
     * Implements the package's ViewerListener, which adds no methods beyond EventListener, so this
     * class needs no body.
     */
    class PreviewViewerListener implements ViewerListener {

    }

    class PreviewDisposeListener implements DisposeListener {

        @Override
        public void widgetDisposed(DisposeEvent e) {
        }
    }

    class PreviewCommandHandler implements SwtHandler {

    }

    class PreviewListener implements Listener {

        @Override
        public void handleEvent(Event event) {
        }
    }

    class PreviewSetup {

    }
}
