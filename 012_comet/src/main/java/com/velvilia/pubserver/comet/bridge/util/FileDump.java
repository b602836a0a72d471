package com.velvilia.pubserver.comet.bridge.util;

import com.velvilia.pubserver.comet.exception.CometException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.ejb.ConcurrencyManagement;
import javax.ejb.ConcurrencyManagementType;
import javax.ejb.LocalBean;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;

@Singleton
@LocalBean
@ConcurrencyManagement(ConcurrencyManagementType.CONTAINER)
@Lock(LockType.READ)
public class FileDump {

    /**
     * PATH_DEPTH sets both the number of directory levels and, through MODULO, the number of leaf
     * folders (2^10 = 1024). Changing it moves where existing files are looked up.
     */
    private static int PATH_DEPTH = 10;
    private static int MODULO = (int) Math.pow(2, PATH_DEPTH);
    private static int PATH_LENGTH = PATH_DEPTH * 2;

    /**
     * Calculates the folder for the data with the provided identifier.
     *
     * @param id Identifier used for horizontally partitioning the file storage
     * @return Path for the provided identifier.
     */
    private static String calculateFolder(int id) {
        // Only the low PATH_DEPTH bits of the id pick the folder, so ids that differ by a multiple
        // of MODULO share a folder. For example, 1029 % 1024 = 5, which gives "101".
        String binaryString = Integer.toBinaryString(id % MODULO);
        String result = "";
        // Each binary digit becomes one directory level. "101" becomes "1/0/1/" on a system with
        // "/" as the separator.
        for (int l = 0; l < binaryString.length(); l++) {
            result += binaryString.charAt(l) + File.separator;
        }
        // Pads on the left with "0/" levels until there are PATH_DEPTH levels. PATH_LENGTH counts
        // one digit plus one separator character per level, so 5 becomes "0/0/0/0/0/0/0/1/0/1/".
        while (result.length() < PATH_LENGTH)
            result = "0" + File.separator + result;
        return result;
    }

    /**
     * Calculates the folder hierarchy for the provided identifier.
     * @param domain Overall root directory
     * @param prefix Documents prefix
     * @param id Identifier for the data.
     * @return Full storage path for the data with the provided identifier.
     */
    private static String calculateFolder(final String domain, final String prefix, final int id) {
        return domain + File.separator + prefix + File.separator + calculateFolder(id);
    }

    /**
     * Writes the provided data into storage (hard disk).
     * @param domain Overall root directory
     * @param prefix Documents prefix
     * @param id Identifier for the data.
     * @param data Data to be written.
     * @throws CometException If the folder or file cannot be prepared or written.
     */
    @Lock(LockType.WRITE)
    public void write(final String domain, final String prefix, final int id, final byte[] data) throws CometException {
        // The file is named after the full id inside its folder, so ids that share a folder still
        // get separate files.
        String folderPath = calculateFolder(domain, prefix, id);
        File folder = new File(folderPath);

        // A plain file sitting at the folder path blocks storage, and mkdirs would fail on it.
        if (folder.exists() && !folder.isDirectory())
            throw new CometException(this, "Cannot use '" + folderPath + "' as base directory, because this file exists and is not a folder.s");
        // mkdirs returns false on failure and does not throw, so its result must be checked.
        if (!folder.exists() && !folder.mkdirs())
            throw new CometException(this, "Cannot use '" + folderPath + "' as base directory, because it doesn't exist and cannot be created.");

        File file = new File(folderPath + File.separator + id);

        // Any existing file is removed before writing, so a write replaces the data stored for
        // that id.
        if (file.exists() && !file.delete())
            throw new CometException(this,
                                     "Cannot use '" + file.getAbsolutePath() + "' as file destination, because this file exists and cannot be deleted.");
        if (!InternalUtils.writeAllBytes(file, data))
            throw new CometException(this, "Error while writing data to file '" + file.getAbsolutePath() + "'.");
    }

    /**
     * Reads the data corresponding to the provided identifier from the storage (hard disk).
     * @param domain Overall root directory
     * @param prefix Documents prefix
     * @param id Identifier for the data.
     * @return Stored data.
     */
    public byte[] read(final String domain, final String prefix, final int id) throws CometException {
        // Must use the same folder calculation as write, or stored data cannot be found.
        String folderPath = calculateFolder(domain, prefix, id);

        File file = new File(folderPath + File.separator + id);

        // A missing path and a directory at the file path are reported the same way, as a
        // CometException.
        if (file.exists() && file.isFile()) {
            try {
                return InternalUtils.readAllBytes(file.getPath());
            } catch (IOException e) {
                throw new CometException(this, "Error while reading from '" + file.getAbsolutePath() + "': " + e.getMessage(), e);
            }
        } else
            throw new CometException(this,
                                     "Cannot read from '" + file.getAbsolutePath() + "' because file does not exist or is no regular file.");
    }

    /**
     * Prints the folder mapping for a range of ids. It is not called by the bean itself.
     */
    public static void main(String[] args) {

        System.out.println(PATH_LENGTH);

        for (int i = 1024; i < 100000; i++) {
            System.out.println(i + ": " + calculateFolder("snippets", "preview", i));
        }
    }

}
