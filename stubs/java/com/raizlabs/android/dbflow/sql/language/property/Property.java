// Stand-in for DBFlow's Property in this project: a table column that builds conditions.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {

    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    /** The condition `column` = value, with value bound as an argument. */
    public Operator eq(T value) {
        return new Operator(columnName, value);
    }
}
