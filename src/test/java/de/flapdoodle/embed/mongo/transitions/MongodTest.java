/*
 * Starts mongod from the local download site in a fresh temp dir for each test. Each test checks
 * the command line mongod was launched with, which a listener records into the per-instance
 * arguments list. The site is opened once and shared by all tests. Each test builds its own walk
 * through start and must close the reached state to stop the server.
 */
package de.flapdoodle.embed.mongo.transitions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.flapdoodle.embed.mongo.commands.MongodArguments;
import de.flapdoodle.embed.mongo.commands.ServerAddress;
import de.flapdoodle.embed.mongo.config.Storage;
import de.flapdoodle.embed.mongo.distribution.Version;
import de.flapdoodle.embed.mongo.types.DistributionBaseUrl;
import de.flapdoodle.embed.process.io.directories.PersistentDir;
import de.flapdoodle.embed.process.types.ProcessArguments;
import de.flapdoodle.reverse.Listener;
import de.flapdoodle.reverse.StateID;
import de.flapdoodle.reverse.TransitionWalker;
import de.flapdoodle.reverse.transitions.Start;
import eu.telletor.stubs.DownloadSite;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MongodTest {

    private static DownloadSite site;

    @TempDir
    Path baseDir;

    /**
     * JUnit creates a new instance for each test method, so each test gets an empty list. It is
     * filled by the listener in start when ProcessArguments is reached.
     */
    private final List<String> arguments = new ArrayList<>();

    @BeforeAll
    static void startSite() throws Exception {
        site = new DownloadSite(Path.of("stubs/mongodb"));
    }

    @AfterAll
    static void stopSite() {
        site.close();
    }

    /**
     * Points the given mongod at the site and the test's temp dir, then starts version 7.0 with a
     * listener that captures the launch arguments.
     */
    private TransitionWalker.ReachedState<RunningMongodProcess> start(ImmutableMongod mongod) {
        return mongod
            .withDistributionBaseUrl(Start.to(DistributionBaseUrl.class).initializedWith(DistributionBaseUrl.of(site.baseUrl())))
            .withPersistentBaseDir(Start.to(PersistentDir.class).initializedWith(PersistentDir.of(baseDir)))
            .start(Version.Main.V7_0, Listener.typedBuilder()
                .onStateReached(StateID.of(ProcessArguments.class), reached -> arguments.addAll(reached.value()))
                .build());
    }

    @Test
    void startsMongodOnItsAddressAndStopsIt() {
        RunningMongodProcess process;
        try (TransitionWalker.ReachedState<RunningMongodProcess> running = start(Mongod.instance())) {
            process = running.current();
            assertTrue(process.isAlive());
            ServerAddress address = process.getServerAddress();
            // The value follows its flag. If the arguments were [..., --port, 40123, ...], then
            // get(port + 1) gives 40123.
            int port = arguments.indexOf("--port");
            assertEquals(String.valueOf(address.getPort()), arguments.get(port + 1), arguments.toString());
            assertTrue(arguments.contains("--dbpath"), arguments.toString());
        }
        // Once the try block has closed the reached state, the process is no longer alive.
        assertFalse(process.isAlive());
    }

    @Test
    void startsMongodAsReplicaSetMember() {
        // Storage.of("rs0", 50) carries the replica set name and the oplog size, which must appear
        // as --replSet rs0 and --oplogSize 50.
        ImmutableMongod member = Mongod.instance().withMongodArguments(Start.to(MongodArguments.class)
            .initializedWith(MongodArguments.defaults().withReplication(Storage.of("rs0", 50))));
        try (TransitionWalker.ReachedState<RunningMongodProcess> running = start(member)) {
            int replSet = arguments.indexOf("--replSet");
            assertEquals("rs0", arguments.get(replSet + 1), arguments.toString());
            int oplogSize = arguments.indexOf("--oplogSize");
            assertEquals("50", arguments.get(oplogSize + 1), arguments.toString());
        }
    }
}
