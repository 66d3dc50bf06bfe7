package eu.telletor.metis.schema.jibx;

/**
 * Class representing ResourceType in this namespace.
 */
public class ResourceType
{
    private String resource;
    
    public String getResource() {
        return this.resource;
    }
    
    public void setResource(String arg) {
        this.resource = arg;
    }
    
    /**
     * Returns the name of the bound class, the same name that JiBX_getName gives.
     */
    public String JiBX_className() {
        // getClass() gives the runtime subclass, so HasTarget and HasBody report their own names.
        return getClass().getName();
    }
}
