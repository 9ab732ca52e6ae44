package app.schema;

import datatype.DatatypeException;
import datatype.ValidationContext;

/**
 * Collects facets first, then builds a type from them.
 */
public interface TypeBuilder {
    
    void addFacet( String facetName, String value, boolean fixed, ValidationContext loc ) throws DatatypeException;
    
    SchemaType createType( String namespaceURI, String localName ) throws DatatypeException;
}
