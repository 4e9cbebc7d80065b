/*
 * Exercises, without a display, the calls that the window's handlers make. These are loading an
 * ontology into Ontology, adding typed data properties through its OWL and saving, generating with
 * Writer_2 while it drives a JProgressBar, and finding the icon on the classpath. The TClass map
 * that Ontology fills on load is passed to Writer_2 with the ontology IRI, and the source path
 * comes from getOntologyFilePath.
 */
package View;

import static Controler.TestSupport.copy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import Controler.Ontology;
import Writer.DataType;
import Writer.Writer_2;
import aldavo.OWL;
import aldavo.TClass;

import java.io.File;

import javax.swing.JProgressBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLDataProperty;

/**
 * The window's jobs, through the calls its handlers make (tests have no display).
 */
public class WindowJobsTest {

    /**
     * Namespace of the vehicles.rdf resource; the class map key is this prefix plus the class
     * name.
     */
    private static final String BASE = "http://example.org/vehicles#";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * vehicles.rdf declares two classes, and Car holds doors itself while inheriting plate as a
     * string.
     */
    @Test
    public void loadShowsClassesAndInheritedProperties() throws Exception {
        Ontology ont = new Ontology();
        ont.loadOntologyFromFile(copy("vehicles.rdf", tmp.getRoot()));

        assertEquals(2, ont.getOwl().getOntology().getClassesInSignature().size());
        TClass car = ont.getClasses().get(BASE + "Car");
        assertEquals(DataType.STRING, car.getSuperDataProperties().get("plate"));
        assertEquals(DataType.INTEGER, car.getDataProperties().get("doors"));
    }

    /**
     * Adds one data property of each of the five types to Vehicle, saves over the same file, and
     * reloads it into a fresh Ontology.
     */
    @Test
    public void addedDataPropertiesAreSavedWithTheirTypes() throws Exception {
        File file = copy("vehicles.rdf", tmp.getRoot());
        Ontology ont = new Ontology();
        ont.loadOntologyFromFile(file);
        OWL owl = ont.getOwl();
        OWLClass vehicle = owl.getFactory().getOWLClass(org.semanticweb.owlapi.model.IRI.create(BASE + "Vehicle"));
        OWLDataProperty p = owl.addOwlDataProperty("tString1");
        owl.addClassStringDataProperty(p, vehicle);
        owl.addClassIntegerDataProperty(owl.addOwlDataProperty("tInt1"), vehicle);
        owl.addClassBooleanDataProperty(owl.addOwlDataProperty("tBool1"), vehicle);
        owl.addClassDoubleDataProperty(owl.addOwlDataProperty("tDouble1"), vehicle);
        owl.addClassFloatDataProperty(owl.addOwlDataProperty("tFloat4"), vehicle);
        owl.exportOntologyToRDF(file);

        Ontology back = new Ontology();
        back.loadOntologyFromFile(file);
        TClass reloaded = back.getClasses().get(BASE + "Vehicle");
        assertEquals(DataType.STRING, reloaded.getDataProperties().get("tString1"));
        assertEquals(DataType.INTEGER, reloaded.getDataProperties().get("tInt1"));
        assertEquals(DataType.BOOLEAN, reloaded.getDataProperties().get("tBool1"));
        assertEquals(DataType.DOUBLE, reloaded.getDataProperties().get("tDouble1"));
        assertEquals(DataType.FLOAT, reloaded.getDataProperties().get("tFloat4"));
        // After the reload, Car also inherits the new float property from Vehicle.
        assertEquals(DataType.FLOAT, back.getClasses().get(BASE + "Car").getSuperDataProperties().get("tFloat4"));
        // the numbering of later added properties goes on from the highest saved one
        assertEquals(4, back.getNbFloatProperty());
        // plate is a string property too, yet the counter is 1, so only names numbered like
        // tString1 feed it.
        assertEquals(1, back.getNbStringProperty());
    }

    /**
     * 3 per class times 2 classes gives 6. The bar's maximum is the class count and it ends at
     * that value, then is left indeterminate.
     */
    @Test
    public void generationMovesTheProgressBarOneStepPerClass() throws Exception {
        Ontology ont = new Ontology();
        File in = copy("vehicles.rdf", tmp.getRoot());
        ont.loadOntologyFromFile(in);
        JProgressBar bar = new JProgressBar();
        Writer_2 writer = new Writer_2(ont.getOwl().getOntologyIRI(), ont.getClasses());

        long n = writer.generateRandomInstances(new File(ont.getOntologyFilePath()), new File(tmp.getRoot(), "out.rdf"), 3, 0, false, bar);
        assertEquals(6, n);
        assertEquals(2, bar.getMaximum());
        assertEquals(2, bar.getValue());
        assertTrue(bar.isIndeterminate());
    }

    /**
     * Fails if the icon is not packaged under the View resource path.
     */
    @Test
    public void iconIsOnTheClasspath() {
        assertNotNull(View_2.class.getResource("/View/owl.png"));
    }
}
