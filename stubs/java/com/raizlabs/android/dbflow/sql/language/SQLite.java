// Stand-in for DBFlow's SQLite query entry in this project: SELECT * and DELETE on a model's
// table, with AND-ed conditions whose values are bound as arguments.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public final class SQLite {

    private SQLite() {
    }

    /** SELECT * */
    public static Query a() {
        return new Query(false);
    }

    /** DELETE */
    public static Query b() {
        return new Query(true);
    }

    /** A select or a delete before its table is named. */
    public static final class Query {

        private final boolean delete;

        private Query(boolean delete) {
            this.delete = delete;
        }

        public <T> From<T> a(Class<T> table) {
            return new From<>(delete, table, OperatorGroup.h());
        }
    }

    public static class From<T> {

        final boolean delete;
        final Class<T> table;
        final OperatorGroup conditions;

        From(boolean delete, Class<T> table, OperatorGroup conditions) {
            this.delete = delete;
            this.table = table;
            this.conditions = conditions;
        }

        /** Adds conditions, AND-ed with any before. */
        public Where<T> a(SQLOperator... operators) {
            OperatorGroup group = OperatorGroup.h().a(conditions);
            for (SQLOperator operator : operators) {
                group.a(operator);
            }
            return new Where<>(delete, table, group);
        }

        /** Runs the select: all matching rows as models. */
        public List<T> b() {
            ModelAdapter<T> adapter = FlowManager.h(table);
            return query(adapter, adapter.getDatabaseDefinition().getWritableDatabase(), "");
        }

        List<T> query(ModelAdapter<T> adapter, DatabaseWrapper db, String limit) {
            if (delete) {
                throw new IllegalStateException("Not a select");
            }
            List<String> args = new ArrayList<>();
            String sql = "SELECT * FROM " + adapter.b() + where(args) + limit;
            List<T> models = new ArrayList<>();
            try (FlowCursor cursor = db.rawQuery(sql, args.toArray(new String[0]))) {
                while (cursor.moveToNext()) {
                    T model = adapter.a();
                    adapter.a(cursor, model);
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

        Where(boolean delete, Class<T> table, OperatorGroup conditions) {
            super(delete, table, conditions);
        }

        /** Runs the select: the first matching row, or null. */
        public T c() {
            ModelAdapter<T> adapter = FlowManager.h(table);
            List<T> models = query(adapter, adapter.getDatabaseDefinition().getWritableDatabase(), " LIMIT 1");
            return models.isEmpty() ? null : models.get(0);
        }

        /** Runs the delete on db: whether a row was deleted. */
        public boolean c(DatabaseWrapper db) {
            ModelAdapter<T> adapter = FlowManager.h(table);
            List<String> args = new ArrayList<>();
            DatabaseStatement statement = db.compileStatement("DELETE FROM " + adapter.b() + where(args));
            try {
                for (int i = 0; i < args.size(); i++) {
                    statement.b(i + 1, args.get(i));
                }
                return statement.executeUpdateDelete() > 0;
            } finally {
                statement.close();
            }
        }
    }
}
