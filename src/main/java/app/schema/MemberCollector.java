package app.schema;

import com.ctc.wstx.shaded.msv_core.reader.datatype.xsd.XSDatatypeExp;
/** Implemented by element states that collect
  member SchemaTypes from child elements. */
public interface MemberCollector
{
    /**
     * Returns the element's text content.
     */
    String getText();
    /**
     * Called once for each member type found, in document order.
     */
    void addMember( XSDatatypeExp member );
}
