/*
 * Defines the installer operations and picks the platform-specific implementation for the running
 * operating system. Both static methods test Windows, then Mac, then Linux, in that order;
 * newInstance throws for any other system, while getInstallerClass returns null.
 */
package com.velvilia.pubserver.psadmin;

import java.io.File;
import java.util.Properties;

public interface Installer {

    void run(boolean update);

    void saveServerLog();
    
     void deployPackage(String... packages);

     
    static Installer newInstance(File resDir, Properties properties) throws Exception {
        
        if (Utils.isWindows()) {            
            return new InstallCommandWindows(resDir, properties);   
        } else if (Utils.isMac()) { 
            return new InstallCommandMac(resDir, properties);   
        } else if (Utils.isLinux()) { 
            return new InstallCommandLinux(resDir, properties);   
        } 

        // Reached only when none of the three checks matched; the message includes the reported OS
        // name.
        throw new Exception("Unsupported Operating system: " + Utils.getOSName()  +". Excpected: Microsoft Windows, Linux, Mac OSX.");
    }
    
    static Class<?> getInstallerClass() {
        if (Utils.isWindows()) {            
            return InstallCommandWindows.class;   
        } else if (Utils.isMac()) { 
            return InstallCommandMac.class;   
        } else if (Utils.isLinux()) { 
            return InstallCommandLinux.class;   
        } 
        return null;
    }

}
