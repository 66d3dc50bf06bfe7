/*
 * Round-trips JiBX-bound schema classes through XML. write marshals an object to a string with the
 * binding found for its runtime class, and read unmarshals a string with the binding of the
 * requested class. The tests check that fields appear in the XML and come back unchanged, that
 * literal values with xml:lang differ from resource values, and that an unknown root element is
 * rejected.
 */
package eu.telletor.metis.schema.jibx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.JiBXException;
import org.junit.jupiter.api.Test;

class BindingTest {

    private static String write(Object value) throws JiBXException {
        // The binding factory is chosen by the runtime class of value, not by a declared type.
        IMarshallingContext ctx = BindingDirectory.getFactory(value.getClass()).createMarshallingContext();
        StringWriter out = new StringWriter();
        ctx.setOutput(out);
        ctx.marshalDocument(value);
        return out.toString();
    }

    private static <T> T read(Class<T> type, String xml) throws JiBXException {
        // If the root is bound to another class, type.cast throws ClassCastException instead of
        // returning a wrongly typed object.
        return type.cast(BindingDirectory.getFactory(type).createUnmarshallingContext()
            .unmarshalDocument(new StringReader(xml)));
    }

    /**
     * Sets the resource and returns the same object with its own subclass type, so it can go
     * straight into add or setHasBody.
     */
    private static <T extends ResourceType> T resource(T value, String resource) {
        value.setResource(resource);
        return value;
    }

    @Test
    void qualityAnnotationRoundTrip() throws JiBXException {
        QualityAnnotation annotation = new QualityAnnotation();
        Created created = new Created();
        created.setString("2026-12-12");
        annotation.setCreated(created);
        // Two targets, item/1 then item/2, and the read-back list must keep this order.
        annotation.getHasTargetList().add(resource(new HasTarget(), "http://example.org/item/1"));
        annotation.getHasTargetList().add(resource(new HasTarget(), "http://example.org/item/2"));
        annotation.setHasBody(resource(new HasBody(), "http://example.org/tier/A"));

        String xml = write(annotation);
        assertTrue(xml.contains("QualityAnnotation"), xml);
        assertTrue(xml.contains(">2026-12-12</"), xml);
        // Only the suffix :resource is checked, so any namespace prefix the binding writes passes.
        assertTrue(xml.contains("hasTarget") && xml.contains(":resource=\"http://example.org/item/2\""), xml);
        assertTrue(xml.contains("hasBody"), xml);

        QualityAnnotation back = read(QualityAnnotation.class, xml);
        assertEquals("2026-12-12", back.getCreated().getString());
        assertEquals(2, back.getHasTargetList().size());
        assertEquals("http://example.org/item/1", back.getHasTargetList().get(0).getResource());
        assertEquals("http://example.org/item/2", back.getHasTargetList().get(1).getResource());
        assertEquals("http://example.org/tier/A", back.getHasBody().getResource());
    }

    @Test
    void baseTypeRoundTrips() throws JiBXException {
        // PlaceOfBirth can hold a literal (a language plus text) or a resource. With only the
        // literal set, the resource must read back as null.
        PlaceOfBirth literal = new PlaceOfBirth();
        literal.setLang("de");
        literal.setString("Wien");
        String literalXml = write(literal);
        assertTrue(literalXml.contains("xml:lang=\"de\""), literalXml);
        PlaceOfBirth literalBack = read(PlaceOfBirth.class, literalXml);
        assertEquals("de", literalBack.getLang());
        assertEquals("Wien", literalBack.getString());
        assertNull(literalBack.getResource());

        // The opposite case: only a resource is set, so the language reads back as null.
        PlaceOfBirth place = new PlaceOfBirth();
        place.setResource("http://example.org/place/vienna");
        PlaceOfBirth placeBack = read(PlaceOfBirth.class, write(place));
        assertEquals("http://example.org/place/vienna", placeBack.getResource());
        assertNull(placeBack.getLang());

        ProxyIn proxyIn = read(ProxyIn.class, write(resource(new ProxyIn(), "http://example.org/aggregation/1")));
        assertEquals("http://example.org/aggregation/1", proxyIn.getResource());

        PrefLabel label = new PrefLabel();
        label.setLang("en");
        label.setString("Vienna");
        PrefLabel labelBack = read(PrefLabel.class, write(label));
        assertEquals("en", labelBack.getLang());
        assertEquals("Vienna", labelBack.getString());
    }

    @Test
    void unknownRootElementFails() {
        // A root element that matches no bound element makes unmarshalling fail with
        // JiBXException.
        assertThrows(JiBXException.class,
            () -> read(QualityAnnotation.class, "<unknown xmlns=\"http://example.org/\"/>"));
    }
}
