// Stand-in for the host's API.
package org.eclipse.ui;

import org.eclipse.ui.intro.IIntroManager;

public interface IWorkbench {

	IWorkbenchWindow getActiveWorkbenchWindow();

	IIntroManager getIntroManager();
}
