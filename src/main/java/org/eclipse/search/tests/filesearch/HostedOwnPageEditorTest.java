/*
 * Each test gets a fresh project from setUp. The test creates a ".hostedownpage" file and a
 * sibling text file, and requires IDE.openEditor to return a HostedOwnPageEditor. It records every
 * property event, types into the widget found by its text, then checks the dirty state, the events
 * and the saved bytes. tearDown closes the editors without saving, then deletes the project.
 */
package org.eclipse.search.tests.filesearch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.search.tests.HostedOwnPageEditor;
import org.eclipse.search.tests.ResourceHelper;
import org.eclipse.search.tests.SearchTestUtil;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Tests that an edit in the page hosting the text editor makes the multi-page editor dirty, and
 * that saving it writes the text to the file.
 */
public class HostedOwnPageEditorTest {

	private static final String PROJECT_NAME= "HostedOwnPageEditorTest";

	private IWorkbenchPage fPage;
	private IProject fProject;

	@BeforeEach
	public void setUp() throws Exception {
		SearchTestUtil.ensureWelcomePageClosed();
		fPage= PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		fProject= ResourceHelper.createProject(PROJECT_NAME);
	}

	@AfterEach
	public void tearDown() throws Exception {
		// Closed first, with no save prompt, so no editor remains open on files of the project
		// deleted next.
		fPage.closeAllEditors(false);
		ResourceHelper.deleteProject(PROJECT_NAME);
	}

	@Test
	public void editedOwnPageIsDirtyUntilSaved() throws Exception {
		IFile file= fProject.getFile("match.hostedownpage");
		file.create(new ByteArrayInputStream("own text".getBytes(StandardCharsets.UTF_8)), true, null);
		fProject.getFile("sibling.txt").create(new ByteArrayInputStream("sibling text".getBytes(StandardCharsets.UTF_8)), true, null);
		HostedOwnPageEditor editor= assertInstanceOf(HostedOwnPageEditor.class, IDE.openEditor(fPage, file, true));
		// Records property ids in firing order, so the check after the edit demands exactly one
		// event, PROP_DIRTY, and no other.
		List<Integer> firedProperties= new CopyOnWriteArrayList<>();
		editor.addPropertyListener((source, propId) -> firedProperties.add(propId));

		// Typed at the start of the own page's text, as a person would.
		findText(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "own text").insert("new ");
		assertTrue(editor.isDirty(), "edited editor must be dirty");
		assertEquals(List.of(IEditorPart.PROP_DIRTY), firedProperties);

		editor.doSave(null);
		// insert replaces the empty selection at the caret, which is at offset 0 in a fresh
		// widget, so "new " lands before "own text", giving "new own text".
		assertEquals("new own text", new String(file.getContents().readAllBytes(), StandardCharsets.UTF_8));
		assertFalse(editor.isDirty(), "saved editor must not be dirty");
	}

	/**
	 * Depth-first search over the children in order for the first StyledText whose whole text
	 * equals the given string. It returns null if none matches, and the insert on that null fails
	 * the test.
	 */
	private static StyledText findText(Composite parent, String text) {
		for (Control child : parent.getChildren()) {
			if (child instanceof StyledText styledText && text.equals(styledText.getText())) {
				return styledText;
			}
			// Only composites are searched further; other controls end that branch.
			StyledText found= child instanceof Composite composite ? findText(composite, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
