/*
 * Starts one mongod for the whole class from the local download site and runs each database tool
 * against it: import, dump, restore and shell. Each run checks the exit code and the command line
 * the tool got. The temp dir, the site, the running server and its address are static and shared
 * by every test, so startServer runs before all of them and stopServer runs after all of them. For
 * each tool, the default argument transition is replaced by a fixed one, and the server address is
 * added so that the tool talks to the running mongod.
 */
package de.flapdoodle.embed.mongo.transitions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.flapdoodle.embed.mongo.commands.MongoDumpArguments;
import de.flapdoodle.embed.mongo.commands.MongoImportArguments;
import de.flapdoodle.embed.mongo.commands.MongoRestoreArguments;
import de.flapdoodle.embed.mongo.commands.MongoShellArguments;
import de.flapdoodle.embed.mongo.commands.ServerAddress;
import de.flapdoodle.embed.mongo.distribution.Version;
import de.flapdoodle.embed.mongo.types.DistributionBaseUrl;
import de.flapdoodle.embed.process.io.directories.PersistentDir;
import de.flapdoodle.embed.process.types.ExecutedProcess;
import de.flapdoodle.embed.process.types.ProcessArguments;
import de.flapdoodle.reverse.Listener;
import de.flapdoodle.reverse.StateID;
import de.flapdoodle.reverse.Transition;
import de.flapdoodle.reverse.TransitionWalker;
import de.flapdoodle.reverse.Transitions;
import de.flapdoodle.reverse.transitions.Start;
import eu.telletor.stubs.DownloadSite;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MongoToolsTest {

    @TempDir
    static Path baseDir;

    private static DownloadSite site;
    private static TransitionWalker.ReachedState<RunningMongodProcess> mongod;
    private static ServerAddress address;

    @BeforeAll
    static void startServer() throws Exception {
        // The site packs stubs/mongodb as a tgz and serves it on a free loopback port. It must be
        // up before mongod starts, because the distribution is fetched from it.
        site = new DownloadSite(Path.of("stubs/mongodb"));
        // The returned state holds the running process, and closing it stops mongod, as stopServer
        // does.
        mongod = Mongod.instance()
            .withDistributionBaseUrl(distributionBaseUrl())
            .withPersistentBaseDir(persistentBaseDir())
            .start(Version.Main.V7_0);
        // Kept so that every tool walk in run can be given the same address.
        address = mongod.current().getServerAddress();
    }

    @AfterAll
    static void stopServer() {
        // Closes in the reverse of the startup order: mongod first, then the site.
        mongod.close();
        site.close();
    }

    /**
     * Builds a new transition on each call, and each one points at the same site, so the server
     * and the tools all download from it.
     */
    private static Transition<DistributionBaseUrl> distributionBaseUrl() {
        return Start.to(DistributionBaseUrl.class).initializedWith(DistributionBaseUrl.of(site.baseUrl()));
    }

    private static Transition<PersistentDir> persistentBaseDir() {
        return Start.to(PersistentDir.class).initializedWith(PersistentDir.of(baseDir));
    }

    /**
     * Walks the tool's transitions against the running server, checks that it exits with 0 and
     * returns the arguments that it was started with, joined by spaces.
     */
    private static <T extends ExecutedProcess> String run(Transitions transitions, Class<T> executed) {
        // Filled by the listener when the walk reaches the ProcessArguments state, that is, with
        // the argument list the tool is launched with.
        List<String> arguments = new ArrayList<>();
        Listener listener = Listener.typedBuilder()
            .onStateReached(StateID.of(ProcessArguments.class), reached -> arguments.addAll(reached.value()))
            .build();
        // addAll supplies the running server's address, which the tool's transitions need as
        // input. initState walks up to the executed-process state, and closing the state ends the
        // walk again.
        try (TransitionWalker.ReachedState<T> done = transitions
            .addAll(Start.to(ServerAddress.class).initializedWith(address))
            .walker()
            .initState(StateID.of(executed), listener)) {
            // A non-zero return code fails the test while the state is still open.
            assertEquals(0, done.current().returnCode());
        }
        String joined = String.join(" ", arguments);
        assertTrue(joined.contains(String.valueOf(address.getPort())) && joined.contains(address.getHost()), joined);
        return joined;
    }

    @Test
    void mongoImport() throws Exception {
        // A JSON array of two documents, which is why isJsonArray(true) is set below.
        Path json = Files.writeString(baseDir.resolve("things.json"), "[{\"name\":\"a\"},{\"name\":\"b\"}]");
        String arguments = run(MongoImport.instance()
            .withDistributionBaseUrl(distributionBaseUrl())
            .withPersistentBaseDir(persistentBaseDir())
            .transitions(Version.Main.V7_0)
            .replace(Start.to(MongoImportArguments.class).initializedWith(MongoImportArguments.builder()
                .databaseName("heritage")
                .collectionName("things")
                .importFile(json.toString())
                .isJsonArray(true)
                .build())), ExecutedMongoImportProcess.class);
        // Checks both order and form. With the file at /tmp/x/things.json, the arguments must hold
        // "--db heritage --collection things --jsonArray --file /tmp/x/things.json" as one
        // unbroken run.
        assertTrue(arguments.contains("--db heritage --collection things --jsonArray --file " + json), arguments);
    }

    @Test
    void mongoDump() {
        String arguments = run(MongoDump.instance()
            .withDistributionBaseUrl(distributionBaseUrl())
            .withPersistentBaseDir(persistentBaseDir())
            .transitions(Version.Main.V7_0)
            .replace(Start.to(MongoDumpArguments.class).initializedWith(MongoDumpArguments.builder()
                .databaseName("heritage")
                .dir(baseDir.resolve("dump").toString())
                .build())), ExecutedMongoDumpProcess.class);
        // For mongodump, the dir attribute is passed as --out.
        assertTrue(arguments.contains("--db heritage --out " + baseDir.resolve("dump")), arguments);
    }

    @Test
    void mongoRestore() {
        String arguments = run(MongoRestore.instance()
            .withDistributionBaseUrl(distributionBaseUrl())
            .withPersistentBaseDir(persistentBaseDir())
            .transitions(Version.Main.V7_0)
            .replace(Start.to(MongoRestoreArguments.class).initializedWith(MongoRestoreArguments.builder()
                .databaseName("heritage")
                .dir(baseDir.resolve("dump").toString())
                .build())), ExecutedMongoRestoreProcess.class);
        // For mongorestore, the same dir attribute is passed as --dir.
        assertTrue(arguments.contains("--db heritage --dir " + baseDir.resolve("dump")), arguments);
    }

    @Test
    void mongoShell() {
        // The shell is run with version V5_0, unlike the 7.0 used for the server and the other
        // tools.
        String arguments = run(MongoShell.instance()
            .withDistributionBaseUrl(distributionBaseUrl())
            .withPersistentBaseDir(persistentBaseDir())
            .transitions(Version.Main.V5_0)
            .replace(Start.to(MongoShellArguments.class).initializedWith(MongoShellArguments.builder()
                .scriptName("count-things.js")
                .build())), ExecutedMongoShellProcess.class);
        // The script name must be the last argument on the command line.
        assertTrue(arguments.endsWith(" count-things.js"), arguments);
    }
}
