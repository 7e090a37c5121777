/*
 * Marks an activity class, readable at runtime, whose creation in BaseActivityOld triggers the
 * login check.
 */
package com.velvodor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidateLoginer {
}
