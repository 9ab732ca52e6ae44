package app.schema;

import com.ctc.wstx.shaded.msv_core.datatype.xsd.u5b89_2;
import com.ctc.wstx.shaded.msv_core.datatype.xsd.u8d3a_2;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import datatype.DatatypeException;
import datatype.ValidationContext;
import states.SchemaContext;

public class FacetedTypeBuilder implements TypeBuilder {
    
    public FacetedTypeBuilder( SchemaType baseType, SchemaContext context ) {
        this.baseType = baseType;
        this.context = context;
    }
    
    public final SchemaType baseType;
    public final SchemaContext context;
    
    public final List facets = new LinkedList();
    
    @Override
    public SchemaType createType( String namespaceURI, String localName ) throws DatatypeException {
        // The count is read now, not when the datatype is built. Say two facets exist here and a
        // third is added later: only the first two are applied.
        int facetCount = facets.size();
        // With no facets the base type object itself is returned. A name passed in is then
        // dropped, and no new type is created.
        if(facetCount==0)
            // no facets, so the base type is used as it is.
            return baseType;
        else
            // new derived datatype.
            return new SchemaType( namespaceURI, localName, context,
                new SchemaType.DatatypeCreator() {
                    @Override
                    public u5b89_2 createDatatype(SchemaType.TypeContext typeContext) throws DatatypeException {
                        // start from the base type.
                        u8d3a_2 derivedUD = new u8d3a_2( baseType.getType(typeContext) );
                        
                        // apply the collected facets
                        Iterator itr = facets.iterator();
                        // The iterator starts at the list head, so facets are applied in the order
                        // they were added.
                        for( int i=0; i<facetCount; i++ ) {
                            Facet f = (Facet)itr.next();
                            derivedUD.钱(f.name,f.value,f.fixed,f.locator);
                        }
                        
                        // then create the actual type
                        return derivedUD.吴(namespaceURI,localName);
                    }
                });
    }

    @Override
    public void addFacet( String name, String value, boolean fixed, ValidationContext locator ) {
        // Facets are only collected here; nothing is checked until createDatatype runs.
        facets.add(new Facet(name,value,fixed,locator));
    }
    
    public class Facet {
        public Facet(String name, String value, boolean fixed, ValidationContext locator) {
            this.name = name;
            this.value = value;
            this.fixed = fixed;
            this.locator = locator;
        }
        public String  name;
        public String  value;
        public boolean fixed;
        public ValidationContext locator;
    }

}
