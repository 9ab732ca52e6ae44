/*
 * Accepts facets one at a time and then produces a named datatype expression. FacetedTypeBuilder
 * records the facets and applies them when the type is rendered.
 */
package app.schema;

import com.ctc.wstx.shaded.msv_core.reader.datatype.xsd.XSDatatypeExp;
import com.ctc.wstx.shaded.msv.relaxng_datatype.DatatypeException;
import com.ctc.wstx.shaded.msv.relaxng_datatype.ValidationContext;

public interface TypeBuilder {
    
    void addFacet( String facetName, String value, boolean fixed, ValidationContext loc ) throws DatatypeException;
    
    XSDatatypeExp createType( String namespaceURI, String localName ) throws DatatypeException;
}
