// Stand-in for the host's API.
package org.eclipse.core.runtime;

public class Status implements IStatus {

	public static final IStatus OK_STATUS= new Status(OK, "org.eclipse.core.runtime", "OK", null); //$NON-NLS-1$ //$NON-NLS-2$
	public static final IStatus CANCEL_STATUS= new Status(CANCEL, "org.eclipse.core.runtime", "", null); //$NON-NLS-1$ //$NON-NLS-2$

	private final int fSeverity;
	private final String fPlugin;
	private final String fMessage;
	private final Throwable fException;

	public Status(int severity, String pluginId, String message, Throwable exception) {
		fSeverity= severity;
		fPlugin= pluginId;
		// A null message stays null here; Eclipse stores an empty string instead.
		fMessage= message;
		fException= exception;
	}

	@Override
	public int getSeverity() {
		return fSeverity;
	}

	@Override
	public String getPlugin() {
		return fPlugin;
	}

	@Override
	public String getMessage() {
		return fMessage;
	}

	@Override
	public Throwable getException() {
		return fException;
	}
}
