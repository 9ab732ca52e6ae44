package app.schema;

import com.ctc.wstx.shaded.msv_core.datatype.xsd.StringType;
import com.ctc.wstx.shaded.msv_core.reader.GrammarReader;
import com.ctc.wstx.shaded.msv_core.reader.SimpleState;
import com.ctc.wstx.shaded.msv_core.reader.datatype.xsd.XSDatatypeExp;
import com.ctc.wstx.shaded.msv_core.reader.datatype.xsd.XSTypeOwner;
import com.ctc.wstx.shaded.msv_core.util.StartTagInfo;

import org.xml.sax.SAXException;

import com.ctc.wstx.shaded.msv.relaxng_datatype.DatatypeException;

/** base class of the states that read one datatype element
  (list, union). The parent state must be an XSTypeOwner: the type made by
  createType is handed to it when the element ends. Child simpleType states
  hand their types back through onEndChild, which passes them to addMember. */
public abstract class ElementState
    extends SimpleState
    implements XSTypeOwner
{
    /** start tag of the element being read. */
    protected StartTagInfo element;
    
    /** character data found in the element. */
    private final StringBuilder text = new StringBuilder();
    
    @Override
    protected void startSelf() {
        super.startSelf();
        element = startTag;
        readAttributes();
    }
    
    /**
     * Reads the attributes of the start tag; subclasses add what they need.
     */
    public void readAttributes() {
    }
    
    /**
     * Creates the type this element stands for.
     */
    public abstract XSDatatypeExp createType() throws DatatypeException;
    
    /**
     * Receives a type read by a child element.
     */
    public abstract void addMember( XSDatatypeExp member );
    
    @Override
    public void onEndChild( XSDatatypeExp child ) {
        addMember(child);
    }
    
    @Override
    public String getTargetNamespaceUri() {
        return ((XSTypeOwner)parentState).getTargetNamespaceUri();
    }
    
    /**
     * Returns the element's text content.
     */
    public String getText() {
        return text.toString();
    }
    
    @Override
    public void characters( char[] buf, int from, int len ) throws SAXException {
        text.append(buf, from, len);
        super.characters(buf, from, len);
    }
    
    @Override
    protected void endSelf() {
        super.endSelf();
        XSDatatypeExp type;
        try {
            type = createType();
        } catch( DatatypeException e ) {
            reader.reportError( e, GrammarReader.ERR_BAD_TYPE );
            type = new XSDatatypeExp( StringType.theInstance, reader.pool );
        }
        ((XSTypeOwner)parentState).onEndChild(type);
    }
}
