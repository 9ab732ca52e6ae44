/*
 * DomWalker calls one begin/end pair per node, chosen by the node's type, and calls end after the
 * node's subtree. beginNode and endNode take every node type that has no pair of its own here.
 */
package app.xml.traversal;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Entity;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.Notation;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * Callbacks for DomWalker. Each begin method returns whether the walker goes into the node's
 * children (and attributes, entities or notations); the matching end method is called either way.
 */
public interface DomVisitor {
    /**
     * Returning true makes DomWalker walk the node's children.
     */
    boolean beginNode(Node n);

    void endNode(Node n);

    boolean beginDocument(Document d);

    void endDocument(Document d);

    boolean beginDocumentFragment(DocumentFragment f);

    void endDocumentFragment(DocumentFragment f);

    boolean beginDocumentType(DocumentType dt);

    void endDocumentType(DocumentType dt);

    boolean beginElement(Element e);

    void endElement(Element e);

    /**
     * Reached only through an element's attribute map; returning true walks the attribute's value
     * nodes.
     */
    boolean beginAttr(Attr a);

    void endAttr(Attr a);

    /**
     * DomWalker ignores the result here, as it does for CDATA sections, comments, processing
     * instructions and notations.
     */
    boolean beginText(Text t);

    void endText(Text t);

    boolean beginCDATASection(CDATASection cds);

    void endCDATASection(CDATASection cds);

    boolean beginComment(Comment c);

    void endComment(Comment c);

    boolean beginProcessingInstruction(ProcessingInstruction pi);

    void endProcessingInstruction(ProcessingInstruction pi);

    /**
     * Entities come from a document type's entity map; returning true walks their child nodes.
     */
    boolean beginEntity(Entity e);

    void endEntity(Entity e);

    boolean beginEntityReference(EntityReference e);

    void endEntityReference(EntityReference e);

    boolean beginNotation(Notation n);

    void endNotation(Notation n);
}
