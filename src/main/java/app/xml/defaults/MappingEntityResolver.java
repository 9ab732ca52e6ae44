package app.xml.defaults;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Resolution order: a readable file URL is used as is. Otherwise a non-null publicId is looked up.
 * Otherwise systemId is mapped exactly, then by suffix.
 */
public class MappingEntityResolver
		implements EntityResolver {

	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		if (systemId != null && isFileUrl(systemId)) {
			return new InputSource(systemId);
		}
		// A non-null publicId ends the lookup here. An unmapped public id returns null even when
		// systemId has a mapping.
		if (publicId != null) {
			String resource = (String) publicIdMap.get(publicId);
			if (resource != null) {
				return new InputSource(resource);
			} else {
				return null;
			}
		}
		if (systemId != null) {
			String resource = findSystemMapping(systemId);
			if (resource != null) {
				return new InputSource(resource);
			} else {
				// An unmapped system id still yields a source for the id itself, not null.
				return new InputSource(systemId);
			}
		}
		return null;
	}

	public Map publicIdMap = new HashMap();
	public Map systemIdMap = new HashMap();
	public List systemIdKeys = new ArrayList();

	public void addPublicMapping(String publicId, String resource) {
		publicIdMap.put(publicId, resource);
	}

	/**
	 * Is the systemId a file URL that can be opened?
	 * 
	 * @param systemId
	 * @return true, if systemId points to a readable file
	 */
	public final boolean isFileUrl(String systemId) {
		try {
			URL url = new URL(systemId);
			if ("file".equals(url.getProtocol())) {
				// The stream is opened only to prove the file is readable. A missing file or a
				// malformed URL throws an IOException and yields false. Non-file protocols are
				// never opened.
				InputStream testStream = url.openStream();
				testStream.close();
				return true;
			}
		} catch (IOException e) {
		}
		return false;
	}

	/**
	 * Construct a mapping entity resolver with no mappings. Use
	 * addSystemMapping and addPublicMapping to add mappings.
	 * 
	 */
	public MappingEntityResolver() {
		super();
	}

	/**
	 * Construct a mapping entity resolver with one system id mapped to the
	 * specified resource.
	 * 
	 * @param systemId
	 *            the system identifier
	 * @param resource
	 *            the resource path
	 */
	public MappingEntityResolver(String systemId, String resource) {
		String mappings[][] = new String[1][];
		mappings[0] = new String[] { systemId, resource };
		addMappings(mappings, null);
	}

	/**
	 * Construct a mapping entity resolver with a two dimensional array of
	 * system id mappings. The order of the inner subarray is the systemId
	 * followed by the resource.
	 * 
	 * @param systemMappings
	 *            two dimensional array of system id mappings
	 */
	public MappingEntityResolver(String systemMappings[][]) {
		addMappings(systemMappings, null);
	}

	/**
	 * Construct a mapping entity resolver with a two dimensional array of
	 * system id mappings and a two dimensional array of publicId mappings. For
	 * systemIds, the sequence in the inner array is systemId, resource; for
	 * publicIds the sequence in the inner array is publicId, resource.
	 * 
	 * @param systemMappings
	 *            two dimension array of system id mappings
	 * @param publicMappings
	 *            two dimension array of public id mappings
	 */
	public MappingEntityResolver(String systemMappings[][],
			String publicMappings[][]) {
		addMappings(systemMappings, publicMappings);
	}

	/**
	 * Add system and public id mappings to this mapping entity resolver. See
	 * {@link #MappingEntityResolver(String[][] systemMappings, String [][]
	 * publicMappings) MappingEntityResolver(String [][] systemMappings, String
	 * [][] publicMappings)} for the specific sequencing within the inner arrays
	 * for systemIds and publicIds.
	 * 
	 * @param systemMappings
	 *            two dimension array of system id mappings
	 * @param publicMappings
	 *            two dimension array of public id mappings
	 */
	public final void addMappings(String systemMappings[][], String publicMappings[][]) {
		// Each inner array needs at least two elements: [0] is the id and [1] is the resource. A
		// null outer array is skipped.
		if (systemMappings != null) {
			List systemKeys = new ArrayList();
			for (int i = 0; i < systemMappings.length; i++)
				addSystemMapping(systemMappings[i][0], systemMappings[i][1]);

		}
		if (publicMappings != null) {
			for (int i = 0; i < publicMappings.length; i++)
				addPublicMapping(publicMappings[i][0], publicMappings[i][1]);

		}
	}

	public void addSystemMapping(String systemId, String resource) {
		systemIdMap.put(systemId, resource);
		// The list keeps insertion order for suffix matching. Adding an id twice lists it twice,
		// while the map keeps only the last resource.
		systemIdKeys.add(systemId);
	}

	/**
	 * An exact match wins. Otherwise the first key in insertion order that systemId ends with is
	 * used, e.g. key "x.dtd" matches "a/b/x.dtd".
	 */
	public final String findSystemMapping(String systemId) {
		String resource = (String) systemIdMap.get(systemId);
		if (resource != null)
			return resource;
		int keyCount = systemIdKeys.size();
		for (int i = 0; i < keyCount; i++) {
			String systemKey = (String) systemIdKeys.get(i);
			if (systemId.endsWith(systemKey))
				return (String) systemIdMap.get(systemKey);
		}

		return null;
	}

}
