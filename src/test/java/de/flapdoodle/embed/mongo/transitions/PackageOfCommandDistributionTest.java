/*
 * Checks which download package the package-of-command transition picks for a given command, mongo
 * version and platform. The walk only goes as far as the Package state, so nothing is downloaded
 * and the base URL serves only as a prefix of the resulting package URL.
 */
package de.flapdoodle.embed.mongo.transitions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.flapdoodle.embed.mongo.distribution.Version;
import de.flapdoodle.embed.mongo.packageresolver.Command;
import de.flapdoodle.embed.mongo.types.DistributionBaseUrl;
import de.flapdoodle.embed.process.config.store.Package;
import de.flapdoodle.embed.process.distribution.Distribution;
import de.flapdoodle.os.CommonArchitecture;
import de.flapdoodle.os.CommonOS;
import de.flapdoodle.os.ImmutablePlatform;
import de.flapdoodle.os.Platform;
import de.flapdoodle.os.linux.DebianVersion;
import de.flapdoodle.os.linux.LinuxDistribution;
import de.flapdoodle.reverse.StateID;
import de.flapdoodle.reverse.TransitionWalker;
import de.flapdoodle.reverse.Transitions;
import de.flapdoodle.reverse.transitions.Start;
import org.junit.jupiter.api.Test;

class PackageOfCommandDistributionTest {

    /**
     * Never contacted, because the walk stops at the Package state; it only prefixes the package
     * URLs.
     */
    private static final String BASE = "http://127.0.0.1:1";

    private static final Platform DEBIAN_12 = ImmutablePlatform.builder()
        .operatingSystem(CommonOS.Linux)
        .architecture(CommonArchitecture.X86_64)
        .distribution(LinuxDistribution.Debian)
        .version(DebianVersion.DEBIAN_12)
        .build();

    /**
     * Builds a walk from the resolver plus fixed start values for the command, the distribution
     * (7.0 on the given platform) and the base URL, then walks to Package. The caller must close
     * the returned state.
     */
    private static TransitionWalker.ReachedState<Package> resolve(Command command, Platform platform) {
        return Transitions.from(
                PackageOfCommandDistribution.withDefaults(),
                Start.to(Command.class).initializedWith(command),
                Start.to(Distribution.class).initializedWith(Distribution.of(Version.Main.V7_0, platform)),
                Start.to(DistributionBaseUrl.class).initializedWith(DistributionBaseUrl.of(BASE)))
            .walker()
            .initState(StateID.of(Package.class));
    }

    @Test
    void resolvesServerAndToolsPackagesForAPlatform() {
        try (TransitionWalker.ReachedState<Package> mongod = resolve(Command.MongoD, DEBIAN_12)) {
            // The server archive lies under /linux/, with a file name built from the architecture,
            // the Debian release and the full version.
            assertEquals(BASE + "/linux/mongodb-linux-x86_64-debian12-7.0.34.tgz", mongod.current().url());
            assertTrue(mongod.current().fileSet().entries().stream()
                .anyMatch(entry -> entry.destination().equals("mongod")));
        }
        // mongoimport resolves to the database-tools archive under /tools/db rather than to the
        // server archive.
        try (TransitionWalker.ReachedState<Package> tools = resolve(Command.MongoImport, DEBIAN_12)) {
            assertTrue(tools.current().url().startsWith(BASE + "/tools/db/mongodb-database-tools-"), tools.current().url());
        }
    }

    @Test
    void failsForAPlatformWithoutPackage() {
        Platform solaris = ImmutablePlatform.builder()
            .operatingSystem(CommonOS.Solaris)
            .architecture(CommonArchitecture.X86_64)
            .build();
        // The walk wraps the resolver's failure. The thrown RuntimeException has an
        // IllegalArgumentException as its cause, and that cause's message starts with "could not
        // resolve package".
        RuntimeException failure = assertThrows(RuntimeException.class, () -> resolve(Command.MongoD, solaris));
        Throwable cause = assertInstanceOf(IllegalArgumentException.class, failure.getCause());
        assertTrue(cause.getMessage().startsWith("could not resolve package"), cause.getMessage());
    }
}
