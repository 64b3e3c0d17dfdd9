// Stand-in for DBFlow's FlowManager in this project: keeps the app context, the databases and
// finds a model's adapter through its @Table annotation.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public final class FlowManager {

    private static Context context;
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();

    private FlowManager() {
    }

    /** Initialises with the application context; a new context drops the databases opened on the old one. */
    public static synchronized void init(Context context) {
        Context application = context.getApplicationContext();
        application = application != null ? application : context;
        if (application != FlowManager.context) {
            databases.clear();
        }
        FlowManager.context = application;
    }

    static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(Context) has not been called");
        }
        return context;
    }

    /** The database of the given class, created once with its public no-arg constructor. */
    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = databases.get(databaseClass);
        if (database == null) {
            try {
                database = databaseClass.asSubclass(DatabaseDefinition.class).getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create database " + databaseClass.getName(), e);
            }
            databases.put(databaseClass, database);
        }
        return database;
    }

    /** The adapter registered for the model class by the database named in its @Table. */
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        Table table = modelClass.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(modelClass.getName() + " has no @Table annotation");
        }
        ModelAdapter<T> adapter = getDatabase(table.database()).getModelAdapter(modelClass);
        if (adapter == null) {
            throw new IllegalArgumentException("No model adapter registered for " + modelClass.getName());
        }
        return adapter;
    }
}
