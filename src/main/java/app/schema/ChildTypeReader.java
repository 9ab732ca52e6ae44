/*
 * Base for schema element states that build a datatype from exactly one child type. addMember
 * stores the first member and reports an error for any later one. createType passes the stored
 * type through wrapType, which subclasses override. With no child, an error is reported and a
 * string type is returned so reading can go on.
 */
package app.schema;

import com.ctc.wstx.shaded.msv_core.reader.datatype.xsd.XSDatatypeExp;
import com.ctc.wstx.shaded.msv_core.datatype.xsd.StringType;

import com.ctc.wstx.shaded.msv.relaxng_datatype.DatatypeException;

/** base class of element states whose
  processing requires exactly one child type. */
public abstract class ChildTypeReader
    extends ElementState
    implements MemberCollector
{
    public XSDatatypeExp childType;
    
    @Override
    public final XSDatatypeExp createType() throws DatatypeException {
        if( childType==null ) {
            reader.reportError("GrammarReader.Abstract.MissingChildType");
            return new XSDatatypeExp( StringType.theInstance,
                reader.pool );
        } else
            return wrapType(childType);
    }
    
    @Override
    public void addMember( XSDatatypeExp member ) {
        if( childType!=null )
            // there are two or more child elements
            reader.reportError("GrammarReader.Abstract.MoreThanOneChildType");
        else
            childType = member;
    }
    
    /**
     * Returns the type unchanged by default. ListType overrides it to build a list over the child
     * type.
     */
    public XSDatatypeExp wrapType( XSDatatypeExp childType ) throws DatatypeException {
        return childType;
    }
}
