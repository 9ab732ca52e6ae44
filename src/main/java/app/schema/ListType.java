/*
 * Reads a list-type element. The item type comes either from the itemType attribute, resolved by
 * name through the reader, or from a nested simpleType child, and the single collected type is
 * wrapped as a list. Supplying both calls addMember twice, which reports ChildTypeReader's error
 * for more than one child type.
 */
package app.schema;

import com.ctc.wstx.shaded.msv_core.reader.datatype.xsd.XSDatatypeExp;
import com.ctc.wstx.shaded.msv.relaxng_datatype.DatatypeException;
import com.ctc.wstx.shaded.msv_core.reader.IgnoreState;
import com.ctc.wstx.shaded.msv_core.reader.datatype.xsd.SimpleTypeState;
import com.ctc.wstx.shaded.msv_core.reader.State;
import com.ctc.wstx.shaded.msv_core.util.StartTagInfo;

public class ListType
    extends ChildTypeReader
{
    public ListType( String namespaceURI, String localName ) {
        this.namespaceURI = namespaceURI;
        this.localName = localName;
    }

    public final String namespaceURI;
    public final String localName;

    
    @Override
    public void readAttributes() {
        super.readAttributes();
        // The reader must implement TypeResolver, or the cast fails.
        String memberType = element.getAttribute("itemType");
        if(memberType!=null)
            addMember(((TypeResolver)reader).resolveType(memberType) );
    }
    
    @Override
    public State createChildState( StartTagInfo tag ) {
        // Only annotation and simpleType in the element's own namespace get child states; every
        // other child returns null.
        if(! element.namespaceURI.equals(tag.namespaceURI))
            return null;// unknown namespace
        
        if(tag.localName.equals("annotation"))
            return new IgnoreState();
        if(tag.localName.equals("simpleType"))
            return new SimpleTypeState();
        return null;
    }

    @Override
    public XSDatatypeExp wrapType( XSDatatypeExp childType ) throws DatatypeException {
        return XSDatatypeExp.makeList(namespaceURI, localName,
                childType, reader );
    }
}
