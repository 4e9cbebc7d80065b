package aldavo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owlapi.apibinding.OWLManager;
import org.semanticweb.owlapi.io.OWLXMLOntologyFormat;
import org.semanticweb.owlapi.io.StreamDocumentTarget;
import org.semanticweb.owlapi.model.AddAxiom;
import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLAxiom;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassAssertionAxiom;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataFactory;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLDataPropertyAssertionAxiom;
import org.semanticweb.owlapi.model.OWLDataPropertyExpression;
import org.semanticweb.owlapi.model.OWLDatatype;
import org.semanticweb.owlapi.model.OWLDeclarationAxiom;
import org.semanticweb.owlapi.model.OWLIndividual;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLObjectPropertyAssertionAxiom;
import org.semanticweb.owlapi.model.OWLObjectPropertyExpression;
import org.semanticweb.owlapi.model.OWLOntology;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;
import org.semanticweb.owlapi.model.OWLOntologyManager;
import org.semanticweb.owlapi.model.OWLOntologyStorageException;
import org.semanticweb.owlapi.vocab.OWL2Datatype;

/**
 * This class represents a OWL based aldavo It provides methods to list and manage classes, properties and ressources and to export the aldavo to RDF or OWL
 *
 */
public class OWL {

	/**
	 * After the no-argument constructor, ont, ontologyIRI and onthologieName stay null until a
	 * load succeeds; the add and export methods need ont and ontologyIRI set first.
	 */
	private String onthologieName;
	private OWLOntologyManager manager;
	private IRI ontologyIRI;
	private OWLOntology ont;
	private OWLDataFactory factory;

	/**
	 * Creates a new ontology given it's IRI and Name
	 * 
	 * @param iri
	 * @param name
	 * @throws OWLOntologyCreationException
	 */
	public OWL(String iri, String name) throws OWLOntologyCreationException {

		// Let's initiate the ontology
		if (!iri.endsWith("/")) {
			// The slash makes the name its own path segment: "base" and "onto" give "base/onto",
			// which the loaders split back at the last "/".
			iri += "/";
		}
		this.onthologieName = name;
		// Each instance owns its own manager and factory, so ontologies of different OWL objects
		// never share a manager.
		this.manager = OWLManager.createOWLOntologyManager();
		this.ontologyIRI = IRI.create(iri + name);
		this.ont = manager.createOntology(ontologyIRI);

		this.factory = manager.getOWLDataFactory();

	}

	/**
	 * This instantiation is useful for loading an already existing OWL OR RDF aldavo
	 */
	public OWL() {
		this.manager = OWLManager.createOWLOntologyManager();
		this.factory = manager.getOWLDataFactory();
	}

	/**
	 * Creates an OWLIndividual in the namespace of the current, loaded ontology
	 * 
	 * @param name
	 * @return
	 */
	public OWLIndividual addOwlIndividual(String name) {
		// Entity IRIs are ontologyIRI, "#" and the name, e.g. "base/onto#Car1". No declaration is
		// added for individuals; they enter the ontology only through an assertion such as
		// addIndividualToClass.
		return factory.getOWLNamedIndividual(IRI.create(ontologyIRI + "#" + name));
	}

	/**
	 * Creates and add an OWL Object property to the current loaded ontology.
	 * 
	 * @param propertyName
	 * @return
	 */
	public OWLObjectProperty addOwlObjectProperty(String propertyName) {
		// The declaration keeps the property in the saved ontology even when no other axiom uses
		// it. Ontology axioms form a set, so calling this twice with one name adds nothing new.
		OWLObjectProperty newProp = factory.getOWLObjectProperty(IRI.create(ontologyIRI + "#" + propertyName));

		// Let's adds a declaration axiom for our property.
		OWLDeclarationAxiom dec = factory.getOWLDeclarationAxiom(newProp);
		manager.addAxiom(ont, dec);

		return newProp;
	}

	/**
	 * Creates and add an OWL DATA property to the current loaded ontology.
	 * 
	 * @param propertyName
	 * @return
	 */
	public OWLDataProperty addOwlDataProperty(String propertyName) {
		// Same IRI rule and declaration as addOwlObjectProperty.
		OWLDataProperty newProp = factory.getOWLDataProperty(IRI.create(ontologyIRI + "#" + propertyName));

		// Let's adds a declaration axiom for our property.
		OWLDeclarationAxiom dec = factory.getOWLDeclarationAxiom(newProp);
		manager.addAxiom(ont, dec);

		return newProp;
	}

	/**
	 * Creates and add an OWLClass to the current, loaded ontology
	 * 
	 * @param className
	 * @return
	 */
	public OWLClass addOwlClass(String className) {

		// Same IRI rule and declaration; the returned class equals any other obtained for the same
		// name.
		OWLClass newClass = factory.getOWLClass(IRI.create(ontologyIRI + "#" + className));

		// Let's adds a declaration axiom for our class.
		OWLDeclarationAxiom dec = factory.getOWLDeclarationAxiom(newClass);
		manager.addAxiom(ont, dec);

		return newClass;

	}

	/**
	 * This method adds a Property to the aldavo, it defines the property domain and range
	 * 
	 * @param oProperty
	 * @param oClass
	 * @param oTarget
	 */
	public void addClassObjectProperty(OWLObjectPropertyExpression oProperty, OWLClassExpression oClass, OWLClassExpression oTarget) {
		// Let's define the property type and range
		Set<OWLAxiom> domainsAndRanges = new HashSet<>();
		// Domain and range go in with one addAxioms call; calling again with other classes adds
		// further domains and ranges, the earlier ones stay.
		domainsAndRanges.add(factory.getOWLObjectPropertyDomainAxiom(oProperty, oClass));
		domainsAndRanges.add(factory.getOWLObjectPropertyRangeAxiom(oProperty, oTarget));
		manager.addAxioms(ont, domainsAndRanges);

	}

	/**
	 * This method adds a DATA Property to the aldavo, it defines the property domain and range
	 * 
	 * @param oProperty
	 * @param oClass
	 */
	public void addClassStringDataProperty(OWLDataPropertyExpression oProperty, OWLClassExpression oClass) {
		// Let's define the property type and range
		Set<OWLAxiom> domainsAndRanges = new HashSet<>();
		domainsAndRanges.add(factory.getOWLDataPropertyDomainAxiom(oProperty, oClass));

		OWLDatatype dt = factory.getOWLDatatype(OWL2Datatype.XSD_STRING.getIRI());
		domainsAndRanges.add(factory.getOWLDataPropertyRangeAxiom(oProperty, dt));
		manager.addAxioms(ont, domainsAndRanges);
	}

	/**
	 * This method adds a DATA Property to the aldavo, it defines the property domain and range
	 * 
	 * @param oProperty
	 * @param oClass
	 */
	public void addClassIntegerDataProperty(OWLDataPropertyExpression oProperty, OWLClassExpression oClass) {
		// Let's define the property type and range
		Set<OWLAxiom> domainsAndRanges = new HashSet<>();
		domainsAndRanges.add(factory.getOWLDataPropertyDomainAxiom(oProperty, oClass));

		OWLDatatype dt = factory.getIntegerOWLDatatype();
		domainsAndRanges.add(factory.getOWLDataPropertyRangeAxiom(oProperty, dt));
		manager.addAxioms(ont, domainsAndRanges);
	}

	/**
	 * This method adds a DATA Property to the aldavo, it defines the property domain and range
	 * 
	 * @param oProperty
	 * @param oClass
	 */
	public void addClassBooleanDataProperty(OWLDataPropertyExpression oProperty, OWLClassExpression oClass) {
		// Let's define the property type and range
		Set<OWLAxiom> domainsAndRanges = new HashSet<>();
		domainsAndRanges.add(factory.getOWLDataPropertyDomainAxiom(oProperty, oClass));

		OWLDatatype dt = factory.getBooleanOWLDatatype();
		domainsAndRanges.add(factory.getOWLDataPropertyRangeAxiom(oProperty, dt));
		manager.addAxioms(ont, domainsAndRanges);
	}

	/**
	 * This method adds a DATA Property to the aldavo, it defines the property domain and range
	 * 
	 * @param oProperty
	 * @param oClass
	 */
	public void addClassDoubleDataProperty(OWLDataPropertyExpression oProperty, OWLClassExpression oClass) {
		// Let's define the property type and range
		Set<OWLAxiom> domainsAndRanges = new HashSet<>();
		domainsAndRanges.add(factory.getOWLDataPropertyDomainAxiom(oProperty, oClass));

		OWLDatatype dt = factory.getDoubleOWLDatatype();
		domainsAndRanges.add(factory.getOWLDataPropertyRangeAxiom(oProperty, dt));
		manager.addAxioms(ont, domainsAndRanges);
	}

	/**
	 * This method adds a DATA Property to the aldavo, it defines the property domain and range
	 * 
	 * @param oProperty
	 * @param oClass
	 */
	public void addClassFloatDataProperty(OWLDataPropertyExpression oProperty, OWLClassExpression oClass) {
		// Let's define the property type and range
		Set<OWLAxiom> domainsAndRanges = new HashSet<>();
		domainsAndRanges.add(factory.getOWLDataPropertyDomainAxiom(oProperty, oClass));

		OWLDatatype dt = factory.getFloatOWLDatatype();
		domainsAndRanges.add(factory.getOWLDataPropertyRangeAxiom(oProperty, dt));
		manager.addAxioms(ont, domainsAndRanges);
	}

	/**
	 * Adds an OWL individual to an OWL class in the current loaded ontology
	 * 
	 * @param oClass
	 * @param oIndividual
	 */
	public void addIndividualToClass(OWLClassExpression oClass, OWLIndividual oIndividual) {
		// Here we explicitly declare that our individual is in the class
		OWLClassAssertionAxiom classAssertion = factory.getOWLClassAssertionAxiom(oClass, oIndividual);
		// States that oIndividual is an instance of oClass; applyChange with AddAxiom has the same
		// effect as manager.addAxiom.
		manager.applyChange(new AddAxiom(ont, classAssertion));
	}

	/**
	 * Adds an OWL class as a subClass of another class
	 * 
	 * @param subClass
	 * @param parent
	 */
	public void addSubClass(OWLClassExpression subClass, OWLClassExpression parent) {
		// Let's create an AddAxiom which will add a simple subclass_of axiom to the ontology
		manager.addAxiom(ont, factory.getOWLSubClassOfAxiom(subClass, parent));
	}

	/**
	 * Adds an assertion between two owl individuals in the current loaded ontology
	 * 
	 * @param property
	 * @param individual1
	 * @param individual2
	 */
	public void addAxiom(OWLObjectProperty property, OWLIndividual individual1, OWLIndividual individual2) {
		// individual1 is the subject and individual2 the object: property(individual1,
		// individual2).
		OWLObjectPropertyAssertionAxiom axiom = factory.getOWLObjectPropertyAssertionAxiom(property, individual1, individual2);
		AddAxiom addAxiom = new AddAxiom(ont, axiom);
		manager.applyChange(addAxiom);
	}

	/**
	 * Adds an assertion between a Data property and an individual in the current loaded ontology
	 * 
	 * @param property
	 * @param individual1
	 * @param data
	 */
	public void addAxiom(OWLDataProperty property, OWLIndividual individual1, String data) {
		// The Java type of the last argument picks the overload and so the literal's datatype; 7
		// and 7.0 give different literals.
		OWLDataPropertyAssertionAxiom axiom = factory.getOWLDataPropertyAssertionAxiom(property, individual1, data);
		manager.applyChange(new AddAxiom(ont, axiom));
	}

	/**
	 * Adds an assertion between a Data property and an individual in the current loaded ontology
	 * 
	 * @param property
	 * @param individual1
	 * @param i
	 */
	public void addAxiom(OWLDataProperty property, OWLIndividual individual1, int i) {
		OWLDataPropertyAssertionAxiom axiom = factory.getOWLDataPropertyAssertionAxiom(property, individual1, i);
		manager.applyChange(new AddAxiom(ont, axiom));

	}

	/**
	 * Adds an assertion between a Data property and an individual in the current loaded ontology
	 * 
	 * @param property
	 * @param individual1
	 * @param b
	 */
	public void addAxiom(OWLDataProperty property, OWLIndividual individual1, boolean b) {
		OWLDataPropertyAssertionAxiom axiom = factory.getOWLDataPropertyAssertionAxiom(property, individual1, b);
		manager.applyChange(new AddAxiom(ont, axiom));

	}

	/**
	 * Adds an assertion between a Data property and an individual in the current loaded ontology
	 * 
	 * @param property
	 * @param individual1
	 * @param d
	 */
	public void addAxiom(OWLDataProperty property, OWLIndividual individual1, double d) {
		OWLDataPropertyAssertionAxiom axiom = factory.getOWLDataPropertyAssertionAxiom(property, individual1, d);
		manager.applyChange(new AddAxiom(ont, axiom));

	}

	/**
	 * Adds an assertion between a Data property and an individual in the current loaded ontology
	 * 
	 * @param property
	 * @param individual1
	 * @param f
	 */
	public void addAxiom(OWLDataProperty property, OWLIndividual individual1, float f) {
		OWLDataPropertyAssertionAxiom axiom = factory.getOWLDataPropertyAssertionAxiom(property, individual1, f);
		manager.applyChange(new AddAxiom(ont, axiom));

	}

	/**
	 * Export the current loaded ontology in RDF Format to the given file path
	 * 
	 * @param filePath
	 * @throws FileNotFoundException
	 * @throws OWLOntologyStorageException
	 */

	public void exportOntologyToRDF(String filePath) throws FileNotFoundException, OWLOntologyStorageException {
		// Creates or truncates the file before saving; FileNotFoundException if it cannot be
		// opened for writing.
		FileOutputStream fos = new FileOutputStream(filePath);
		try (OutputStream os = fos) {
			exportOntologyToRDF(os);
		} catch (IOException e) {
			throw new OWLOntologyStorageException(e);
		}
	}

	/**
	 * Export the current loaded ontology in RDF Format to the given file
	 * 
	 * @param f
	 * @throws FileNotFoundException
	 * @throws OWLOntologyStorageException
	 */
	public void exportOntologyToRDF(File f) throws FileNotFoundException, OWLOntologyStorageException {
		FileOutputStream fos = new FileOutputStream(f);
		try (OutputStream os = fos) {
			exportOntologyToRDF(os);
		} catch (IOException e) {
			throw new OWLOntologyStorageException(e);
		}
	}

	/**
	 * Export the current loaded ontology in RDF Format to an outputstream
	 * 
	 * @param os
	 * @throws OWLOntologyStorageException
	 */
	public void exportOntologyToRDF(OutputStream os) throws OWLOntologyStorageException {
		// No format is passed, so the manager's own format for ont is used, unlike
		// exportOntologyToOWL.
		manager.saveOntology(ont, new StreamDocumentTarget(os));
	}

	/**
	 * Export the current loaded ontology in OWL Format to the given file path
	 * 
	 * @param filePath
	 * @throws FileNotFoundException
	 * @throws OWLOntologyStorageException
	 */
	public void exportOntologyToOWL(String filePath) throws FileNotFoundException, OWLOntologyStorageException {
		FileOutputStream fos = new FileOutputStream(filePath);
		try (OutputStream os = fos) {
			exportOntologyToOWL(os);
		} catch (IOException e) {
			throw new OWLOntologyStorageException(e);
		}
	}

	/**
	 * Export the current loaded ontology in OWL Format to the given file
	 * 
	 * @param f
	 * @throws FileNotFoundException
	 * @throws OWLOntologyStorageException
	 */
	public void exportOntologyToOWL(File f) throws FileNotFoundException, OWLOntologyStorageException {
		FileOutputStream fos = new FileOutputStream(f);
		try (OutputStream os = fos) {
			exportOntologyToOWL(os);
		} catch (IOException e) {
			throw new OWLOntologyStorageException(e);
		}
	}

	/**
	 * Export the current loaded ontology in OWL Format to an outputstream
	 * 
	 * @param os
	 * @throws OWLOntologyStorageException
	 */
	public void exportOntologyToOWL(OutputStream os) throws OWLOntologyStorageException {
		// Always writes OWL/XML syntax, whatever format the ontology was created or loaded in.
		manager.saveOntology(ont, new OWLXMLOntologyFormat(), new StreamDocumentTarget(os));
	}

	/**
	 * Loads an ontology (RDF or OWL format) to the internal aldavo manager
	 * 
	 * @param f
	 * @throws OWLOntologyCreationException
	 * @throws AnonymousAldavoException
	 */
	public void loadOntologyFromDocument(File f) throws OWLOntologyCreationException, AnonymousAldavoException {
		// ont is replaced before the anonymity check, so after AnonymousAldavoException ont
		// holds the anonymous ontology while ontologyIRI and onthologieName keep their earlier
		// values. Earlier ontologies stay in the manager.
		this.ont = manager.loadOntologyFromOntologyDocument(f);
		if (ont.isAnonymous()) {
			throw new AnonymousAldavoException();
		}
		this.ontologyIRI = ont.getOntologyID().getOntologyIRI();
		// The name is the text after the last "/": "base/onto" gives "onto"; an IRI without "/"
		// yields the whole string because lastIndexOf returns -1.
		this.onthologieName = ontologyIRI.toString().substring(ontologyIRI.toString().lastIndexOf("/") + 1);
	}

	/**
	 * Loads an ontology (RDF or OWL format) to the internal aldavo manager
	 * 
	 * @param iri
	 * @throws OWLOntologyCreationException
	 * @throws AnonymousAldavoException
	 */
	public void loadOntologyFromDocument(IRI iri) throws OWLOntologyCreationException, AnonymousAldavoException {
		// Same steps and state rules as the File loader.
		this.ont = manager.loadOntologyFromOntologyDocument(iri);
		if (ont.isAnonymous()) {
			throw new AnonymousAldavoException();
		}
		this.ontologyIRI = ont.getOntologyID().getOntologyIRI();
		this.onthologieName = ontologyIRI.toString().substring(ontologyIRI.toString().lastIndexOf("/") + 1);
	}

	/**
	 * Loads an ontology (RDF or OWL format) to the internal aldavo manager
	 * 
	 * @param is
	 * @throws OWLOntologyCreationException
	 * @throws AnonymousAldavoException
	 */
	public void loadOntologyFomDocument(InputStream is) throws OWLOntologyCreationException, AnonymousAldavoException {
		// Same steps and state rules as the File loader.
		this.ont = manager.loadOntologyFromOntologyDocument(is);
		if (ont.isAnonymous()) {
			throw new AnonymousAldavoException();
		}
		this.ontologyIRI = ont.getOntologyID().getOntologyIRI();
		this.onthologieName = ontologyIRI.toString().substring(ontologyIRI.toString().lastIndexOf("/") + 1);
	}

	/**
	 * Returns the current loaded owl ontology
	 * 
	 * @return
	 */
	public OWLOntology getOntology() {
		// Returns the live ontology; changes made through it show in later exports.
		return ont;
	}

	public IRI getOntologyIRI() {
		return ontologyIRI;
	}

	public OWLDataFactory getFactory() {
		return factory;
	}

	public OWLOntologyManager getManager() {
		return manager;
	}
}
