// Stand-in for the host's API.
package org.eclipse.ui.part;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

/**
 * An editor whose pages are editors, shown one at a time. The pages' property changes are fired
 * as this editor's own.
 */
public abstract class MultiPageEditorPart extends EditorPart {

	private final List<IEditorPart> fPages= new ArrayList<>();
	private final List<Composite> fPageControls= new ArrayList<>();
	private final StackLayout fLayout= new StackLayout();
	private Composite fContainer;
	private int fActivePage= -1;

	protected abstract void createPages();

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		setPartName(input.getName());
	}

	@Override
	public void createPartControl(Composite parent) {
		// Pages sit in a plain stack with no tabs, unlike the platform's multi-page editor, which
		// shows a tab for each page.
		fContainer= new Composite(parent, SWT.NONE);
		fContainer.setLayout(fLayout);
		createPages();
		if (fActivePage == -1 && !fPages.isEmpty()) {
			setActivePage(0);
		}
	}

	public int addPage(IEditorPart editor, IEditorInput input) throws PartInitException {
		int index= fPages.size();
		addPage(index, editor, input);
		return index;
	}

	public void addPage(int index, IEditorPart editor, IEditorInput input) throws PartInitException {
		// Pages share this editor's site, whereas the platform gives each page its own nested
		// site.
		editor.init(getEditorSite(), input);
		Composite control= new Composite(fContainer, SWT.NONE);
		control.setLayout(new FillLayout());
		editor.createPartControl(control);
		editor.addPropertyListener((source, propId) -> firePropertyChange(propId));
		fPages.add(index, editor);
		fPageControls.add(index, control);
	}

	protected int getActivePage() {
		return fActivePage;
	}

	protected void setActivePage(int pageIndex) {
		fActivePage= pageIndex;
		fLayout.topControl= fPageControls.get(pageIndex);
		fContainer.layout();
	}

	public Object getSelectedPage() {
		return fActivePage == -1 ? null : fPages.get(fActivePage);
	}

	public final void setActiveEditor(IEditorPart part) {
		setActivePage(fPages.indexOf(part));
	}

	/**
	 * Returns the pages whose input equals the given one.
	 */
	public final IEditorPart[] findEditors(IEditorInput input) {
		return fPages.stream().filter(page -> page.getEditorInput().equals(input)).toArray(IEditorPart[]::new);
	}

	@Override
	public boolean isDirty() {
		return fPages.stream().anyMatch(IEditorPart::isDirty);
	}

	@Override
	public void setFocus() {
		if (fActivePage != -1) {
			fPages.get(fActivePage).setFocus();
		}
	}

	@Override
	public void dispose() {
		for (IEditorPart page : fPages) {
			page.dispose();
		}
		super.dispose();
	}
}
