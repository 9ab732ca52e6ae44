package app.xml.defaults;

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

import traversal.DomVisitor;
import traversal.EntityUtil;
import traversal.TraversalException;

/**
 * A <code>DomVisitor</code> implementation which delivers SAX events in
 * response to DOM events. This is not itself a SAX producer.
 */
public class DomToSaxVisitor
        implements DomVisitor {

    public boolean throwOnError;
    public ContentHandler  contentHandler;
    public DTDHandler  dtdHandler;
    public ErrorHandler  errorHandler;
    public LexicalHandler  lexicalHandler;
    public DeclHandler  declHandler;
    public String  systemId;
    public String  publicId;
    public NamespaceSupport namespaceSupport;

    /**
     * Defaults keep every handler non-null: DefaultHandler ignores content and DTD events, and the
     * no-op handlers drop lexical and declaration events.
     */
    public DomToSaxVisitor() {
        super();
        DefaultHandler handler = new DefaultHandler();
        dtdHandler = handler;
        contentHandler = handler;
        errorHandler = handler;
        lexicalHandler = new NullLexicalHandler();
        declHandler = new NoOpDeclHandler();
        namespaceSupport = new NamespaceSupport();
        throwOnError = false;
    }

    private void reportError(String message)
            throws TraversalException {
        // Line and column -1 mean the position is unknown, since a DOM tree has none.
        SAXParseException pe = new SAXParseException(message, publicId, systemId, -1, -1);
        handleFatal(pe);
    }

    /**
     * Every error is reported as fatal, and traversal goes on unless throwOnError is set. A
     * non-parse exception is wrapped with itself as cause. If fatalError throws, that exception is
     * dropped and throwOnError is not consulted.
     */
    private void handleFatal(SAXException e)
            throws TraversalException {
        SAXParseException parseException;
        try {
            if (e instanceof SAXParseException) {
                parseException = (SAXParseException) e;
            } else {
                parseException = new SAXParseException(e.getMessage(), publicId, systemId, -1, -1, e);
            }
            errorHandler.fatalError(parseException);
            if (throwOnError) {
                throw new TraversalException(e);
            }
        } catch (SAXException ex) {
            // can be merrily ignored
        }
    }

    private void declareInternalEntity(Entity n) {
        try {
            declHandler.internalEntityDecl(n.getNodeName(), EntityUtil.getValue(n));
        } catch (SAXException ex) {
            handleFatal(ex);
        }

    }

    /*
     * @see traversal.DomVisitor#afterProcessingInstruction(org.w3c.dom.ProcessingInstruction)
     */
    @Override
    public void afterProcessingInstruction(ProcessingInstruction n) {
        // NOOP
    }

    /*
     * @see traversal.DomVisitor#visitAttr(org.w3c.dom.Attr)
     */
    @Override
    public boolean visitAttr(Attr n) {
        // Attributes are reported inside startElement's Attributes, not as separate events.
        return false;
    }

    /*
     * @see traversal.DomVisitor#visitCDATA(org.w3c.dom.CDATASection)
     */
    @Override
    public boolean visitCDATA(CDATASection n) {
        try {
            // The text is bracketed by startCDATA/endCDATA so lexical consumers see the section
            // boundary. It is sent in one characters call, and empty data gives a zero-length
            // call.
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
     * @see traversal.DomVisitor#afterAttr(org.w3c.dom.Attr)
     */
    @Override
    public void afterAttr(Attr n) {
        // NOOP
    }

    /**
     * A locator is set only when an id is known. Its line and column are -1, meaning unknown.
     */
    private void emitLocator() {
        if (systemId != null || publicId != null) {
            sendLocatorInfo(systemId, publicId);
        }
    }

    private void sendLocatorInfo(String systemId, String publicId) {
        LocatorImpl locator = new LocatorImpl();
        locator.setSystemId(systemId);
        locator.setPublicId(publicId);
        locator.setLineNumber(-1);
        locator.setColumnNumber(-1);
        contentHandler.setDocumentLocator(locator);
    }

    /**
     * startDTD/endDTD are sent only when the doctype has a system id. If there is an internal
     * subset, declarations are sent inside that pair, otherwise after endDTD. Without a system id,
     * declarations are sent with no DTD bracket.
     */
    private void emitDoctype(DocumentType dt) {
        if (dt == null) {
            return;
        }
        try {
            String extId = dt.getSystemId();
            String pubId = dt.getPublicId();
            String internalSubset = dt.getInternalSubset();
            if (extId != null) {
                lexicalHandler.startDTD(dt.getName(), pubId, extId);
                if (internalSubset == null) {
                    lexicalHandler.endDTD();
                    emitEntitiesAndNotations(dt);
                } else {
                    emitEntitiesAndNotations(dt);
                    lexicalHandler.endDTD();
                }

            } else {
                emitEntitiesAndNotations(dt);
            }

        } catch (SAXException ex) {
            handleFatal(ex);
        }
    }

    private void declareExternalEntity(String name, String pubId, String extId,
            String notation) {
        try {
            // An NDATA entity is unparsed and goes to the DTDHandler. A parsed external entity
            // goes to the DeclHandler.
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

            for (int i = 0; i < len1; i++) {
                Entity en = (Entity) entities.item(i);
                String pubId = en.getPublicId();
                String extId = en.getSystemId();
                String notation = en.getNotationName();
                // An entity with neither a public nor a system id is internal. Its value comes
                // from its content.
                if (pubId == null && extId == null) {
                    declareInternalEntity(en);
                } else {
                    declareExternalEntity(en.getNodeName(), pubId, extId, notation);
                }
            }
            NamedNodeMap notations = dt.getNotations();
            int len2 = notations.getLength();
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
     * @see traversal.DomVisitor#startDocument(org.w3c.dom.Document)
     */
    @Override
    public boolean startDocument(Document document) {
        // The locator is set before startDocument, and the doctype is sent right after it, before
        // any element.
        try {
            emitLocator();
            contentHandler.startDocument();
            emitDoctype(document.getDoctype());

        } catch (SAXException e) {
            handleFatal(e);
        }
        return true;
    }

    /*
     * @see traversal.DomVisitor#startElement(org.w3c.dom.Element)
     */
    @Override
    public boolean startElement(Element document) {
        try {
            // The context is pushed before this element's xmlns attributes are declared, so their
            // prefixes are scoped to it. endElement pops it.
            namespaceSupport.pushContext();
            String ns = document.getNamespaceURI();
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
                // xmlns and xmlns:p attributes become prefix mappings, not attributes. The prefix
                // is "" for the default namespace, e.g. xmlns:a="u" gives startPrefixMapping("a",
                // "u").
                if (aqn.startsWith("xmlns")) {
                    int ix = aqn.indexOf(':');
                    String prefix = ix == -1 ? "" : aqn.substring(ix + 1);

                    // NamespaceSupport refuses the reserved prefixes xml and xmlns. The error is
                    // reported, and the element is still started.
                    if (!namespaceSupport.declarePrefix(prefix, val)) {
                        reportError("bad prefix = " + prefix);
                    } else {
                        contentHandler.startPrefixMapping(prefix, val);
                    }

                } else {
                    // Every attribute is reported with type CDATA.
                    atts.addAttribute(attns, aun, aqn, "CDATA", val);
                }
            }

            contentHandler.startElement(ns, localName, qName, atts);
        } catch (SAXException ex) {
            handleFatal(ex);

        }
        return true;
    }

    /*
     * @see traversal.DomVisitor#visitComment(org.w3c.dom.Comment)
     */
    @Override
    public void visitComment(Comment n) {
        // NOOP
    }

    /*
     * @see traversal.DomVisitor#emitComment(org.w3c.dom.Comment)
     */
    @Override
    public boolean emitComment(Comment n) {
        // Comments are emitted here, and visitComment does nothing.
        try {
            String c = n.getData();
            lexicalHandler.comment(c.toCharArray(), 0, c.length());
        } catch (SAXException e) {
            handleFatal(e);
        }
        return false;
    }

    /*
     * @see traversal.DomVisitor#visitDocumentFragment(org.w3c.dom.DocumentFragment)
     */
    @Override
    public void visitDocumentFragment(DocumentFragment n) {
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
            // The context is popped only after endElement, so the element's own mappings stay in
            // scope for it.
            namespaceSupport.popContext();
        } catch (SAXException ex) {
            handleFatal(ex);
        }
    }

    /*
     * @see traversal.DomVisitor#endDocument(org.w3c.dom.Document)
     */
    @Override
    public void endDocument(Document document) {
        try {
            contentHandler.endDocument();
        } catch (SAXException ex) {
            handleFatal(ex);
        }
    }

    /*
     * @see traversal.DomVisitor#visitDocumentType(org.w3c.dom.DocumentType)
     */
    @Override
    public void visitDocumentType(DocumentType documentType) {
        // NOOP
    }

    /*
     * @see traversal.DomVisitor#visitEntity(org.w3c.dom.Entity)
     */
    @Override
    public void visitEntity(Entity entity) {
        // NOOP
    }

    /*
     * @see traversal.DomVisitor#enterDocumentFragment(org.w3c.dom.DocumentFragment)
     */
    @Override
    public boolean enterDocumentFragment(DocumentFragment n) {
        return true;
    }

    /*
     * @see traversal.DomVisitor#visitNotation(org.w3c.dom.Notation)
     */
    @Override
    public void visitNotation(Notation entity) {
        // NOOP
    }

    /*
     * @see traversal.DomVisitor#afterText(org.w3c.dom.Text)
     */
    @Override
    public void afterText(Text n) {
        // NOOP
    }

    /*
     * @see traversal.DomVisitor#afterCDATA(org.w3c.dom.CDATASection)
     */
    @Override
    public void afterCDATA(CDATASection n) {
        // NOOP
    }

    /*
     * @see traversal.DomVisitor#visitNode(org.w3c.dom.Node)
     */
    @Override
    public void visitNode(Node n) {
        // NOOP
    }

    /**
     * Used to wrap a node that is not a Document. No doctype is sent.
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
     * Closes the bracket opened by beginDocument.
     */
    public void finishDocument() {
        try {
            contentHandler.endDocument();
        } catch (SAXException e) {
            handleFatal(e);
        }
    }

    /*
     * @see traversal.DomVisitor#visitProcessingInstruction(org.w3c.dom.ProcessingInstruction)
     */
    @Override
    public boolean visitProcessingInstruction(ProcessingInstruction n) {
        try {
            contentHandler.processingInstruction(n.getTarget(), n.getData());
        } catch (SAXException e) {
            handleFatal(e);
        }
        return false;
    }

    /*
     * @see traversal.DomVisitor#visitText(org.w3c.dom.Text)
     */
    @Override
    public boolean visitText(Text textNode) {
        try {
            String value = textNode.getData();
            contentHandler.characters(value.toCharArray(), 0, value.length());
        } catch (SAXException e) {
            handleFatal(e);
        }
        return false;
    }

    /*
     * @see traversal.DomVisitor#skipNode(org.w3c.dom.Node)
     */
    @Override
    public boolean skipNode(Node n) {
        return false;
    }

    /*
     * @see traversal.DomVisitor#skipEntity(org.w3c.dom.Entity)
     */
    @Override
    public boolean skipEntity(Entity entity) {
        return false;
    }

    /*
     * @see traversal.DomVisitor#skipNotation(org.w3c.dom.Notation)
     */
    @Override
    public boolean skipNotation(Notation notation) {
        return false;
    }

    /*
     * @see traversal.DomVisitor#skipDocumentType(org.w3c.dom.DocumentType)
     */
    @Override
    public boolean skipDocumentType(DocumentType dt) {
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
     * @see traversal.DomVisitor#endEntityReference(org.w3c.dom.EntityReference)
     */
    @Override
    public void endEntityReference(EntityReference e) {
        try {
            // This closes the startEntity sent in startEntityReference for the same name.
            lexicalHandler.endEntity(e.getNodeName());
        } catch (SAXException ex) {
            handleFatal(ex);
        }
    }

    /*
     * @see traversal.DomVisitor#startEntityReference(org.w3c.dom.EntityReference)
     */
    @Override
    public boolean startEntityReference(EntityReference e) {
        try {
            lexicalHandler.startEntity(e.getNodeName());
        } catch (SAXException ex) {
            handleFatal(ex);
        }
        return true;
    }

}
