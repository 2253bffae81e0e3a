// Stand-in for the host's API.
package org.eclipse.core.resources;

public interface IWorkspaceRoot extends IContainer {

	IProject getProject(String name);
}
