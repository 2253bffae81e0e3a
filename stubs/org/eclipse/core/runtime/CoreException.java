// Stand-in for the host's API.
package org.eclipse.core.runtime;

public class CoreException extends Exception {

	private static final long serialVersionUID= 1L;

	private final IStatus fStatus;

	public CoreException(IStatus status) {
		super(status.getMessage(), status.getException());
		fStatus= status;
	}

	public final IStatus getStatus() {
		return fStatus;
	}
}
