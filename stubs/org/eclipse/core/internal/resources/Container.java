// Stand-in for the host's API.
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The workspace root or a project.
 */
public class Container extends Resource implements IWorkspaceRoot, IProject {

	Container(Workspace workspace, IPath path) {
		super(workspace, path);
	}

	@Override
	public IFile getFile(IPath path) {
		return new File(fWorkspace, fPath.append(path));
	}

	@Override
	public IFile getFile(String name) {
		return getFile(IPath.fromPortableString(name));
	}

	@Override
	public IProject getProject(String name) {
		return new Container(fWorkspace, fPath.append(IPath.fromPortableString(name)));
	}

	@Override
	public void create(IProgressMonitor monitor) throws CoreException {
		add(new byte[0]);
	}

	/**
	 * Eclipse creates a project closed, so there open must run before files are made in it.
	 */
	@Override
	public void open(IProgressMonitor monitor) {
		// projects here are open from their creation on
	}
}
