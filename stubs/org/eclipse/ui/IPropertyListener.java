// Stand-in for the host's API.
package org.eclipse.ui;

public interface IPropertyListener {

	void propertyChanged(Object source, int propId);
}
