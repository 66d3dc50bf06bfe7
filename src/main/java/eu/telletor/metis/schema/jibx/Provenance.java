/*
 * Binds Provenance to JiBX as a field-less subclass of ResourceOrLiteralType, so its data is
 * whatever the parent holds. Marshal and unmarshal delegate to the context's handler for this
 * class name.
 */
package eu.telletor.metis.schema.jibx;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;

/**
 * Subclass representing Provenance in this namespace.
 */
public class Provenance extends ResourceOrLiteralType implements IUnmarshallable, IMarshallable
{
    /**
     * JiBX reads this bar-separated list to find the factory that supplies this class's binding.
     */
    public static final String JiBX_bindingList =
        "|eu.telletor.metis.schema.jibx.JiBX_bindingFactory|";
    
    public Provenance() {
        super();
    }
    
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller("eu.telletor.metis.schema.jibx.Provenance").unmarshal(this, ctx);
    }
    
    public String JiBX_getName() {
        return "eu.telletor.metis.schema.jibx.Provenance";
    }
    
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller("eu.telletor.metis.schema.jibx.Provenance").marshal(this, ctx);
    }
}
