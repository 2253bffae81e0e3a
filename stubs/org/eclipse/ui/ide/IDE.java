// Stand-in for the host's API.
package org.eclipse.ui.ide;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.internal.EditorRegistry;
import org.eclipse.ui.part.FileEditorInput;

public final class IDE {

	/**
	 * Opens the file in the editor registered for its extension.
	 */
	public static IEditorPart openEditor(IWorkbenchPage page, IFile file, boolean activate) throws PartInitException {
		String editorId= EditorRegistry.getEditorId(file.getFileExtension());
		if (editorId == null) {
			throw new PartInitException("No editor registered for " + file.getName()); //$NON-NLS-1$
		}
		return page.openEditor(new FileEditorInput(file), editorId, activate);
	}
}
