// Stand-in for LitePal's org.litepal.annotation.Column (LitePal is not served): marks a model field's
// column as unique.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /** Whether the column's values must differ row to row. */
    boolean unique() default false;
}
