/*
 * Tests how ComponentExceptionHelper.getDeclaredException turns an exception caught from a method
 * into one that method may throw. Each test resolves one of the empty methods here by name and
 * passes the caught throwable plus optional entity and value arguments. System exceptions and
 * declared ones come back as the same object with a postfix on their last message. Undeclared ones
 * are replaced, in order, by a FallbackMessage code, an alternative exception type, or the
 * method's own declared code, and otherwise by UnexpectedRTException.
 */
package cz.quararia.platform.commons.exception.internal;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import cz.quararia.platform.commons.exception.annotation.ErrorCodeAlternatives;
import cz.quararia.platform.commons.exception.annotation.FallbackMessage;
import cz.quararia.platform.essentials.exception.ErrorCode;
import cz.quararia.platform.essentials.exception.UESApplicationRTException;
import cz.quararia.platform.essentials.exception.UESRuntimeException;
import cz.quararia.platform.essentials.exception.UnexpectedRTException;
import cz.quararia.platform.essentials.message.Message;
import example.LimitException;
import example.SampleException;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class ComponentExceptionHelperTest {

	/**
	 * The postfix form when neither entity nor value is given, each shown as a dash.
	 */
	private static final String POSTFIX = "\nMain entity: -\nValue object:\n-";

	/**
	 * Lists E10002 as an alternative, so a caught LimitException can be rebuilt as this type
	 * keeping its code.
	 */
	@ErrorCodeAlternatives(LimitException.E10002.class)
	static class AlternativeException extends UESApplicationRTException {

		enum E10003 implements ErrorCode {
			M00;

			@Override
			public Class<? extends UESRuntimeException> getExceptionClass() {
				return AlternativeException.class;
			}
		}

		/**
		 * Private, yet the alternative case still yields an instance of this class.
		 */
		private AlternativeException(final ErrorCode aErrorCode, final String aMessage, final Exception aCause,
				final Object... aParams) {
			super(aErrorCode, aMessage, aCause, aParams);
		}
	}

	/**
	 * Declares no exceptions, so any application exception caught here is undeclared.
	 */
	void undeclared() {
	}

	/**
	 * Declares SampleException, whose E10001.M00 becomes the own code when no other rule matches.
	 */
	void declared() throws SampleException {
	}

	/**
	 * Names an existing constant, so the caught exception becomes E10001.M00 with message
	 * Fallback.
	 */
	@FallbackMessage(codeEnum = SampleException.E10001.class, code = "M00", message = "Fallback.")
	void fallback() throws SampleException {
	}

	/**
	 * M99 is not a constant of E10001, so the tests expect a SEVERE log and the next rule.
	 */
	@FallbackMessage(codeEnum = SampleException.E10001.class, code = "M99", message = "Fallback.")
	void missingFallback() throws SampleException {
	}

	/**
	 * Declares AlternativeException, whose annotation accepts E10002 codes.
	 */
	void alternative() throws AlternativeException {
	}

	/**
	 * Looks up a no-argument method of this class by name; aArgs fills the entity and value lines
	 * of the postfix.
	 */
	private static UESRuntimeException translate(final String aMethod, final Throwable aCaught, final Object... aArgs)
			throws NoSuchMethodException {
		return ComponentExceptionHelper.getDeclaredException(
				ComponentExceptionHelperTest.class.getDeclaredMethod(aMethod), aArgs, aCaught);
	}

	/**
	 * Builds a fresh LimitException with parameter -1 on each call, since some tests add messages
	 * to it.
	 */
	private static LimitException limit() {
		return new LimitException(LimitException.E10002.M00, "Number {0} is negative.", null, -1);
	}

	@Test
	void passesSystemAndDeclaredExceptionsThroughWithPostfix() throws Exception {
		final UnexpectedRTException system = new UnexpectedRTException(UnexpectedRTException.E05101.M00, "System.", null);
		assertSame(system, translate("undeclared", system));
		assertEquals("System." + POSTFIX, system.getMessages().get(0).getMessage());
		final SampleException declared = new SampleException(SampleException.E10001.M00, "First.", null);
		// Only this last message gets the postfix, filled from the two arguments.
		declared.addMessages(new Message("Last."));
		assertSame(declared, translate("declared", declared, "entity", "value"));
		assertEquals("First.", declared.getMessages().get(0).getMessage());
		assertEquals("Last.\nMain entity: entity\nValue object:\nvalue", declared.getMessages().get(1).getMessage());
	}

	@Test
	void translatesUndeclaredByFallbackAlternativesOrOwnCode() throws Exception {
		final LimitException limit = limit();
		final UESRuntimeException fallback = translate("fallback", limit);
		assertEquals(SampleException.E10001.M00, fallback.getErrorCode());
		assertEquals("Fallback." + POSTFIX, fallback.getMessages().get(0).getMessage());
		// The caught exception becomes the cause of the fallback exception.
		assertSame(limit, fallback.getCause());

		// Checks that every caught message is carried over, two in total.
		limit.addMessages(new Message("Second."));
		final UESRuntimeException alternative = translate("alternative", limit);
		assertInstanceOf(AlternativeException.class, alternative);
		assertEquals(LimitException.E10002.M00, alternative.getErrorCode());
		// Entry zero keeps the caught pattern and parameters without a postfix.
		assertEquals("Number {0} is negative.", alternative.getMessages().get(0).getMessage());
		assertArrayEquals(new Object[] {-1}, alternative.getMessages().get(0).getParameters());
		assertEquals(2, alternative.getMessages().size());

		// With neither fallback nor alternative, the declared code is used with a generic message
		// whose parameters are the class and method names.
		final UESRuntimeException own = translate("declared", limit);
		assertEquals(SampleException.E10001.M00, own.getErrorCode());
		assertEquals("Invocation of method {0}.{1} failed." + POSTFIX, own.getMessages().get(0).getMessage());
		assertArrayEquals(new Object[] {ComponentExceptionHelperTest.class.getName(), "declared"},
				own.getMessages().get(0).getParameters());
	}

	@Test
	void missingFallbackCodeIsLoggedAndNextRuleApplies() throws Exception {
		final List<LogRecord> records = new ArrayList<>();
		final Logger logger = Logger.getLogger(ComponentExceptionHelper.class.getName());
		// The filter stores each record and returns false, so nothing is printed; the finally
		// block resets the shared logger.
		logger.setFilter(aRecord -> !records.add(aRecord));
		try {
			assertEquals(SampleException.E10001.M00, translate("missingFallback", limit()).getErrorCode());
		} finally {
			logger.setFilter(null);
		}
		assertEquals(1, records.size());
		assertEquals(Level.SEVERE, records.get(0).getLevel());
	}

	@Test
	void substitutesUnexpectedException() throws Exception {
		// An undeclared application exception with no rule to apply gives M01.
		assertEquals(UnexpectedRTException.E05101.M01, translate("undeclared", limit()).getErrorCode());
		// E10001 is neither declared nor listed as an alternative for this method, which gives
		// M02.
		assertEquals(UnexpectedRTException.E05101.M02,
				translate("alternative", new SampleException(SampleException.E10001.M00, "x", null)).getErrorCode());
		final Exception exception = new Exception();
		// A checked exception is wrapped directly as the cause with M00.
		final UESRuntimeException wrapped = translate("declared", exception);
		assertEquals(UnexpectedRTException.E05101.M00, wrapped.getErrorCode());
		assertSame(exception, wrapped.getCause());
		final Error error = new Error();
		// An Error sits one level deeper, as the cause of the result's cause.
		assertSame(error, translate("declared", error).getCause().getCause());
	}
}
