/*
 * Checks the rules that generation rests on. Ontologies are built in memory through OWL, exported
 * to a temporary RDF file and reloaded by Ontology, whose class map is keyed by full class IRI.
 * One test maps range names to DataType, two trace the hierarchy pass and the handling of
 * anonymous class expressions, and one parses an individual's RDF output back as XML. Each test
 * writes under its own TemporaryFolder, so the tests share no state.
 */
package Controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Writer.DataType;
import Writer.Individual;
import aldavo.OWL;
import aldavo.TClass;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataProperty;

/**
 * The rules that generation rests on: range types and the hierarchy passes of Ontology.
 */
public class OntologyRulesTest {

    private static final String BASE = "http://example.org/rules/h#";

    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards, so exported files
     * never collide between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The expected results show that fromRange matches a type name inside the text rather than the
     * whole string. "Boolean" maps to BOOLEAN despite its capital. "integerAsString" holds both
     * names and yields STRING, so the string match wins over integer. A type it does not know,
     * such as dateTime, gives null.
     */
    @Test
    public void rangeTypeIsFoundByNameInFixedOrder() {
        assertEquals(DataType.INTEGER, DataType.fromRange("xsd:integer"));
        assertEquals(DataType.BOOLEAN, DataType.fromRange("<http://www.w3.org/2001/XMLSchema#Boolean>"));
        assertEquals(DataType.STRING, DataType.fromRange("integerAsString"));
        assertNull(DataType.fromRange("xsd:dateTime"));
    }

    /**
     * Builds A > B > C plus a lone D, with a string property on A and an integer one on B. The
     * object property rel goes from A to D and back goes from D to B. The test then checks the
     * ancestor, descendant and range data that the load passes derive.
     */
    @Test
    public void hierarchyPassesGiveAncestorsDescendantsAndRanges() throws Exception {
        // A > B > C, and D; a on A, b on B; rel: A -> D, back: D -> B
        OWL owl = new OWL("http://example.org/rules", "h");
        OWLClass a = owl.addOwlClass("A");
        OWLClass b = owl.addOwlClass("B");
        OWLClass c = owl.addOwlClass("C");
        OWLClass d = owl.addOwlClass("D");
        owl.addSubClass(b, a);
        owl.addSubClass(c, b);
        owl.addClassStringDataProperty(owl.addOwlDataProperty("a"), a);
        owl.addClassIntegerDataProperty(owl.addOwlDataProperty("b"), b);
        owl.addClassObjectProperty(owl.addOwlObjectProperty("rel"), a, d);
        owl.addClassObjectProperty(owl.addOwlObjectProperty("back"), d, b);
        File f = tmp.newFile("h.rdf");
        owl.exportOntologyToRDF(f);

        Ontology ont = new Ontology();
        ont.loadOntologyFromFile(f);
        TClass ta = ont.getClasses().get(BASE + "A");
        TClass tc = ont.getClasses().get(BASE + "C");
        TClass td = ont.getClasses().get(BASE + "D");

        // C's ancestors are B and A, so there are two IRIs. C inherits the data properties of both
        // with their types, and inherits rel from A with D's own TClass instance as target, not a
        // copy.
        assertEquals(2, tc.getSuperClassesIRI().size());
        assertTrue(tc.getSuperClassesIRI().contains(IRI.create(BASE + "A")));
        assertEquals(DataType.STRING, tc.getSuperDataProperties().get("a"));
        assertEquals(DataType.INTEGER, tc.getSuperDataProperties().get("b"));
        assertSame(td, tc.getSuperObjectProperties().get("rel"));
        // A's child map holds grandchild C as well as B, hence 2 entries keyed by IRI.
        assertEquals(2, ta.getChildClasses().size());
        assertTrue(ta.getChildClasses().containsKey(IRI.create(BASE + "C")));
        // No property targets C directly, yet C counts as a range because back targets its parent
        // B. D is the range of rel, and nothing targets A.
        assertTrue(tc.isARange());
        assertTrue(td.isARange());
        assertFalse(ta.isARange());
    }

    /**
     * A union of Person and Pet is used as a subclass, as a domain of name, and as a range and a
     * domain of object properties. Loading is expected to drop each axiom that involves the union
     * and keep the named ones.
     */
    @Test
    public void anonymousClassExpressionsAreLeftOutAndTheRestLoads() throws Exception {
        OWL owl = new OWL("http://example.org/rules", "h");
        OWLClass person = owl.addOwlClass("Person");
        OWLClass pet = owl.addOwlClass("Pet");
        OWLClass vehicle = owl.addOwlClass("Vehicle");
        OWLClassExpression either = owl.getFactory().getOWLObjectUnionOf(person, pet);
        owl.addSubClass(either, vehicle);
        OWLDataProperty name = owl.addOwlDataProperty("name");
        owl.addClassStringDataProperty(name, either);
        owl.addClassStringDataProperty(name, pet);
        owl.addClassObjectProperty(owl.addOwlObjectProperty("likes"), person, either);
        owl.addClassObjectProperty(owl.addOwlObjectProperty("owns"), either, pet);
        owl.addClassObjectProperty(owl.addOwlObjectProperty("keeps"), person, pet);
        File f = tmp.newFile("anon.rdf");
        owl.exportOntologyToRDF(f);

        Ontology ont = new Ontology();
        ont.loadOntologyFromFile(f);
        // Only the three named classes get entries, and the union gets none. Vehicle's only
        // subclass was the union, so its subclass map is empty.
        assertEquals(3, ont.getClasses().size());
        assertTrue(ont.getClasses().get(BASE + "Vehicle").getSubClasses().isEmpty());
        // name still reaches Pet through the axiom that names Pet directly.
        assertEquals(DataType.STRING, ont.getClasses().get(BASE + "Pet").getDataProperties().get("name"));
        // Of the three object properties, likes has the union as range and owns has it as domain,
        // so Person keeps only keeps, whose target is Pet's TClass.
        assertEquals(1, ont.getClasses().get(BASE + "Person").getObjectProperties().size());
        assertSame(ont.getClasses().get(BASE + "Pet"), ont.getClasses().get(BASE + "Person").getObjectProperties().get("keeps"));
    }

    /**
     * The string value holds both an ampersand and angle brackets, which raw XML text cannot
     * carry.
     */
    @Test
    public void stringValuesAreEscapedInRdf() throws Exception {
        Individual ind = new Individual("http://example.org/x", "A", "A_instance0");
        ind.addStringAttribute("note", "Tom & Jerry <3>");
        // The fragment is wrapped in an rdf:RDF root that declares the rdf and owl prefixes, so
        // the parser accepts it. The parsed text equals the raw value only if the special
        // characters were escaped on output.
        String rdf = "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:owl=\"http://www.w3.org/2002/07/owl#\">"
                + ind.getRDFValue(false) + "</rdf:RDF>";
        assertEquals("Tom & Jerry <3>", DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(rdf.getBytes(StandardCharsets.UTF_8)))
                .getElementsByTagName("note").item(0).getTextContent());
    }
}
