/*
 * Turns a DOM walk into SAX events, with a begin and end method for each DOM node type, and most
 * output is sent from the begin methods to the content, lexical, DTD or declaration handler.
 * beginElement and endElement share namespaceSupport, which holds one context per open element so
 * that prefix mappings open and close around it. Every SAXException from a handler goes through
 * handleFatal, which reports it to errorHandler and ends the traversal only when throwOnError is
 * set. A Document root gets the locator, startDocument and its doctype's declarations from
 * beginDocument(Document), while DomToSaxDriver calls beginDocument() and finishDocument() around
 * roots that are not documents.
 */
package app.xml.defaults;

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

import app.xml.traversal.DomVisitor;
import app.xml.traversal.EntityUtil;
import app.xml.traversal.TraversalException;

/**
 * A <code>DomVisitor</code> implementation which delivers SAX events in
 * response to DOM events. This is not itself a SAX producer.
 */
public class DomToSaxVisitor
        implements DomVisitor {

    /**
     * When true, handleFatal turns each reported error into a TraversalException that ends the
     * traversal; when false, errors only reach errorHandler.
     */
    public boolean throwOnError;
    public ContentHandler  contentHandler;
    public DTDHandler  dtdHandler;
    public ErrorHandler  errorHandler;
    public LexicalHandler  lexicalHandler;
    public DeclHandler  declHandler;
    public String  systemId;
    public String  publicId;
    /**
     * beginElement pushes a context and endElement pops it, so each declared prefix is scoped to
     * the element that declared it.
     */
    public NamespaceSupport namespaceSupport;

    public DomToSaxVisitor() {
        super();
        // A DefaultHandler ignores content and DTD events, but its fatalError rethrows the
        // exception it gets, which handleFatal then catches and drops unless throwOnError is set.
        DefaultHandler handler = new DefaultHandler();
        dtdHandler = handler;
        contentHandler = handler;
        errorHandler = handler;
        lexicalHandler = new NullLexicalHandler();
        // NoOpDeclHandler ignores every declaration, so entity declarations are dropped until
        // setDeclHandler is called.
        declHandler = new NoOpDeclHandler();
        namespaceSupport = new NamespaceSupport();
        throwOnError = false;
    }

    private void reportError(String message)
            throws TraversalException {
        // Line and column are -1 because a DOM node carries no source position; the error then
        // goes through handleFatal like any handler failure.
        SAXParseException pe = new SAXParseException(message, publicId, systemId, -1, -1);
        handleFatal(pe);
    }

    /**
     * Every error is reported as fatal, and traversal goes on unless throwOnError is set. A
     * non-parse exception is wrapped with itself as cause. If fatalError throws, that exception is
     * dropped unless throwOnError is set.
     */
    private void handleFatal(SAXException e)
            throws TraversalException {
        SAXParseException parseException;
        try {
            if (e instanceof SAXParseException) {
                parseException = (SAXParseException) e;
            } else {
                // A plain SAXException, for example one thrown by a content handler, is wrapped
                // with the same message and kept as the cause, so errorHandler always receives a
                // SAXParseException.
                parseException = new SAXParseException(e.getMessage(), publicId, systemId, -1, -1, e);
            }
            errorHandler.fatalError(parseException);
            // This is reached only if fatalError returned normally; a handler that rethrows lands
            // in the catch below instead.
            if (throwOnError) {
                throw new TraversalException(e);
            }
        } catch (SAXException ex) {
            // ignored unless throwOnError is set
            if (throwOnError) {
                throw new TraversalException(ex);
            }
        }
    }

    private void declareInternalEntity(Entity n) {
        try {
            // This is called only for entities with neither a public nor a system id, and the
            // value comes from EntityUtil.getValue.
            declHandler.internalEntityDecl(n.getNodeName(), EntityUtil.getValue(n));
        } catch (SAXException ex) {
            handleFatal(ex);
        }

    }

    /*
     * @see app.xml.traversal.DomVisitor#endProcessingInstruction(org.w3c.dom.ProcessingInstruction)
     */
    @Override
    public void endProcessingInstruction(ProcessingInstruction n) {
        // NOOP
    }

    /*
     * @see app.xml.traversal.DomVisitor#beginAttr(org.w3c.dom.Attr)
     */
    @Override
    public boolean beginAttr(Attr n) {
        // Attributes are gathered into the startElement call in beginElement, so an Attr node
        // emits nothing here.
        return false;
    }

    /*
     * @see app.xml.traversal.DomVisitor#beginCDATASection(org.w3c.dom.CDATASection)
     */
    @Override
    public boolean beginCDATASection(CDATASection n) {
        // startCDATA and endCDATA bracket a single characters call that holds the whole section,
        // so a lexical handler can tell CDATA text from ordinary text; if one call throws, the
        // later ones are skipped.
        try {
            lexicalHandler.startCDATA();
            String value = n.getData();
            contentHandler.characters(value.toCharArray(), 0, value.length());
            lexicalHandler.endCDATA();

        } catch (SAXException e) {
            handleFatal(e);
        }
        return false;
    }

    /*
     * @see app.xml.traversal.DomVisitor#endAttr(org.w3c.dom.Attr)
     */
    @Override
    public void endAttr(Attr n) {
        // NOOP
    }

    private void emitLocator() {
        // A locator is sent only when some identifier is known; with both null the content handler
        // never receives setDocumentLocator.
        if (systemId != null || publicId != null) {
            sendLocatorInfo(systemId, publicId);
        }
    }

    private void sendLocatorInfo(String systemId, String publicId) {
        LocatorImpl locator = new LocatorImpl();
        locator.setSystemId(systemId);
        locator.setPublicId(publicId);
        // -1 is the SAX value for an unknown line or column.
        locator.setLineNumber(-1);
        locator.setColumnNumber(-1);
        // Both document-start methods call this before startDocument, since SAX expects the
        // locator before any other content event.
        contentHandler.setDocumentLocator(locator);
    }

    /**
     * startDTD/endDTD are always sent for a doctype, and declarations are sent inside that pair.
     */
    private void emitDoctype(DocumentType dt) {
        // A document without a doctype emits no DTD events at all.
        if (dt == null) {
            return;
        }
        try {
            String extId = dt.getSystemId();
            String pubId = dt.getPublicId();
            String internalSubset = dt.getInternalSubset();
            // In every branch the doctype produces startDTD with its name and ids, then the entity
            // and notation declarations, then endDTD.
            if (extId != null) {
                lexicalHandler.startDTD(dt.getName(), pubId, extId);
                if (internalSubset == null) {
                    emitEntitiesAndNotations(dt);
                    lexicalHandler.endDTD();
                } else {
                    emitEntitiesAndNotations(dt);
                    lexicalHandler.endDTD();
                }

            } else {
                lexicalHandler.startDTD(dt.getName(), pubId, extId);
                emitEntitiesAndNotations(dt);
                lexicalHandler.endDTD();
            }

        } catch (SAXException ex) {
            handleFatal(ex);
        }
    }

    private void declareExternalEntity(String name, String pubId, String extId,
            String notation) {
        try {
            // An external entity with a notation name is an unparsed (NDATA) entity, which SAX
            // reports to the DTDHandler rather than the DeclHandler.
            if (notation == null) {
                // not a NDATA entity
                declHandler.externalEntityDecl(name, pubId, extId);
            } else {
                dtdHandler.unparsedEntityDecl(name, pubId, extId, notation);
            }
        }

        catch (SAXException ex) {
            handleFatal(ex);
        }

    }

    private void emitEntitiesAndNotations(DocumentType dt) {
        try {
            NamedNodeMap entities = dt.getEntities();
            int len1 = entities.getLength();

            // An entity with neither a public nor a system id is internal; any other is external,
            // or unparsed if it has a notation. For example, an entity with system id "a.gif" and
            // notation "gif" goes to unparsedEntityDecl.
            for (int i = 0; i < len1; i++) {
                Entity en = (Entity) entities.item(i);
                String pubId = en.getPublicId();
                String extId = en.getSystemId();
                String notation = en.getNotationName();
                if (pubId == null && extId == null) {
                    declareInternalEntity(en);
                } else {
                    declareExternalEntity(en.getNodeName(), pubId, extId, notation);
                }
            }
            NamedNodeMap notations = dt.getNotations();
            int len2 = notations.getLength();
            // Notations are declared after all entities, each through notationDecl with its own
            // ids.
            for (int i = 0; i < len2; i++) {
                Notation not = (Notation) notations.item(i);
                String pubId = not.getPublicId();
                String extId = not.getSystemId();
                dtdHandler.notationDecl(not.getNodeName(), pubId, extId);
            }

        } catch (SAXException ex) {
            handleFatal(ex);
        }
    }

    /*
     * @see app.xml.traversal.DomVisitor#beginDocument(org.w3c.dom.Document)
     */
    @Override
    public boolean beginDocument(Document document) {
        try {
            // The locator comes before startDocument, and the doctype's DTD events follow
            // startDocument, which matches SAX event order.
            emitLocator();
            contentHandler.startDocument();
            emitDoctype(document.getDoctype());

        } catch (SAXException e) {
            handleFatal(e);
        }
        return true;
    }

    /*
     * @see app.xml.traversal.DomVisitor#beginElement(org.w3c.dom.Element)
     */
    @Override
    public boolean beginElement(Element document) {
        try {
            // The context is pushed before the attributes are read, so the xmlns declarations
            // below land in this element's own context.
            namespaceSupport.pushContext();
            String ns = document.getNamespaceURI();
            // SAX uses the empty string, not null, for no namespace, so the element and each
            // attribute are normalized the same way.
            if (ns == null) {
                ns = "";
            }
            String localName = document.getLocalName();
            String qName = document.getTagName();
            NamedNodeMap attributes = document.getAttributes();
            AttributesImpl atts = new AttributesImpl();

            int nAttributes = attributes.getLength();
            for (int j = 0; j < nAttributes; j++) {
                Attr att = (Attr) attributes.item(j);
                String attns = att.getNamespaceURI();
                if (attns == null) {
                    attns = "";
                }
                String aun = att.getLocalName();
                String aqn = att.getName();
                String val = att.getValue();
                // Namespace declarations are not passed on as attributes; they become
                // startPrefixMapping calls sent before startElement. For example, "xmlns:a" yields
                // prefix "a" and "xmlns" yields the default prefix "".
                if (aqn.startsWith("xmlns")) {
                    int ix = aqn.indexOf(':');
                    String prefix = ix == -1 ? "" : aqn.substring(ix + 1);

                    // NamespaceSupport.declarePrefix returns false for the reserved prefixes "xml"
                    // and "xmlns"; such a declaration goes to reportError and gets no mapping
                    // event.
                    if (!namespaceSupport.declarePrefix(prefix, val)) {
                        reportError("bad prefix = " + prefix);
                    } else {
                        contentHandler.startPrefixMapping(prefix, val);
                    }

                } else {
                    // Every ordinary attribute is given the type "CDATA".
                    atts.addAttribute(attns, aun, aqn, "CDATA", val);
                }
            }

            // If any call above throws, startElement is skipped for this element, though the
            // pushed context stays and true is still returned.
            contentHandler.startElement(ns, localName, qName, atts);
        } catch (SAXException ex) {
            handleFatal(ex);

        }
        return true;
    }

    /*
     * @see app.xml.traversal.DomVisitor#endComment(org.w3c.dom.Comment)
     */
    @Override
    public void endComment(Comment n) {
        // NOOP
    }

    /*
     * @see app.xml.traversal.DomVisitor#beginComment(org.w3c.dom.Comment)
     */
    @Override
    public boolean beginComment(Comment n) {
        // Comments are emitted here, and endComment does nothing.
        try {
            String c = n.getData();
            lexicalHandler.comment(c.toCharArray(), 0, c.length());
        } catch (SAXException e) {
            handleFatal(e);
        }
        return false;
    }

    /*
     * @see app.xml.traversal.DomVisitor#endDocumentFragment(org.w3c.dom.DocumentFragment)
     */
    @Override
    public void endDocumentFragment(DocumentFragment n) {
        // NOOP
    }

    @Override
    public void endElement(Element document) {
        try {
            String ns = document.getNamespaceURI();
            if (ns == null) {
                ns = "";
            }
            String localName = document.getLocalName();
            String qName = document.getTagName();
            contentHandler.endElement(ns, localName, qName);
            // getDeclaredPrefixes lists only the prefixes declared in this element's context, so
            // each startPrefixMapping from beginElement is closed once, after endElement.
            for (Enumeration<?> e = namespaceSupport.getDeclaredPrefixes(); e.hasMoreElements();) {
                contentHandler.endPrefixMapping((String) e.nextElement());
            }
            // The pop must follow the enumeration, because popping first would lose this element's
            // declared prefixes.
            namespaceSupport.popContext();
        } catch (SAXException ex) {
            handleFatal(ex);
        }
    }

    /*
     * @see app.xml.traversal.DomVisitor#endDocument(org.w3c.dom.Document)
     */
    @Override
    public void endDocument(Document document) {
        try {
            // This pairs with the startDocument from beginDocument(Document); wrapped non-document
            // roots are closed by finishDocument instead.
            contentHandler.endDocument();
        } catch (SAXException ex) {
            handleFatal(ex);
        }
    }

    /*
     * @see app.xml.traversal.DomVisitor#endDocumentType(org.w3c.dom.DocumentType)
     */
    @Override
    public void endDocumentType(DocumentType documentType) {
        // NOOP
    }

    /*
     * @see app.xml.traversal.DomVisitor#endEntity(org.w3c.dom.Entity)
     */
    @Override
    public void endEntity(Entity entity) {
        // NOOP
    }

    /*
     * @see app.xml.traversal.DomVisitor#beginDocumentFragment(org.w3c.dom.DocumentFragment)
     */
    @Override
    public boolean beginDocumentFragment(DocumentFragment n) {
        // A fragment emits no events of its own.
        return true;
    }

    /*
     * @see app.xml.traversal.DomVisitor#endNotation(org.w3c.dom.Notation)
     */
    @Override
    public void endNotation(Notation entity) {
        // NOOP
    }

    /*
     * @see app.xml.traversal.DomVisitor#endText(org.w3c.dom.Text)
     */
    @Override
    public void endText(Text n) {
        // NOOP
    }

    /*
     * @see app.xml.traversal.DomVisitor#endCDATASection(org.w3c.dom.CDATASection)
     */
    @Override
    public void endCDATASection(CDATASection n) {
        // NOOP
    }

    /*
     * @see app.xml.traversal.DomVisitor#endNode(org.w3c.dom.Node)
     */
    @Override
    public void endNode(Node n) {
        // NOOP
    }

    /**
     * DomToSaxDriver uses this to wrap a root that is not a Document: it sends the locator and
     * startDocument, but no doctype events, since there is no Document to read one from.
     */
    public void beginDocument() {
        try {
            emitLocator();
            contentHandler.startDocument();
        } catch (SAXException e) {
            handleFatal(e);
        }
    }

    /**
     * Closes the startDocument from beginDocument(); DomToSaxDriver calls it after walking a
     * wrapped non-document root.
     */
    public void finishDocument() {
        try {
            contentHandler.endDocument();
        } catch (SAXException e) {
            handleFatal(e);
        }
    }

    /*
     * @see app.xml.traversal.DomVisitor#beginProcessingInstruction(org.w3c.dom.ProcessingInstruction)
     */
    @Override
    public boolean beginProcessingInstruction(ProcessingInstruction n) {
        try {
            // The instruction is reported in full here, so endProcessingInstruction does nothing.
            contentHandler.processingInstruction(n.getTarget(), n.getData());
        } catch (SAXException e) {
            handleFatal(e);
        }
        return false;
    }

    /*
     * @see app.xml.traversal.DomVisitor#beginText(org.w3c.dom.Text)
     */
    @Override
    public boolean beginText(Text textNode) {
        try {
            // The whole text node goes into one characters call; an empty node still produces a
            // call with length 0.
            String value = textNode.getData();
            contentHandler.characters(value.toCharArray(), 0, value.length());
        } catch (SAXException e) {
            handleFatal(e);
        }
        return false;
    }

    /*
     * @see app.xml.traversal.DomVisitor#beginNode(org.w3c.dom.Node)
     */
    @Override
    public boolean beginNode(Node n) {
        return false;
    }

    /*
     * @see app.xml.traversal.DomVisitor#beginEntity(org.w3c.dom.Entity)
     */
    @Override
    public boolean beginEntity(Entity entity) {
        // Entity declarations come from emitDoctype, reading the document's doctype, so an Entity
        // node emits nothing here.
        return false;
    }

    /*
     * @see app.xml.traversal.DomVisitor#beginNotation(org.w3c.dom.Notation)
     */
    @Override
    public boolean beginNotation(Notation notation) {
        // Notations are likewise declared in emitEntitiesAndNotations.
        return false;
    }

    /*
     * @see app.xml.traversal.DomVisitor#beginDocumentType(org.w3c.dom.DocumentType)
     */
    @Override
    public boolean beginDocumentType(DocumentType dt) {
        // The doctype's DTD events are sent from beginDocument through emitDoctype, so nothing is
        // sent when the DocumentType node itself is visited.
        return false;
    }

    /**
     * @param contentHandler The contentHandler to set.
     */
    public void setContentHandler(ContentHandler contentHandler) {
        this.contentHandler = contentHandler;
    }

    /**
     * @param dtdHandler The dtdHandler to set.
     */
    public void setDTDHandler(DTDHandler dtdHandler) {
        this.dtdHandler = dtdHandler;
    }

    /**
     * @param errorHandler The errorHandler to set.
     */
    public void setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * @param throwOnError The throwOnError to set.
     */
    public void setThrowOnError(boolean throwOnError) {
        this.throwOnError = throwOnError;
    }

    /**
     * @param systemId The systemId to set.
     */
    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    /**
     * @param publicId The publicId to set.
     */
    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    /**
     * @param lexicalHandler The lexicalHandler to set.
     */
    public void setLexicalHandler(LexicalHandler lexicalHandler) {
        this.lexicalHandler = lexicalHandler;
    }

    /**
     * @param declHandler The declHandler to set.
     */
    public void setDeclHandler(DeclHandler declHandler) {
        this.declHandler = declHandler;
    }

    /*
     * @see app.xml.traversal.DomVisitor#endEntityReference(org.w3c.dom.EntityReference)
     */
    @Override
    public void endEntityReference(EntityReference e) {
        try {
            // This closes the startEntity sent in beginEntityReference for the same name.
            lexicalHandler.endEntity(e.getNodeName());
        } catch (SAXException ex) {
            handleFatal(ex);
        }
    }

    /*
     * @see app.xml.traversal.DomVisitor#beginEntityReference(org.w3c.dom.EntityReference)
     */
    @Override
    public boolean beginEntityReference(EntityReference e) {
        try {
            // Only the boundary is reported here; the reference's own name is passed so
            // endEntityReference can close it.
            lexicalHandler.startEntity(e.getNodeName());
        } catch (SAXException ex) {
            handleFatal(ex);
        }
        return true;
    }

}
