/*
 * System exception for unexpected failures, whose E05101 codes all map back to this class through
 * getExceptionClass.
 */
package cz.quararia.platform.essentials.exception;

public class UnexpectedRTException extends UESSystemRTException {

	public enum E05101 implements ErrorCode {
		/**
		 * The tests expect M00 for a wrapped non-UES exception, and M01 or M02 for application
		 * exceptions no rule can match.
		 */
		M00, M01, M02;

		@Override
		public Class<? extends UESRuntimeException> getExceptionClass() {
			return UnexpectedRTException.class;
		}
	}

	public UnexpectedRTException(final E05101 aErrorCode, final String aMessage, final Exception aCause,
			final Object... aParams) {
		super(aErrorCode, aMessage, aCause, aParams);
	}
}
