// Stand-in for the host's API.
package org.eclipse.ui.internal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

/**
 * Shows one open editor at a time, filling the window.
 */
public class WorkbenchPage implements IWorkbenchPage {

	private final Shell fShell;
	private final StackLayout fLayout= new StackLayout();
	private final IEditorSite fSite= new IEditorSite() {
	};
	private final Map<IEditorPart, Composite> fEditors= new LinkedHashMap<>();

	WorkbenchPage(Shell shell) {
		fShell= shell;
		fShell.setLayout(fLayout);
	}

	@Override
	public IEditorPart openEditor(IEditorInput input, String editorId, boolean activate) throws PartInitException {
		IEditorPart editor= findEditor(input);
		if (editor == null) {
			editor= EditorRegistry.createEditor(editorId);
			editor.init(fSite, input);
			Composite control= new Composite(fShell, SWT.NONE);
			control.setLayout(new FillLayout());
			editor.createPartControl(control);
			fEditors.put(editor, control);
		}
		show(editor);
		if (activate) {
			editor.setFocus();
		}
		return editor;
	}

	@Override
	public IEditorPart findEditor(IEditorInput input) {
		return fEditors.keySet().stream().filter(editor -> editor.getEditorInput().equals(input)).findFirst().orElse(null);
	}

	@Override
	public boolean closeEditor(IEditorPart editor, boolean save) {
		Composite control= fEditors.remove(editor);
		if (control == null) {
			return false;
		}
		// Dirty editors are saved without asking, whereas the platform's page asks the user first.
		if (save && editor.isDirty()) {
			editor.doSave(null);
		}
		editor.dispose();
		control.dispose();
		fEditors.keySet().stream().reduce((first, last) -> last).ifPresent(this::show);
		return true;
	}

	@Override
	public boolean closeAllEditors(boolean save) {
		for (IEditorPart editor : new ArrayList<>(fEditors.keySet())) {
			closeEditor(editor, save);
		}
		// This is always true because nothing can cancel a close here, while the platform's page
		// returns false when the user cancels.
		return true;
	}

	private void show(IEditorPart editor) {
		fLayout.topControl= fEditors.get(editor);
		fShell.setText(editor.getPartName());
		fShell.layout();
	}
}
