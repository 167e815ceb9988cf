/*
 * Creates a component by calling its no-argument constructor reflectively, so each call returns a
 * new instance.
 */
package cz.quararia.platform.container;

public final class UESComponentFactory {

	private UESComponentFactory() {
	}

	public static <T> T getComponent(final Class<T> aType) {
		try {
			return aType.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			// Any reflective failure surfaces as an unchecked IllegalStateException that keeps the
			// cause.
			throw new IllegalStateException("Failed to create component " + aType.getName() + ".", e);
		}
	}
}
