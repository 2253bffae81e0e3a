// Stand-in for the host's API.
package org.eclipse.ui.part;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPropertyListener;

public abstract class EditorPart implements IEditorPart {

	private final List<IPropertyListener> fPropertyListeners= new CopyOnWriteArrayList<>();
	private IEditorSite fSite;
	private IEditorInput fInput;
	private String fPartName= ""; //$NON-NLS-1$

	protected void setSite(IEditorSite site) {
		fSite= site;
	}

	protected void setInput(IEditorInput input) {
		fInput= input;
	}

	/**
	 * This fires no change, unlike the platform's part, which notifies listeners.
	 */
	protected void setPartName(String partName) {
		fPartName= partName;
	}

	@Override
	public IEditorSite getEditorSite() {
		return fSite;
	}

	@Override
	public IEditorInput getEditorInput() {
		return fInput;
	}

	@Override
	public String getPartName() {
		return fPartName;
	}

	@Override
	public void addPropertyListener(IPropertyListener listener) {
		fPropertyListeners.add(listener);
	}

	protected void firePropertyChange(int propertyId) {
		for (IPropertyListener listener : fPropertyListeners) {
			listener.propertyChanged(this, propertyId);
		}
	}

	/**
	 * This is always null, whereas the platform's part asks the adapter manager.
	 */
	@Override
	public <T> T getAdapter(Class<T> adapter) {
		// no adapters by default
		return null;
	}

	@Override
	public void dispose() {
		fPropertyListeners.clear();
	}
}
