/*
 * Checks the rules that the generated immutable value classes keep. A builder that lacks a
 * required attribute fails and names that attribute. Unset optional attributes fall back to their
 * defaults. With-methods return the same instance when the value does not change. Equality and
 * hash code follow the attribute values.
 */
package de.flapdoodle.embed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.flapdoodle.embed.mongo.commands.ImmutableServerAddress;
import de.flapdoodle.embed.mongo.config.ImmutableStorage;
import de.flapdoodle.embed.mongo.distribution.Version;
import de.flapdoodle.embed.process.distribution.ImmutableDistribution;
import org.junit.jupiter.api.Test;

class ImmutableValueRulesTest {

    @Test
    void builderWithoutRequiredAttributeNamesIt() {
        // Only the version is set, so build fails, and the message ends with the missing attribute
        // names in brackets, here just platform.
        IllegalStateException distribution = assertThrows(IllegalStateException.class,
            () -> ImmutableDistribution.builder().version(Version.Main.V7_0).build());
        assertTrue(distribution.getMessage().endsWith("[platform]"), distribution.getMessage());
        // Setting oplogSize alone is not enough: replSetName has no default, so it is the
        // attribute the message names.
        IllegalStateException storage = assertThrows(IllegalStateException.class,
            () -> ImmutableStorage.builder().oplogSize(50).build());
        assertTrue(storage.getMessage().endsWith("[replSetName]"), storage.getMessage());
    }

    @Test
    void unsetAttributesTakeTheSuperclassDefault() {
        ImmutableServerAddress address = ImmutableServerAddress.builder().build();
        assertEquals("127.0.0.1", address.getHost());
        assertEquals(27017, address.getPort());
        // oplogSize may be left out, and then it reads 0.
        assertEquals(0, ImmutableStorage.builder().replSetName("rs0").build().getOplogSize());
    }

    @Test
    void withReturnsTheSameInstanceForTheSameValueAndACopyOtherwise() {
        ImmutableStorage storage = ImmutableStorage.builder().replSetName("rs0").oplogSize(50).build();
        // new String gives a distinct but equal object, so getting the same instance back shows
        // that the with-method compares by equals, not by reference.
        assertSame(storage, storage.withReplSetName(new String("rs0")));
        assertSame(storage, storage.withOplogSize(50));
        ImmutableStorage changed = storage.withOplogSize(60);
        assertEquals(60, changed.getOplogSize());
        assertEquals("rs0", changed.getReplSetName());
        // The original still holds 50, so withOplogSize(60) made a copy instead of changing the
        // instance.
        assertEquals(50, storage.getOplogSize());
        ImmutableServerAddress address = ImmutableServerAddress.builder().host("localhost").port(1).build();
        assertSame(address, address.withPort(1));
        assertEquals("localhost", address.withPort(2).getHost());
    }

    @Test
    void equalValuesAreEqualWithTheSameHashCode() {
        ImmutableServerAddress address = ImmutableServerAddress.builder().host("localhost").port(1).build();
        ImmutableServerAddress same = ImmutableServerAddress.builder().from(address).build();
        assertEquals(address, same);
        assertEquals(address.hashCode(), same.hashCode());
        assertNotEquals(address, address.withHost("other"));
        ImmutableStorage storage = ImmutableStorage.builder().replSetName("rs0").build();
        // Setting oplogSize to 0 explicitly gives a value equal to leaving it unset, with the same
        // hash code.
        assertEquals(storage, ImmutableStorage.builder().replSetName("rs0").oplogSize(0).build());
        assertEquals(storage.hashCode(), ImmutableStorage.builder().replSetName("rs0").oplogSize(0).build().hashCode());
        assertNotEquals(storage, storage.withReplSetName("rs1"));
    }
}
