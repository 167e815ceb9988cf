/*
 * Thin wrapper over java.util.logging that logs INFO messages with parameters and SEVERE messages
 * with a cause.
 */
package cz.quararia.platform.commons.logging;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UESLogger {

	/**
	 * Stays null until setName is called, so every other method needs setName first.
	 */
	private Logger logger;

	public void setName(final Class<?> aClass) {
		logger = Logger.getLogger(aClass.getName());
	}

	public boolean isInfoLoggable() {
		return logger.isLoggable(Level.INFO);
	}

	public void info(final String aMessage, final Object... aParams) {
		logger.log(Level.INFO, aMessage, aParams);
	}

	public void error(final String aMessage, final Throwable aCause, final Object... aParams) {
		// Formats eagerly because the Logger.log overload that takes a Throwable has no parameter
		// array.
		logger.log(Level.SEVERE, MessageFormat.format(aMessage, aParams), aCause);
	}
}
