/*
 * Wraps an IRunnableWithProgress whose run ignores the progress monitor and returns at once.
 */
package com.quaneria.reporting.editors;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

public class ReportSortEditContainer {
	
	class SortEditRunnable implements IRunnableWithProgress {

		@Override
		public void run(IProgressMonitor monitor) {
		}
	}
}
