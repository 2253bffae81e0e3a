// Stand-in for the host's API.
package org.eclipse.ui;

import org.eclipse.swt.widgets.Shell;

public interface IWorkbenchWindow {

	IWorkbenchPage getActivePage();

	Shell getShell();
}
