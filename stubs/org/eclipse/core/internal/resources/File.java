// Stand-in for the host's API.
package org.eclipse.core.internal.resources;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class File extends Resource implements IFile {

	File(Workspace workspace, IPath path) {
		super(workspace, path);
	}

	@Override
	public void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException {
		add(read(source));
	}

	@Override
	public InputStream getContents() throws CoreException {
		checkExists();
		return new ByteArrayInputStream(fWorkspace.fResources.get(fPath));
	}

	/**
	 * The force and keepHistory flags are ignored here; Eclipse uses them for out-of-sync checks
	 * and local history.
	 */
	@Override
	public void setContents(InputStream source, boolean force, boolean keepHistory, IProgressMonitor monitor) throws CoreException {
		byte[] contents= read(source);
		fWorkspace.change(fPath, m -> {
			checkExists();
			fWorkspace.fResources.put(fPath, contents);
		});
	}

	private byte[] read(InputStream source) throws CoreException {
		try (source) {
			return source.readAllBytes();
		} catch (IOException e) {
			throw Workspace.error(e.getMessage());
		}
	}
}
