/*
 * Lists the five XML Schema datatypes the writer emits, each carrying the suffix that DataProperty
 * appends to TYPE_URI.
 */
package Writer;

public enum DataType {
	STRING("string"), INTEGER("integer"), DOUBLE("double"), BOOLEAN("boolean"), FLOAT("float");

	private final String text;

	private DataType(final String text) {
		this.text = text;
	}

	public String value() {
		return text;
	}

	@Override
	public String toString() {
		return text;
	}

	/**
	 * Matches by case-insensitive substring in the order below, and the first hit wins. A range
	 * containing both "integer" and "float" yields INTEGER. An unmatched range prints an error and
	 * returns null.
	 */
	public static DataType fromRange(String range) {

		if (range.toLowerCase().contains("string")) {
			return STRING;
		}

		if (range.toLowerCase().contains("integer")) {
			return INTEGER;
		}

		if (range.toLowerCase().contains("double")) {
			return DOUBLE;
		}

		if (range.toLowerCase().contains("float")) {
			return FLOAT;
		}

		if (range.toLowerCase().contains("boolean")) {
			return BOOLEAN;
		}
		System.out.println("ERROR : Unable to identify the Attribute type from range : " + range);
		return null;
	}
}
