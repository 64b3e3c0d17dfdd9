/*
 * Declares the DBFlow database by its name and version, and registers a MatchAdapter for it in the
 * constructor so the match table belongs to this database.
 */
package era.soft.criclive.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import era.soft.criclive.model.MatchAdapter;

/**
 * The app's database: it holds the MatchItem table through MatchAdapter.
 */
public class AppDatabase extends DatabaseDefinition
{
	public static final String NAME = "AppDatabase";
	public static final int VERSION = 1;

	public AppDatabase()
	{
		addModelAdapter(new MatchAdapter(this));
	}

	@Override
	public String getDatabaseName()
	{
		return NAME;
	}

	@Override
	public int getDatabaseVersion()
	{
		return VERSION;
	}
}
