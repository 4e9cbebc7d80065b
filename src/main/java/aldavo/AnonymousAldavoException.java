/*
 * Checked exception OWL throws when a loaded ontology has no IRI.
 */
package aldavo;

public class AnonymousAldavoException extends Exception {
	public AnonymousAldavoException() {
		super();
	}

	public AnonymousAldavoException(String msg) {
		super(msg);
	}
}
