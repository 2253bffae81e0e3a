// Stand-in for the host's API.
package org.eclipse.core.runtime;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Platform {

	private static final List<ILogListener> fgLogListeners= new CopyOnWriteArrayList<>();

	public static void addLogListener(ILogListener listener) {
		fgLogListeners.add(listener);
	}

	public static void removeLogListener(ILogListener listener) {
		fgLogListeners.remove(listener);
	}

	/**
	 * The log is standard error and the log listeners.
	 */
	public static ILog getLog(Class<?> clazz) {
		return status -> {
			System.err.println(status.getPlugin() + ": " + status.getMessage()); //$NON-NLS-1$
			for (ILogListener listener : fgLogListeners) {
				listener.logging(status, status.getPlugin());
			}
		};
	}
}
