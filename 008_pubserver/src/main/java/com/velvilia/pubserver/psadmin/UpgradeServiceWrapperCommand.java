/*
 * Replaces the Windows service wrapper executable in the Glassfish domain's bin folder with the
 * one in stackPath/tools/winsw, then updates the service XML. The static run accepts any
 * InstallCommand, and the instance run passes itself. checkBefore uses that instance type to log
 * errors only when run standalone. The steps run in order: checks, note whether the server
 * answers, stop it, back up bin, copy the new files, edit the XML, and restart only if it answered
 * before. An IOException after the backup triggers a rollback that restores bin from the backup.
 */
package com.velvilia.pubserver.psadmin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Properties;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class UpgradeServiceWrapperCommand extends InstallCommandWindows {

	/**
	 * Names inside the winsw folder; the files are copied under the service-specific names built
	 * from GlassfishService.
	 */
	private static final String WINSW_NAME = "Pubserver_GlassfishService.exe";

	private static final String WINSW_CONFIG_NAME = WINSW_NAME + ".config";

	public UpgradeServiceWrapperCommand(File resourcePath, Properties properties) {
		super(resourcePath, properties);
	}

	@Override
	public void run(boolean update) {
		run(this);
	}

	public static void run(InstallCommand command) {
		Logger.info("Start upgrade of WindowsServiceWrapper.");

		File binPath = new File(command.glassfishDomainPath, "bin");
		File backupPath = new File(command.backupDir, "bin");
		// Guards the rollback: it deletes binPath, so it may only run once a full backup copy
		// exists.
		boolean backedUp = false;
		try {
			File exePath = new File(binPath, command.GlassfishService + "Service.exe");
			File exeConfigPath = new File(binPath, command.GlassfishService + "Service.exe.config");
			File xmlPath = new File(binPath, command.GlassfishService + "Service.xml");
			File winswPath = new File(command.stackPath, "tools/winsw");

			if (!checkBefore(command, exePath, winswPath)) {
				return;
			}

			// Recorded before stopping, so the server is restarted only if it answered beforehand.
			boolean running = command.pingPort(command.GlassfishHttpServer, command.GlassfishAdminPort);
			// Returning here leaves bin untouched, since no backup or copy has started.
			if (!command.glassfishStop()) {
				Logger.error(command.glassfishProduct + " still running. Try to stop manually and restart upgrader.");
				return;
			}

			FileUtils.copyDirectory(binPath, backupPath);
			backedUp = true;
			copyFiles(binPath, backupPath, exePath, exeConfigPath, winswPath);
			changeConfig(xmlPath);

			if (running) {
				command.glassfishStart();
			}
		} catch (IOException e) {
			Logger.error(e.getLocalizedMessage());
			Logger.trace(e);
			if (!backedUp) {
				Logger.error("Failed before a complete backup was taken. Bin folder left unchanged.");
				return;
			}
			Logger.error("Failed. Try a rollback.");

			// Rollback deletes the whole bin folder and copies the backup back; it runs only after
			// the backup copy completed.
			FileUtils.deleteQuietly(binPath);

			try {
				FileUtils.copyDirectory(backupPath, binPath);
				Logger.info("Rollback succeeded.");
			} catch (IOException e1) {
				Logger.error("Rollback failed.");
				Logger.trace(e1);
			}
		} finally {
			Logger.info("End upgrade of WindowsServiceWrapper.");
		}
	}

	/**
	 * Each of the three rules checks for its own result first, so running this again on an edited
	 * file changes nothing.
	 */
	private static void changeConfig(File xmlPath) throws IOException {
		Logger.debug("Change config for new WindowsServiceWrapper.");

		// Read and later written with the platform default charset.
		String content = FileUtils.readFileToString(xmlPath);

		// Rule 1: Add "stopexecutable" entry
		if (!content.contains("<stopexecutable>")) {
			// Example: <executable>X</executable> stays and gains a following line
			// <stopexecutable>X</stopexecutable>; each executable element gets one.
			content = content.replaceAll("(?i)(<executable>([^<]*?)</executable>)",
					"$1\n\t<stopexecutable>$2</stopexecutable>");
		}

		// Rule 2: Add log-settings for easy readable log-files
		if (content.contains("<logmode>reset</logmode>")) {
			// Swaps the reset log mode for size-based rolling with threshold 10240 and 8 kept
			// files.
			content = content.replaceAll("(?i)(<logmode>reset</logmode>)",
					"<log mode=\"roll-by-size\"><sizeThreshold>10240</sizeThreshold><keepFiles>8</keepFiles></log>");
		}

		// Rule 3: Check if there is an environment-entry for AS_JAVA. If not, generate from environment if it exists and points to a directory.
		if (!Pattern.compile("(?i)<env\\s[^>]*name\\s*=\\s*[\"']AS_JAVA[\\\"']").matcher(content).find()) {
			String asJava = System.getenv("AS_JAVA");
			if (asJava != null) {
				// Forward slashes also keep the value free of backslashes, which replaceAll would
				// read as escapes in the replacement text.
				asJava = asJava.replace("\\", "/");
				// The env entry is inserted before each executable tag, which $1 keeps on the next
				// indented line.
				if (new File(asJava).isDirectory())
					content = content.replaceAll("(?i)(<executable>)",
							"<env name=\"AS_JAVA\" value=\"" + asJava + "\" />" + "\n" + "\t$1");
			}
		}

		FileUtils.writeStringToFile(xmlPath, content);
	}

	/**
	 * Only the executable and its config are replaced; the XML stays and is edited afterwards by
	 * changeConfig.
	 */
	private static void copyFiles(File binPath, File backupPath, File exePath, File exeConfigPath, File winswPath)
			throws IOException {
		Logger.debug("Copy files for new WindowsServiceWrapper.");

		// The backup of binPath into backupPath is taken by the caller before this is called.
		FileUtils.copyFile(new File(winswPath, WINSW_NAME), exePath);
		FileUtils.copyFile(new File(winswPath, WINSW_CONFIG_NAME), exeConfigPath);
	}

	/**
	 * Returns false when no service name is configured, when the winsw folder is missing, or when
	 * the wrapper already matches. Standalone runs log these as errors, while runs from another
	 * command stay quiet or log at debug level.
	 */
	private static boolean checkBefore(InstallCommand command, File exePath, File winswPath) throws IOException {
		boolean standalone = command instanceof UpgradeServiceWrapperCommand;

		if (StringUtils.isEmpty(command.GlassfishService)) {
			if (standalone) {
				Logger.error(command.glassfishProduct + " is not configured as service.");
			}
			return false;
		}

		if (!winswPath.exists()) {
			if (standalone) {
				Logger.error("Upgrading of service wrapper failed. Path not found: " + winswPath);
				Logger.error("Please copy the content from the latest pubserver base package and restart.");
			} else {
				Logger.debug("Upgrading of service wrapper failed. Path not found: " + winswPath);
				Logger.debug("You may copy the content from the latest pubserver base package and restart.");
			}
			return false;
		}

		if (checkFilesIdentical(exePath, winswPath)) {
			if (standalone) {
				Logger.error("New service wrapper is already configured.");
			}

			return false;
		}

		return true;
	}

	private static boolean checkFilesIdentical(File exePath, File winswPath) throws IOException {
		File winswFile = new File(winswPath, UpgradeServiceWrapperCommand.WINSW_NAME);
		// Only sizes are compared, so files of equal size count as identical. If either file is
		// missing they count as different and the upgrade proceeds.
		if (exePath.exists() && exePath.isFile() && winswFile.exists() && winswFile.isFile()) {
			long exeSize = Files.size(exePath.toPath());
			long wswSize = Files.size(winswFile.toPath());
			return exeSize == wswSize;
		} else {
			return false;
		}
	}
}
