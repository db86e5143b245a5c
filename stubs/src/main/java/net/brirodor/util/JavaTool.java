// Stands in for the host library's net.brirodor.util.JavaTool.
package net.brirodor.util;

import java.io.File;

public final class JavaTool {
    private JavaTool() {
    }

    // The class name without its package.
    public static String getPureClassName(Class<?> type) {
        return type.getName().substring(type.getName().lastIndexOf('.') + 1);
    }

    // Class paths may be written with ';'; this platform's separator replaces it.
    public static String fixClasspathDelimiters(String classpath) {
        return classpath.replace(";", File.pathSeparator);
    }
}
