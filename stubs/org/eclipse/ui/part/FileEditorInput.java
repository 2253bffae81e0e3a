// Stand-in for the host's API.
package org.eclipse.ui.part;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IFileEditorInput;

public class FileEditorInput implements IFileEditorInput {

	private final IFile fFile;

	public FileEditorInput(IFile file) {
		// This accepts null, where the platform's input throws IllegalArgumentException.
		fFile= file;
	}

	@Override
	public IFile getFile() {
		return fFile;
	}

	@Override
	public String getName() {
		return fFile.getName();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof FileEditorInput other && other.fFile.equals(fFile);
	}

	@Override
	public int hashCode() {
		return fFile.hashCode();
	}
}
