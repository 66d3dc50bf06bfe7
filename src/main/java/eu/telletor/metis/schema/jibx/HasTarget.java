package eu.telletor.metis.schema.jibx;

/**
 * Subclass representing HasTarget in this namespace.
 */
public class HasTarget extends ResourceType
{
}
