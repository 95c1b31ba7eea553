/*
 * Declares a package-private Runnable whose run method returns without doing anything.
 */
package com.quaneria.reporting.viewer;

class ViewerRunnable implements Runnable {

	@Override
	public void run() {
	}
}
