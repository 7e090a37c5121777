/*
 * Declares a class-level annotation, kept at runtime for reflection, that carries one int.
 */
package org.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface CustomTitleView {
    /**
     * Has no default, so each use must supply it.
     */
    int value();
}
