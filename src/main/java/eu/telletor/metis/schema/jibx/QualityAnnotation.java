/*
 * A plain holder of a creation value, a list of targets and a body, bound to XML by JiBX. The
 * getters and setters share these three fields with no checks, and marshal and unmarshal pass the
 * whole object to the handler the context holds under this class's name.
 */
package eu.telletor.metis.schema.jibx;

import java.util.ArrayList;
import java.util.List;

import org.jibx.runtime.IMarshallable;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallable;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;

/**
 * Class representing QualityAnnotation in this namespace.
 */
public class QualityAnnotation implements IUnmarshallable, IMarshallable
{
    public static final String JiBX_bindingList =
        "|eu.telletor.metis.schema.jibx.JiBX_bindingFactory|";
    
    private Created created;
    private List<HasTarget> hasTargetList;
    private HasBody hasBody;
    
    public QualityAnnotation() {
        super();
        // Starts the target list empty, so getHasTargetList returns a list until setHasTargetList
        // replaces it, possibly with null.
        this.hasTargetList = new ArrayList<HasTarget>();
    }
    
    public Created getCreated() {
        return this.created;
    }
    
    public void setCreated(Created arg) {
        this.created = arg;
    }
    
    /**
     * Returns the live list, so items a caller adds change this object.
     */
    public List<HasTarget> getHasTargetList() {
        return this.hasTargetList;
    }
    
    /**
     * Stores the given list itself, without copying it.
     */
    public void setHasTargetList(List<HasTarget> arg) {
        this.hasTargetList = arg;
    }
    
    public HasBody getHasBody() {
        return this.hasBody;
    }
    
    public void setHasBody(HasBody arg) {
        this.hasBody = arg;
    }
    
    public void unmarshal(IUnmarshallingContext ctx) throws JiBXException {
        ctx.getUnmarshaller("eu.telletor.metis.schema.jibx.QualityAnnotation").unmarshal(this, ctx);
    }
    
    public String JiBX_getName() {
        return "eu.telletor.metis.schema.jibx.QualityAnnotation";
    }
    
    /**
     * Returns the name of the bound class, the same name that JiBX_getName gives.
     */
    public String JiBX_className() {
        return getClass().getName();
    }
    
    public void marshal(IMarshallingContext ctx) throws JiBXException {
        ctx.getMarshaller("eu.telletor.metis.schema.jibx.QualityAnnotation").marshal(this, ctx);
    }
}
