/*
 * Runtime-visible method annotation naming a fallback error code, by its enum class and constant
 * name, plus the message to use with it.
 */
package cz.quararia.platform.commons.exception.annotation;

import cz.quararia.platform.essentials.exception.ErrorCode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface FallbackMessage {

	Class<? extends ErrorCode> codeEnum();

	/**
	 * Must match a constant name in codeEnum; the tests expect an unknown name such as M99 to be
	 * logged and skipped.
	 */
	String code();

	String message();
}
