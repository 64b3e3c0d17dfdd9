package era.soft.criclive.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This class provides the adapter for database operations.
 */
public final class MatchAdapter extends ModelAdapter<Match> {

    public MatchAdapter(DatabaseDefinition config) {
    super(config);
  }

    /**
     * A final String of the table name.
     */
    @Override
    public final  String getTableName() {
        // The table is named MatchItem, not Match, and must agree with the name in the CREATE,
        // INSERT and UPDATE strings.
        return "`MatchItem`";
    }

    /**
     * @return The {@link Class} that this class is used to adapt.
     */
    @Override
    public final Class<Match> getModelClass() {
        return Match.class;
    }

    /** A final String of the {@code CREATE TABLE} statement for the table represented by this class. */
    @Override
    public final  String getCreationQuery() {
        // Column order here must be the same in the INSERT and UPDATE strings, both bind methods
        // and ALL_COLUMN_PROPERTIES. The id column is the only primary key.
        return "CREATE TABLE IF NOT EXISTS `MatchItem`(`id` TEXT, `date` TEXT, `series` TEXT, `description` TEXT, `time` TEXT, `monthYear` TEXT, `vanue` TEXT, `result` TEXT, PRIMARY KEY(`id`))";
    }

    /** A final String of the {@code INSERT} statement for the object represented by this class. */
    @Override
    public final  String getInsertStatementQuery() {
        // Eight placeholders, filled in column order by bindToInsertValues with start 0.
        return "INSERT INTO `MatchItem`(`id`,`date`,`series`,`description`,`time`,`monthYear`,`vanue`,`result`) VALUES (?,?,?,?,?,?,?,?)";
    }

    /** A final String of the {@code UPDATE} statement for the table represented by this class. */
    @Override
    public final  String getUpdateStatementQuery() {
        // Nine placeholders: eight for SET and a ninth for the WHERE key. SET writes the same id
        // that WHERE matches, so an update never changes a row's key.
        return "UPDATE `MatchItem` SET `id`=?,`date`=?,`series`=?,`description`=?,`time`=?,`monthYear`=?,`vanue`=?,`result`=? WHERE `id`=?";
    }

    /** Builds the primary key condition for the given match. */
    @Override
    public final  OperatorGroup getPrimaryConditionClause(Match object) {
        // The condition uses id alone because id is the only primary key column.
        OperatorGroup conditionGroup = OperatorGroup.clause();
        conditionGroup.and(MatchAdapter.ID.eq(object.getId()));
        return conditionGroup;
    }

    /**
     * @return New instance of the model.
     */
    @Override
    public final  Match newInstance() {
        return new Match();
    }

    /**
     * Binds an object into the statement using its update statement.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Match object) {
        // Positions 1 to 8 follow the SET column order. Position 9 belongs to the WHERE id.
        statement.bindStringOrNull(1, object.getId());
        statement.bindStringOrNull(2, object.getDate());
        statement.bindStringOrNull(3, object.getSeries());
        statement.bindStringOrNull(4, object.getDescription());
        statement.bindStringOrNull(5, object.getTime());
        statement.bindStringOrNull(6, object.getMonthYear());
        statement.bindStringOrNull(7, object.getVenue());
        statement.bindStringOrNull(8, object.getResult());
        // Same id as position 1, so the row is matched by the key it already has.
        statement.bindStringOrNull(9, object.getId());
    }

    /**
     * Binds an object into the statement using its insert statement, starting after the given index.
     */
    @Override
    public final void bindToInsertValues(DatabaseStatement statement, Match object, int start) {
        // Positions are offset by start. With start 0 they run from 1 to 8, matching the INSERT
        // placeholders.
        statement.bindStringOrNull(start + 1, object.getId());
        statement.bindStringOrNull(start + 2, object.getDate());
        statement.bindStringOrNull(start + 3, object.getSeries());
        statement.bindStringOrNull(start + 4, object.getDescription());
        statement.bindStringOrNull(start + 5, object.getTime());
        statement.bindStringOrNull(start + 6, object.getMonthYear());
        statement.bindStringOrNull(start + 7, object.getVenue());
        statement.bindStringOrNull(start + 8, object.getResult());
    }

    /**
     * Loads an object from a {@link FlowCursor}, populating the fields by column name.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, Match object) {
        // Reads by column name, so the order here need not match the table, but the names must.
        // Venue comes from "vanue", and teamOne and teamTwo are never read.
        object.setId(cursor.getStringOrDefault("id"));
        object.setDate(cursor.getStringOrDefault("date"));
        object.setSeries(cursor.getStringOrDefault("series"));
        object.setDescription(cursor.getStringOrDefault("description"));
        object.setTime(cursor.getStringOrDefault("time"));
        object.setMonthYear(cursor.getStringOrDefault("monthYear"));
        object.setVenue(cursor.getStringOrDefault("vanue"));
        object.setResult(cursor.getStringOrDefault("result"));
    }

    /**
     * Runs a query for the row matching the object's primary key against the given database.
     */
    @Override
    public final boolean exists(Match object, DatabaseWrapper databaseWrapper) {
        // The only condition passed is the id condition from getPrimaryConditionClause, so other
        // fields of the match play no part.
        return SQLite.selectCountOf().from(Match.class).where(getPrimaryConditionClause(object)).hasData(databaseWrapper);
    }

    /**
     * Property names are column names, not field names, which is why VENUE uses "vanue".
     */
    public static final Property<String> ID = new Property<>(Match.class, "id");

    public static final Property<String> DATE = new Property<>(Match.class, "date");

    public static final Property<String> SERIES = new Property<>(Match.class, "series");

    public static final Property<String> DESCRIPTION = new Property<>(Match.class, "description");

    public static final Property<String> TIME = new Property<>(Match.class, "time");

    public static final Property<String> MONTH_YEAR = new Property<>(Match.class, "monthYear");

    public static final Property<String> VENUE = new Property<>(Match.class, "vanue");

    public static final Property<String> RESULT = new Property<>(Match.class, "result");

    /**
     * Same order as the columns in the CREATE TABLE string.
     */
    public final static  IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID,DATE,SERIES,DESCRIPTION,TIME,MONTH_YEAR,VENUE,RESULT};
}
