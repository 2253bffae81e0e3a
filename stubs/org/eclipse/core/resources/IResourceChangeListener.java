// Stand-in for the host's API.
package org.eclipse.core.resources;

public interface IResourceChangeListener {

	void resourceChanged(IResourceChangeEvent event);
}
