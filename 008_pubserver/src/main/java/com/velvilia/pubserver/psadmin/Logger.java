/*
 * Writes timestamped, tab-separated log lines to configurable print writers and to the console.
 * Each line goes first to the mode's own writers if it has any, otherwise to the global writers.
 * Whether it is also echoed to the console depends on the mode's position in the enum and on the
 * static debug flag. All state is static, so every setting applies to every caller.
 */
package com.velvilia.pubserver.psadmin;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Date;

public class Logger {

    /**
     * Declaration order matters: log compares modes by ordinal, so modes declared after DEBUG
     * never reach the console, and DEBUG reaches it only in debug mode.
     */
    public enum Mode { 
        ERROR,
        WARNING,
        INFO,
        DEBUG,
        SQL,
        STDOUT,
        STDERR,
        STDCMD,
        STDRES ;
        private PrintWriter[] printWriters;
        private PrintStream[] printStreams;
        
        public void setPrintWriter(PrintWriter... printWriters){
            this.printWriters = printWriters;
        }
        public void setStreamsWriter(PrintStream... printStreams){
            this.printStreams = printStreams;
        }
    };
    private static PrintWriter[] printWriters = null;
    private static PrintStream[] printStreams = null;    
    static {
        printStreams = new PrintStream[]{System.out};
        Mode.ERROR.printStreams  = new PrintStream[]{System.err};
        Mode.WARNING.printStreams= new PrintStream[]{System.err};
        Mode.INFO.printStreams = new PrintStream[]{System.out};
    }    
    
    private static boolean debug = false;
   
    public static void log(Mode logMode, String message, Object... args){
        
        if (logMode == null) {
            logMode = Mode.INFO;
        }
        String msg = message==null? "": message;
        // Formatting happens only when arguments are given, so a message containing '%' with no
        // arguments prints as is; if formatting fails, the raw message is kept and the failure is
        // reported on System.err.
        if (args.length > 0 ) {
            try {
                msg = String.format(message, args);
            } catch (Exception e) {
                System.err.println("ERROR IN FORMATTING LOG MESSAGE "+e.getMessage()+"\t"+message+": "+args);
            }
        }

        String delimiter = "\t";
        // The line is laid out as date, then time with milliseconds, then mode name, then message,
        // separated by tabs.
        StringBuffer b = new StringBuffer(String.format("%1$tF %1$tT.%1$tL", new Date()));
        b.append(delimiter).append(logMode==null? "": logMode.name());
        b.append(delimiter).append(msg);
        String s = b.toString();

        // Per-mode writers replace the global writers rather than adding to them; null entries are
        // skipped, and a failing writer does not stop the others.
        PrintWriter[] pws = logMode.printWriters != null? logMode.printWriters : printWriters;
        if (pws != null) {
            for(PrintWriter pw : pws) {
                if (pw != null) {
                    try {
                        pw.println(s);
                        pw.flush();
                    } catch (Exception e) {
                        System.err.println("ERROR IN LOGGING TO FILE "+e.getMessage());
                    }
                }
            }
        }
        
        // With debug off, DEBUG and every later mode stop here; with debug on, only modes after
        // DEBUG stop. ERROR, WARNING and INFO therefore always reach the console, ERROR on
        // System.err and the others on System.out.
        if (!debug) {
            if (logMode.compareTo(Mode.DEBUG) >= 0) return;
        }
        if (logMode.compareTo(Mode.DEBUG) > 0) return;
        
        if (logMode.equals(Mode.ERROR)) {
            System.err.println(s);
        } else System.out.println(s);        
    }
    public static void info(String message, Object ... args ){
        log(Mode.INFO, message, args);
    }
    
    public static void debug(String message, Object ... args ) {
        log(Mode.DEBUG, message, args);
    }
    
    public static final void setPrintWriter(PrintWriter... value) {
        printWriters = value;
    }
      
    public static final void setPrintStreams(PrintStream... value) {
        printStreams = value;
    }
      
    public static final void setDebug(boolean value) {
        debug = value;
    }
    
    public static boolean isDebug() {
        return debug;
    }

    
    public static void error(String message, Object ... args ) {
        log(Mode.ERROR, message, args);
    }
        
    /**
     * Stack traces go to System.err only in debug mode, and to the first global writer whenever
     * one is set; per-mode writers are not used here.
     */
    public static void trace(Throwable e) {
        if (debug) e.printStackTrace();
        PrintWriter printWriter = (printWriters==null || printWriters.length==0)? null : printWriters[0];
        if (printWriter != null) e.printStackTrace(printWriter);
    }
}
