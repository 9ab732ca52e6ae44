/*
 * Duplicates each SAX content event into two handlers, calling first and then second with the same
 * arguments, so one source of events can feed several consumers. chain folds an array into nested
 * tees that deliver events in array order.
 */
package app.xml.bridge;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class TeeContentHandler implements ContentHandler {

	/**
	 * Each event reaches first before second. If first throws, second never sees that event.
	 */
	public final ContentHandler first;
	public final ContentHandler second;
	
	public TeeContentHandler(ContentHandler h1, ContentHandler h2) {
		first = h1;
		second = h2;
	}
	
	/**
	 * Left fold: {a, b, c} becomes Tee(Tee(a, b), c), so each event reaches a, b and c in that
	 * order. A one-element array returns that handler itself, unwrapped, and an empty array is
	 * rejected.
	 */
	public static ContentHandler chain(ContentHandler[] hs) {
		
		if (hs.length == 0) {
			throw new IllegalArgumentException();
		}
		
		ContentHandler h = hs[0];
		for (int i = 1; i < hs.length; i++) {
			h = new TeeContentHandler(h, hs[i]);
		}
		
		return h;
	}  
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Both handlers get the same array and range, so any change the first makes to the
		// characters is what the second receives.
		first.characters(ch, start, length);
		second.characters(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException {
		first.endDocument();
		second.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		first.endElement(uri, localName, qName);
		second.endElement(uri, localName, qName);
	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {
		first.endPrefixMapping(prefix);
		second.endPrefixMapping(prefix);
	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
		first.ignorableWhitespace(ch, start, length);
		second.ignorableWhitespace(ch, start, length);
	}

	@Override
	public void processingInstruction(String target, String data) throws SAXException {
		first.processingInstruction(target, data);
		second.processingInstruction(target, data);
	}

	@Override
	public void setDocumentLocator(Locator locator) {
		first.setDocumentLocator(locator);
		second.setDocumentLocator(locator);
	}

	@Override
	public void skippedEntity(String name) throws SAXException {
		first.skippedEntity(name);
		second.skippedEntity(name);
	}

	@Override
	public void startDocument() throws SAXException {
		first.startDocument();
		second.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		// Both handlers receive the same Attributes object, which under SAX rules is only valid
		// for the duration of this call.
		first.startElement(uri, localName, qName, atts);
		second.startElement(uri, localName, qName, atts);
	}

	@Override
	public void startPrefixMapping(String prefix, String uri) throws SAXException {
		first.startPrefixMapping(prefix, uri);
		second.startPrefixMapping(prefix, uri);
	}

}
