/*
 * Holds a nested ViewerListener implementation that declares no members.
 */
package com.quaneria.reporting.viewer;

public class ViewerStatusBar {

    class StatusBarViewerListener implements ViewerListener {

    }
}
