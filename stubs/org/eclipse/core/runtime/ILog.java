// Stand-in for the host's API.
package org.eclipse.core.runtime;

public interface ILog {

	void log(IStatus status);
}
