// Stand-in for the host's API.
package org.eclipse.ui.intro;

public interface IIntroPart {
}
