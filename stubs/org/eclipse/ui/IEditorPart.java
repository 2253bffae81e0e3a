// Stand-in for the host's API.
package org.eclipse.ui;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;

public interface IEditorPart {

	int PROP_DIRTY= 0x101;

	IEditorInput getEditorInput();

	IEditorSite getEditorSite();

	String getPartName();

	void init(IEditorSite site, IEditorInput input) throws PartInitException;

	void createPartControl(Composite parent);

	void setFocus();

	void dispose();

	void addPropertyListener(IPropertyListener listener);

	<T> T getAdapter(Class<T> adapter);

	void doSave(IProgressMonitor monitor);

	void doSaveAs();

	boolean isDirty();

	boolean isSaveAsAllowed();
}
