/*
 * Implements every DeclHandler method with an empty body, so element, attribute and entity
 * declarations are accepted and ignored; DomToSaxVisitor installs it as the default declHandler
 * until another is set.
 */
package app.xml.defaults;

import org.xml.sax.SAXException;
import org.xml.sax.ext.DeclHandler;

public class NoOpDeclHandler
        implements DeclHandler {

    @Override
    public void attributeDecl(String eName, String aName, String type, String mode,
            String value)
            throws SAXException {
    }

    @Override
    public void elementDecl(String name, String model)
            throws SAXException {
    }

    @Override
    public void externalEntityDecl(String name, String publicId, String systemId)
            throws SAXException {

    }

    @Override
    public void internalEntityDecl(String name, String value)
            throws SAXException {
    }
}
