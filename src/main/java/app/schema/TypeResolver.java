/*
 * Looks up a datatype expression by name; ListType and UnionType cast their reader to this.
 */
package app.schema;

import com.ctc.wstx.shaded.msv_core.reader.datatype.xsd.XSDatatypeExp;
public interface TypeResolver
{
    /**
     * Resolves a type name.
     */
    public XSDatatypeExp resolveType( String typeName );
}
