// Stand-in for the host's API.
package org.eclipse.core.runtime;

public interface ILogListener {

	void logging(IStatus status, String plugin);
}
