// Stand-in for the host's API.
package org.eclipse.core.runtime;

public interface ICoreRunnable {

	void run(IProgressMonitor monitor) throws CoreException;
}
