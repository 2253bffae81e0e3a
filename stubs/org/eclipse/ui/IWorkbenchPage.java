// Stand-in for the host's API.
package org.eclipse.ui;

public interface IWorkbenchPage {

	IEditorPart openEditor(IEditorInput input, String editorId, boolean activate) throws PartInitException;

	IEditorPart findEditor(IEditorInput input);

	boolean closeEditor(IEditorPart editor, boolean save);

	boolean closeAllEditors(boolean save);
}
