/*
 * Builds a new UESLogger through the component factory and binds it to the given class's logger
 * name.
 */
package cz.quararia.platform.commons.logging;

import cz.quararia.platform.container.UESComponentFactory;

public final class UESLoggerFactory {

	private UESLoggerFactory() {
	}

	public static UESLogger getLogger(final Class<?> aClass) {
		final UESLogger log = UESComponentFactory.getComponent(UESLogger.class);
		log.setName(aClass);
		return log;
	}
}
