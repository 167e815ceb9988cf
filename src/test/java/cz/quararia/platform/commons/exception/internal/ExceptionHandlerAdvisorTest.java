/*
 * Checks end to end, through the example.xml Spring context, that SampleService.parse returns
 * plain results and that its failure reaches the caller as the declared SampleException.
 */
package cz.quararia.platform.commons.exception.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import example.SampleException;
import example.SampleService;

import org.junit.jupiter.api.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

class ExceptionHandlerAdvisorTest {

	@Test
	void advisedCallReturnsResultOrDeclaredException() {
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example.xml")) {
			final SampleService service = context.getBean(SampleService.class);
			assertEquals(7, service.parse("7"));
			// -1 makes parse throw LimitException, yet the caller sees SampleException with
			// E10001.M00.
			assertEquals(SampleException.E10001.M00, assertThrows(SampleException.class, () -> service.parse("-1")).getErrorCode());
		}
	}
}
