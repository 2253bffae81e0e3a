// Stand-in for the host's API.
package org.eclipse.core.runtime.jobs;

public interface IJobManager {

	/**
	 * Returns the waiting and running jobs that belong to the family.
	 */
	Job[] find(Object family);
}
