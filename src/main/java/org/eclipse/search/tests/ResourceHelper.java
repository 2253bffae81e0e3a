/*
 * Makes or removes a named workspace project and tolerates either state: createProject reuses an
 * existing project, and deleteProject does nothing when there is none.
 */
package org.eclipse.search.tests;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

public class ResourceHelper {

	public static IProject createProject(String projectName) throws CoreException {
		IProject project= ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
		if (!project.exists()) {
			project.create(null);
		}
		// Opened on both paths, so a project that already existed is opened too.
		project.open(null);
		return project;
	}

	public static void deleteProject(String projectName) throws CoreException {
		IProject project= ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
		if (project.exists()) {
			project.delete(true, null);
		}
	}
}
