package com.velvilia.pubserver.psadmin;

/**
 * Outcome of a system command run by {@link Utils#execShell(String[], java.io.File)}: the exit
 * code and the collected standard output and error output.
 */
public class CommandResult {

    /**
     * The callers shown treat every exit value other than 0 as a failure.
     */
    private int exitValue;
    /**
     * Both outputs stay null until they are set.
     */
    private String out;
    private String err;

    public int getExitValue() {
        return exitValue;
    }

    public void setExitValue(int exitValue) {
        this.exitValue = exitValue;
    }

    public String getOut() {
        return out;
    }

    public void setOut(String out) {
        this.out = out;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

}
