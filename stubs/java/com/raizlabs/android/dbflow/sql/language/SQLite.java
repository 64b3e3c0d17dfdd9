// Stand-in for DBFlow's SQLite query entry in this project: SELECT * and SELECT COUNT(*) on a
// model's table, with AND-ed conditions whose values are bound as arguments.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public final class SQLite {

    private SQLite() {
    }

    /** SELECT * */
    public static Query select() {
        return new Query(false);
    }

    /** SELECT COUNT(*) */
    public static Query selectCountOf() {
        return new Query(true);
    }

    /** A select or a count before its table is named. */
    public static final class Query {

        private final boolean count;

        private Query(boolean count) {
            this.count = count;
        }

        public <T> From<T> from(Class<T> table) {
            return new From<>(count, table, OperatorGroup.clause());
        }
    }

    public static class From<T> {

        final boolean count;
        final Class<T> table;
        final OperatorGroup conditions;

        From(boolean count, Class<T> table, OperatorGroup conditions) {
            this.count = count;
            this.table = table;
            this.conditions = conditions;
        }

        /** Adds conditions, AND-ed with any before. */
        public Where<T> where(SQLOperator... operators) {
            OperatorGroup group = OperatorGroup.clause().and(conditions);
            for (SQLOperator operator : operators) {
                group.and(operator);
            }
            return new Where<>(count, table, group);
        }

        /** Runs the select: all matching rows as models. */
        public List<T> queryList() {
            ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
            return query(adapter, adapter.getDatabaseDefinition().getWritableDatabase(), "");
        }

        List<T> query(ModelAdapter<T> adapter, DatabaseWrapper db, String limit) {
            // A query made by selectCountOf() throws here when run for models, while DBFlow has no
            // such check.
            if (count) {
                throw new IllegalStateException("Not a select");
            }
            List<String> args = new ArrayList<>();
            String sql = "SELECT * FROM " + adapter.getTableName() + where(args) + limit;
            List<T> models = new ArrayList<>();
            try (FlowCursor cursor = db.rawQuery(sql, args.toArray(new String[0]))) {
                while (cursor.moveToNext()) {
                    T model = adapter.newInstance();
                    adapter.loadFromCursor(cursor, model);
                    models.add(model);
                }
            }
            return models;
        }

        String where(List<String> args) {
            StringBuilder condition = new StringBuilder();
            conditions.appendTo(condition, args);
            return condition.length() > 0 ? " WHERE " + condition : "";
        }
    }

    public static final class Where<T> extends From<T> {

        Where(boolean count, Class<T> table, OperatorGroup conditions) {
            super(count, table, conditions);
        }

        /** Runs the select: the first matching row, or null. */
        public T querySingle() {
            ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
            List<T> models = query(adapter, adapter.getDatabaseDefinition().getWritableDatabase(), " LIMIT 1");
            return models.isEmpty() ? null : models.get(0);
        }

        /** Runs the count on db: whether any row matches. */
        public boolean hasData(DatabaseWrapper db) {
            ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
            List<String> args = new ArrayList<>();
            String sql = "SELECT COUNT(*) FROM " + adapter.getTableName() + where(args);
            try (FlowCursor cursor = db.rawQuery(sql, args.toArray(new String[0]))) {
                return cursor.moveToFirst() && cursor.getLong(0) > 0;
            }
        }
    }
}
