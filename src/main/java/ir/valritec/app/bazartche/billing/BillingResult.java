/*
 * Pairs a response code with its text: store codes take their text from a fixed table, while the
 * helper's own negative codes carry their own message.
 */
package ir.valritec.app.bazartche.billing;

/** The outcome of a billing call: the store's response code (0 is success) and its text. */
public class BillingResult {
	/**
	 * Indexed by the store's response code, 0 through 8.
	 */
	private static final String[] TEXTS = { "OK", "User cancelled", "Service unavailable",
			"Billing unavailable", "Item unavailable", "Developer error", "Error",
			"Item already owned", "Item not owned" };

	private final int response;
	private final String message;

	BillingResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	/** A result that carries the store's own text for its response code. */
	BillingResult(int response) {
		// Codes outside 0 to 8 read Unknown error; for example, 1 gives User cancelled and 12
		// gives Unknown error.
		this(response, response >= 0 && response < TEXTS.length ? TEXTS[response] : "Unknown error");
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "BillingResult: " + message + " (response: " + response + ")";
	}
}
