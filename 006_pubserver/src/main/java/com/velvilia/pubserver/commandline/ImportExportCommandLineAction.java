/*
 * Adds the zip-path option to the shared command examples and gives import and export actions a
 * common location for metadata.xml inside an unpacked export.
 */
package com.velvilia.pubserver.commandline;

import java.io.File;

abstract class ImportExportCommandLineAction extends CommandLineAction {
    
    
    @Override
    protected String getExample1Beginning() {
        return super.getExample1Beginning() + " " + CommandOption.LOCAL_PATH.getDashedShortOption() + ' ' + "C:\\Users\\BestEmployee\\Desktop\\export.zip";
    }
    
    @Override
    protected String getExample2Beginning() {
        return super.getExample2Beginning() + " " + CommandOption.LOCAL_PATH.getDashedLongOption() + "=\"" + "C:\\Users\\BestEmployee\\Desktop\\export.zip" + '"';
    }
    
    
    /**
     * The metadata file sits directly in the root of the directory the export is unpacked into.
     */
    protected static File getMetadataFile(File tempDirectory) {
        return new File(tempDirectory, "metadata.xml");
    }
    
    
}
