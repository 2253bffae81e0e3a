// Stand-in for the host's API.
package org.eclipse.ui.ide;

import org.eclipse.core.resources.IMarker;

public interface IGotoMarker {

	void gotoMarker(IMarker marker);
}
