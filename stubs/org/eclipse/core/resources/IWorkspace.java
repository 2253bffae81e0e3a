// Stand-in for the host's API.
package org.eclipse.core.resources;

public interface IWorkspace {

	IWorkspaceRoot getRoot();

	void addResourceChangeListener(IResourceChangeListener listener, int eventMask);

	void removeResourceChangeListener(IResourceChangeListener listener);
}
