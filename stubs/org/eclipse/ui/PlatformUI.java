// Stand-in for the host's API.
package org.eclipse.ui;

import org.eclipse.ui.internal.Workbench;

public final class PlatformUI {

	private static IWorkbench fgWorkbench;

	/**
	 * The first call makes the workbench, and its thread becomes the UI thread.
	 */
	public static synchronized IWorkbench getWorkbench() {
		if (fgWorkbench == null) {
			fgWorkbench= new Workbench();
		}
		return fgWorkbench;
	}
}
