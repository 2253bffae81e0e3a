/*
 * Same two-file editor as its superclass, but once pages exist ITextEditor adapts to the own-file
 * editor, whichever page is active.
 */
package org.eclipse.search.tests;

import org.eclipse.ui.texteditor.ITextEditor;

public class OwnPageAdaptingEditor extends MultiFileEditor {

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		if (adapter == ITextEditor.class && getOwnEditor() != null) {
			return adapter.cast(getOwnEditor());
		}
		return super.getAdapter(adapter);
	}

}
