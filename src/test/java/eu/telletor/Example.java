/*
 * Runs a small scenario end to end. mongod is started from the local download site, and
 * mongoimport loads a one-document JSON array into it. Then a QualityAnnotation with two targets
 * is marshalled to XML with JiBX and read back. The base URL and persistent dir transitions are
 * built once and reused by both walks. The mongod state stays open until the import has finished,
 * and the XML part runs only after both walks are closed.
 */
package eu.telletor;

import de.flapdoodle.embed.mongo.commands.MongoImportArguments;
import de.flapdoodle.embed.mongo.commands.ServerAddress;
import de.flapdoodle.embed.mongo.distribution.Version;
import de.flapdoodle.embed.mongo.transitions.ExecutedMongoImportProcess;
import de.flapdoodle.embed.mongo.transitions.Mongod;
import de.flapdoodle.embed.mongo.transitions.MongoImport;
import de.flapdoodle.embed.mongo.transitions.RunningMongodProcess;
import de.flapdoodle.embed.mongo.types.DistributionBaseUrl;
import de.flapdoodle.embed.process.io.directories.PersistentDir;
import de.flapdoodle.reverse.StateID;
import de.flapdoodle.reverse.Transition;
import de.flapdoodle.reverse.TransitionWalker;
import de.flapdoodle.reverse.transitions.Start;
import eu.telletor.metis.schema.jibx.HasTarget;
import eu.telletor.metis.schema.jibx.QualityAnnotation;
import eu.telletor.stubs.DownloadSite;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;

/**
 * Starts mongod from the stand-in download site, imports a JSON file into it, and writes and reads
 * a QualityAnnotation as XML.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Serves as the persistent base dir for both walks and also holds the JSON file to import.
        Path baseDir = Files.createTempDirectory("devtools-example");
        // The site must stay open while mongod and the tools are downloaded. try-with-resources
        // closes it only after mongod has stopped.
        try (DownloadSite site = new DownloadSite(Path.of("stubs/mongodb"))) {
            Transition<DistributionBaseUrl> baseUrl = Start.to(DistributionBaseUrl.class)
                .initializedWith(DistributionBaseUrl.of(site.baseUrl()));
            Transition<PersistentDir> persistentDir = Start.to(PersistentDir.class)
                .initializedWith(PersistentDir.of(baseDir));
            try (TransitionWalker.ReachedState<RunningMongodProcess> mongod = Mongod.instance()
                .withDistributionBaseUrl(baseUrl)
                .withPersistentBaseDir(persistentDir)
                .start(Version.Main.V7_0)) {
                ServerAddress address = mongod.current().getServerAddress();
                System.out.println("mongod listens on " + address);

                // A single document wrapped in an array, so isJsonArray(true) is set below.
                Path json = Files.writeString(baseDir.resolve("annotations.json"), "[{\"tier\":\"A\"}]");
                MongoImportArguments importArguments = MongoImportArguments.builder()
                    .databaseName("heritage")
                    .collectionName("annotations")
                    .importFile(json.toString())
                    .isJsonArray(true)
                    .build();
                // replace swaps in the fixed import arguments. addAll supplies the running
                // server's address, which the import transitions need to reach
                // ExecutedMongoImportProcess.
                try (TransitionWalker.ReachedState<ExecutedMongoImportProcess> imported = MongoImport.instance()
                    .withDistributionBaseUrl(baseUrl)
                    .withPersistentBaseDir(persistentDir)
                    .transitions(Version.Main.V7_0)
                    .replace(Start.to(MongoImportArguments.class).initializedWith(importArguments))
                    .addAll(Start.to(ServerAddress.class).initializedWith(address))
                    .walker()
                    .initState(StateID.of(ExecutedMongoImportProcess.class))) {
                    // The return code is only printed here, not checked.
                    System.out.println("mongoimport returned " + imported.current().returnCode());
                }
            }
        }

        QualityAnnotation annotation = new QualityAnnotation();
        // Each URI becomes a HasTarget resource appended to the annotation's list, in this order.
        for (String item : new String[] {"http://example.org/item/1", "http://example.org/item/2"}) {
            HasTarget target = new HasTarget();
            target.setResource(item);
            annotation.getHasTargetList().add(target);
        }
        // The factory comes from the JiBX binding for QualityAnnotation. The same factory makes
        // both the marshalling and the unmarshalling context.
        IBindingFactory factory = BindingDirectory.getFactory(QualityAnnotation.class);
        IMarshallingContext marshalling = factory.createMarshallingContext();
        StringWriter xml = new StringWriter();
        marshalling.setOutput(xml);
        marshalling.marshalDocument(annotation);
        System.out.println("written: " + xml);
        // unmarshalDocument returns Object, hence the cast. The get(0) and get(1) calls below rely
        // on both targets surviving the round trip in order.
        QualityAnnotation read = (QualityAnnotation) factory.createUnmarshallingContext()
            .unmarshalDocument(new StringReader(xml.toString()));
        System.out.println("read back " + read.getHasTargetList().size() + " targets: "
            + read.getHasTargetList().get(0).getResource() + ", " + read.getHasTargetList().get(1).getResource());
    }
}
