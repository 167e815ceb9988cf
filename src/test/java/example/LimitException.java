/*
 * Example application exception for negative numbers, with one code whose getExceptionClass points
 * back here.
 */
package example;

import cz.quararia.platform.essentials.exception.ErrorCode;
import cz.quararia.platform.essentials.exception.UESApplicationRTException;
import cz.quararia.platform.essentials.exception.UESRuntimeException;

public class LimitException extends UESApplicationRTException {

	/**
	 * SampleService.parse does not declare this class, and AlternativeException in the tests lists
	 * this enum as an alternative.
	 */
	public enum E10002 implements ErrorCode {
		M00;

		@Override
		public Class<? extends UESRuntimeException> getExceptionClass() {
			return LimitException.class;
		}
	}

	public LimitException(final E10002 aErrorCode, final String aMessage, final Exception aCause,
			final Object... aParams) {
		super(aErrorCode, aMessage, aCause, aParams);
	}
}
