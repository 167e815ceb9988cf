/*
 * Base for application-level exceptions, adding a settable defaultMessage flag on top of
 * UESRuntimeException.
 */
package cz.quararia.platform.essentials.exception;

public class UESApplicationRTException extends UESRuntimeException {

	/**
	 * Starts false until setDefaultMessage is called.
	 */
	private boolean defaultMessage;

	public UESApplicationRTException(final ErrorCode aErrorCode, final String aMessage, final Exception aCause,
			final Object... aParams) {
		super(aErrorCode, aMessage, aCause, aParams);
	}

	public void setDefaultMessage(final boolean aDefaultMessage) {
		defaultMessage = aDefaultMessage;
	}
}
