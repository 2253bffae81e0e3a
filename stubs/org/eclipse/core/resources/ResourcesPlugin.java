// Stand-in for the host's API.
package org.eclipse.core.resources;

import org.eclipse.core.internal.resources.Workspace;

public final class ResourcesPlugin {

	/**
	 * Made in memory when the class loads, while the Eclipse workspace lives on disk.
	 */
	private static final IWorkspace fgWorkspace= new Workspace();

	public static IWorkspace getWorkspace() {
		return fgWorkspace;
	}
}
