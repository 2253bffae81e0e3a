/*
 * A two-page editor with a TextEditor on its own file as page 0 and a TextEditor on SIBLING_NAME
 * in the same folder as page 1. createPages activates the sibling page, so the own page starts
 * inactive. Saving saves the own editor, then the sibling. Adapting to ITextEditor is left to
 * MultiPageEditorPart.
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

public class MultiFileEditor extends MultiPageEditorPart {

	/**
	 * The sibling file is looked up under this name in the parent folder of the editor's own file.
	 */
	public static final String SIBLING_NAME= "sibling.txt"; //$NON-NLS-1$
	
	private static final int OWN_PAGE= 0;
	private static final int SIBLING_PAGE= 1;

	private TextEditor fOwnEditor;
	private TextEditor fSiblingEditor;

	public ITextEditor getOwnEditor() {
		return fOwnEditor;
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
		IFile sibling= file.getParent().getFile(IPath.fromPortableString(SIBLING_NAME));
		fOwnEditor= new TextEditor();
		fSiblingEditor= new TextEditor();
		try {
			// The indices fix the page order that OWN_PAGE, SIBLING_PAGE and isOwnPageActive rely
			// on.
			addPage(OWN_PAGE, fOwnEditor, getEditorInput());
			addPage(SIBLING_PAGE, fSiblingEditor, new FileEditorInput(sibling));
		} catch (PartInitException e) {
			throw new IllegalStateException(e);
		}
		// After opening, the sibling page is active and isOwnPageActive returns false.
		setActivePage(SIBLING_PAGE);
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		// Both editors are null until createPages has run.
		fOwnEditor.doSave(monitor);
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
