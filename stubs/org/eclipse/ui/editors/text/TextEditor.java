// Stand-in for the host's API.
package org.eclipse.ui.editors.text;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Shows the text of its file in an SWT text widget, and saves it back.
 */
public class TextEditor extends EditorPart implements ITextEditor {

	private IFile fFile;
	private String fContents;
	private StyledText fText;
	private boolean fDirty;

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		setPartName(input.getName());
		// Any input that is not a file input fails here with a ClassCastException, while the
		// platform's editor opens other inputs too.
		fFile= ((IFileEditorInput) input).getFile();
		try {
			// This always decodes as UTF-8, unlike the platform's editor, which uses the file's
			// own charset.
			fContents= new String(fFile.getContents().readAllBytes(), StandardCharsets.UTF_8);
		} catch (CoreException | IOException e) {
			throw new PartInitException(e.getMessage());
		}
	}

	@Override
	public void createPartControl(Composite parent) {
		fText= new StyledText(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		fText.setText(fContents);
		fText.addModifyListener(e -> setDirty(true));
	}

	@Override
	public void setFocus() {
		fText.setFocus();
	}

	@Override
	public ISelectionProvider getSelectionProvider() {
		return () -> {
			Point range= fText.getSelection();
			return new ITextSelection() {
				@Override
				public int getOffset() {
					return range.x;
				}

				@Override
				public int getLength() {
					return range.y - range.x;
				}
			};
		};
	}

	@Override
	public void selectAndReveal(int offset, int length) {
		fText.setSelection(offset, offset + length);
		fText.showSelection();
	}

	@Override
	public boolean isDirty() {
		return fDirty;
	}

	private void setDirty(boolean dirty) {
		if (fDirty != dirty) {
			fDirty= dirty;
			firePropertyChange(PROP_DIRTY);
		}
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		try {
			fFile.setContents(new ByteArrayInputStream(fText.getText().getBytes(StandardCharsets.UTF_8)), true, false, monitor);
		} catch (CoreException e) {
			throw new IllegalStateException(e);
		}
		setDirty(false);
	}

	@Override
	public void doSaveAs() {
		// not offered: isSaveAsAllowed is false
	}

	@Override
	public boolean isSaveAsAllowed() {
		// This is always false here, whereas the platform's TextEditor offers Save As.
		return false;
	}
}
