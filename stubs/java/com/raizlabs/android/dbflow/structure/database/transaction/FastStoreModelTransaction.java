// Stand-in for DBFlow's FastStoreModelTransaction in this project: saves a list of models
// through their adapter.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public final class FastStoreModelTransaction {

    private final Builder<?> models;

    private FastStoreModelTransaction(Builder<?> models) {
        this.models = models;
    }

    public static <T> Builder<T> saveBuilder(ModelAdapter<T> adapter) {
        return new Builder<>(adapter);
    }

    /** Saves every model; DatabaseDefinition.executeTransaction wraps this in a database transaction. */
    public void execute(DatabaseWrapper db) {
        models.saveAll(db);
    }

    public static final class Builder<T> {

        private final ModelAdapter<T> adapter;
        private final List<T> models = new ArrayList<>();

        private Builder(ModelAdapter<T> adapter) {
            this.adapter = adapter;
        }

        /** Adds all the models. */
        public Builder<T> addAll(List<T> models) {
            this.models.addAll(models);
            return this;
        }

        /** Builds the transaction from the models added so far. */
        public FastStoreModelTransaction build() {
            Builder<T> copy = new Builder<>(adapter);
            copy.models.addAll(models);
            return new FastStoreModelTransaction(copy);
        }

        private void saveAll(DatabaseWrapper db) {
            for (T model : models) {
                adapter.save(model, db);
            }
        }
    }
}
