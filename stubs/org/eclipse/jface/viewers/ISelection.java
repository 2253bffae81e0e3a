// Stand-in for the host's API.
package org.eclipse.jface.viewers;

public interface ISelection {
}
