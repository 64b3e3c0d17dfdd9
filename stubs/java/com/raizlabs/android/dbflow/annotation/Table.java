// Stand-in for DBFlow's @Table annotation in this project: names the database a model belongs to.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {

    /** The DatabaseDefinition subclass that registers this model's adapter. */
    Class<?> database();
}
