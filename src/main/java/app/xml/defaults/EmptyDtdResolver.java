/*
 * Answers any system id ending in ".dtd" with empty input, so DTDs are never fetched; other ids
 * return null, which leaves resolution to the parser's default.
 */
package app.xml.defaults;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class EmptyDtdResolver
        implements EntityResolver {

    @Override
    public InputSource resolveEntity(String publicId,
            String systemId) {
        if (!systemId.endsWith(".dtd")) {
            return null;
        } else {
            StringReader stringInput = new StringReader("");
            return new InputSource(stringInput);
        }

    }
}
