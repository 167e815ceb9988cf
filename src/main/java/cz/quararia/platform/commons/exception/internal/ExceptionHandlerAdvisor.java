/*
 * Around advice that times a component call and turns anything it throws into the method's
 * declared exception via ComponentExceptionHelper, passing the intercepted Method and its
 * arguments.
 */
package cz.quararia.platform.commons.exception.internal;

import cz.quararia.platform.commons.utils.StopWatch;
import cz.quararia.platform.container.annotations.UESComponent;
import cz.quararia.platform.essentials.exception.UESRuntimeException;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

@UESComponent
public class ExceptionHandlerAdvisor {
    
    public Object around(ProceedingJoinPoint joinPoint) throws UESRuntimeException {
        StopWatch stopWatch = StopWatch.start();
        try {
        stopWatch.stop(
                "cz.quararia.platform.commons.exception.internal.ExceptionHandlerAdvisor.around(ProceedingJoinPoint) (before business logic)");
            // Any Throwable from the target, including Errors, is caught below and translated.
            Object result = joinPoint.proceed();
            stopWatch.nextStart();
            return result;
        } catch (Throwable e) {
            // The cast assumes the join point is a method execution; the reflective Method
            // supplies the throws clause for the lookup.
            Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
            throw ComponentExceptionHelper.getDeclaredException(method, joinPoint.getArgs(), e);
        } finally {
            // This runs on both success and failure paths, after the translated exception is
            // built.
            stopWatch.stop("cz.quararia.platform.commons.exception.internal.ExceptionHandlerAdvisor.around(ProceedingJoinPoint) (after business logic)");
        }
    }
}
