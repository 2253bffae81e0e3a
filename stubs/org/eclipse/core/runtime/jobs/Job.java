// Stand-in for the host's API.
package org.eclipse.core.runtime.jobs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ICoreRunnable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * Each scheduled job runs on a thread of its own.
 */
public abstract class Job {

	public static final int NONE= 0;
	public static final int WAITING= 0x02;
	public static final int RUNNING= 0x04;

	private static final List<Job> fgJobs= new CopyOnWriteArrayList<>();

	private final String fName;
	private int fState= NONE;
	private volatile boolean fCanceled;

	public Job(String name) {
		fName= name;
	}

	public static Job create(String name, ICoreRunnable runnable) {
		return new Job(name) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				try {
					runnable.run(monitor);
				} catch (CoreException e) {
					return e.getStatus();
				}
				return Status.OK_STATUS;
			}
		};
	}

	public static IJobManager getJobManager() {
		return family -> fgJobs.stream().filter(job -> job.belongsTo(family)).toArray(Job[]::new);
	}

	protected abstract IStatus run(IProgressMonitor monitor);

	public boolean belongsTo(Object family) {
		return false;
	}

	public final void setSystem(boolean value) {
		// there is no progress view that could show or hide a job
	}

	public final synchronized int getState() {
		return fState;
	}

	public final synchronized void schedule() {
		if (fState != NONE) {
			return;
		}
		fState= WAITING;
		fCanceled= false;
		fgJobs.add(this);
		Thread thread= new Thread(this::execute, fName);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * A waiting job is taken off and does not run; a running one sees its monitor cancelled.
	 */
	public final synchronized boolean cancel() {
		fCanceled= true;
		if (fState == WAITING) {
			done();
		}
		return fState == NONE;
	}

	private void execute() {
		synchronized (this) {
			if (fState != WAITING) {
				return;
			}
			fState= RUNNING;
		}
		IStatus result;
		try {
			result= run(() -> fCanceled);
		} catch (RuntimeException | Error e) {
			result= new Status(IStatus.ERROR, "org.eclipse.core.jobs", "An internal error occurred during: \"" + fName + "\".", e); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		// Logged before the job ends, so whoever waits for the job finds the error logged.
		if (result.getSeverity() == IStatus.ERROR) {
			Platform.getLog(Job.class).log(result);
		}
		synchronized (this) {
			done();
		}
	}

	private void done() {
		fState= NONE;
		fgJobs.remove(this);
	}
}
