// Stand-in for DBFlow's ModelAdapter in this project: the SQL and bindings a generated adapter
// supplies, plus the save (update, else insert).
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    /** The table name, already back-quoted. */
    public abstract String getTableName();

    /** The model class. */
    public abstract Class<T> getModelClass();

    /** The CREATE TABLE IF NOT EXISTS statement. */
    public abstract String getCreationQuery();

    /** The INSERT statement. */
    public abstract String getInsertStatementQuery();

    /** The UPDATE statement. */
    public abstract String getUpdateStatementQuery();

    /** The primary-key condition of the model. */
    public abstract OperatorGroup getPrimaryConditionClause(T model);

    /** A new, empty model. */
    public abstract T newInstance();

    /** Binds the UPDATE statement. */
    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    /** Binds the INSERT statement from position start + 1. */
    public abstract void bindToInsertValues(DatabaseStatement statement, T model, int start);

    /** Loads the model from the cursor's current row. */
    public abstract void loadFromCursor(FlowCursor cursor, T model);

    /** Whether the model's row is stored. */
    public abstract boolean exists(T model, DatabaseWrapper db);

    public void save(T model) {
        save(model, databaseDefinition.getWritableDatabase());
    }

    /** Runs the UPDATE; when it changed no row, runs the INSERT. */
    public void save(T model, DatabaseWrapper db) {
        DatabaseStatement update = db.compileStatement(getUpdateStatementQuery());
        try {
            bindToUpdateStatement(update, model);
            if (update.executeUpdateDelete() > 0) {
                return;
            }
        } finally {
            update.close();
        }
        DatabaseStatement insert = db.compileStatement(getInsertStatementQuery());
        try {
            bindToInsertValues(insert, model, 0);
            insert.executeInsert();
        } finally {
            insert.close();
        }
    }
}
