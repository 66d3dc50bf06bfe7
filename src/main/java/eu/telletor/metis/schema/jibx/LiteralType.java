package eu.telletor.metis.schema.jibx;

/**
 * Class representing LiteralType in this namespace.
 */
public class LiteralType
{
    private String lang;
    private String string;
    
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
        // getClass() gives the runtime subclass, so Created reports its own name, not LiteralType.
        return getClass().getName();
    }
}
