/*
 * A two-page editor whose page 0 is a HostedTextEditorPage on the editor's own file and whose page
 * 1 is a plain TextEditor on "sibling.txt" in the same folder. createPages builds both pages and
 * then activates the sibling page. Adapting to ITextEditor returns the text editor nested inside
 * the own page, whichever page is active. Saving saves the own page first and then the sibling.
 */
package org.eclipse.search.tests;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.texteditor.ITextEditor;

public class HostedOwnPageEditor extends MultiPageEditorPart {

	private static final int OWN_PAGE= 0;
	private static final int SIBLING_PAGE= 1;

	private HostedTextEditorPage fOwnPage;
	private TextEditor fSiblingEditor;

	public ITextEditor getOwnEditor() {
		// Valid only after createPages has run, because fOwnPage is null until then.
		return fOwnPage.getTextEditor();
	}

	public ITextEditor getSiblingEditor() {
		return fSiblingEditor;
	}

	public boolean isOwnPageActive() {
		if (getActivePage() == OWN_PAGE) {
			return true;
		}
		return false;
	}

	@Override
	protected void createPages() {
		// The input must be an IFileEditorInput; any other input fails this cast.
		IFile file= ((IFileEditorInput)getEditorInput()).getFile();
		// For example, an input file /p/a.txt gives the sibling /p/sibling.txt.
		IFile sibling= file.getParent().getFile(IPath.fromPortableString("sibling.txt")); //$NON-NLS-1$
		fOwnPage= new HostedTextEditorPage();
		fSiblingEditor= new TextEditor();
		try {
			// Explicit indices keep the page order matching OWN_PAGE and SIBLING_PAGE, which
			// isOwnPageActive depends on.
			addPage(OWN_PAGE, fOwnPage, getEditorInput());
			addPage(SIBLING_PAGE, fSiblingEditor, new FileEditorInput(sibling));
		} catch (PartInitException e) {
			// createPages declares no checked exceptions, so a page init failure is rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
		// With the sibling page active after creation, isOwnPageActive returns false until the own
		// page is selected.
		setActivePage(SIBLING_PAGE);
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		// Before createPages has run, fOwnPage is null and the request falls back to
		// MultiPageEditorPart's adaptation.
		if (adapter == ITextEditor.class && fOwnPage != null) {
			return adapter.cast(fOwnPage.getTextEditor());
		}
		return super.getAdapter(adapter);
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		fOwnPage.doSave(monitor);
		fSiblingEditor.doSave(monitor);
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

}
