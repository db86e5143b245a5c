// Stands in for the host library's net.brirodor.java.compile.JavaCompiler: runs a JDK's javac.
package net.brirodor.java.compile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class JavaCompiler {
    private final File mJavac;
    private boolean mbTreatWarningsAsErrors;

    private JavaCompiler(File javac) {
        mJavac = javac;
    }

    // <javaHome>/bin/javac; an empty home means the JDK that runs this program.
    public static JavaCompiler newInstanceFromJavaHome(String javaHome) {
        final String home = javaHome.length() > 0 ? javaHome : System.getProperty("java.home");
        return new JavaCompiler(new File(new File(home, "bin"), "javac"));
    }

    public void setTreatWarningsAsErrors(boolean b) {
        mbTreatWarningsAsErrors = b;
    }

    // A null option value is a flag alone. This program's own class path is added to any -classpath.
    public JavaByteCodeRepository compile(JavaSourceTree tree, Map<String, String> options)
            throws IOException, InterruptedException, JavaCompilerException {
        final Path folder = Files.createTempDirectory("javacompile");
        try {
            Files.writeString(folder.resolve(tree.mFileName), tree.mSource);
            final Path classes = Files.createDirectory(folder.resolve("classes"));
            String classpath = System.getProperty("java.class.path");
            final List<String> command = new ArrayList<String>();
            command.add(mJavac.getPath());
            for (Map.Entry<String, String> option : options.entrySet()) {
                if (option.getKey().equals("-classpath"))
                    classpath = option.getValue() + File.pathSeparator + classpath;
                else {
                    command.add(option.getKey());
                    if (option.getValue() != null)
                        command.add(option.getValue());
                }
            }
            if (mbTreatWarningsAsErrors)
                command.add("-Werror");
            command.addAll(List.of("-encoding", "UTF-8", "-classpath", classpath, "-d", "classes", tree.mFileName));

            final Process javac = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true).start();
            final String output = new String(javac.getInputStream().readAllBytes());
            if (javac.waitFor() != 0)
                throw new JavaCompilerException(output);

            final JavaByteCodeRepository repository = new JavaByteCodeRepository();
            try (Stream<Path> files = Files.walk(classes)) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    final String name = classes.relativize(file).toString().replace(File.separatorChar, '.');
                    repository.add(name.substring(0, name.length() - ".class".length()), Files.readAllBytes(file));
                }
            }
            return repository;
        } finally {
            try (Stream<Path> files = Files.walk(folder)) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
    }
}
