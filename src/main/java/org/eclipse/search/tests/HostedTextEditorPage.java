/*
 * An editor part that wraps a TextEditor and hands its lifecycle to it. The inner editor is
 * initialized with this part's site and input, then builds the controls and takes focus, disposal,
 * saving and dirty state. Property changes on the inner editor are fired again as this part's own.
 * Adapting to ITextEditor returns the inner editor.
 */
package org.eclipse.search.tests;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.texteditor.ITextEditor;

public class HostedTextEditorPage extends EditorPart {

	private final TextEditor fTextEditor= new TextEditor();

	public ITextEditor getTextEditor() {
		return fTextEditor;
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		setPartName(input.getName());
		// The inner editor shares this part's site rather than getting one of its own.
		fTextEditor.init(site, input);
		// Without this forwarding, listeners of this part, such as a containing multi-page editor,
		// would not see the inner editor's dirty-state changes; the property id is passed on
		// unchanged.
		fTextEditor.addPropertyListener((o, propId) -> firePropertyChange(propId));
	}

	@Override
	public void createPartControl(Composite parent) {
		fTextEditor.createPartControl(parent);
	}

	@Override
	public void setFocus() {
		fTextEditor.setFocus();
	}

	@Override
	public void dispose() {
		// The inner editor is disposed before this part's own disposal.
		fTextEditor.dispose();
		super.dispose();
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		if (adapter == ITextEditor.class) {
			return adapter.cast(fTextEditor);
		}
		return super.getAdapter(adapter);
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		fTextEditor.doSave(monitor);
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isDirty() {
		return fTextEditor.isDirty();
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

}
