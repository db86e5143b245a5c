// Stands in for the host library's net.brirodor.java.compile.JavaCompilerException; its message is javac's output.
package net.brirodor.java.compile;

public final class JavaCompilerException extends Exception {
    private static final long serialVersionUID = 1L;

    public JavaCompilerException(String compilerOutput) {
        super(compilerOutput);
    }
}
