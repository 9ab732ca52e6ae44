/*
 * Reads a union-type element and gathers member types from two sources into one list. These are
 * the whitespace-separated names in the memberTypes attribute and nested simpleType children. It
 * then builds a union from that list. Unlike ChildTypeReader, it accepts any number of members,
 * and names from the attribute are added within readAttributes.
 */
package app.schema;

import com.ctc.wstx.shaded.msv_core.reader.datatype.xsd.XSDatatypeExp;
import java.util.ArrayList;
import java.util.StringTokenizer;

import com.ctc.wstx.shaded.msv.relaxng_datatype.DatatypeException;
import com.ctc.wstx.shaded.msv_core.reader.IgnoreState;
import com.ctc.wstx.shaded.msv_core.reader.datatype.xsd.SimpleTypeState;
import com.ctc.wstx.shaded.msv_core.reader.State;
import com.ctc.wstx.shaded.msv_core.util.StartTagInfo;

public class UnionType
    extends ElementState
    implements MemberCollector
{
    public UnionType( String namespaceURI, String localName ) {
        this.namespaceURI = namespaceURI;
        this.localName = localName;
    }
    
    public final String namespaceURI;
    public final String localName;
    
    /**
     * Untyped list kept in arrival order and passed as is to makeUnion. It stays empty if neither
     * source supplies a member.
     */
    public final ArrayList memberTypes = new ArrayList();
    
    @Override
    public final XSDatatypeExp createType() throws DatatypeException {
        return XSDatatypeExp.makeUnion(namespaceURI, localName, memberTypes,
                reader );
    }
    
    @Override
    public void readAttributes() {
        super.readAttributes();
        String members = element.getAttribute("memberTypes");
        if(members!=null) {
            // member type names are separated by whitespace
            StringTokenizer tokens = new StringTokenizer(members);
            while(tokens.hasMoreTokens())
                addMember(((TypeResolver)reader).resolveType(tokens.nextToken()) );
        }
        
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
    public void addMember( XSDatatypeExp memberType ) {
        memberTypes.add(memberType);
    }
}
