/*
 * Base for system-level exceptions, kept apart from application ones; it only forwards to
 * UESRuntimeException.
 */
package cz.quararia.platform.essentials.exception;

public class UESSystemRTException extends UESRuntimeException {

	public UESSystemRTException(final ErrorCode aErrorCode, final String aMessage, final Exception aCause,
			final Object... aParams) {
		super(aErrorCode, aMessage, aCause, aParams);
	}
}
