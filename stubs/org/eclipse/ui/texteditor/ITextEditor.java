// Stand-in for the host's API.
package org.eclipse.ui.texteditor;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.IEditorPart;

public interface ITextEditor extends IEditorPart {

	ISelectionProvider getSelectionProvider();

	void selectAndReveal(int offset, int length);
}
