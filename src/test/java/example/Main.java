/*
 * Runs each command-line argument through SampleService from the example.xml context. It prints
 * either the parsed number, or the exception class, the simple name of its code's enum with the
 * code, and every message with its parameters.
 */
package example;

import cz.quararia.platform.essentials.exception.UESRuntimeException;
import cz.quararia.platform.essentials.message.Message;

import java.util.Arrays;

import org.springframework.context.support.ClassPathXmlApplicationContext;

public final class Main {

	private Main() {
	}

	public static void main(final String[] aArgs) {
		// The try-with-resources block closes the context after all inputs.
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example.xml")) {
			final SampleService service = context.getBean(SampleService.class);
			for (String input : aArgs) {
				try {
					System.out.println(input + " -> " + service.parse(input));
				} catch (UESRuntimeException e) {
					System.out.println(input + " -> " + e.getClass().getSimpleName() + " "
							+ e.getErrorCode().getClass().getSimpleName() + "." + e.getErrorCode());
					for (Message message : e.getMessages()) {
						// Prints raw patterns and parameter arrays; no placeholder is filled here.
						System.out.println("  " + Arrays.toString(message.getParameters()) + " " + message.getMessage());
					}
				}
			}
		}
	}
}
