// Stand-in for the host's API.
package org.eclipse.ui;

public interface IEditorSite {
}
