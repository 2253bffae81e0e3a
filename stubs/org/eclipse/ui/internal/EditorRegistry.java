// Stand-in for the host's API.
package org.eclipse.ui.internal;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;

/**
 * The editors that the plugin.xml files on the class path register.
 */
public final class EditorRegistry {

	private static final Map<String, String> fgClasses= new HashMap<>();
	private static final Map<String, String> fgIdsByExtension= new HashMap<>();

	static {
		try {
			// This reads plugin.xml resources straight from the class loader, whereas the platform
			// takes editor registrations from its extension registry.
			for (URL pluginXml : Collections.list(EditorRegistry.class.getClassLoader().getResources("plugin.xml"))) { //$NON-NLS-1$
				NodeList editors= DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pluginXml.toString()).getElementsByTagName("editor"); //$NON-NLS-1$
				for (int i= 0; i < editors.getLength(); i++) {
					Element editor= (Element) editors.item(i);
					String id= editor.getAttribute("id"); //$NON-NLS-1$
					fgClasses.put(id, editor.getAttribute("class")); //$NON-NLS-1$
					for (String extension : editor.getAttribute("extensions").split(",")) { //$NON-NLS-1$ //$NON-NLS-2$
						fgIdsByExtension.putIfAbsent(extension.trim(), id);
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("plugin.xml not read", e); //$NON-NLS-1$
		}
	}

	public static String getEditorId(String fileExtension) {
		return fgIdsByExtension.get(fileExtension);
	}

	public static IEditorPart createEditor(String editorId) throws PartInitException {
		String className= fgClasses.get(editorId);
		if (className == null) {
			throw new PartInitException("No editor registered with id " + editorId); //$NON-NLS-1$
		}
		try {
			return (IEditorPart) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new PartInitException("Editor " + className + " not created: " + e); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
