// Stand-in for the host's API.
package org.eclipse.core.runtime;

/**
 * A path of segments separated by '/'; absolute where it starts with '/'.
 */
public record Path(String fPath) implements IPath {

	@Override
	public IPath append(IPath tail) {
		String segments= tail.toString().replaceFirst("^/", ""); //$NON-NLS-1$ //$NON-NLS-2$
		return new Path(fPath.endsWith("/") ? fPath + segments : fPath + '/' + segments); //$NON-NLS-1$
	}

	@Override
	public boolean isPrefixOf(IPath anotherPath) {
		String other= anotherPath.toString();
		return other.equals(fPath) || other.startsWith(fPath.endsWith("/") ? fPath : fPath + '/'); //$NON-NLS-1$
	}

	@Override
	public String lastSegment() {
		return fPath.substring(fPath.lastIndexOf('/') + 1);
	}

	@Override
	public IPath removeLastSegments(int count) {
		String path= fPath;
		for (int i= 0; i < count; i++) {
			int slash= path.lastIndexOf('/');
			path= slash > 0 ? path.substring(0, slash) : slash == 0 ? "/" : ""; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return new Path(path);
	}

	@Override
	public String toString() {
		return fPath;
	}
}
