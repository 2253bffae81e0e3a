// Stand-in for the host's API.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

public interface IContainer extends IResource {

	IFile getFile(IPath path);
}
