// Stand-in for DBFlow's SQLOperator in this project: a WHERE condition with bound arguments.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {

    /** Appends the condition to query (nothing when empty) and its values to args, in order. */
    void appendTo(StringBuilder query, List<String> args);
}
