// Stand-in for the host's API.
package org.eclipse.core.runtime;

public interface IStatus {

	int OK= 0;
	int ERROR= 0x04;
	int CANCEL= 0x08;

	int getSeverity();

	String getPlugin();

	String getMessage();

	Throwable getException();
}
