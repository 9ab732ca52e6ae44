/*
 * DomWalker walks a DOM tree by recursion: walk picks the begin/end pair for the node's type, and
 * the begin result decides whether walkChildren or walkMap descend further. End is called for
 * every visited node after its subtree, so begin and end calls nest like tags. Text, CDATA,
 * comment, processing-instruction and notation nodes are leaves whose begin result is not read.
 * The class keeps no state; all context lives in the visitor.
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
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Notation;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * Depth-first walk of a DOM tree in document order, reporting each node to a DomVisitor.
 */
public final class DomWalker {

    /**
     * Only static methods; no instances are made.
     */
    private DomWalker() {
    }

    /**
     * Visits node and, where the visitor asks for it, everything below it. An element's attributes
     * come before its children; a document type's entities before its notations.
     */
    public static void walk(Node node, DomVisitor visitor) {
        // The type code chooses the case, and each cast matches the DOM interface that code
        // guarantees.
        switch (node.getNodeType()) {
            case Node.DOCUMENT_NODE: {
                Document d = (Document) node;
                if (visitor.beginDocument(d)) {
                    walkChildren(d, visitor);
                }
                visitor.endDocument(d);
                break;
            }
            case Node.DOCUMENT_FRAGMENT_NODE: {
                DocumentFragment f = (DocumentFragment) node;
                if (visitor.beginDocumentFragment(f)) {
                    walkChildren(f, visitor);
                }
                visitor.endDocumentFragment(f);
                break;
            }
            case Node.DOCUMENT_TYPE_NODE: {
                DocumentType dt = (DocumentType) node;
                if (visitor.beginDocumentType(dt)) {
                    // A document type's entity and notation maps go through walkMap, which treats
                    // a null map as empty.
                    walkMap(dt.getEntities(), visitor);
                    walkMap(dt.getNotations(), visitor);
                }
                visitor.endDocumentType(dt);
                break;
            }
            case Node.ELEMENT_NODE: {
                Element e = (Element) node;
                if (visitor.beginElement(e)) {
                    // Example: for <a x="1">t</a> the calls are beginElement(a), beginAttr(x),
                    // begin/endText("1"), endAttr(x), begin/endText(t), endElement(a).
                    walkMap(e.getAttributes(), visitor);
                    walkChildren(e, visitor);
                }
                visitor.endElement(e);
                break;
            }
            // Attributes are not DOM children, so this case is reached from an element's attribute
            // map; a true result walks the attribute's value nodes.
            case Node.ATTRIBUTE_NODE: {
                Attr a = (Attr) node;
                if (visitor.beginAttr(a)) {
                    walkChildren(a, visitor);
                }
                visitor.endAttr(a);
                break;
            }
            case Node.TEXT_NODE: {
                Text t = (Text) node;
                // Leaf: the begin result is ignored and end follows at once.
                visitor.beginText(t);
                visitor.endText(t);
                break;
            }
            case Node.CDATA_SECTION_NODE: {
                CDATASection cds = (CDATASection) node;
                visitor.beginCDATASection(cds);
                visitor.endCDATASection(cds);
                break;
            }
            case Node.COMMENT_NODE: {
                Comment c = (Comment) node;
                visitor.beginComment(c);
                visitor.endComment(c);
                break;
            }
            case Node.PROCESSING_INSTRUCTION_NODE: {
                ProcessingInstruction pi = (ProcessingInstruction) node;
                visitor.beginProcessingInstruction(pi);
                visitor.endProcessingInstruction(pi);
                break;
            }
            case Node.ENTITY_NODE: {
                Entity en = (Entity) node;
                if (visitor.beginEntity(en)) {
                    walkChildren(en, visitor);
                }
                visitor.endEntity(en);
                break;
            }
            case Node.ENTITY_REFERENCE_NODE: {
                EntityReference er = (EntityReference) node;
                if (visitor.beginEntityReference(er)) {
                    walkChildren(er, visitor);
                }
                visitor.endEntityReference(er);
                break;
            }
            case Node.NOTATION_NODE: {
                Notation n = (Notation) node;
                visitor.beginNotation(n);
                visitor.endNotation(n);
                break;
            }
            // Any type code not matched above goes to the generic beginNode/endNode pair, which
            // can still descend into children.
            default:
                if (visitor.beginNode(node)) {
                    walkChildren(node, visitor);
                }
                visitor.endNode(node);
                break;
        }
    }

    private static void walkChildren(Node parent, DomVisitor visitor) {
        // The next sibling is fetched only after walk returns for the current child.
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            walk(child, visitor);
        }
    }

    private static void walkMap(NamedNodeMap map, DomVisitor visitor) {
        if (map == null) {
            return;
        }
        // Items are visited in map index order, and getLength is read again on every pass.
        for (int i = 0; i < map.getLength(); i++) {
            walk(map.item(i), visitor);
        }
    }
}
