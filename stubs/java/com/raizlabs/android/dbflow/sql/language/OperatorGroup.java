// Stand-in for DBFlow's OperatorGroup in this project: conditions joined with AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {

    private final List<SQLOperator> operators = new ArrayList<>();

    private OperatorGroup() {
    }

    /** A new, empty group. */
    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    /** ANDs another condition to this group. */
    public OperatorGroup and(SQLOperator operator) {
        operators.add(operator);
        return this;
    }

    @Override
    public void appendTo(StringBuilder query, List<String> args) {
        StringBuilder conditions = new StringBuilder();
        for (SQLOperator operator : operators) {
            StringBuilder condition = new StringBuilder();
            // Each condition puts its values into args to be bound, unlike DBFlow, whose
            // conditions write their values into the SQL text itself.
            operator.appendTo(condition, args);
            if (condition.length() > 0) {
                conditions.append(conditions.length() > 0 ? " AND " : "").append(condition);
            }
        }
        if (conditions.length() > 0) {
            query.append('(').append(conditions).append(')');
        }
    }
}
