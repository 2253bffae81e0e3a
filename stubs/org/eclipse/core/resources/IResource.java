// Stand-in for the host's API.
package org.eclipse.core.resources;

import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IResource {

	int DEPTH_ZERO= 0;

	IPath getFullPath();

	String getName();

	String getFileExtension();

	IContainer getParent();

	boolean exists();

	void touch(IProgressMonitor monitor) throws CoreException;

	void delete(boolean force, IProgressMonitor monitor) throws CoreException;

	IMarker createMarker(String type, Map<String, ? extends Object> attributes) throws CoreException;

	IMarker[] findMarkers(String type, boolean includeSubtypes, int depth) throws CoreException;
}
