package org.eclipse.search.internal.ui.text;

import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.ide.IGotoMarker;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Opens a search match in the editor of its file and selects it there. An editor that can only go
 * to a marker gets a search marker, which is made and deleted in a background job, so that the UI
 * thread never waits for the workspace lock.
 */
public class EditorOpener {

	public static final Object MARKER_JOB_FAMILY= new Object();

	private static final String PLUGIN_ID= "org.eclipse.search"; //$NON-NLS-1$
	private static final String SEARCH_MARKER= "org.eclipse.search.searchmarker"; //$NON-NLS-1$

	/**
	 * The marker job of the latest request; only read and written on the UI thread.
	 */
	private Job fMarkerJob;

	public IEditorPart openAndSelect(IWorkbenchPage page, IFile file, int offset, int length, boolean activate) throws PartInitException {
		// Only the latest request counts.
		if (fMarkerJob != null) {
			fMarkerJob.cancel();
			fMarkerJob= null;
		}
		IEditorPart editor= IDE.openEditor(page, file, activate);
		if (editor instanceof MultiPageEditorPart multiPage) {
			IEditorPart textPage= findTextPage(multiPage, editor.getEditorInput());
			if (textPage != null) {
				multiPage.setActiveEditor(textPage);
				getTextEditor(textPage).selectAndReveal(offset, length);
				return editor;
			}
		}
		ITextEditor textEditor= getTextEditor(editor);
		if (textEditor != null) {
			textEditor.selectAndReveal(offset, length);
		} else {
			IGotoMarker gotoMarker= editor.getAdapter(IGotoMarker.class);
			if (gotoMarker != null) {
				scheduleMarkerJob(page, editor, gotoMarker, file, offset, length);
			}
		}
		return editor;
	}

	/**
	 * Returns the page on the input that shows it in a text editor, the active page before any
	 * other, or null.
	 */
	private static IEditorPart findTextPage(MultiPageEditorPart editor, IEditorInput input) {
		IEditorPart found= null;
		for (IEditorPart page : editor.findEditors(input)) {
			if (getTextEditor(page) != null && (found == null || page == editor.getSelectedPage())) {
				found= page;
			}
		}
		return found;
	}

	private static ITextEditor getTextEditor(IEditorPart editor) {
		if (editor instanceof ITextEditor textEditor) {
			return textEditor;
		}
		return editor.getAdapter(ITextEditor.class);
	}

	private void scheduleMarkerJob(IWorkbenchPage page, IEditorPart editor, IGotoMarker gotoMarker, IFile file, int offset, int length) {
		Display display= Display.getCurrent();
		Job job= new Job("Search marker") { //$NON-NLS-1$
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				IMarker marker;
				try {
					marker= file.createMarker(SEARCH_MARKER, Map.of(IMarker.CHAR_START, offset, IMarker.CHAR_END, offset + length));
				} catch (CoreException e) {
					return error("Search marker not created", e); //$NON-NLS-1$
				}
				if (!monitor.isCanceled()) {
					display.syncExec(() -> {
						// A later request or a closed editor gets no goto.
						if (fMarkerJob == this && page.findEditor(editor.getEditorInput()) == editor) {
							gotoMarker.gotoMarker(marker);
						}
					});
				}
				try {
					marker.delete();
				} catch (CoreException e) {
					return error("Search marker not deleted", e); //$NON-NLS-1$
				}
				return monitor.isCanceled() ? Status.CANCEL_STATUS : Status.OK_STATUS;
			}

			@Override
			public boolean belongsTo(Object family) {
				return family == MARKER_JOB_FAMILY;
			}
		};
		job.setSystem(true);
		fMarkerJob= job;
		job.schedule();
	}

	private static IStatus error(String message, CoreException e) {
		return new Status(IStatus.ERROR, PLUGIN_ID, message, e);
	}
}
