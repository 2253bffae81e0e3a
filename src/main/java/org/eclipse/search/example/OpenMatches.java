/*
 * Sorts the arguments into files and matches, copies each file into a project, then opens the
 * matches in order through EditorOpener. The opened editors are kept in a list that lines up with
 * the matches by index. All files are copied before any match is opened, so a match may come
 * before its file on the command line. Before printing, it pumps UI events until no marker job is
 * left, so editors that can only go to a marker have done so.
 */
package org.eclipse.search.example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.search.internal.ui.text.EditorOpener;
import org.eclipse.search.tests.GotoMarkerOnlyEditor;
import org.eclipse.search.tests.ResourceHelper;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Does the host's part: puts the files named on the command line into a project, opens each match
 * given as FILE:OFFSET:LENGTH with EditorOpener in the workbench window, as the search view does,
 * prints what each editor then shows selected and keeps the window open until it is closed.
 */
public class OpenMatches {

	public static void main(String[] args) throws Exception {
		IProject project= ResourceHelper.createProject("Matches"); //$NON-NLS-1$
		List<String> matches= new ArrayList<>();
		for (String arg : args) {
			// Exactly three colon-separated parts make a match: "a.txt:5:3" gives three, but
			// "a.txt:5:" gives two, because split drops trailing empty strings, so it is taken as
			// a file path.
			if (arg.split(":").length == 3) { //$NON-NLS-1$
				matches.add(arg);
			} else if (Files.isRegularFile(Path.of(arg))) {
				// Only the file name is kept, so "dir/a.txt" becomes "a.txt" at the top of the
				// project, and a match must use that name.
				project.getFile(Path.of(arg).getFileName().toString()).create(Files.newInputStream(Path.of(arg)), true, null);
			} else {
				fail("no such file: " + arg); //$NON-NLS-1$
			}
		}

		IWorkbenchWindow window= PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		EditorOpener opener= new EditorOpener();
		List<IEditorPart> editors= new ArrayList<>();
		for (String match : matches) {
			String[] parts= match.split(":"); //$NON-NLS-1$
			IFile file= project.getFile(parts[0]);
			if (!file.exists()) {
				fail("match without its file: " + match); //$NON-NLS-1$
			}
			try {
				// A PartInitException is not caught and ends main. A bad number exits in fail
				// before add, so editors stays in step with matches.
				editors.add(opener.openAndSelect(window.getActivePage(), file, Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), true));
			} catch (NumberFormatException e) {
				fail("offset or length is not a number: " + match); //$NON-NLS-1$
			}
		}
		Display display= Display.getCurrent();
		// Events are dispatched while waiting because the marker job runs its goto through
		// syncExec, which waits for this UI thread.
		while (Job.getJobManager().find(EditorOpener.MARKER_JOB_FAMILY).length > 0) {
			if (!display.readAndDispatch()) {
				Thread.sleep(10);
			}
		}
		for (int i= 0; i < matches.size(); i++) {
			IEditorPart editor= editors.get(i);
			// For a multi-page editor, the state is read from its selected page, where
			// EditorOpener made the selection.
			Object shown= editor instanceof MultiPageEditorPart multiPage ? multiPage.getSelectedPage() : editor;
			ITextEditor textEditor= shown instanceof ITextEditor text ? text : ((IEditorPart) shown).getAdapter(ITextEditor.class);
			String selected= "nothing selected"; //$NON-NLS-1$
			if (textEditor != null) {
				ITextSelection selection= (ITextSelection) textEditor.getSelectionProvider().getSelection();
				selected= "selected offset " + selection.getOffset() + " length " + selection.getLength(); //$NON-NLS-1$ //$NON-NLS-2$
			} else if (editor instanceof GotoMarkerOnlyEditor gotoEditor) {
				selected= "goto calls " + gotoEditor.getGotoCalls(); //$NON-NLS-1$
			}
			System.out.println(matches.get(i) + ": " + editor.getClass().getSimpleName() + ", " + selected); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// The usual SWT event loop, which runs until the window's shell is disposed.
		Shell shell= window.getShell();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	/**
	 * Prints to standard error and exits with status 1, so the code after each call runs only when
	 * the check passed.
	 */
	private static void fail(String message) {
		System.err.println(message);
		System.exit(1);
	}
}
