// Stand-in for the host's API.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;

public interface IMarker {

	String CHAR_START= "charStart"; //$NON-NLS-1$
	String CHAR_END= "charEnd"; //$NON-NLS-1$

	int getAttribute(String attributeName, int defaultValue);

	boolean exists();

	void delete() throws CoreException;
}
