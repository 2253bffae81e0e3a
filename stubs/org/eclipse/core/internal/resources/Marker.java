// Stand-in for the host's API.
package org.eclipse.core.internal.resources;

import java.util.Map;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;

public class Marker implements IMarker {

	final Resource fResource;
	final String fType;
	private final Map<String, ? extends Object> fAttributes;

	Marker(Resource resource, String type, Map<String, ? extends Object> attributes) {
		fResource= resource;
		fType= type;
		fAttributes= Map.copyOf(attributes);
	}

	@Override
	public int getAttribute(String attributeName, int defaultValue) {
		return fAttributes.get(attributeName) instanceof Integer value ? value : defaultValue;
	}

	@Override
	public boolean exists() {
		return fResource.fWorkspace.fMarkers.contains(this);
	}

	@Override
	public void delete() throws CoreException {
		fResource.fWorkspace.change(fResource.fPath, m -> fResource.fWorkspace.fMarkers.remove(this));
	}
}
