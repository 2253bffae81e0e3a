// Stand-in for the host's API.
package org.eclipse.core.internal.resources;

import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A handle on a resource of the workspace, equal to every handle on the same path.
 */
public abstract class Resource implements IResource {

	protected final Workspace fWorkspace;
	protected final IPath fPath;

	protected Resource(Workspace workspace, IPath path) {
		fWorkspace= workspace;
		fPath= path;
	}

	@Override
	public IPath getFullPath() {
		return fPath;
	}

	@Override
	public String getName() {
		return fPath.lastSegment();
	}

	@Override
	public String getFileExtension() {
		String name= getName();
		int dot= name.lastIndexOf('.');
		return dot < 0 ? null : name.substring(dot + 1);
	}

	@Override
	public IContainer getParent() {
		// Always a Container handle. The root's parent is the root itself here, where Eclipse
		// returns null.
		return new Container(fWorkspace, fPath.removeLastSegments(1));
	}

	@Override
	public boolean exists() {
		return fWorkspace.fResources.containsKey(fPath);
	}

	@Override
	public void touch(IProgressMonitor monitor) throws CoreException {
		fWorkspace.change(fPath, m -> checkExists());
	}

	@Override
	public void delete(boolean force, IProgressMonitor monitor) throws CoreException {
		fWorkspace.change(fPath, m -> {
			checkExists();
			fWorkspace.fResources.keySet().removeIf(fPath::isPrefixOf);
			fWorkspace.fMarkers.removeIf(marker -> fPath.isPrefixOf(marker.fResource.fPath));
		});
	}

	@Override
	public IMarker createMarker(String type, Map<String, ? extends Object> attributes) throws CoreException {
		Marker marker= new Marker(this, type, attributes);
		fWorkspace.change(fPath, m -> {
			checkExists();
			fWorkspace.fMarkers.add(marker);
		});
		return marker;
	}

	@Override
	public IMarker[] findMarkers(String type, boolean includeSubtypes, int depth) throws CoreException {
		// There are no marker subtypes here. Any depth but zero takes in every resource below.
		return fWorkspace.fMarkers.stream()
				.filter(marker -> (type == null || type.equals(marker.fType))
						&& (depth == DEPTH_ZERO ? fPath.equals(marker.fResource.fPath) : fPath.isPrefixOf(marker.fResource.fPath)))
				.toArray(IMarker[]::new);
	}

	/**
	 * Adds this resource, with the given contents, to its existing parent.
	 */
	protected void add(byte[] contents) throws CoreException {
		fWorkspace.change(fPath, m -> {
			if (exists()) {
				throw Workspace.error("Resource '" + fPath + "' already exists."); //$NON-NLS-1$ //$NON-NLS-2$
			}
			((Resource) getParent()).checkExists();
			fWorkspace.fResources.put(fPath, contents);
		});
	}

	protected void checkExists() throws CoreException {
		if (!exists()) {
			throw Workspace.error("Resource '" + fPath + "' does not exist."); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Resource other && other.getClass() == getClass() && other.fPath.equals(fPath);
	}

	@Override
	public int hashCode() {
		return fPath.hashCode();
	}

	@Override
	public String toString() {
		return fPath.toString();
	}
}
