// Stand-in for the maker's com.quaneria.base library, which can't be had: only the member this plug-in calls.
package com.quaneria.base.deamon;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public class DaemonUtils {

	/**
	 * The monitor used when a caller gives none; Equinox's NullProgressMonitor takes the reports.
	 */
	public static IProgressMonitor getProgressMonitor() {
		return new NullProgressMonitor();
	}
}
