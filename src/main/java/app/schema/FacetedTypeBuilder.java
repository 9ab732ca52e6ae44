/*
 * Collects facets in order. When asked for a type, it returns the base type untouched if there are
 * no facets, or else a derived type that applies the facets to the base type. The derived type is
 * built lazily: the returned expression's renderer resolves the base type and adds the facets only
 * when the type is rendered.
 */
package app.schema;

import com.ctc.wstx.shaded.msv_core.reader.datatype.xsd.XSDatatypeExp;
import com.ctc.wstx.shaded.msv_core.datatype.xsd.XSDatatype;
import com.ctc.wstx.shaded.msv_core.datatype.xsd.TypeIncubator;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import com.ctc.wstx.shaded.msv.relaxng_datatype.DatatypeException;
import com.ctc.wstx.shaded.msv.relaxng_datatype.ValidationContext;
import com.ctc.wstx.shaded.msv_core.reader.GrammarReader;

public class FacetedTypeBuilder implements TypeBuilder {
    
    public FacetedTypeBuilder( XSDatatypeExp baseType, GrammarReader context ) {
        this.baseType = baseType;
        this.context = context;
    }
    
    public final XSDatatypeExp baseType;
    public final GrammarReader context;
    
    /**
     * Untyped list of Facet kept in insertion order, and facets are applied to the incubator in
     * that same order.
     */
    public final List facets = new LinkedList();
    
    @Override
    public XSDatatypeExp createType( String namespaceURI, String localName ) throws DatatypeException {
        // Captured once per createType call, and the renderer loops over only this many entries.
        // For example, with 2 facets at call time and a third added later, rendering applies only
        // the first two.
        int facetCount = facets.size();
        if(facetCount==0)
            // no facets, so the base type is used as it is.
            return baseType;
        else
            // new derived datatype.
            return new XSDatatypeExp( namespaceURI, localName, context,
                new XSDatatypeExp.Renderer() {
                    @Override
                    public XSDatatype render(XSDatatypeExp.RenderingContext typeContext) throws DatatypeException {
                        // start from the base type.
                        TypeIncubator derivedUD = new TypeIncubator( baseType.getType(typeContext) );
                        
                        // apply the collected facets
                        Iterator itr = facets.iterator();
                        for( int i=0; i<facetCount; i++ ) {
                            Facet f = (Facet)itr.next();
                            derivedUD.addFacet(f.name,f.value,f.fixed,f.locator);
                        }
                        
                        // then create the actual type
                        return derivedUD.derive(namespaceURI,localName);
                    }
                });
    }

    @Override
    public void addFacet( String name, String value, boolean fixed, ValidationContext locator ) {
        facets.add(new Facet(name,value,fixed,locator));
    }
    
    /**
     * Holds the arguments of one addFacet call. It is a non-static inner class, so each instance
     * also refers to its builder.
     */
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
