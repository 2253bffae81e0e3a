/*
 * A multi-page editor with a single TextEditor page on its own input. Adapting to ITextEditor
 * returns that editor once it exists. Saving goes to it, and Save As is not offered.
 */
package org.eclipse.search.tests;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.texteditor.ITextEditor;

public class TextEditorWrapper extends MultiPageEditorPart {

	public static final String ID= "org.eclipse.search.tests.TextEditorWrapper"; //$NON-NLS-1$

	private TextEditor fTextEditor;

	public ITextEditor getTextEditor() {
		return fTextEditor;
	}

	@Override
	protected void createPages() {
		fTextEditor= new TextEditor();
		try {
			// Without an index the page is appended, so it becomes page 0.
			addPage(fTextEditor, getEditorInput());
		} catch (PartInitException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		// Before createPages has run, fTextEditor is null and the request falls back to
		// MultiPageEditorPart.
		if (adapter == ITextEditor.class && fTextEditor != null) {
			return adapter.cast(fTextEditor);
		}
		return super.getAdapter(adapter);
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		// fTextEditor is null until createPages has run.
		fTextEditor.doSave(monitor);
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

}
