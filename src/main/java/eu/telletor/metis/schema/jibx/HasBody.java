package eu.telletor.metis.schema.jibx;

/**
 * Subclass representing HasBody in this namespace.
 */
public class HasBody extends ResourceType
{
}
