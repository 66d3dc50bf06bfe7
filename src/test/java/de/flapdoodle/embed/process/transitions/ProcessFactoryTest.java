/*
 * Drives the generic process factory end to end. It downloads a tgz from the local site, unpacks
 * the mongodump executable below the temp dir, runs it with --version and expects exit code 0.
 */
package de.flapdoodle.embed.process.transitions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.flapdoodle.embed.process.config.store.FileSet;
import de.flapdoodle.embed.process.config.store.FileType;
import de.flapdoodle.embed.process.config.store.Package;
import de.flapdoodle.embed.process.distribution.ArchiveType;
import de.flapdoodle.embed.process.distribution.Version;
import de.flapdoodle.embed.process.io.directories.PersistentDir;
import de.flapdoodle.embed.process.types.ExecutedProcess;
import de.flapdoodle.embed.process.types.Name;
import de.flapdoodle.embed.process.types.ProcessArguments;
import de.flapdoodle.os.CommonOS;
import de.flapdoodle.reverse.StateID;
import de.flapdoodle.reverse.TransitionWalker;
import de.flapdoodle.reverse.transitions.Start;
import eu.telletor.stubs.DownloadSite;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProcessFactoryTest {

    @TempDir
    Path baseDir;

    @Test
    void downloadsUnpacksAndRunsAPackagedProgram() throws Exception {
        try (DownloadSite site = new DownloadSite(Path.of("stubs/mongodb"))) {
            // packageInformation maps the distribution to an archive whose FileSet names mongodump
            // as the executable. With version 100.8.0 the URL ends in /mongodump- plus the
            // download-path form of that version plus .tgz. The site answers every path with the
            // same archive, so only the form of the URL matters here.
            ProcessFactory factory = ProcessFactory.builder()
                .version(Version.of("100.8.0"))
                .name(Start.to(Name.class).initializedWith(Name.of("mongodump")))
                .processArguments(Start.to(ProcessArguments.class).initializedWith(ProcessArguments.of(List.of("--version"))))
                .persistentBaseDir(Start.to(PersistentDir.class).initializedWith(PersistentDir.of(baseDir)))
                .packageInformation(distribution -> Package.of(ArchiveType.TGZ,
                    FileSet.builder().addEntry(FileType.Executable, "mongodump").build(),
                    site.baseUrl() + "/mongodump-" + distribution.version().asInDownloadPath() + ".tgz"))
                .osList(CommonOS::list)
                .initTempDirectory(InitTempDirectory.withPlatformTempRandomSubDir().withForceDelete(true))
                .build();
            // Walks to ExecutedProcess, so the return code is known by the time current() is read.
            // Closing the state ends the walk.
            try (TransitionWalker.ReachedState<ExecutedProcess> executed = factory.walker()
                .initState(StateID.of(ExecutedProcess.class))) {
                assertEquals(0, executed.current().returnCode());
            }
        }
    }
}
