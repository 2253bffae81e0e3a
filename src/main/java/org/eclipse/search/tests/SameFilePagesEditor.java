/*
 * A two-page editor that opens the same input twice: page 0 is a plain TextEditor and page 1 is a
 * HostedTextEditorPage wrapping another TextEditor. createPages activates the hosted page. Saving
 * saves the plain editor first and then the hosted page, and adapting is left to
 * MultiPageEditorPart.
 */
package org.eclipse.search.tests;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.texteditor.ITextEditor;

public class SameFilePagesEditor extends MultiPageEditorPart {

	private static final int TEXT_PAGE= 0;
	private static final int HOSTED_PAGE= 1;

	private TextEditor fTextEditor;
	private HostedTextEditorPage fHostedPage;

	public ITextEditor getTextEditor() {
		return fTextEditor;
	}

	public ITextEditor getHostedEditor() {
		// Valid only after createPages has run, because fHostedPage is null until then.
		return fHostedPage.getTextEditor();
	}

	public boolean isHostedPageActive() {
		if (getActivePage() == HOSTED_PAGE) {
			return true;
		}
		return false;
	}

	@Override
	protected void createPages() {
		fTextEditor= new TextEditor();
		fHostedPage= new HostedTextEditorPage();
		try {
			addPage(TEXT_PAGE, fTextEditor, getEditorInput());
			// The same input object is passed to both pages.
			addPage(HOSTED_PAGE, fHostedPage, getEditorInput());
		} catch (PartInitException e) {
			throw new IllegalStateException(e);
		}
		// After opening, isHostedPageActive returns true until the text page is selected.
		setActivePage(HOSTED_PAGE);
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		fTextEditor.doSave(monitor);
		fHostedPage.doSave(monitor);
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

}
