/*
 * Holds one named file whose bytes live either in a byte array or behind a FileDataHandler, never
 * both. Each setter clears the other source. createZIPfromEntries streams a list of entries into
 * one zip file on disk, reading from whichever source is set and cleaning each handler after it is
 * written. size reports the length from the same source. The handler is transient, so
 * serialization keeps only the name and the byte array.
 */
package com.velvilia.pubserver.plugins.pubplanner.download;

import com.velmedex.server.ejb.indesignserver.FileDataHandler;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileEntry  implements Serializable {
	
	private static final long serialVersionUID = 4919001471582969692L;
	private String fileName;
	private byte[] content;
	/**
	 * Not serialized; after deserialization, an entry that held only a handler has no source left
	 * and size returns -1.
	 */
	private transient FileDataHandler fdh;
	
	public FileEntry() {
	}
	
	public FileEntry(String fileName, byte[] content) {
		setFileName(fileName);
		setContent(content);
	}
	
	public FileEntry(String fileName, FileDataHandler fdh) {
		setFileName(fileName);
		setFileDataHandler(fdh);
	}
	
	public String getFileName() {
		return fileName;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public byte[] getContent() {
		return content;
	}
	
	public void setContent(byte[] content) {
		this.content = content;
		// Cleans and drops any handler so the entry keeps only the new bytes.
		if (fdh != null){
			fdh.clean();
			fdh = null;
		}
	}
	
	/**
	 * Skips null entries and entries with neither bytes nor a non-empty handler without marking
	 * failure. An entry that throws is logged, makes the result false, and does not stop the loop.
	 */
	public static final boolean createZIPfromEntries(final List<FileEntry> fileList,
			 final String zipFile) {
		boolean created = false;
		boolean allEntriesWritten = true;
		
		// One 1 KB buffer is reused for copying every entry.
		byte[] buffer = new byte[1024];
		
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(zipFile);
			ZipOutputStream zos = new ZipOutputStream(fos);
			
			InputStream fis;
			
			for (FileEntry fileEntry: fileList){
				try {
					// The byte array is checked first; a handler reporting size 0 is skipped
					// silently.
					if (fileEntry != null && fileEntry.getContent() != null){
						fis = new ByteArrayInputStream (fileEntry.getContent());
						addNewFileEntry(buffer, zos, fileEntry, fis);
						fis.close();
					} else if (fileEntry != null && fileEntry.getFileDataHandler() != null && fileEntry.getFileDataHandler().size() > 0){
						fis = fileEntry.getFileDataHandler().getInputStream();
						addNewFileEntry(buffer, zos, fileEntry, fis);
						fis.close();
						// Runs only after the handler's stream was fully written; a failure while
						// writing skips this clean call.
						fileEntry.getFileDataHandler().clean();
					}
				} catch (Exception e){
					e.printStackTrace();
					allEntriesWritten = false;
				}
			}
			// finish and close the ZIP stream
			zos.close();
			
			// True only if every entry was written and the archive stream closed without an IOException.
			created = allEntriesWritten;
		} catch(IOException ex) {
			// Failing to create the file or to close the zip stream leaves the result false.
			ex.printStackTrace();
		} finally {
			if (fos != null) {
				try {fos.close();} catch (IOException e) { e.printStackTrace();}
			}
			fos = null;
		}
		return created;
	}

	private static void addNewFileEntry(
			byte[] buffer, ZipOutputStream zos, FileEntry fileEntry, InputStream fis)
			throws IOException {
		// A repeated file name makes putNextEntry throw a ZipException, which the caller's loop
		// catches as a failed entry.
		zos.putNextEntry(new ZipEntry(fileEntry.getFileName()));
		
		int length;
		// Copies chunk by chunk until read returns -1 at the end of the stream.
		while ((length = fis.read(buffer)) > 0){
			zos.write(buffer, 0 , length);
		}
		zos.closeEntry();
	}

	public FileDataHandler getFileDataHandler() {
		return fdh;
	}
	
	public void setFileDataHandler(FileDataHandler fdh) {
		this.fdh = fdh;
		if (content != null){
			content = null;
		}
	}
	
	/**
	 * Example: an entry holding a 2048-byte array returns 2048; an entry with neither source
	 * returns -1.
	 */
	public long size() {
		if (content != null) {
			return content.length;
		}
		if (fdh != null) {
			return fdh.size();
		}
		return -1;
	}
}
