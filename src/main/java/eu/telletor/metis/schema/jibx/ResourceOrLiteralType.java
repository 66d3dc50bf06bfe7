package eu.telletor.metis.schema.jibx;

/**
 * Class representing ResourceOrLiteralType in this namespace.
 */
public class ResourceOrLiteralType
{
    /**
     * All three fields start null, and no setter checks or clears another.
     */
    private String resource;
    private String lang;
    private String string;
    
    public String getResource() {
        return this.resource;
    }
    
    public void setResource(String arg) {
        this.resource = arg;
    }
    
    public String getLang() {
        return this.lang;
    }
    
    public void setLang(String arg) {
        this.lang = arg;
    }
    
    public String getString() {
        return this.string;
    }
    
    public void setString(String arg) {
        this.string = arg;
    }
    
    /**
     * Returns the name of the bound class, the same name that JiBX_getName gives.
     */
    public String JiBX_className() {
        // getClass() gives the runtime subclass name, not ResourceOrLiteralType.
        return getClass().getName();
    }
}
