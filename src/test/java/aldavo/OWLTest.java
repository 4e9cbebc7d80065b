/*
 * Drives aldavo.OWL as a caller would. It builds classes, properties, individuals and axioms,
 * exports them as RDF/XML and OWL/XML by File and by path, and reloads them from a File and from
 * an InputStream. Equal logical axioms after the reload show that nothing is lost on a round trip.
 * Further tests check that a document without an ontology IRI raises AnonymousAldavoException, and
 * how the TClass quota and numbering counters behave.
 */
package aldavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLIndividual;
import org.semanticweb.owlapi.model.OWLObjectProperty;

/**
 * aldavo.OWL as a public API, and the TClass quota counters.
 */
public class OWLTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void buildExportAndLoadBackInBothFormats() throws Exception {
        OWL owl = new OWL("http://example.org/api", "zoo");
        // Base and name are joined with a slash, and entities then get "#" and their name, as
        // Tom's IRI shows.
        assertEquals("http://example.org/api/zoo", owl.getOntologyIRI().toString());
        OWLClass animal = owl.addOwlClass("Animal");
        OWLClass cat = owl.addOwlClass("Cat");
        OWLClass keeper = owl.addOwlClass("Keeper");
        owl.addSubClass(cat, animal);
        OWLObjectProperty feeds = owl.addOwlObjectProperty("feeds");
        owl.addClassObjectProperty(feeds, keeper, animal);
        OWLDataProperty name = owl.addOwlDataProperty("name");
        owl.addClassStringDataProperty(name, animal);
        OWLDataProperty age = owl.addOwlDataProperty("age");
        owl.addClassIntegerDataProperty(age, animal);
        OWLIndividual tom = owl.addOwlIndividual("Tom");
        OWLIndividual bob = owl.addOwlIndividual("Bob");
        owl.addIndividualToClass(cat, tom);
        owl.addIndividualToClass(keeper, bob);
        owl.addAxiom(feeds, bob, tom);
        owl.addAxiom(name, tom, "Tom");
        owl.addAxiom(age, tom, 3);

        File rdf = tmp.newFile("zoo.rdf");
        File xml = tmp.newFile("zoo.owl");
        // Counts the process's open descriptors through /proc/self/fd, which exists only on
        // Linux-like systems. The same count after four exports means each export closed its
        // stream.
        int openFiles = new File("/proc/self/fd").list().length;
        owl.exportOntologyToRDF(rdf);
        owl.exportOntologyToOWL(xml);
        owl.exportOntologyToRDF(rdf.getPath());
        owl.exportOntologyToOWL(xml.getPath());
        assertEquals("every export closes its file", openFiles, new File("/proc/self/fd").list().length);
        // RDF output has an rdf:RDF root; OWL/XML output has an Ontology element.
        assertTrue(new String(Files.readAllBytes(rdf.toPath()), StandardCharsets.UTF_8).contains("<rdf:RDF"));
        assertTrue(new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8).contains("<Ontology"));

        OWL fromFile = new OWL();
        fromFile.loadOntologyFromDocument(rdf);
        OWL fromStream = new OWL();
        try (InputStream is = new FileInputStream(xml)) {
            // The stream variant of loading; the stream is closed by try-with-resources here.
            fromStream.loadOntologyFomDocument(is);
        }
        // Both reloads must keep the IRI and every logical axiom, and give name the range
        // xsd:string.
        for (OWL back : new OWL[]{fromFile, fromStream}) {
            assertEquals(owl.getOntologyIRI(), back.getOntologyIRI());
            assertEquals(owl.getOntology().getLogicalAxioms(), back.getOntology().getLogicalAxioms());
            assertEquals("http://www.w3.org/2001/XMLSchema#string",
                    name.getRanges(back.getOntology()).iterator().next().asOWLDatatype().getIRI().toString());
        }
        // individuals and properties are named in the ontology's namespace
        assertEquals("http://example.org/api/zoo#Tom", tom.asOWLNamedIndividual().getIRI().toString());
    }

    /**
     * The document declares a class but no owl:Ontology, so it has no ontology IRI, and loading
     * must throw AnonymousAldavoException.
     */
    @Test
    public void anonymousOntologyIsRefused() throws Exception {
        String rdf = "<?xml version=\"1.0\"?>\n<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
                + " xmlns:owl=\"http://www.w3.org/2002/07/owl#\">\n"
                + "<owl:Class rdf:about=\"http://example.org/x#A\"/>\n</rdf:RDF>\n";
        try {
            new OWL().loadOntologyFomDocument(new ByteArrayInputStream(rdf.getBytes(StandardCharsets.UTF_8)));
            fail("an ontology without IRI was loaded");
        } catch (AnonymousAldavoException expected) {
        }
    }

    /**
     * initGeneration(2) sets a quota of 2. Two decrements succeed, and the third returns false and
     * leaves 0 rather than going negative. Instance numbers start at 1 and rise, and
     * initGeneration starts the numbering again at 1.
     */
    @Test
    public void quotaCountersStopAtZeroAndNumberingRestarts() {
        TClass c = new TClass(org.semanticweb.owlapi.model.IRI.create("http://example.org/x#A"));
        c.initGeneration(2);
        assertTrue(c.testAndDecreaseRemainingInstances());
        assertTrue(c.testAndDecreaseRemainingInstances());
        assertFalse(c.testAndDecreaseRemainingInstances());
        assertEquals(0, c.getRemainingInstances());
        assertEquals(1, c.getNextInstanceNumber());
        assertEquals(2, c.getNextInstanceNumber());
        c.initGeneration(1);
        assertEquals(1, c.getNextInstanceNumber());
    }
}
