// Stand-in for the host's API.
package org.eclipse.ui.intro;

public interface IIntroManager {

	IIntroPart getIntro();

	boolean closeIntro(IIntroPart part);
}
