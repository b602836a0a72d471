package com.velvilia.pubserver.psadmin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.nio.charset.Charset;
import java.nio.file.Paths;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class Utils
{
	private static boolean IS_LINUX;
	private static boolean IS_MAC;
	private static boolean IS_WINDOWS;
	static {
		String osName = getOSName().toLowerCase();
		Utils.IS_LINUX = osName.contains("linux");
		Utils.IS_MAC = osName.contains("mac");
		Utils.IS_WINDOWS = osName.contains("windows");
	}

	private Utils()
	{
	}
	
	public static String readRegistryString(String key, String name)
	{
		if(System.getProperty("os.name").toLowerCase().contains("windows"))
		{
			key = key.replaceAll("^HKU", "HKEY_USERS");
			key = key.replaceAll("^HKCR", "HKEY_CLASSES_ROOT");
			key = key.replaceAll("^HKCC", "HKEY_CURRENT_CONFIG");
			key = key.replaceAll("^HKCU", "HKEY_CURRENT_USER");
			key = key.replaceAll("^HKLM", "HKEY_LOCAL_MACHINE");
			String query = "reg query \"" + key + "\"";

			if(name != null)
			{
				query += " /v \"" + name + "\"";
			}
			else
			{
				query += " /ve";
			}

			CommandResult cmd = Utils.execShell(query, null);
			if(cmd.getExitValue() == 0)
			{
				String result = cmd.getOut();
				result = result.replaceFirst(Pattern.quote(key), "");
				if(name != null)
				{
					result = result.replaceFirst(Pattern.quote(name) + "\\s+REG_SZ", "");
				}
				else
				{
					result = result.replaceFirst(Pattern.quote("(Standard)") + "\\s+REG_SZ", "");
				}
				return result.trim();
			}
		}
		return null;
	}

	
	/*
	 * Format given size in Bytes to B, kB, MB, GB and TB.
	 */
	public static String formatFileSize(long size)
	{
		if(size <= 0)
		{
			return "0";
		}
		final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));

		DecimalFormat format = new DecimalFormat("#,##0.#");
		return format.format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}
	
	/**
	 * returns available physical memory with unit byte
	 */
	public static long getFreePhysicalMemory()
	{
		OperatingSystemMXBean bean = ManagementFactory.getOperatingSystemMXBean();
		com.sun.management.OperatingSystemMXBean b = (com.sun.management.OperatingSystemMXBean)bean;
		return b.getFreePhysicalMemorySize();
	}

	/**
	 * returns total physical memory with unit byte
	 */
	public static long getTotalPhysicalMemory()
	{
		OperatingSystemMXBean bean = ManagementFactory.getOperatingSystemMXBean();
		com.sun.management.OperatingSystemMXBean b = (com.sun.management.OperatingSystemMXBean)bean;
		return b.getTotalPhysicalMemorySize();
	}

	/**
	 * returns max memory used by this java executable with unit byte
	 */
	public static long getJavaMaxMemory()
	{
		return Runtime.getRuntime().maxMemory();
	}

	/**
	 * returns memory used by this java executable with unit byte
	 */
	public static long getJavaUsedMemory()
	{
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}

	
	/**
	 * Encrypt data with AES, returns the Base64 encoded result or null on failure
	 * 
	 * @param data
	 * @param password
	 */
	public static final String aesEncrypt(final String data, final String password)
	{
		try
		{
			byte[] pass = Utils.calculateMD5(password + String.valueOf(Math.E).substring(0,12));
			Key key = new SecretKeySpec(pass, "AES");
			Cipher c = Cipher.getInstance("AES");
			c.init(Cipher.ENCRYPT_MODE, key);
			byte[] encVal = c.doFinal(data.getBytes());
			return DatatypeConverter.printBase64Binary(encVal);
		}
		catch(Exception e)
		{
			Logger.trace(e);
		}
		return null;
	}
	
	public static final String aesDecrypt(final String data, final String password)
	{
        try
        {
        	byte[] pass = Utils.calculateMD5(password + String.valueOf(Math.E).substring(0,12));
            Key key = new SecretKeySpec(pass, "AES");
            Cipher c = Cipher.getInstance("AES");
            c.init(Cipher.DECRYPT_MODE, key);
            byte[] decordedValue = DatatypeConverter.parseBase64Binary(data);
            byte[] decValue = c.doFinal(decordedValue);
            return new String(decValue);
        }
        catch(Exception e)
		{
			Logger.trace(e);
		}
        return null;
	}

	public static final byte[] calculateMD5(final String plaintext)
			throws NoSuchAlgorithmException
	{
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.reset();
		md.update(plaintext.getBytes(Charset.forName("UTF8")));
		return md.digest();
	}
	
	public static final String calculateMD5String(final String plaintext)
	{
		String result = null;
		try
		{
			byte[] md5 = calculateMD5(plaintext);
			result = DatatypeConverter.printHexBinary(md5);
		}
		catch(Exception e)
		{
			Logger.trace(e);
		}
		return result;
	}

	
	/**
	 * Execute a system command
	 * 
	 * @param command command line
	 *
	 * @return the return value 
	 */
	public static CommandResult execShell(String command)
	{
		return execShell(new String[] {command}, null);
	}

	/**
	 * Execute a system command
	 * 
	 * @param command command line
	 * @param dir execution path
	 *
	 * @return the return value 
	 */
	public static CommandResult execShell(String command, File dir)
	{
		return execShell(new String[] {command}, dir);
	}

	/**
	 * Execute a system command
	 * 
	 * @param command command line, once entry per parameter
	 * @param dir execution path
	 *
	 * @return the return value 
	 */
	public static CommandResult execShell(String[] command, File dir)
	{
		Process process = null;
		BufferedReader bufferedInputReader = null;
		BufferedReader bufferedErrorReader = null;
		final StringBuilder inputBuffer = new StringBuilder();
		final StringBuilder errorBuffer = new StringBuilder();
		CommandResult result = new CommandResult();
		String commandForlogger = "";
		
		if(command != null && command.length > 0)
		{
			for(String part : command)
			{
				commandForlogger += (part.startsWith(" ") ? part : " " + part); // don't remove this blank, we need it for log filtering
			}
		}
		Logger.log(Logger.Mode.STDCMD, commandForlogger.replaceAll(" --password=\\S+", " --password=********"));

		try
		{
			if(command != null && command.length == 1)
			{
				process = Runtime.getRuntime().exec(command[0], null, dir);
			}
			else
			{
				process = Runtime.getRuntime().exec(command, null, dir);
			}

			Reader errorStreamReader = new InputStreamReader(process.getErrorStream());
			Reader inputStreamReader = new InputStreamReader(process.getInputStream());
			bufferedInputReader = new BufferedReader(inputStreamReader);
	        bufferedErrorReader = new BufferedReader(errorStreamReader);

			// stderr is drained by a second thread while stdout is read, so neither pipe can fill up and block the process
			final BufferedReader errorReader = bufferedErrorReader;
			Thread errorThread = new Thread(() -> {
				try
				{
					String errorLine = null;
					while((errorLine = errorReader.readLine()) != null)
					{
						errorBuffer.append(errorLine);
						Logger.log(Logger.Mode.STDERR, errorLine);
					}
				}
				catch(IOException e)
				{
					errorBuffer.append(e.getMessage());
					Logger.trace(e);
				}
			});
			errorThread.start();

			String line = null;
			while((line = bufferedInputReader.readLine()) != null)
			{
				inputBuffer.append(line + "\r\n");
				Logger.log(Logger.Mode.STDOUT, line);
			}

			try
			{
				errorThread.join();
				result.setExitValue(process.waitFor());
				Logger.log(Logger.Mode.STDRES, "exitCode=%s", result.getExitValue());

			}
			catch(InterruptedException e)
			{
				Logger.debug("Process interrupted. " + e.getLocalizedMessage());
				Logger.trace(e);
				process.destroy();
			}
		}
		catch(IOException e)
		{
			errorBuffer.append(e.getMessage());
			Logger.trace(e);
		}
		finally
		{
			if(bufferedInputReader != null)
			{
				try
				{
					bufferedInputReader.close();
				}
				catch(IOException e)
				{
					errorBuffer.append(e.getMessage());
				}
			}
			if(bufferedErrorReader != null)
			{
				try
				{
					bufferedErrorReader.close();
				}
				catch(IOException e)
				{
					errorBuffer.append(e.getMessage());
				}
			}
		}
		result.setErr(errorBuffer.toString());
		result.setOut(inputBuffer.toString());
		if(result.getExitValue() != 0)
		{
			Logger.error(commandForlogger.replaceAll(" --password=\\S+", " --password=********"));
		}
		return result;
	}

	
	@SuppressWarnings("unchecked")
	public static <T> T objectFromXML(File file, Class<?> clazz) 
	{
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(clazz);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			return (T) jaxbUnmarshaller.unmarshal(file);
		} catch (JAXBException e) {
			Logger.error("File %s could not be read. %s", file, e.getLocalizedMessage());
			return null;
		}
	}

	
	// result format is "<salt>:<encrypted password>"
	public String passwordEncrypt(String input)
	{
		if(input==null)
		{
			return null;
		}
		String salt = Utils.calculateMD5String(input + "\t" + input);
		return salt + ":" + Utils.aesEncrypt(input, salt + "pubserver");
	}
	
	public String passwordDecrypt(String input)
	{
		if(input==null)
		{
			return null;
		}
		String[] parts = input.split(":", 2);
		if(parts.length<2)
		{
			return parts[0];
		}
		String pw = Utils.aesDecrypt(parts[1], parts[0] + "pubserver");
		if(pw == null || pw.length()<1)
		{
			return null;
		}
		return pw;
	}
	
	
	/**
	 * write content to path
	 * 
	 * @param content
	 * @param path
	 */
	public static final void writeXmlToFile(final String content, final String path)
	{
		try(FileWriter fileWriter = new FileWriter(path))
		{
			fileWriter.write(content);
		} catch (Exception e) {
			Logger.error("Failed: %s", e.getMessage());
		}
	}

	/**
	 * Read a line from console
	 * 
	 * @param prompt - supply null if blank shall be used
	 * @param args - see {@link java.io.PrintStream}
	 * 
	 * @return the user input.
	 */
	public static final String consoleReadLine(String prompt, Object... args)
	{
		if (prompt != null)
		{
			System.out.println(String.format(prompt, args));
		}
		return System.console().readLine();
	}
	
	/**
	 * Read a password input from console
	 * 
	 * @param prompt the user prompt
	 * 
	 * @return the user input.
	 */
	public static final char[] consoleReadPassword(String prompt)
	{
		return System.console().readPassword();
	}
	
	
	
	/**
	 * validate a file system path
	 * 
	 * @param input
	 *            - the path to validate
	 * @param label
	 *            - the label to be printed in error case
	 */
	public static void validatePath(final File input, final String label)
	{
		try
		{
			Paths.get(input.getCanonicalPath());
		}
		catch(Exception e)
		{
			Logger.error("%s is not a valid file system path: '%s'", label, input);
			System.exit(1);
		}
	}

	/**
	 * validate a file system path
	 * 
	 * @param input
	 *            - the path to validate
	 * @param label
	 *            - the label to be printed in error case
	 */
	public static void validatePath(final String input, final String label)
	{
		validatePath(new File(input), label);
	}

	/**
	 * Method to determine if the OS is Windows
	 * 
	 * @return
	 *        true in case of windows os, false in any other case
	 */
	public static boolean isWindows() {
		return Utils.IS_WINDOWS;
	}

	/**
	 * Method to determine if the OS is Linux
	 * 
	 * @return
	 *        true in case of Linux based os, false in any other case
	 */
	public static boolean isLinux() {
		return Utils.IS_LINUX;
	}

	/**
	 * Method to determine if the OS is Mac
	 * 
	 * @return
	 *        true in case of Mac based os, false in any other case
	 */
	public static boolean isMac() {
		return Utils.IS_MAC;
	}

	/**
	 * Method to determine underlying OS
	 */
	public static String getOSName() {
		return System.getProperty("os.name");
	}

	
	public static CommandResult killProcess(String pid)
	{
		if(Utils.isWindows())
		{
			return execShell("cmd /c \"taskkill /pid " + pid + " /F\"");
		}
		else if(Utils.isMac())
		{
			return execShell(new String[] {"kill", "-9", pid}, null);
		}
		else if(Utils.isLinux())
		{
			return execShell(new String[] {"kill", "-9", pid}, null);
		}
		return null;
	}
	
	public static String getUserDNSDomain()
	{
		String dnsDomain = null;
		if(Utils.isWindows())
		{
			dnsDomain = System.getenv("USERDNSDOMAIN");
		}
		else if(Utils.isMac())
		{
			dnsDomain = execShell(new String[] {"/bin/sh", "-c", "cat /etc/resolv.conf | grep domain"}, null).getOut().replaceAll("[\r\n]", "").replaceFirst("domain ", "");
		} 
		else if(Utils.isLinux())
		{
			dnsDomain = execShell(new String[] {"/bin/sh", "-c", "dnsdomainname"}, null).getOut().replaceAll("[\r\n]", "");
		}
		return dnsDomain;
	}

	public static String getHostName()
	{
		String hostName = null;
		if(Utils.isWindows())
		{
			hostName = System.getenv("COMPUTERNAME");
		}
		else if(Utils.isMac())
		{
			hostName = execShell(new String[] {"/bin/sh", "-c", "echo $HOSTNAME"}, null).getOut().replaceAll("[\r\n]", "");
		} 
		else if(Utils.isLinux())
		{
			hostName = execShell(new String[] {"/bin/sh", "-c", "hostname"}, null).getOut().replaceAll("[\r\n]", "");
		}
		return hostName;
	}
	
	public static String getUserName(boolean isAdmin)
	{
		String userName = null;
		if(Utils.isWindows())
		{
			userName = System.getenv("USERNAME");
		}
		else if(Utils.isMac())
		{
			userName = execShell(new String[] {"/bin/sh", "-c", "id -u -n"}, null).getOut().replaceAll("[\r\n]", "");
		} 
		else if(Utils.isLinux())
		{
			userName = execShell(new String[] {"/bin/sh", "-c", "id -u -n"}, null).getOut().replaceAll("[\r\n]", "");
		}
		return (userName == null || userName.isEmpty() ? "--unknown--" : userName) + (isAdmin ? " (admin)" : "");
	}	
	
	
}
