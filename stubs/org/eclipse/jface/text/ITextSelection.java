// Stand-in for the host's API.
package org.eclipse.jface.text;

import org.eclipse.jface.viewers.ISelection;

public interface ITextSelection extends ISelection {

	int getOffset();

	int getLength();
}
