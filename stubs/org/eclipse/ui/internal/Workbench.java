// Stand-in for the host's API.
package org.eclipse.ui.internal;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.intro.IIntroManager;
import org.eclipse.ui.intro.IIntroPart;

/**
 * The workbench is its one window, with one page, made on the thread that creates it. There is no
 * welcome page.
 */
public class Workbench implements IWorkbench, IWorkbenchWindow, IIntroManager {

	private final Shell fShell= new Shell(new Display());
	private final IWorkbenchPage fPage= new WorkbenchPage(fShell);

	public Workbench() {
		fShell.setSize(800, 600);
		fShell.open();
	}

	@Override
	public IWorkbenchWindow getActiveWorkbenchWindow() {
		return this;
	}

	@Override
	public IWorkbenchPage getActivePage() {
		return fPage;
	}

	@Override
	public Shell getShell() {
		return fShell;
	}

	@Override
	public IIntroManager getIntroManager() {
		return this;
	}

	@Override
	public IIntroPart getIntro() {
		return null;
	}

	@Override
	public boolean closeIntro(IIntroPart part) {
		return false;
	}
}
