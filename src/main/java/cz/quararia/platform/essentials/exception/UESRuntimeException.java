/*
 * Unchecked exception that carries an error code and an ordered, growable list of parameterised
 * messages, the first built from the constructor's message and parameters.
 */
package cz.quararia.platform.essentials.exception;

import cz.quararia.platform.essentials.message.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UESRuntimeException extends RuntimeException {

	private final ErrorCode errorCode;
	private final List<Message> messages = new ArrayList<>();

	public UESRuntimeException(final ErrorCode aErrorCode, final String aMessage, final Exception aCause,
			final Object... aParams) {
		super(aMessage, aCause);
		errorCode = aErrorCode;
		// The constructor message is always entry zero; later entries come only from addMessages.
		messages.add(new Message(aMessage, aParams));
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public List<Message> getMessages() {
		// Returns the live list, so callers can edit messages in place, as the tests see postfixes
		// appended.
		return messages;
	}

	public void addMessages(final Message... aMessages) {
		messages.addAll(Arrays.asList(aMessages));
	}
}
