/*
 * Runtime-retained annotation, so reflection can read it. It names an HTTP method, with an
 * optional path that defaults to empty and a body flag that defaults to false.
 */
package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HttpMethodMapping {
    public String method();

    public String path() default "";

    public boolean hasBody() default false;
}
