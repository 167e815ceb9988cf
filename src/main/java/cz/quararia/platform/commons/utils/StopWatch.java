/*
 * Measures elapsed time from creation or from the last nextStart and logs it at INFO in whole
 * milliseconds under a label.
 */
package cz.quararia.platform.commons.utils;

import cz.quararia.platform.commons.logging.UESLogger;
import cz.quararia.platform.commons.logging.UESLoggerFactory;

public final class StopWatch {

	private static final UESLogger LOG = UESLoggerFactory.getLogger(StopWatch.class);

	/**
	 * Set on construction, so start() begins timing at once.
	 */
	private long startTime = System.nanoTime();

	private StopWatch() {
	}

	public static StopWatch start() {
		return new StopWatch();
	}

	public void nextStart() {
		startTime = System.nanoTime();
	}

	public void stop(final String aLabel) {
		if (LOG.isInfoLoggable()) {
			// Integer division truncates, so 1999999 ns is logged as 1 ms.
			LOG.info("{0}: {1} ms", aLabel, (System.nanoTime() - startTime) / 1000000);
		}
	}
}
