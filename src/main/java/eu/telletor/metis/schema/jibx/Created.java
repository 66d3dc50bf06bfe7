package eu.telletor.metis.schema.jibx;

/**
 * Subclass representing Created in this namespace.
 */
public class Created extends LiteralType
{
}
