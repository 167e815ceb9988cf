/*
 * Error code contract: each code names the exception class that carries it.
 */
package cz.quararia.platform.essentials.exception;

public interface ErrorCode {

	Class<? extends UESRuntimeException> getExceptionClass();
}
