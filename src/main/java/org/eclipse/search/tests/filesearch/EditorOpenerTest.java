/*
 * Tests that opening a search match through EditorOpener while a background job holds the
 * workspace lock returns to the UI thread at once, and that the caret move or selection ends up in
 * the right editor or page. setUp creates a project with a trigger file and starts collecting
 * errors logged by the search plugin. Each test calls openAndSelect inside a try-with-resources
 * WorkspaceLockHolder, whose constructor has already acquired the lock, and calls assertStillHeld
 * before close releases it. Afterwards the test drains the marker jobs and UI events, then checks
 * goto calls, selections, active pages and leftover search markers on the editor test doubles.
 */
package org.eclipse.search.tests.filesearch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.search.internal.ui.text.EditorOpener;
import org.eclipse.search.tests.GotoMarkerOnlyEditor;
import org.eclipse.search.tests.HostedOwnPageEditor;
import org.eclipse.search.tests.MultiFileEditor;
import org.eclipse.search.tests.OwnPageAdaptingEditor;
import org.eclipse.search.tests.ResourceHelper;
import org.eclipse.search.tests.SameFilePagesEditor;
import org.eclipse.search.tests.SearchTestUtil;
import org.eclipse.search.tests.TextEditorWrapper;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Tests that opening a {@link org.eclipse.search.ui.text.Match} in an editor never drives the UI
 * thread into the workspace scheduling rule: the marker lookup runs in a background job and
 * jumping to the marker is only done once it ends.
 */
public class EditorOpenerTest {

	private static final String PROJECT_NAME= "EditorOpenerTest";
	/**
	 * Delay after which the watchdog releases the lock when close was never reached; it is longer
	 * than JOB_TIMEOUT_MS.
	 */
	private static final long LOCK_RELEASE_MS= 30000;
	/**
	 * Upper bound for waitForMarkerJobs and for close waiting on the touch job.
	 */
	private static final long JOB_TIMEOUT_MS= 20000;

	private IWorkbenchPage fPage;
	private IProject fProject;
	/**
	 * Touching this file starts the lock-holding notification; the match files are separate
	 * resources.
	 */
	private IFile fTrigger;

	/**
	 * Thread-safe list, because log listeners may be notified from job threads while the test
	 * thread reads the list.
	 */
	private final List<IStatus> fLoggedSearchErrors= new CopyOnWriteArrayList<>();
	/**
	 * Keeps only ERROR statuses whose plugin id is "org.eclipse.search"; warnings and other
	 * plugins are ignored.
	 */
	private final ILogListener fLogListener= (status, plugin) -> {
		if (status.getSeverity() == IStatus.ERROR && "org.eclipse.search".equals(status.getPlugin())) {
			fLoggedSearchErrors.add(status);
		}
	};

	@BeforeEach
	public void setUp() throws Exception {
		SearchTestUtil.ensureWelcomePageClosed();
		fPage= PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		fProject= ResourceHelper.createProject(PROJECT_NAME);
		fTrigger= createFile("trigger.txt");
		// Registered after the project and trigger file exist, so only errors raised during the
		// test are collected.
		Platform.addLogListener(fLogListener);
	}

	@AfterEach
	public void tearDown() throws Exception {
		Platform.removeLogListener(fLogListener);
		// Editors are closed without saving, and pending marker jobs are drained before the
		// project is deleted, so no job runs against deleted files.
		fPage.closeAllEditors(false);
		waitForMarkerJobs();
		ResourceHelper.deleteProject(PROJECT_NAME);
	}

	@Test
	public void openMatchDoesNotWaitForWorkspaceLock() throws Exception {
		IFile file= createFile("match.gotomarker");
		EditorOpener opener= new EditorOpener();

		IEditorPart editor;
		try (WorkspaceLockHolder lock= new WorkspaceLockHolder(fTrigger)) {
			editor= opener.openAndSelect(fPage, file, 0, 1, true);
			// The lock is only released by close or the watchdog, so a call that had blocked on it
			// would return only after fReleased was set, and this assertion would fail.
			lock.assertStillHeld();
		}

		GotoMarkerOnlyEditor gotoEditor= assertInstanceOf(GotoMarkerOnlyEditor.class, editor);
		// The goto call happens only once the marker job has finished, so jobs and UI events are
		// drained before checking it.
		waitForMarkerJobs();
		// GotoCall records start and end; offset 0 with length 1 gives (0, 1).
		assertEquals(List.of(new GotoMarkerOnlyEditor.GotoCall(0, 1, true)), gotoEditor.getGotoCalls());
		assertNoSearchMarkerLeft(file);
	}

	@Test
	public void wrappedTextEditorSelectsWithoutMarker() throws Exception {
		IFile file= createFile("match.wrappedtext");
		EditorOpener opener= new EditorOpener();

		IEditorPart editor;
		try (WorkspaceLockHolder lock= new WorkspaceLockHolder(fTrigger)) {
			editor= opener.openAndSelect(fPage, file, 2, 3, true);
			lock.assertStillHeld();
			// A text editor is selected directly, so no job of the marker family may exist even
			// while the lock is held.
			assertEquals(0, Job.getJobManager().find(EditorOpener.MARKER_JOB_FAMILY).length, "no marker job expected");
		}

		TextEditorWrapper wrapper= assertInstanceOf(TextEditorWrapper.class, editor);
		ITextSelection selection= (ITextSelection) wrapper.getTextEditor().getSelectionProvider().getSelection();
		assertEquals(2, selection.getOffset());
		assertEquals(3, selection.getLength());
		assertNoSearchMarkerLeft(file);
	}

	@Test
	public void multiPageEditorSelectsInPageOfMatchedFile() throws Exception {
		MultiFileEditor editor= openInMultiFileEditor("match.multifile");

		// Compares the exact class, so a subclass of MultiFileEditor would fail here.
		assertEquals(MultiFileEditor.class, editor.getClass());
	}

	@Test
	public void multiPageEditorAdaptingToInactivePageActivatesIt() throws Exception {
		MultiFileEditor editor= openInMultiFileEditor("match.ownpage");

		assertInstanceOf(OwnPageAdaptingEditor.class, editor);
	}

	@Test
	public void multiPageEditorAdaptingToTextEditorHostedInInactivePageActivatesPage()
			throws Exception {
		IFile file= createFile("match.hostedownpage");
		// The sibling file gives the multi page editor a second page whose selection must stay
		// empty.
		createFile("sibling.txt");

		EditorOpener opener= new EditorOpener();
		IEditorPart editor;
		try (WorkspaceLockHolder lock= new WorkspaceLockHolder(fTrigger)) {
			editor= opener.openAndSelect(fPage, file, 2, 3, true);
			lock.assertStillHeld();
			assertEquals(0, Job.getJobManager().find(EditorOpener.MARKER_JOB_FAMILY).length, "no marker job expected");
		}

		HostedOwnPageEditor hosted= assertInstanceOf(HostedOwnPageEditor.class, editor);
		assertTrue(hosted.isOwnPageActive(), "page containing the hosted text editor expected");
		ITextSelection selection= (ITextSelection) hosted.getOwnEditor().getSelectionProvider().getSelection();
		assertEquals(2, selection.getOffset());
		assertEquals(3, selection.getLength());
		// A length of 0 in the sibling page shows the selection went only to the matched file's
		// page.
		assertEquals(0, ((ITextSelection) hosted.getSiblingEditor().getSelectionProvider().getSelection()).getLength(),
				"nothing selected in the sibling file expected");
		assertNoSearchMarkerLeft(file);
	}

	@Test
	public void multiPageEditorKeepsActivePageHostingTextEditorOfSameFile() throws Exception {
		IFile file= createFile("match.samefilepages");

		EditorOpener opener= new EditorOpener();
		IEditorPart editor;
		try (WorkspaceLockHolder lock= new WorkspaceLockHolder(fTrigger)) {
			editor= opener.openAndSelect(fPage, file, 2, 3, true);
			lock.assertStillHeld();
			assertEquals(0, Job.getJobManager().find(EditorOpener.MARKER_JOB_FAMILY).length, "no marker job expected");
		}

		SameFilePagesEditor pages= assertInstanceOf(SameFilePagesEditor.class, editor);
		// The hosted page already shows the file, so it must stay active instead of switching to
		// the other page of the same file.
		assertTrue(pages.isHostedPageActive(), "page that is already showing the file must stay active");
		ITextSelection selection= (ITextSelection) pages.getHostedEditor().getSelectionProvider().getSelection();
		assertEquals(2, selection.getOffset());
		assertEquals(3, selection.getLength());
		assertEquals(0, ((ITextSelection) pages.getTextEditor().getSelectionProvider().getSelection()).getLength(),
				"nothing selected in the inactive page expected");
		assertNoSearchMarkerLeft(file);
	}

	/**
	 * Opens the given file next to a sibling file in a multi page editor and checks that the match
	 * is selected in the page of the given file only.
	 */
	private MultiFileEditor openInMultiFileEditor(String name) throws Exception {
		IFile file= createFile(name);
		createFile("sibling.txt");

		EditorOpener opener= new EditorOpener();
		IEditorPart editor;
		try (WorkspaceLockHolder lock= new WorkspaceLockHolder(fTrigger)) {
			editor= opener.openAndSelect(fPage, file, 2, 3, true);
			lock.assertStillHeld();
			assertEquals(0, Job.getJobManager().find(EditorOpener.MARKER_JOB_FAMILY).length, "no marker job expected");
		}

		MultiFileEditor multiFileEditor= assertInstanceOf(MultiFileEditor.class, editor);
		// The test ends before the caret moves; the match must activate the page of the matched
		// file.
		assertTrue(multiFileEditor.isOwnPageActive(), "page of the matched file expected");
		ITextSelection selection= (ITextSelection) multiFileEditor.getOwnEditor().getSelectionProvider().getSelection();
		assertEquals(2, selection.getOffset());
		assertEquals(3, selection.getLength());
		ITextSelection siblingSelection= (ITextSelection) multiFileEditor.getSiblingEditor().getSelectionProvider()
				.getSelection();
		assertEquals(0, siblingSelection.getLength(), "nothing selected in the sibling file expected");
		assertNoSearchMarkerLeft(file);
		return multiFileEditor;
	}

	@Test
	public void onlyLatestClickMovesCaret() throws Exception {
		IFile file= createFile("match.gotomarker");
		EditorOpener opener= new EditorOpener();

		IEditorPart editor;
		try (WorkspaceLockHolder lock= new WorkspaceLockHolder(fTrigger)) {
			// Two clicks while the lock is held: the first click's pending marker must be
			// superseded by the second.
			opener.openAndSelect(fPage, file, 0, 1, true);
			editor= opener.openAndSelect(fPage, file, 5, 2, true);
			lock.assertStillHeld();
		}

		GotoMarkerOnlyEditor gotoEditor= assertInstanceOf(GotoMarkerOnlyEditor.class, editor);
		waitForMarkerJobs();
		// Only the second click moves the caret: offset 5 with length 2 gives start 5 and end 5 +
		// 2 = 7.
		assertEquals(List.of(new GotoMarkerOnlyEditor.GotoCall(5, 7, true)), gotoEditor.getGotoCalls());
		assertNoSearchMarkerLeft(file);
	}

	@Test
	public void editorClosedBeforeMarkerIsReady() throws Exception {
		IFile file= createFile("match.gotomarker");
		EditorOpener opener= new EditorOpener();

		IEditorPart editor;
		try (WorkspaceLockHolder lock= new WorkspaceLockHolder(fTrigger)) {
			editor= opener.openAndSelect(fPage, file, 0, 1, true);
			lock.assertStillHeld();
			// Closing the editor while the lock still blocks the marker job; afterwards no goto
			// call, no marker left and no logged error are expected.
			assertTrue(fPage.closeEditor(editor, false));
		}

		GotoMarkerOnlyEditor gotoEditor= assertInstanceOf(GotoMarkerOnlyEditor.class, editor);
		waitForMarkerJobs();
		assertEquals(List.of(), gotoEditor.getGotoCalls());
		assertNoSearchMarkerLeft(file);
		assertEquals(List.of(), fLoggedSearchErrors);
	}

	@Test
	public void textEditorClickCancelsPendingMarker() throws Exception {
		IFile markerFile= createFile("match.gotomarker");
		IFile textFile= createFile("match.wrappedtext");
		EditorOpener opener= new EditorOpener();

		IEditorPart markerEditor;
		IEditorPart textEditor;
		try (WorkspaceLockHolder lock= new WorkspaceLockHolder(fTrigger)) {
			// A text editor click following a marker click must cancel the pending marker, so the
			// marker editor receives no goto call.
			markerEditor= opener.openAndSelect(fPage, markerFile, 0, 1, true);
			textEditor= opener.openAndSelect(fPage, textFile, 2, 3, true);
			lock.assertStillHeld();
		}
		waitForMarkerJobs();

		GotoMarkerOnlyEditor gotoEditor= assertInstanceOf(GotoMarkerOnlyEditor.class, markerEditor);
		assertEquals(List.of(), gotoEditor.getGotoCalls());
		assertNoSearchMarkerLeft(markerFile);

		TextEditorWrapper wrapper= assertInstanceOf(TextEditorWrapper.class, textEditor);
		ITextSelection selection= (ITextSelection) wrapper.getTextEditor().getSelectionProvider().getSelection();
		assertEquals(2, selection.getOffset());
		assertEquals(3, selection.getLength());
	}

	@Test
	public void markerOnMissingFileIsLoggedAsSearchError() throws Exception {
		IFile file= createFile("match.gotomarker");
		// The file is deleted before opening, so the marker work fails on a missing resource and
		// exactly one search error must be logged; no lock is held here.
		file.delete(true, null);
		new EditorOpener().openAndSelect(fPage, file, 0, 1, true);
		waitForMarkerJobs();
		assertEquals(1, fLoggedSearchErrors.size(), "one logged search error expected");
	}

	private IFile createFile(String name) throws CoreException {
		IFile file= fProject.getFile(name);
		// Ten characters of content, so the ranges used in the tests (0+1, 2+3, 5+2) all lie
		// inside the file.
		file.create(new ByteArrayInputStream("0123456789".getBytes(StandardCharsets.UTF_8)), true, null);
		return file;
	}

	private static void assertNoSearchMarkerLeft(IFile file) throws CoreException {
		// Includes subtypes of the search marker type, and DEPTH_ZERO limits the lookup to this
		// file.
		assertEquals(0, file.findMarkers("org.eclipse.search.searchmarker", true, IResource.DEPTH_ZERO).length,
				"search markers left on " + file);
	}

	/**
	 * Polls until no marker job is left, failing via assertTrue once JOB_TIMEOUT_MS has passed and
	 * sleeping 10 ms between rounds.
	 */
	private static void waitForMarkerJobs() throws InterruptedException {
		long deadline= System.currentTimeMillis() + JOB_TIMEOUT_MS;
		do {
			processUiEvents();
			if (Job.getJobManager().find(EditorOpener.MARKER_JOB_FAMILY).length == 0) {
				// UI events are dispatched again and the family rechecked, since work posted to
				// the UI thread by a finished job may schedule another one.
				processUiEvents();
				if (Job.getJobManager().find(EditorOpener.MARKER_JOB_FAMILY).length == 0) {
					return;
				}
			}
			assertTrue(System.currentTimeMillis() < deadline, "timeout waiting for the marker jobs");
			Thread.sleep(10);
		} while (true);
	}

	private static void processUiEvents() {
		// Display.getCurrent is only non-null on the UI thread, so these helpers must be called
		// there.
		Display display= Display.getCurrent();
		// readAndDispatch returns false once the event queue is empty.
		while (display.readAndDispatch()) {
			// process the UI events
		}
	}

	/**
	 * Holds the workspace lock from within a job, started once the trigger file is modified, until
	 * {@link #close()} is called. Used to simulate a long running workspace job the UI thread has to
	 * wait for.
	 */
	static final class WorkspaceLockHolder implements AutoCloseable {

		/**
		 * Counted down once the listener is blocking inside the notification, which is when the
		 * lock is held.
		 */
		private final CountDownLatch fHolding= new CountDownLatch(1);
		/**
		 * Counted down by close or the watchdog to let the blocked listener return.
		 */
		final CountDownLatch fRelease= new CountDownLatch(1);
		private final IResourceChangeListener fListener;
		private final Job fJob;
		/**
		 * compareAndSet lets only the first matching delta block; later notifications pass
		 * straight through.
		 */
		private final AtomicBoolean fBlocked= new AtomicBoolean();
		/**
		 * Set when the listener stops waiting, whether by release, the 60 second timeout or an
		 * interrupt.
		 */
		private final AtomicBoolean fReleased= new AtomicBoolean();
		/**
		 * Daemon timer, so a pending watchdog does not keep the JVM alive.
		 */
		private final Timer fWatchdog= new Timer(true);

		WorkspaceLockHolder(IFile trigger) throws InterruptedException {
			fListener= event -> {
				// The listener blocks inside the POST_CHANGE callback of the trigger's change,
				// which keeps the touch job's operation, and with it the workspace lock, from
				// finishing.
				IResourceDelta delta= event.getDelta();
				if (delta != null && delta.findMember(trigger.getFullPath()) != null
						&& fBlocked.compareAndSet(false, true)) { // block first, release later
					fHolding.countDown();
					try {
						// Bounded wait as a last resort if neither close nor the watchdog releases
						// it.
						fRelease.await(60000, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					} finally {
						fReleased.set(true);
					}
				}
			};
			ResourcesPlugin.getWorkspace().addResourceChangeListener(fListener, IResourceChangeEvent.POST_CHANGE);

			// Touching the trigger produces a delta containing its path, which the listener above
			// reacts to; as a system job it is not shown to the user.
			fJob= Job.create("touch trigger file", trigger::touch);
			fJob.setSystem(true);
			fJob.schedule(); // grabs the workspace lock once notifications run

			// If the listener is not blocking within 5 seconds, the latch, listener and timer are
			// cleaned up before the assertion fails.
			boolean holding= fHolding.await(5, TimeUnit.SECONDS);
			if (!holding) {
				// do not leak the lock into the tearDown, but fail the test below
				fRelease.countDown();
				ResourcesPlugin.getWorkspace().removeResourceChangeListener(fListener);
				fWatchdog.cancel();
			}
			assertTrue(holding, "workspace lock not acquired");

			// Fail-safe: though close() is normally called via try-with-resources, in case a
			// test leaks the workspace lock, do not block the tearDown indefinitely:
			fWatchdog.schedule(new TimerTask() {
				@Override
				public void run() {
					// Releases the lock after LOCK_RELEASE_MS even without close; fReleased is
					// then set, so a later assertStillHeld fails.
					fRelease.countDown();
				}
			}, LOCK_RELEASE_MS);
		}

		void assertStillHeld() {
			// Fails once the listener has stopped waiting, meaning the lock was released before
			// this point.
			assertFalse(fReleased.get(), "UI thread waited for the workspace lock");
		}

		@Override
		public void close() throws InterruptedException {
			// The lock is released and the watchdog stopped before waiting, so the touch job can
			// finish.
			fRelease.countDown();
			fWatchdog.cancel();
			// wait until the touch job let go of the workspace lock as well:
			long deadline= System.currentTimeMillis() + JOB_TIMEOUT_MS;
			// UI events are dispatched while polling; the loop gives up silently at the deadline
			// instead of failing.
			while (fJob.getState() != Job.NONE && System.currentTimeMillis() < deadline) {
				processUiEvents();
				Thread.sleep(10);
			}
			// Removed only after the touch job has ended, so later changes to the trigger file no
			// longer reach this listener.
			ResourcesPlugin.getWorkspace().removeResourceChangeListener(fListener);
		}
	}

}
