// Stand-in for DBFlow's IProperty in this project: marks a column property.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
}
