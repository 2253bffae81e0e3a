// Stand-in for the host's API.
package org.eclipse.core.internal.resources;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ICoreRunnable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;

/**
 * Holds the resources in memory. Every change takes the one workspace lock, and the POST_CHANGE
 * listeners are told of it in the changing thread while the lock is still held.
 */
public class Workspace implements IWorkspace {

	/**
	 * The contents of every existing resource; containers have empty contents.
	 */
	final Map<IPath, byte[]> fResources= new ConcurrentHashMap<>();
	final List<Marker> fMarkers= new CopyOnWriteArrayList<>();

	private final ReentrantLock fLock= new ReentrantLock();
	private final Map<IResourceChangeListener, Integer> fListeners= new ConcurrentHashMap<>();
	private final Container fRoot= new Container(this, new Path("/")); //$NON-NLS-1$

	public Workspace() {
		fResources.put(fRoot.getFullPath(), new byte[0]);
	}

	@Override
	public IWorkspaceRoot getRoot() {
		return fRoot;
	}

	@Override
	public void addResourceChangeListener(IResourceChangeListener listener, int eventMask) {
		fListeners.put(listener, eventMask);
	}

	@Override
	public void removeResourceChangeListener(IResourceChangeListener listener) {
		fListeners.remove(listener);
	}

	void change(IPath path, ICoreRunnable change) throws CoreException {
		fLock.lock();
		try {
			change.run(null);
			IResourceDelta delta= new Delta(fRoot.getFullPath(), path);
			fListeners.forEach((listener, eventMask) -> {
				if ((eventMask & IResourceChangeEvent.POST_CHANGE) != 0) {
					listener.resourceChanged(() -> delta);
				}
			});
		} finally {
			fLock.unlock();
		}
	}

	static CoreException error(String message) {
		return new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.resources", message, null)); //$NON-NLS-1$
	}

	/**
	 * The delta of one changed resource: it has a member for the changed path and its ancestors.
	 */
	private record Delta(IPath fPath, IPath fChanged) implements IResourceDelta {

		@Override
		public IResourceDelta findMember(IPath path) {
			IPath member= fPath.append(path);
			return member.isPrefixOf(fChanged) ? new Delta(member, fChanged) : null;
		}
	}
}
