// Stand-in for DBFlow's obfuscated save-all transaction (c_2) in this project: saves a list of
// models through their adapter.
package com.raizlabs.android.dbflow.f.a.a;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {

    private final Builder<?> models;

    private c_2(Builder<?> models) {
        this.models = models;
    }

    public static <T> Builder<T> a(ModelAdapter<T> adapter) {
        return new Builder<>(adapter);
    }

    /** Saves every model; DatabaseDefinition.b wraps this in a database transaction. */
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
        public Builder<T> a(List<T> models) {
            this.models.addAll(models);
            return this;
        }

        /** Builds the transaction from the models added so far. */
        public c_2 a() {
            Builder<T> copy = new Builder<>(adapter);
            copy.models.addAll(models);
            return new c_2(copy);
        }

        private void saveAll(DatabaseWrapper db) {
            for (T model : models) {
                adapter.save(model, db);
            }
        }
    }
}
