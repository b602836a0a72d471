package com.velvilia.pubserver.psadmin;

import java.io.File;
import java.util.Properties;

/**
 * <pre>
 * Connects, creates and initializes a database.
 *
 * Overview:
 * 1) Is the database installed? -> if not, install
 * 2) Database Tables exists? If not, create and initialize
 * 3) Migrate Database (always!)
 * 4) Create JDBC Pool and JDBC Resource
 * </pre>
 */
public class AddDatabaseCommand extends InstallCommandWindows {

	private Database db;

	public AddDatabaseCommand(File resourceDir, Properties properties,
			String unit, String folder, String resource) {
		super(resourceDir, properties);

		db = getDatabaseInstance(unit, folder, resource);
	}

	@Override
	public void run(boolean update) {
		if (!databaseExists(db.getUnit())) {
			databaseInstall(db.getUnit());
		}
		// Tables are created and seeded with initial data only on a fresh schema, so existing data
		// is never reseeded.
		if (!databaseHasTables(db.getUnit())) {
			databaseCreate(db.getUnit());
			databaseUpdate(db.getUnit(), "initialdata");
		}
		// The migration runs on every call, including right after initialization, so both new and
		// existing databases end at the same schema level.
		databaseUpdate(db.getUnit(), "migrate");
		createJdbcPoolAndResource(db.getUnit());
	}

}
