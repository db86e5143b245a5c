// Stands in for the host library's net.brirodor.java.compile.JavaSourceTree: the source files to compile.
package net.brirodor.java.compile;

public final class JavaSourceTree {
    final String mFileName;
    final String mSource;

    public JavaSourceTree(String fileName, String source) {
        mFileName = fileName;
        mSource = source;
    }
}
