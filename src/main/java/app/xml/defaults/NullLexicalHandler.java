package app.xml.defaults;

import org.xml.sax.SAXException;
import org.xml.sax.ext.LexicalHandler;

/**
 * Drops every lexical event (DTD bounds, entities, CDATA bounds, comments). It is the default
 * lexical handler, so callers need no null check.
 */
public class NullLexicalHandler
        implements LexicalHandler {

    @Override
    public void startDTD(String name, String publicId, String systemId)
            throws SAXException {
    }

    @Override
    public void endDTD()
            throws SAXException {
    }

    @Override
    public void startEntity(String name)
            throws SAXException {
    }

    @Override
    public void endEntity(String name)
            throws SAXException {
    }

    @Override
    public void startCDATA()
            throws SAXException {
    }

    @Override
    public void endCDATA()
            throws SAXException {
    }

    @Override
    public void comment(char[] ch, int start, int length)
            throws SAXException {
    }
}
