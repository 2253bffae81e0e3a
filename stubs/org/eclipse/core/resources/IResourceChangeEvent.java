// Stand-in for the host's API.
package org.eclipse.core.resources;

public interface IResourceChangeEvent {

	int POST_CHANGE= 1;

	IResourceDelta getDelta();
}
