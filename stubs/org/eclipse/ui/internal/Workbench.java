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
 * One window with one page, made on the thread that creates the workbench. There is no welcome
 * page.
 */
public class Workbench implements IWorkbench {

	private final IWorkbenchWindow fWindow;

	public Workbench() {
		Shell shell= new Shell(new Display());
		shell.setSize(800, 600);
		IWorkbenchPage page= new WorkbenchPage(shell);
		shell.open();
		fWindow= new IWorkbenchWindow() {
			@Override
			public IWorkbenchPage getActivePage() {
				return page;
			}

			@Override
			public Shell getShell() {
				return shell;
			}
		};
	}

	@Override
	public IWorkbenchWindow getActiveWorkbenchWindow() {
		return fWindow;
	}

	@Override
	public IIntroManager getIntroManager() {
		return new IIntroManager() {
			@Override
			public IIntroPart getIntro() {
				return null;
			}

			@Override
			public boolean closeIntro(IIntroPart part) {
				return false;
			}
		};
	}
}
