package app.xml.defaults;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DeclHandler;
import org.xml.sax.ext.LexicalHandler;

import app.xml.traversal.DomWalker;
import app.xml.traversal.TraversalException;

/**
 * Copies these public fields into a new DomToSaxVisitor on each run and walks root with it.
 * Handlers left null here are passed on as null and replace the visitor's defaults.
 */
public class DomToSaxDriver {

    public boolean wrapFragment = true;
    public Node root;
    public ContentHandler  contentHandler;
    public DTDHandler  dtdHandler;
    public ErrorHandler  errorHandler;
    public LexicalHandler  lexicalHandler;
    public DeclHandler  declHandler;
    public String  systemId;
    public String  publicId;

    public DomToSaxDriver(Node node) {
        super();
        this.root = node;
    }

    /**
     * @param wrapFragment can be set to false to turn off default wrapping of
     *            trees which are not documents in a <code>startDocument()</code>
     *            <code>endDocument()</code> pair of events.
     */
    public void setWrapFragment(boolean wrapFragment) {
        this.wrapFragment = wrapFragment;
    }

    public void setDeclHandler(DeclHandler declHandler) {
        this.declHandler = declHandler;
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

    /**
     * Walks the node and reports it as SAX events to the configured handlers.
     * Usage:
     * 
     * <pre>
     * DomToSaxDriver driver = new DomToSaxDriver(root);
     * driver.setContentHandler(cHandler);
     * driver.setDTDHandler(dHandler);
     * ....
     * driver.run();
     * </pre>
     * 
     * @exception SAXException if walking the tree fails
     */
    public void run()
            throws SAXException {
        try {
            DomToSaxVisitor visitor = new DomToSaxVisitor();
            visitor.setSystemId(systemId);
            visitor.setPublicId(publicId);
            visitor.setDTDHandler(dtdHandler);
            visitor.setContentHandler(contentHandler);
            visitor.setLexicalHandler(lexicalHandler);
            visitor.setDeclHandler(declHandler);
            visitor.setErrorHandler(errorHandler);
            // A Document root gets its startDocument/endDocument from the visitor itself. Any
            // other node gets the pair added here unless wrapFragment is false, in which case the
            // events have no document bracket.
            if (root instanceof Document || !wrapFragment) {
                DomWalker.walk(root, visitor);
            } else {
                visitor.beginDocument();
                DomWalker.walk(root, visitor);
                visitor.finishDocument();
            }
        } catch (TraversalException te) {
            // TraversalException is unchecked, since the visitor throws it from methods that
            // declare nothing. A SAXException cause is rethrown unchanged so handler errors keep
            // their type and location. Any other cause, or none, is reduced to the traversal
            // message.
            Exception e = te.getCauseException();
            if (e == null) {
                throw new SAXException(te.getMessage());
            } else if (e instanceof SAXException) {
                throw (SAXException) e;
            } else {
                throw new SAXException(te.getMessage());
            }

        }

    }

    public void setErrorHandler(ErrorHandler handler) {
        this.errorHandler = handler;
    }

    /**
     * Sets the content handler and runs the driver.
     */
    public void parse(ContentHandler handler)
            throws SAXException {
        setContentHandler(handler);
        run();
    }

}
