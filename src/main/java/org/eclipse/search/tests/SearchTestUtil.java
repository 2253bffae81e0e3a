/*
 * Closes the workbench intro if one is shown and does nothing otherwise, so a test starts without
 * it.
 */
package org.eclipse.search.tests;

import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.intro.IIntroManager;
import org.eclipse.ui.intro.IIntroPart;

public class SearchTestUtil {

	public static void ensureWelcomePageClosed() {
		IIntroManager introManager= PlatformUI.getWorkbench().getIntroManager();
		IIntroPart intro= introManager.getIntro();
		if (intro != null) {
			introManager.closeIntro(intro);
		}
	}
}
