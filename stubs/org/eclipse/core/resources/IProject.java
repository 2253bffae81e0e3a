// Stand-in for the host's API.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IProject extends IContainer {

	IFile getFile(String name);

	void create(IProgressMonitor monitor) throws CoreException;

	void open(IProgressMonitor monitor) throws CoreException;
}
