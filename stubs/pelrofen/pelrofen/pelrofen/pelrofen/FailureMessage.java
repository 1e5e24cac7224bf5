// Stands in for the bank-card OCR SDK's hidden failure text, which no registry serves: no text.
package pelrofen.pelrofen.pelrofen.pelrofen;

public class FailureMessage {

	public static String get() {
		return "";
	}
}
