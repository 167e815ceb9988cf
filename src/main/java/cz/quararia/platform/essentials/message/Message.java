/*
 * Holds a message pattern and its format parameters; the pattern can be replaced while the
 * parameter array reference stays fixed.
 */
package cz.quararia.platform.essentials.message;

public class Message {

	private String message;
	private final Object[] parameters;

	public Message(final String aMessage, final Object... aParameters) {
		message = aMessage;
		parameters = aParameters;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(final String aMessage) {
		message = aMessage;
	}

	public Object[] getParameters() {
		// Returns the stored array itself, not a copy.
		return parameters;
	}
}
