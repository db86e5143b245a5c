// Stands in for the host library's net.brirodor.util.CombinedClassLoader.
package net.brirodor.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

public final class CombinedClassLoader extends URLClassLoader {
    private CombinedClassLoader(URL[] entries, ClassLoader parent) {
        super(entries, parent);
    }

    // A loader over the class path's entries, asking the parent first; an empty class path adds none.
    public static ClassLoader createClassPathClassLoader(String classpath, ClassLoader parent)
            throws MalformedURLException {
        final List<URL> entries = new ArrayList<URL>();
        for (String entry : classpath.split(File.pathSeparator))
            if (entry.length() > 0)
                entries.add(new File(entry).toURI().toURL());
        return new CombinedClassLoader(entries.toArray(new URL[0]), parent);
    }
}
