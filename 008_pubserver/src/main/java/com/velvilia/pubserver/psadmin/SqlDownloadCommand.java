/*
 * Builds one SQL script text for a database setup and writes it to the output file. run checks
 * DBType and writes a header of the connection settings as SQL comments. It then picks database
 * units from two flags and appends each unit's install script. When createAndInit is set, it also
 * appends, for each unit, a USE statement followed by the create, initialdata and migrate scripts.
 * databaseScript loads each script from resourcePath, rewrites database names, lets the unit's
 * Database fill it, and wraps it in BEGIN/END markers; read or write failures end the process.
 */
package com.velvilia.pubserver.psadmin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FileUtils;

public class SqlDownloadCommand extends InstallProperties {

	/**
	 * Target of the generated script; the constructor wraps the given path string, so a relative
	 * path resolves against the working directory.
	 */
	private File outputFile;

	/**
	 * When true, run appends per-unit create, initialdata and migrate scripts after all install
	 * scripts.
	 */
	private boolean createAndInit;

	public SqlDownloadCommand(final File resourcePath, final Properties properties, final String outputFile, final boolean createAndInit) {
		super(resourcePath, properties);
		this.outputFile = new File(outputFile);
		this.createAndInit = createAndInit;
	}

	public void run() {

		// Any other DBType ends the process with exit status 1 before anything is written.
		if (!DBType.equals("MSSQL") && !DBType.equals("MYSQL") && !DBType.equals("ORACLE")) {
			Logger.error("");
			Logger.error("DBType was set to '" + DBType + "'. This DBType is not supported!");
			Logger.error("Sorry. We have to leave.");
			System.exit(1);
		}

		final StringBuilder sb = new StringBuilder();

		sb.append("-- Automatically generated SQL script");
		sb.append("\r\n-- Encoding=UTF-8");
		sb.append("\r\n-- Created=" + new Date());
		sb.append("\r\n");
		sb.append("\r\n-- Type=" + DBType);
		sb.append("\r\n-- Host=" + DBHost);
		sb.append("\r\n-- Port=" + DBPort);
		sb.append("\r\n-- Instance=" + DBInstance);
		sb.append("\r\n");
		sb.append("\r\n-- Prefix=" + DBPrefix);
		sb.append("\r\n-- User=" + DBUser);
		sb.append("\r\n-- Password=" + DBPassword);

		// List order sets script order: the kernel and hub units come first, then the three Comet4
		// units. With both flags false the list stays empty and the output holds only the header.
		List<String> units = new ArrayList<String>();

		if (doCreateNewData) {
			units.add(DBUnitPubServerKernel);
			units.add(DBUnitPublishingHubDB);
		}

		if (doInstallCometServer4DB) {
			units.add(DBUnitComet4Admin);
			units.add(DBUnitComet4Data);
			units.add(DBUnitComet4Import);
		}

		// Every install script comes before any table script, so databases and users exist before
		// the per-unit blocks switch into them.
		for (String unit : units) {
			sb.append("\r\n" + this.databaseScript(unit, "install"));
		}

		if (createAndInit) {
			for (String unit : units) {
				Database db = this.getDatabaseByKey(unit);
				sb.append("\r\n\r\n" + "USE " + db.getDatabaseName() + ";");
				// On this type a GO line follows the USE, so the switch ends its own batch before
				// the unit's scripts run.
				if ("MSSQL".equals(db.getType())) {
					sb.append("\r\nGO --;\r\n");
				}
				sb.append("\r\n\r\n" + this.databaseScript(unit, "create"));
				sb.append("\r\n\r\n" + this.databaseScript(unit, "initialdata"));
				sb.append("\r\n\r\n" + this.databaseScript(unit, "migrate"));
			}
		}

		try {
			// Written as UTF-8 to match the header line; an existing file is overwritten.
			FileUtils.write(outputFile, sb.toString(), "UTF-8");
			Logger.info("Output written to " + outputFile.getAbsolutePath());
		} catch (IOException e) {
			// Exit status 2 tells a write failure apart from an unsupported DBType (1) and an
			// unreadable script (-1).
			System.err.println("Creating " + outputFile + " failed: " + e.getMessage());
			System.exit(2);
		}
	}

	/**
	 * Maps a unit key and a script kind to a file under resourcePath/database/<type>/data. For
	 * example, kind create with folder F and type T reads F.T.create.sql, while install reads
	 * T.install.sql.
	 */
	String databaseScript(final String dbKey, final String name) {
		Database db = this.getDatabaseByKey(dbKey);
		String script = null;

		// A missing unit does not abort; the returned marker comment makes the gap visible in the
		// output.
		if (db == null) {
			Logger.error("No database for key=%s", dbKey);
			return "-- ERROR ERROR output incomplete. '" + dbKey + "' missing.";
		}

		File file = null;

		switch (name) {
			case "install":
				Logger.info("Add script to create database and user for " + db.getDatabaseName());
				file = new File(resourcePath, "database/" + db.getType() + "/data/"
						+ db.getType() + ".install.sql");
				break;
			case "create":
				Logger.info("Add script to create tables and indexes for " + db.getDatabaseName());
				file = new File(resourcePath, "database/" + db.getType() + "/data/"
						+ db.getFolder() + "." + db.getType() + "." + name + ".sql");
				break;
			case "initialdata":
				Logger.info("Add script to fill-in initial data for " + db.getDatabaseName());
				file = new File(resourcePath, "database/" + db.getType() + "/data/"
						+ db.getFolder() + "." + db.getType() + "." + name + ".sql");
				break;
			case "migrate":
				Logger.info("Add script to migrate from previous versions for " + db.getDatabaseName());
				file = new File(resourcePath, "database/" + db.getType() + "/data/"
						+ db.getFolder() + "." + db.getType() + "." + name + ".sql");
				break;
		}

		try {
			// Decoded with the platform default charset; a failure exits with status -1.
			script = new String(Files.readAllBytes(file.toPath()));
		} catch (NullPointerException | IOException e) {
			Logger.error(InstallCommandWindows.class.getSimpleName() + "\tFile could not be read: "
					+ file.getAbsolutePath() + ". " + e.getMessage());
			System.exit(-1);
		}

		// Database folder to database name
		script = script.replace(DBFolderComet4Admin, DBDatabaseComet4Admin);
		// All three Comet4 folder names are rewritten to their configured database names whichever
		// unit this script belongs to, and then the Database does its own substitution with this
		// command as the source.
		script = script.replace(DBFolderComet4Data, DBDatabaseComet4Data);
		script = script.replace(DBFolderComet4Import, DBDatabaseComet4Import);
		// Fill script
		script = db.fillScript(script, this);

		script = "\r\n\r\n-- [BEGIN database script '" + name + "' for unit '" + db.getUnit() + "']\r\n" + script
				+ "\r\n-- [END database script '" + name + "' for unit '" + db.getUnit() + "']";
		return script;
	}

}
