/*
 * Example application exception declared by SampleService.parse, whose single code maps back to
 * this class.
 */
package example;

import cz.quararia.platform.essentials.exception.ErrorCode;
import cz.quararia.platform.essentials.exception.UESApplicationRTException;
import cz.quararia.platform.essentials.exception.UESRuntimeException;

public class SampleException extends UESApplicationRTException {

	/**
	 * The tests use E10001.M00 as a method's own code when a caught exception is undeclared.
	 */
	public enum E10001 implements ErrorCode {
		M00;

		@Override
		public Class<? extends UESRuntimeException> getExceptionClass() {
			return SampleException.class;
		}
	}

	public SampleException(final E10001 aErrorCode, final String aMessage, final Exception aCause,
			final Object... aParams) {
		super(aErrorCode, aMessage, aCause, aParams);
	}
}
