/*
 * Holds one typed attribute of a generated individual and renders it as an RDF/XML element whose
 * rdf:datatype is TYPE_URI plus the DataType text. Individual collects these and joins their
 * output.
 */
package Writer;

public class DataProperty {

	public static final String TYPE_URI = "http://www.w3.org/2001/XMLSchema#";

	private String name;
	private DataType datatype;
	private Object value;

	public DataProperty(String name, DataType datatype, Object value) {
		super();
		this.name = name;
		this.value = value;
		this.datatype = datatype;
	}

	public String getName() {
		return name;
	}

	public DataType getDatatype() {
		return datatype;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public String getRDFValue() {
		String output = "";
		// For example, name "age" with INTEGER opens as <age rdf:datatype="...XMLSchema#integer">,
		// and the same name closes the element below.
		output += "<" + name + " rdf:datatype=\"" + TYPE_URI + datatype.value() + "\">";
		if (datatype == DataType.BOOLEAN) {
			output += (Boolean) value;
		} else if (datatype == DataType.DOUBLE) {
			output += (Double) value;
		} else if (datatype == DataType.FLOAT) {
			output += (Float) value;
		} else if (datatype == DataType.INTEGER) {
			output += (Integer) value;
		} else if (datatype == DataType.STRING) {
			// Only STRING values are escaped. The & is replaced first so the &lt; and &gt; added
			// afterwards are not escaped a second time. A value whose class does not match
			// datatype fails its cast with ClassCastException.
			output += ((String) value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		}
		output += "</" + name + ">";
		return output;
	}

	@Override
	public String toString() {
		return getRDFValue();
	}

}
