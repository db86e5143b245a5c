package net.brirodor.plugins.filehandler.javacodesnippeteditor;

import net.brirodor.util.VersionInfoBase;

/**
 * Because the constructor is private, INSTANCE is the only instance of this class.
 */
public final class VersionInfo extends VersionInfoBase {
    /*
     * SHARED STATIC DATA
     */
    public static final VersionInfo INSTANCE = new VersionInfo();

    /*
     * COMPANY
     */
    public static final String COMPANY = "Example Author (private), Switzerland";

    /*
     * VERSION
     */
    public static final String VERSION = "0.16.645";

    /*
     * STATUS
     */
    public final static String STATUS = "alpha";

    /*
     * CREATED
     */
    public final static String CREATED = "2016-07-10 04:11:20";

    /*
     * MAIN-LINE SUPPORT
     */
    public static void main(String[] theArgs) {
        // Command-line handling is done by the base class through the shared INSTANCE.
        INSTANCE.doMain(theArgs);
    }

    /**
     * make sure we cannot make instances of ourself
     */
    private VersionInfo() {
        // The argument order company, version, status, created must match the base constructor.
        super(COMPANY, VERSION, STATUS, CREATED);
    }
}
