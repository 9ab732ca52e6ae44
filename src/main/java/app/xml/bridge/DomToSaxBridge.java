/*
 * Turns a DOM node tree into a stream of SAX events, acting as the visitor that DomWalker calls
 * for each node. Element, text, CDATA, processing-instruction and document nodes go to the
 * ContentHandler. Comments, CDATA bounds, entity references and the doctype go to the
 * LexicalHandler, and entity and notation declarations go to the DeclHandler and DTDHandler. The
 * namespaces context is shared state: beginElement pushes a context and endElement pops it, so the
 * two must be called in matched pairs. Every SAXException from a handler passes through
 * handleSaxError, which raises an unchecked TraversalException that walk turns back into a
 * SAXException for the caller.
 */
package app.xml.bridge;

import java.util.Enumeration;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Entity;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Notation;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.LocatorImpl;
import org.xml.sax.helpers.NamespaceSupport;

import app.xml.defaults.NoOpDeclHandler;
import app.xml.defaults.NullLexicalHandler;
import app.xml.traversal.DomVisitor;
import app.xml.traversal.DomWalker;
import app.xml.traversal.EntityUtil;
import app.xml.traversal.TraversalException;

public class DomToSaxBridge implements DomVisitor {
	
	/**
	 * The conversion starts from this node. A Document sends its own start and end events; any
	 * other node is wrapped according to wrapInDocument.
	 */
	public Node node;
	public ContentHandler contentHandler;
	public DTDHandler dtdHandler;
	public DeclHandler declHandler;
	public LexicalHandler lexicalHandler;
	public ErrorHandler errorHandler;
	
	/**
	 * Both ids feed the locator sent before startDocument and the SAXParseException built on
	 * errors. Both stay null unless assigned.
	 */
	public String publicId;
	public String systemId;
	
	/**
	 * Tracks prefix declarations per element, so endElement can send endPrefixMapping for exactly
	 * the prefixes its matching beginElement declared.
	 */
	public final NamespaceSupport namespaces;
	
	/**
	 * Only matters when node is not a Document: true makes walk add startDocument and endDocument
	 * around the events, and false sends the bare node events.
	 */
	public boolean wrapInDocument;
	
	public DomToSaxBridge(Node n) {
	
		namespaces = new NamespaceSupport();
		wrapInDocument = true;
		
		node = n;
		
		// Until handlers are set, the shared DefaultHandler drops content and DTD events, and its
		// fatalError rethrows the error, so a failure still ends the walk.
		DefaultHandler dh = new DefaultHandler();
		contentHandler = dh;
		dtdHandler = dh;
		errorHandler = dh;
		lexicalHandler = new NullLexicalHandler();
		declHandler = new NoOpDeclHandler();
	}
	
	public void setDeclHandler(DeclHandler h) {
		declHandler = h;
	}
	
	@Override public void endElement(Element e) {		
		try {
			// DOM level 1 nodes have no namespace or local name, so an empty URI and the tag name
			// are used. This is the same fallback beginElement applies, so both events carry
			// matching names.
			String ns = e.getNamespaceURI();
			if (ns == null) {
				ns = "";
			}
			String localName = e.getLocalName();
			final String fullName = e.getTagName();
			if (localName == null) {
				localName = fullName;
			}
			
			// SAX sends endPrefixMapping after endElement. getDeclaredPrefixes lists only the
			// prefixes declared in the context pushed by this element's beginElement, so
			// popContext must come last or the list would belong to the parent.
			contentHandler.endElement(ns, localName, fullName);
			final Enumeration<?> declared = namespaces.getDeclaredPrefixes();
			while (declared.hasMoreElements()) {
				contentHandler.endPrefixMapping((String) declared.nextElement());
			}
			namespaces.popContext();
		} catch(SAXException sax) {
			handleSaxError(sax);
		}
	}
	
	/**
	 * Always ends by throwing TraversalException. A plain SAXException is first wrapped in a
	 * SAXParseException that carries publicId and systemId with line and column -1, then given to
	 * errorHandler.fatalError. If fatalError itself throws, as DefaultHandler's does, that
	 * exception becomes the cause instead.
	 */
	public final void handleSaxError(SAXException sax) throws TraversalException {
	
		try {
		
			SAXParseException saxParseException;
			if (sax instanceof SAXParseException) {
				saxParseException = (SAXParseException) sax;
			} else {
				saxParseException = new SAXParseException(sax.getMessage(), publicId, systemId, -1, -1, sax);
			}
			
			errorHandler.fatalError(saxParseException);
			// Thrown so the traversal stops even when fatalError returns normally.
			throw new TraversalException(sax);
		} catch(SAXException ex) {
			throw new TraversalException(ex);
		}
	
	}
	
	@Override public void endEntity(Entity e) {
	}

	/**
	 * Entity nodes send nothing here; entity declarations are sent from emitDtdDeclarations.
	 */
	@Override
	public boolean beginEntity(Entity e) {
		return false;
	}

	@Override
	public void endEntityReference(EntityReference e) {
		try {
			// Closes the startEntity sent by beginEntityReference, using the same node name.
			lexicalHandler.endEntity(e.getNodeName());
		} catch(SAXException ex) {
			handleSaxError(ex);
		}
	}

	@Override public void endComment(Comment c) {	
	}
	
	@Override public boolean beginCDATASection(CDATASection cds) {
		
		try {
		
			// CDATA text goes to characters like ordinary text. The startCDATA/endCDATA pair only
			// tells a lexical handler where the section began and ended.
			lexicalHandler.startCDATA();
			final String data = cds.getData();
			contentHandler.characters(data.toCharArray(), 0, data.length());
			lexicalHandler.endCDATA();
			
		} catch(SAXException saxException) {
			handleSaxError(saxException);
		}
		
		return false;
	}
	@Override public void endCDATASection(CDATASection cds) {
	}

	@Override
	public boolean beginAttr(Attr a) {
		return false;
	}

	@Override
	public void endAttr(Attr a) {
	}

	@Override
	public boolean beginNotation(Notation n) {
		return false;
	}

	
	@Override
	public void endNotation(Notation n) {
	}
	
	@Override
	public void endDocumentFragment(DocumentFragment f) {
		// ignore
	}
	@Override
	public boolean beginDocumentFragment(DocumentFragment f) {
		// A fragment adds no event of its own. It returns true, as beginElement and beginDocument
		// do, while the leaf handlers return false.
		return true;
	}
	
	@Override
	public void endDocument(Document d) {
		try {
			contentHandler.endDocument();
		} catch (SAXException e) {
			handleSaxError(e);
		}
	}
	
	@Override public boolean beginDocument(Document d) {
		try {
		
			// The locator goes first because SAX delivers setDocumentLocator before startDocument.
			sendLocatorIfSet();
			
			contentHandler.startDocument();
			// The doctype is reported here, inside the document events. beginDocumentType emits
			// nothing, so the doctype is not reported twice.
			emitDoctype(d.getDoctype());
		} catch(SAXException sax) {
			handleSaxError(sax);
		}
		
		return true;
	}
	
	/**
	 * walk uses this to wrap a non-Document node. It sends the same locator and startDocument as
	 * beginDocument(Document), without a doctype, and is paired with finishDocument.
	 */
	public void beginDocument() {
		try {
			sendLocatorIfSet();
			contentHandler.startDocument();
		} catch(SAXException sax) {
			handleSaxError(sax);
		}
	}
	
	public void finishDocument() {
		try {
			contentHandler.endDocument();
		} catch(SAXException sax) {
			handleSaxError(sax);
		}
	}
	
	public final void sendLocatorIfSet() {
	
		// With both ids null, no locator is sent at all.
		if (systemId != null || publicId != null) {
			sendLocator(systemId, publicId);
		}
	}
	
	@Override
	public boolean beginDocumentType(DocumentType dt) {
		return false;
	}
	
	@Override
	public void endDocumentType(DocumentType dt) {
	}
	
	@Override
	public void endNode(Node n) {
	}
	
	@Override
	public boolean beginNode(Node n) {
		// ignore
		return false;
	}
	
	@Override
	public boolean beginComment(Comment c) {
		// comments are not exposed to ContentHandler, only LexicalHandler
		
		try {
		
			final String comment = c.getData();
			
			lexicalHandler.comment(comment.toCharArray(), 0, comment.length());
		} catch(SAXException sax) {
			handleSaxError(sax);
		}
		
		return false;
	}
	
	/**
	 * Line and column are -1 because a DOM tree has no source positions; the locator only names
	 * the document.
	 */
	public final void sendLocator(String sysId, String pubId) {
		
		LocatorImpl loc = new LocatorImpl();
		loc.setSystemId(sysId);
		loc.setPublicId(pubId);
		
		loc.setLineNumber(-1);
		loc.setColumnNumber(-1);
		
		contentHandler.setDocumentLocator(loc);
	}
	
	@Override
	public boolean beginText(Text t) {
		
		try {
		
			final String data = t.getData();
			contentHandler.characters(data.toCharArray(), 0, data.length());
			
		} catch(SAXException saxException) {
			handleSaxError(saxException);
		}
		
		return false;
	}

	@Override
	public void endText(Text t) {
	}

	@Override
	public boolean beginProcessingInstruction(ProcessingInstruction pi) {
		
		try {
			// Target and data are passed through unchanged.
			contentHandler.processingInstruction(pi.getTarget(), pi.getData());
		} catch(SAXException sax) {
			handleSaxError(sax);
		} 
		
		return false;
	}

	@Override
	public void endProcessingInstruction(ProcessingInstruction pi) {
	}

	@Override
	public boolean beginEntityReference(EntityReference e) {
		try {
			// The reference is marked by its name only; no replacement text is sent here.
			lexicalHandler.startEntity(e.getNodeName());
		} catch(SAXException ex) {
			handleSaxError(ex);
		}
		return true;
	}
	
	@Override
	public boolean beginElement(Element e) {
		
		try {
			
			// Pushed before any xmlns attribute is read, so the declarations below land in this
			// element's own context and endElement can pop them.
			namespaces.pushContext();
			
			String namespace = e.getNamespaceURI();
			if (namespace == null) {
				namespace = "";
			}
			String localName = e.getLocalName();
			final String raw = e.getTagName();
			if (localName == null) {
				localName = raw;
			}
			
			final NamedNodeMap attrs = e.getAttributes();
			
			final AttributesImpl mappedAttributes = new AttributesImpl();
			final int attributeCount = attrs.getLength();
			for (int i = 0; i < attributeCount; ++i) {
			
				final Attr a = (Attr) attrs.item(i);
				String attrNamespace = a.getNamespaceURI();
				if (attrNamespace == null) {
					attrNamespace = "";
				}
				
				String attrLocalName = a.getLocalName();
				final String fullName = a.getName();
				if (attrLocalName == null) {
					attrLocalName = fullName;
				}
				final String value = a.getValue();
				
				// Only prefixed declarations are caught here: "xmlns:a" gives prefix "a", the text
				// after the first colon. A plain "xmlns" attribute does not match and is passed on
				// as an ordinary attribute.
				if (fullName.startsWith("xmlns:") == true) {
				
					String attr_prefix;
				
					final int firstColon = fullName.indexOf(':');
					if (firstColon == -1) {
						attr_prefix = "";
					} else {
						attr_prefix = fullName.substring(firstColon + 1);
					}
				
					// NamespaceSupport refuses the reserved prefixes "xml" and "xmlns", so
					// "xmlns:xml" reports a parse error, which throws and ends the walk. Accepted
					// declarations are announced before startElement, in the order SAX requires.
					if (namespaces.declarePrefix(attr_prefix, value) == false) {
						reportParseError("bad prefix = " + attr_prefix);
					} else {
						contentHandler.startPrefixMapping(attr_prefix, value);
					}
					
				} else {
					// Prefix declarations are kept out of the attribute list. Every other
					// attribute is typed "CDATA", since no declared types are read from the DOM.
					mappedAttributes.addAttribute(attrNamespace, attrLocalName, fullName, "CDATA", value);
				}	
			}
			
			contentHandler.startElement(namespace, localName, raw, mappedAttributes);
			
		} catch(SAXException sax) {
			handleSaxError(sax);
		}
		
		return true;
	}
	
	/**
	 * Sends an entity that has no public or system id as an internal declaration, taking its value
	 * from EntityUtil.getValue.
	 */
	public final void declareInternalEntity(Entity e) {
	
		try {
			final String entityName = e.getNodeName();
			final String entityValue = EntityUtil.getValue(e);
		
			declHandler.internalEntityDecl(entityName, entityValue);
		} catch(SAXException sax) {
			handleSaxError(sax);
		}
	}
	
	/**
	 * ndata is the notation name. Null means a parsed external entity, sent to declHandler; a
	 * named notation makes the entity unparsed and sends it to dtdHandler instead. The systemId
	 * parameter is the entity's own id, not the field.
	 */
	public final void declareEntity(String entityName, String pubId, String systemId, String ndata) {
	
		try {
		
			if (ndata == null) {
				// parsed entity
				declHandler.externalEntityDecl(entityName, pubId, systemId);
			} else {
				// unparsed entity
				dtdHandler.unparsedEntityDecl(entityName, pubId, systemId, ndata);
			}
		} catch(SAXException sax) {
			handleSaxError(sax);
		}
		
	}
	
	/**
	 * Builds a parse error positioned only by the document ids. Like handleSaxError, it always
	 * throws.
	 */
	public final void reportParseError(String msg) throws TraversalException {
		SAXParseException e = new SAXParseException(msg, publicId, systemId, -1, -1);
		handleSaxError(e);
	}
	
	/**
	 * A null doctype emits nothing. Otherwise the declarations are reported between startDTD and
	 * endDTD.
	 */
	public final void emitDoctype(DocumentType d) {
			
		if (d == null) {
			return;
		}
		
		try {
			
			final String systemId = d.getSystemId();
			final String pubId = d.getPublicId();
			final String internalSubset = d.getInternalSubset();
			
			// startDTD/endDTD are sent for every doctype (a null system id is allowed), and the
			// declarations are reported inside that pair.
			lexicalHandler.startDTD(d.getName(), pubId, systemId);
			emitDtdDeclarations(d);
			lexicalHandler.endDTD();
		} catch(SAXException sax) {
			handleSaxError(sax);
		}
	}
	
	public final void emitDtdDeclarations(DocumentType d) {
		
		try {
		
			// Entities are reported before notations, each in NamedNodeMap order.
			final NamedNodeMap entities = d.getEntities();
			final int entityCount = entities.getLength();
			for (int i = 0; i < entityCount; ++i) {
			
				final Entity e = (Entity) entities.item(i);

				// Entities without public and system id are internal; the others are
				// external, and unparsed if they name a notation.
				
				final String pubId = e.getPublicId();
				final String systemId = e.getSystemId();
				final String ndata = e.getNotationName();
				
				// Example: an entity with systemId "a.dtd" and a null notation name goes to
				// declareEntity as a parsed external entity. With both ids null, the entity is
				// treated as internal whatever its notation name.
				if (pubId == null && systemId == null) {
					declareInternalEntity(e);
				} else {
					declareEntity(e.getNodeName(), pubId, systemId, ndata);
				}
			}
			
			// Every notation goes to dtdHandler.notationDecl with its ids, either of which may be
			// null.
			final NamedNodeMap notations = d.getNotations();
			final int notationCount = notations.getLength();
			for (int i = 0; i < notationCount; ++i) {
			
				final Notation notation = (Notation) notations.item(i);
				
				final String pubid = notation.getPublicId();
				final String sysid = notation.getSystemId();
				final String notationName = notation.getNodeName();
				
				dtdHandler.notationDecl(notationName, pubid, sysid);
			}
			
		} catch(SAXException sax) {
			handleSaxError(sax);
		}
		
	}
	
	/**
	 * Runs the whole conversion. A Document supplies its own start and end events through
	 * beginDocument and endDocument; any other node is wrapped in them unless wrapInDocument is
	 * false.
	 */
	public void walk() throws SAXException {
		try {
		
			if (node instanceof Document || wrapInDocument == false) {
				DomWalker.walk(node, this);
			} else {
				beginDocument();
				DomWalker.walk(node, this);
				finishDocument();
			}
		
		} catch(TraversalException e) {
			// Undoes handleSaxError's wrapping so callers see the handler's own SAXException. Any
			// other cause, or no cause, becomes a SAXException with the traversal's message.
			final Exception cause = e.getCauseException();
			if (cause == null) {
				throw new SAXException(e.getMessage());
			} else if (cause instanceof SAXException) {
				throw (SAXException) cause;
			} else {
				throw new SAXException(e.getMessage());
			}
		}
	}
	
	/**
	 * Replaces only the content handler; the other handlers and ids set earlier stay in effect.
	 */
	public void parse(ContentHandler ch) throws SAXException {
		setContentHandler(ch);
		walk();
	}

	public void setErrorHandler(ErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	public void setContentHandler(ContentHandler contentHandler) {
		this.contentHandler = contentHandler;
	}

	public void setDTDHandler(DTDHandler dtdHandler) {
		this.dtdHandler = dtdHandler;
	}

	public void setLexicalHandler(LexicalHandler lexicalHandler) {
		this.lexicalHandler = lexicalHandler;
	}

	public void setWrapInDocument(boolean wrapInDocument) {
		this.wrapInDocument = wrapInDocument;
	}
	
	
}
