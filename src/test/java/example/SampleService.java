/*
 * Example component that parses an integer and throws LimitException for negative values, though
 * only SampleException is declared.
 */
package example;

import cz.quararia.platform.container.annotations.UESComponent;

@UESComponent
public class SampleService {

	public int parse(final String aNumber) throws SampleException {
		// Non-numeric input throws NumberFormatException here.
		final int number = Integer.parseInt(aNumber);
		if (number < 0) {
			throw new LimitException(LimitException.E10002.M00, "Number {0} is negative.", null, number);
		}
		return number;
	}
}
