/*
 * Nests an IRunnableWithProgress whose run ignores its monitor and returns at once, doing no work.
 */
package com.quaneria.reporting.viewer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

public class ReportLoader {

	class LoadRunnable implements IRunnableWithProgress {

		@Override
		public void run(IProgressMonitor monitor) {
		}
	}
}
