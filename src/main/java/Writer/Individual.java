/*
 * Collects the typed attributes and object links of one generated OWL named individual, then
 * renders them as an RDF/XML owl:NamedIndividual block. Attribute adders wrap values in
 * DataProperty. The random variants draw values from Writer_2 with fixed default bounds and funnel
 * into the typed adders. The individual's own IRI and each object-link target join aldavo_iri and
 * a local name with a single '#'. getRDFValue reads all collected state, so attributes and links
 * must be added before it is called.
 */
package Writer;

import java.util.ArrayList;
import java.util.Set;

import org.semanticweb.owlapi.model.IRI;

public class Individual {
	private ArrayList<DataProperty> dataProperties;
	private ArrayList<ObjectProperty> objectProperties;
	private String aldavo_iri;
	private String instance_name;
	private String class_name;
	/**
	 * Stays null until setSuperClassesIRI is called; getRDFValue dereferences it only when
	 * materialization is requested.
	 */
	private Set<IRI> superClassesIRI;

	public Individual(String aldavo_iri, String class_name, String instance_name) {
		super();
		this.aldavo_iri = aldavo_iri;
		this.instance_name = instance_name;
		this.class_name = class_name;
		this.dataProperties = new ArrayList<>();
		this.objectProperties = new ArrayList<>();
	}

	public void addStringAttribute(String name, String value) {
		DataProperty att = new DataProperty(name, DataType.STRING, value);
		dataProperties.add(att);
	}

	public void addIntegerAttribute(String name, Integer value) {
		DataProperty att = new DataProperty(name, DataType.INTEGER, value);
		dataProperties.add(att);
	}

	public void addBooleanAttribute(String name, Boolean value) {
		DataProperty att = new DataProperty(name, DataType.BOOLEAN, value);
		dataProperties.add(att);
	}

	public void addDoubleAttribute(String name, Double value) {
		DataProperty att = new DataProperty(name, DataType.DOUBLE, value);
		dataProperties.add(att);
	}

	public void addFloatAttribute(String name, Float value) {
		DataProperty att = new DataProperty(name, DataType.FLOAT, value);
		dataProperties.add(att);
	}

	public void addRandomStringAttribute(String name) {
		// Passes lengths 3 and 15, useUpperCase and useNumbers false, and firstCharIsAnUpperCase
		// true to Writer_2.
		addRandomStringAttribute(name, 3, 15, false, false, true);
	}

	public void addRandomStringAttribute(String name, int minlength, int maxlength, boolean useUpperCase, boolean useNumbers, boolean firstCharIsAnUpperCase) {
		String s = Writer_2.generateRandomString(minlength, maxlength, useUpperCase, useNumbers, firstCharIsAnUpperCase);
		addStringAttribute(name, s);
	}

	public void addRandomIntegerAttribute(String name) {
		addRandomIntegerAttribute(name, 0, 100);
	}

	public void addRandomIntegerAttribute(String name, int min, int max) {
		Integer i = Writer_2.generateRandomInteger(min, max);
		addIntegerAttribute(name, i);
	}

	public void addRandomBooleanAttribute(String name) {
		Boolean b = Writer_2.generateRandomBoolean();
		addBooleanAttribute(name, b);
	}

	public void addRandomDoubleAttribute(String name) {
		addRandomDoubleAttribute(name, 50.5D, 99.5D);
	}

	public void addRandomDoubleAttribute(String name, double min, double max) {
		Double d = Writer_2.generateRandomDouble(min, max);
		addDoubleAttribute(name, d);
	}

	public void addRandomFloatAttribute(String name) {
		addRandomFloatAttribute(name, 1000F, 10000F);
	}

	public void addRandomFloatAttribute(String name, float min, float max) {
		Float f = Writer_2.generateRandomFloat(min, max);
		addFloatAttribute(name, f);
	}

	public void addRandomTypedAttribute(String name, DataType type) {
		// Each constant maps to its random adder with default bounds. A null type makes the switch
		// throw NullPointerException before any case runs.
		switch (type) {

		case BOOLEAN:
			addRandomBooleanAttribute(name);
			break;
		case DOUBLE:
			addRandomDoubleAttribute(name);
			break;
		case FLOAT:
			addRandomFloatAttribute(name);
			break;
		case INTEGER:
			addRandomIntegerAttribute(name);
			break;
		case STRING:
			addRandomStringAttribute(name);
			break;
		default:
			System.err.println("addRandomTypedAttribute:: unknown type :" + type.value());
			break;
		}
	}

	public void addObjectProperty(String name, String targetIRI) {
		// The target becomes a full IRI in this individual's namespace: aldavo_iri "ns" with
		// target "p1" gives "ns#p1", and "ns#" also gives "ns#p1" because an existing trailing '#'
		// is not doubled.
		ObjectProperty op = new ObjectProperty(name, (aldavo_iri.endsWith("#") ? aldavo_iri : aldavo_iri + "#") + targetIRI);
		objectProperties.add(op);
	}

	public String getAldavo_iri() {
		return aldavo_iri;
	}

	public String getInstance_name() {
		return instance_name;
	}

	public String getClass_name() {
		return class_name;
	}

	public void setSuperClassesIRI(Set<IRI> superClassesIRI) {
		this.superClassesIRI = superClassesIRI;
	}

	/**
	 * Output order is fixed: the about IRI, the direct rdf:type, the materialized super class
	 * types, the data properties, then the object properties, each on its own indented line.
	 */
	public String getRDFValue(boolean useMaterialization) {
		String output = "";
		output += "    <owl:NamedIndividual rdf:about=\"" + (aldavo_iri.endsWith("#") ? aldavo_iri : aldavo_iri + "#") + instance_name + "\">\n";
		output += "        <rdf:type rdf:resource=\"" + (aldavo_iri.endsWith("#") ? aldavo_iri : aldavo_iri + "#") + class_name + "\"/>\n";

		// With materialization on, setSuperClassesIRI must have been called first, since a null
		// set throws NullPointerException here. Each IRI in the set is written as an extra
		// rdf:type.
		if (useMaterialization && !superClassesIRI.isEmpty()) {
			for (IRI iri : superClassesIRI) {
				output += "        <rdf:type rdf:resource=\"" + iri + "\"/>\n";
			}
		}

		for (DataProperty dp : dataProperties) {
			output += "        " + dp.getRDFValue() + "\n";
		}
		for (ObjectProperty op : objectProperties) {
			output += "        " + op.getRDFValue() + "\n";
		}

		output += "    </owl:NamedIndividual>\n";

		return output;
	}
}
