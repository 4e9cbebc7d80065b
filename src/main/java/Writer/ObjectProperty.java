/*
 * Holds one object link of a generated individual, rendered as an empty RDF/XML element whose
 * rdf:resource is the full target IRI.
 */
package Writer;

public class ObjectProperty {

	private String name;
	private String targetIRI;

	public ObjectProperty(String name, String targetIRI) {
		super();
		this.name = name;
		this.targetIRI = targetIRI;
	}

	public String getName() {
		return name;
	}

	public String getTargetIRI() {
		return targetIRI;
	}

	public void setTargetIRI(String targetIRI) {
		this.targetIRI = targetIRI;
	}

	public String getRDFValue() {
		return "<" + name + " rdf:resource=\"" + targetIRI + "\"/>";
	}

	@Override
	public String toString() {
		return getRDFValue();
	}
}
