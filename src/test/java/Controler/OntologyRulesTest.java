package Controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import Writer.DataType;
import aldavo.OWL;
import aldavo.TClass;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClass;

/**
 * The rules that generation rests on: range types and the hierarchy passes of Ontology.
 */
public class OntologyRulesTest {

    private static final String BASE = "http://example.org/rules/h#";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void rangeTypeIsFoundByNameInFixedOrder() {
        assertEquals(DataType.INTEGER, DataType.fromRange("xsd:integer"));
        assertEquals(DataType.BOOLEAN, DataType.fromRange("<http://www.w3.org/2001/XMLSchema#Boolean>"));
        assertEquals(DataType.STRING, DataType.fromRange("integerAsString"));
        assertNull(DataType.fromRange("xsd:dateTime"));
    }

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

        assertEquals(2, tc.getSuperClassesIRI().size());
        assertTrue(tc.getSuperClassesIRI().contains(IRI.create(BASE + "A")));
        assertEquals(DataType.STRING, tc.getSuperDataProperties().get("a"));
        assertEquals(DataType.INTEGER, tc.getSuperDataProperties().get("b"));
        assertSame(td, tc.getSuperObjectProperties().get("rel"));
        assertEquals(2, ta.getChildClasses().size());
        assertTrue(ta.getChildClasses().containsKey(IRI.create(BASE + "C")));
        assertTrue(tc.isARange());
        assertTrue(td.isARange());
        assertFalse(ta.isARange());
    }
}
