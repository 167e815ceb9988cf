/*
 * Translates whatever a component method threw into a UESRuntimeException that the method itself
 * declares, and appends the call's first two arguments to the exception's last message. System
 * exceptions pass through unchanged. Other UESRuntimeExceptions are kept if the method's throws
 * clause already covers them. Otherwise three strategies are tried in order, each returning null
 * to hand over to the next: the method's FallbackMessage annotation, then the
 * ErrorCodeAlternatives annotation on the declared exception class, then the declared exception's
 * "M00" code. Any other Throwable is wrapped in an UnexpectedRTException.
 */
package cz.quararia.platform.commons.exception.internal;

import cz.quararia.platform.commons.exception.annotation.ErrorCodeAlternatives;
import cz.quararia.platform.commons.exception.annotation.FallbackMessage;
import cz.quararia.platform.commons.logging.UESLogger;
import cz.quararia.platform.commons.logging.UESLoggerFactory;
import cz.quararia.platform.container.UESComponentFactory;
import cz.quararia.platform.essentials.exception.ErrorCode;
import cz.quararia.platform.essentials.exception.UESApplicationRTException;
import cz.quararia.platform.essentials.exception.UESRuntimeException;
import cz.quararia.platform.essentials.exception.UESSystemRTException;
import cz.quararia.platform.essentials.exception.UnexpectedRTException;
import cz.quararia.platform.essentials.message.Message;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

public final class ComponentExceptionHelper {
	
	private static final String SYSTEM_MSG = "Command invocation failed due to an unexpected exception.";
	private static final String SERVICE_MSG = "Invocation of method {0}.{1} failed.";
	private static final String UNDEFINED_MSG = "Found no suitable exception to throw (expected it to be declared on method {0}.{1}). Wrapping the cause in a substitute exception - see inner exception for actual failure reason.";
	private static final String ERROR_MSG = "Failed to instantiate exception declared on method {0}.{1}.";

	
	private ComponentExceptionHelper() {
	}
	
	
	/**
	 * The result always carries the argument postfix, whichever branch built it, because
	 * addMessagePostfix runs after all branches.
	 */
	public static UESRuntimeException getDeclaredException(final Method aInvokedMethod, Object[] params,
							final Throwable aCatchedException) {
		UESRuntimeException result = null; 
		if (aCatchedException instanceof UESSystemRTException) {
			result = (UESSystemRTException) aCatchedException;
		} else if (aCatchedException instanceof UESRuntimeException) {
			result = (UESRuntimeException) aCatchedException;
			// A caught exception that is an instance of any type in the throws clause is returned
			// as is.
			if (!isExceptionDeclared(aInvokedMethod, result)) {
				UESRuntimeException ex = getExceptionFromFallbackAnnotation(aInvokedMethod, result);
				ex = (ex != null) ? ex : getExceptionFromErrorCodesAnnotation(aInvokedMethod, result);
				result = (ex == null) ? getDefaultExceptionFromDeclaration(aInvokedMethod, result) : ex;
			}
		} else if (aCatchedException instanceof Exception) {
			// Checked exceptions and other runtime exceptions become the generic M00 unexpected
			// exception; a non-Exception Throwable such as an Error is first wrapped in a plain
			// Exception to fit the constructor.
			result = new UnexpectedRTException(
					UnexpectedRTException.E05101.M00, SYSTEM_MSG,
					(Exception) aCatchedException);
		} else {
			result = new UnexpectedRTException(
					UnexpectedRTException.E05101.M00, SYSTEM_MSG,
					new Exception(aCatchedException));
		}
		addMessagePostfix(result, params);
		return result;
	}

	/**
	 * Edits the last message in place, so the postfix lands after any messages copied from the
	 * cause; for params {order}, the text gains "\nMain entity: order\nValue object:\n-".
	 */
	private static void addMessagePostfix(UESRuntimeException exception, Object[] params) {
		List<Message> messages = exception.getMessages();
		Message msg = messages.get(messages.size() - 1);
		StringBuilder sb = new StringBuilder(msg.getMessage());
		sb.append("\nMain entity: " + (params.length >= 1 ? params[0] : "-"));
		sb.append("\nValue object:\n" + (params.length >= 2 ? params[1] : "-"));
		msg.setMessage(sb.toString());
	}


	/**
	 * Looks up the enum constant whose name is the annotation's code in its codeEnum, then builds
	 * that code's exception class through a public constructor of (enum type, String, Exception,
	 * Object[]). Any reflection failure is logged and yields null, so the caller moves on to the
	 * error-code alternatives.
	 */
	private static UESRuntimeException getExceptionFromFallbackAnnotation(
			final Method aMethod, final Exception aException) {
		FallbackMessage flbckMsg = aMethod.getAnnotation(FallbackMessage.class);
		if (flbckMsg != null) {
			try {
				@SuppressWarnings("unchecked")
				Class<ErrorCode> enumClass = (Class<ErrorCode>) flbckMsg.codeEnum();
				@SuppressWarnings("unchecked")
				ErrorCode ecode = (ErrorCode) Enum.valueOf((Class) Class.forName(enumClass.getName()), flbckMsg.code());
				Constructor<?> constructor = ecode.getExceptionClass().getConstructor(enumClass,
						String.class, Exception.class, Object[].class);
    			UESRuntimeException exception = (UESRuntimeException) constructor.newInstance(ecode,
    					flbckMsg.message(), aException, null);
    			if (exception instanceof UESApplicationRTException) {
    			    ((UESApplicationRTException) exception).setDefaultMessage(true);
    			}
    			return exception;
			} catch (Exception e) {
    			final UESLogger log = UESComponentFactory.getComponent(UESLogger.class);
    			log.setName(ComponentExceptionHelper.class);
            	log.error(ERROR_MSG, e, aMethod.getDeclaringClass().getName(), aMethod.getName());
            	return null;
			}
        }
		return null;
	}


	/**
	 * Last resort, never returns null: the first nested class of the declared exception that
	 * implements ErrorCode supplies its "M00" constant. If there is no such exception or nested
	 * class, the result is M01; if building it fails, the result is M02.
	 */
	private static UESRuntimeException getDefaultExceptionFromDeclaration(Method aMethod, Exception aException) {
		Class<?> exceptionClass = getExceptionClassFromMethod(aMethod);
		if (exceptionClass != null) {
	        
	        Class<?> enumClass = null;
	        for (Class<?> innerClass : exceptionClass.getDeclaredClasses()) {
	            if (ErrorCode.class.isAssignableFrom(innerClass)) {
	                enumClass = innerClass;
	                break;
	            }
	        }
	        if (enumClass != null) {
	            try {
	                @SuppressWarnings("unchecked")
	                ErrorCode ecode = (ErrorCode) Enum.valueOf((Class) enumClass, "M00");
	                Constructor<?> constructor = ecode.getExceptionClass().getConstructor(enumClass,
	                        String.class, Exception.class, Object[].class);
	                UESRuntimeException exception = (UESRuntimeException) constructor.newInstance(ecode,
	                		SERVICE_MSG, aException, new Object[]{aMethod.getDeclaringClass().getName(), aMethod.getName()});
	                if (exception instanceof UESApplicationRTException) {
	                    ((UESApplicationRTException) exception).setDefaultMessage(true);
	                }
	                return exception;
	            } catch (Exception e) {
	            	return new UnexpectedRTException(UnexpectedRTException.E05101.M02, 
	            			ERROR_MSG, aException, aMethod.getDeclaringClass().getName(), aMethod.getName());
	            }
	        }            
	    }    
        return new UnexpectedRTException(
                UnexpectedRTException.E05101.M01, UNDEFINED_MSG, aException, 
                aMethod.getDeclaringClass().getName(), aMethod.getName());
	}


	/**
	 * Rebuilds the declared exception with the caught exception's own error code, but only when
	 * that code's class is listed in the declared class's ErrorCodeAlternatives. The first caught
	 * message becomes the main message with its parameters, and the rest are appended in order.
	 */
	private static UESRuntimeException getExceptionFromErrorCodesAnnotation(Method aMethod, UESRuntimeException aException) {
		try {
			Class<?> exceptionKlass = getExceptionClassFromMethod(aMethod);
			if (exceptionKlass == null) {
				return null;
			}
			ErrorCodeAlternatives errorCodesAnnotation =
					exceptionKlass.getAnnotation(ErrorCodeAlternatives.class);
			if (errorCodesAnnotation == null) {
				return null;
			}
			ErrorCode actualErrorCode = aException.getErrorCode();
			if (!isErrorCodePresentInAnnotation(errorCodesAnnotation.value(), actualErrorCode)) {
				return null;
			}
			// The constructor is looked up by the ErrorCode interface type and made accessible, so
			// a non-public constructor is also accepted.
			Constructor<?> constructor = exceptionKlass.getDeclaredConstructor(ErrorCode.class,
					String.class, Exception.class, Object[].class);
			constructor.setAccessible(true);
			List<Message> messages = aException.getMessages();
			UESRuntimeException resultException = null;
			// With no messages to copy, the generic "Invocation of method" text is filled with the
			// declaring class and method names instead.
			if (messages == null || messages.size() == 0) {
				resultException = (UESRuntimeException) constructor.newInstance(actualErrorCode,
						SERVICE_MSG, aException, new Object[]{aMethod.getDeclaringClass().getName(), aMethod.getName()});
			} else {
				resultException = (UESRuntimeException) constructor.newInstance(actualErrorCode,
	            		messages.get(0).getMessage(), aException, messages.get(0).getParameters());
				
			}
			if (messages != null && messages.size() > 1) {
				for (int i = 1; i < messages.size(); i++) {
					resultException.addMessages(messages.get(i));
				}
			}
            return resultException;
		} catch (Exception e) {
	    	final UESLogger log = UESLoggerFactory.getLogger(ComponentExceptionHelper.class);
	    	if (log.isInfoLoggable()) {
	    		log.info("Error when try to translate original exception to exception declared on invocated method.", new Object[]{e});
	    	} 			
		}
		return null;
	}


	/**
	 * Matching uses exact class equality, so a subclass of a listed code class does not count; a
	 * null or empty array or a null code gives false.
	 */
	private static boolean isErrorCodePresentInAnnotation(Class<? extends ErrorCode>[] aErrorCodesFromAnnotation,
			ErrorCode aErrorCode) {
		if (aErrorCodesFromAnnotation == null || aErrorCodesFromAnnotation.length == 0 || aErrorCode == null) {
			return false;
		}
		for (Class<? extends ErrorCode> ec : aErrorCodesFromAnnotation) {
			if (ec.equals(aErrorCode.getClass())) {
				return true;
			}
		}
		return false;
	}


    /**
     * The order of the throws clause decides the result: the first type assignable to
     * UESRuntimeException wins, even if more follow.
     */
    private static Class<?> getExceptionClassFromMethod(final Method aMethod) {
        if (aMethod == null) {
            return null;
        }
        for (Class<?> declaredException : aMethod.getExceptionTypes()) {
            if (UESRuntimeException.class.isAssignableFrom(declaredException)) {
                return declaredException;
            }
        }
        return null;
    }

    private static boolean isExceptionDeclared(Method aMethod, Exception aException) {
    	Class<?>[] eclasses = aMethod.getExceptionTypes();
    	for(Class<?> eClass : eclasses) {
    		if (eClass.isAssignableFrom(aException.getClass())) {
    			return true;
    		}
    	}
    	return false;
    }
}
