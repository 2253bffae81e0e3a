// Stand-in for the host's API.
package org.eclipse.core.runtime;

public interface IPath {

	/**
	 * Keeps the string as given, while Eclipse parses and normalizes it.
	 */
	static IPath fromPortableString(String pathString) {
		return new Path(pathString);
	}

	IPath append(IPath tail);

	boolean isPrefixOf(IPath anotherPath);

	String lastSegment();

	IPath removeLastSegments(int count);
}
