/*
 * Annotation kept at runtime that carries a required string value and an encoded flag defaulting
 * to false.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedField {
    boolean encoded() default false;

    String value();
}
