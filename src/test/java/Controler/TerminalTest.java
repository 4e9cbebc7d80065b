/*
 * Runs the terminal mode end to end. Some tests go through Main with command-line flags, via
 * TestSupport.runMain, which captures stdout and stderr. Others call
 * Ontology.instanceGeneratorProcedure directly. Input ontologies are copied from test resources
 * into a temporary folder. The output RDF is read back, split into individuals by name with
 * TestSupport.individuals, and counted per class by the "_instance" name prefix. Together the
 * tests cover thread counts, drawn counts, links between individuals, materialized types, OWL/XML
 * input and argument errors.
 */
package Controler;

import static Controler.TestSupport.copy;
import static Controler.TestSupport.count;
import static Controler.TestSupport.individuals;
import static Controler.TestSupport.links;
import static Controler.TestSupport.read;
import static Controler.TestSupport.runMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import aldavo.OWL;

import java.io.File;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The terminal mode's jobs, run through Main and Ontology as the program joins them.
 */
public class TerminalTest {

    /**
     * Fresh folder for each test. Without -O, the test expects the output file OWLInstances.rdf to
     * land beside the input here.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * With -N 2 and no range, each class gets exactly 2 individuals, which is 4 in all for Vehicle
     * and Car.
     */
    @Test
    public void singleThreadCopiesOntologyAndWritesIndividualsWithInheritedProperties() throws Exception {
        File in = copy("vehicles.rdf", tmp.getRoot());
        File out = new File(tmp.getRoot(), "out.rdf");
        runMain("-F", in.getPath(), "-N", "2", "-T", "1", "-O", out.getPath());

        // The output keeps the input's ontology declaration and must end with the closing tag
        // followed by a newline.
        String rdf = read(out);
        assertTrue(rdf.contains("<owl:Ontology rdf:about=\"http://example.org/vehicles\"/>"));
        assertTrue(rdf.endsWith("</rdf:RDF>\n"));
        Map<String, String> inds = individuals(rdf);
        assertEquals(2, count(inds, "Vehicle"));
        assertEquals(2, count(inds, "Car"));
        // Car_instance0 carries its own doors and the plate it inherits, each typed with its XML
        // Schema datatype, while a Vehicle has no doors.
        String car = inds.get("Car_instance0");
        assertTrue(car.contains("<doors rdf:datatype=\"http://www.w3.org/2001/XMLSchema#integer\">"));
        assertTrue(car.contains("<plate rdf:datatype=\"http://www.w3.org/2001/XMLSchema#string\">"));
        assertFalse(inds.get("Vehicle_instance0").contains("<doors"));

        // Reloading through the OWL API proves the file is a readable ontology; 2 Vehicles plus 2
        // Cars gives 4 individuals.
        OWL back = new OWL();
        back.loadOntologyFromDocument(out);
        assertEquals(4, back.getOntology().getIndividualsInSignature().size());
    }

    /**
     * Called with 2 and 5 on two threads, each class may get 2 to 4 individuals, so the test
     * treats 5 as an excluded upper bound. The returned count must match what was actually
     * written.
     */
    @Test
    public void twoThreadsDrawEachClassCountInRangeAndReturnWhatIsWritten() throws Exception {
        File in = copy("vehicles.rdf", tmp.getRoot());
        File out = new File(tmp.getRoot(), "out.rdf");
        long returned = new Ontology().instanceGeneratorProcedure(in, out, 2, 5, false, 2);

        Map<String, String> inds = individuals(read(out));
        assertEquals(returned, inds.size());
        for (String cls : new String[]{"Vehicle", "Car"}) {
            int n = count(inds, cls);
            assertTrue(cls + " got " + n, n >= 2 && n <= 4);
        }
        assertTrue(read(out).endsWith("</rdf:RDF>\n"));
    }

    @Test
    public void linkedTwoThreadsFillEveryQuotaAndLinkOnlyWrittenIndividuals() throws Exception {
        File in = copy("cars.rdf", tmp.getRoot());
        File out = new File(tmp.getRoot(), "out.rdf");
        // A second value of 0 means no range, so each of Person, Vehicle and Car gets exactly 40,
        // which is 120 in all.
        long returned = new Ontology().instanceGeneratorProcedure(in, out, 40, 0, false, 2);

        Map<String, String> inds = individuals(read(out));
        assertEquals(120, returned);
        assertEquals(120, inds.size());
        for (String cls : new String[]{"Person", "Vehicle", "Car"}) {
            assertEquals(40, count(inds, cls));
        }
        // Each owns target must be an individual present in the file, so no link may point to an
        // individual that was never written. At least one link must exist.
        int linkCount = 0;
        for (String body : inds.values()) {
            for (String target : links(body, "owns")) {
                assertTrue(target, inds.containsKey(target));
                linkCount++;
            }
        }
        assertTrue(linkCount > 0);
    }

    /**
     * 200 for each of three classes gives 600, and the count is printed on completion. No -O is
     * given, so the default file name is used.
     */
    @Test
    public void linkedSingleThreadWritesEveryIndividualAndLinksToTheEnd() throws Exception {
        File in = copy("cars.rdf", tmp.getRoot());
        String printed = runMain("-F", in.getPath(), "-N", "200", "-T", "1");

        File out = new File(tmp.getRoot(), "OWLInstances.rdf");
        Map<String, String> inds = individuals(read(out));
        assertTrue(printed.contains("Done! 600 instances"));
        assertEquals(600, inds.size());
        // Counts owns links from persons numbered above 100; at least one must exist, so linking
        // continues past the early individuals. The key is parsed after the "Person_instance"
        // prefix, so only Person individuals are expected to carry owns.
        int lateLinks = 0;
        for (Map.Entry<String, String> ind : inds.entrySet()) {
            for (String target : links(ind.getValue(), "owns")) {
                assertTrue(target, inds.containsKey(target));
                if (Integer.parseInt(ind.getKey().substring("Person_instance".length())) > 100) {
                    lateLinks++;
                }
            }
        }
        assertTrue("links made after the first 100 persons: " + lateLinks, lateLinks > 0);
        assertTrue(read(out).endsWith("</rdf:RDF>\n"));
    }

    /**
     * With -M, Car_instance0 also gets an rdf:type for its superclass Vehicle; without it, only
     * its own type is written.
     */
    @Test
    public void materializationAddsSuperclassTypes() throws Exception {
        File in = copy("vehicles.rdf", tmp.getRoot());
        File with = new File(tmp.getRoot(), "with.rdf");
        File without = new File(tmp.getRoot(), "without.rdf");
        runMain("-F", in.getPath(), "-N", "1", "-M", "-O", with.getPath());
        runMain("-F", in.getPath(), "-N", "1", "-O", without.getPath());

        String vehicleType = "<rdf:type rdf:resource=\"http://example.org/vehicles#Vehicle\"/>";
        assertTrue(individuals(read(with)).get("Car_instance0").contains(vehicleType));
        assertFalse(individuals(read(without)).get("Car_instance0").contains(vehicleType));
    }

    /**
     * The input is saved as OWL/XML, which has no RDF/XML closing tag. The output must then start
     * with a generated XML declaration and an rdf:RDF root whose default namespace is the ontology
     * IRI plus "#". It must contain no OWL/XML Ontology element, and it must still parse as XML.
     */
    @Test
    public void inputWithoutRdfEndGetsGeneratedHeaderAndIsWellFormed() throws Exception {
        OWL owl = new OWL("http://example.org", "xmlonto");
        owl.addOwlClass("Thing1");
        File in = tmp.newFile("onto.owl");
        owl.exportOntologyToOWL(in);
        File out = new File(tmp.getRoot(), "out.rdf");
        runMain("-F", in.getPath(), "-N", "2", "-T", "1", "-O", out.getPath());

        String rdf = read(out);
        assertTrue(rdf.startsWith("<?xml version=\"1.0\"?>\n<rdf:RDF xmlns=\"http://example.org/xmlonto#\""));
        assertFalse(rdf.contains("<Ontology"));
        assertEquals(2, count(individuals(rdf), "Thing1"));
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(out);
    }

    /**
     * --help prints the usage text and writes no output, even with a valid -F. A missing -F or a
     * path that does not exist also leaves the output file absent. A negative -N prints its own
     * message.
     */
    @Test
    public void terminalErrorsPrintMessagesAndWriteNothing() throws Exception {
        File in = copy("vehicles.rdf", tmp.getRoot());
        File out = new File(tmp.getRoot(), "out.rdf");

        String help = runMain("-F", in.getPath(), "--help", "-O", out.getPath());
        assertTrue(help.contains("--file or -F"));
        assertFalse(out.exists());

        assertTrue(runMain("-N", "2", "-O", out.getPath()).contains("Error : missing argument!"));
        File missing = new File(tmp.getRoot(), "missing.rdf");
        assertTrue(runMain("-F", missing.getPath(), "-O", out.getPath()).contains("the specified ontology path is invalid"));
        assertFalse(out.exists());

        assertTrue(runMain("-F", in.getPath(), "-N", "-1", "-O", out.getPath())
                .contains("min Instance can't have a value under zero"));
    }

    /**
     * "many" cannot be parsed, so -N keeps its default, which yields 3 Cars here. The unknown
     * --fast is reported and skipped, and generation still runs.
     */
    @Test
    public void unparsableNumberKeepsDefaultAndUnknownArgumentIsIgnored() throws Exception {
        File in = copy("vehicles.rdf", tmp.getRoot());
        File out = new File(tmp.getRoot(), "out.rdf");
        String printed = runMain("-F", in.getPath(), "-N", "many", "--fast", "-T", "1", "-O", out.getPath());

        assertTrue(printed.contains("the following argument will be ignored: --fast"));
        assertEquals(3, count(individuals(read(out)), "Car"));
    }
}
