/*
 * An editor part that shows only a label with its input's name and records navigation requests
 * instead of performing them. Adapting it to IGotoMarker yields a callback that appends one
 * GotoCall per marker it receives, and getGotoCalls exposes those records. Saving does nothing,
 * and the editor never reports itself dirty.
 */
package org.eclipse.search.tests;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.ide.IGotoMarker;
import org.eclipse.ui.part.EditorPart;

public class GotoMarkerOnlyEditor extends EditorPart {

	public static final String ID= "org.eclipse.search.tests.GotoMarkerOnlyEditor"; //$NON-NLS-1$

	/**
	 * One recorded request: the marker's character range (-1 for a missing attribute) and whether
	 * the marker existed when the request arrived.
	 */
	public record GotoCall(int charStart, int charEnd, boolean markerExisted) {
	}

	/**
	 * Copy-on-write list, so callers can iterate it while new calls are being appended.
	 */
	private final List<GotoCall> fCalls= new CopyOnWriteArrayList<>();
	/**
	 * The attributes and exists() are read when the call arrives, so a marker deleted afterwards
	 * is still recorded with its state at that moment.
	 */
	private final IGotoMarker fGotoMarker= marker -> fCalls.add(new GotoCall(marker.getAttribute(IMarker.CHAR_START, -1), marker.getAttribute(IMarker.CHAR_END, -1), marker.exists()));

	/**
	 * Returns the live list, not a copy, so calls made later still show up in the returned list.
	 */
	public List<GotoCall> getGotoCalls() {
		return fCalls;
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) {
		setSite(site);
		setInput(input);
	}

	@Override
	public void createPartControl(Composite parent) {
		Label label= new Label(parent, SWT.NONE);
		label.setText(getEditorInput().getName());
	}

	@Override
	public void setFocus() {
		// nothing to do
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		// Only an exact IGotoMarker.class request gets the recorder; every other type falls
		// through to EditorPart.
		if (adapter == IGotoMarker.class) {
			return adapter.cast(fGotoMarker);
		}
		return super.getAdapter(adapter);
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		// not saveable
	}

	@Override
	public void doSaveAs() {
		// not saveable
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

}
