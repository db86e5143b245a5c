// Stands in for the host library's net.brirodor.java.compile.JavaByteCodeRepository: compiled classes in memory.
package net.brirodor.java.compile;

import java.util.HashMap;
import java.util.Map;

public final class JavaByteCodeRepository {
    private final Map<String, byte[]> mClasses = new HashMap<String, byte[]>();

    void add(String className, byte[] byteCode) {
        mClasses.put(className, byteCode);
    }

    // A loader that asks the parent first, then defines the compiled classes.
    public ClassLoader getClassLoader(ClassLoader parent) {
        return new ClassLoader(parent) {
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                final byte[] byteCode = mClasses.get(name);
                if (byteCode == null)
                    throw new ClassNotFoundException(name);
                return defineClass(name, byteCode, 0, byteCode.length);
            }
        };
    }
}
