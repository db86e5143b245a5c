// Stands in for the host library's net.brirodor.util.ReplacementMapper: named variables, referred to as ${NAME}.
package net.brirodor.util;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReplacementMapper {
    private static final Pattern REFERENCE = Pattern.compile("\\$\\{([^}]*)\\}");

    private final Map<String, String> mVariables = new ConcurrentHashMap<String, String>();

    public boolean containsVariable(String name) {
        return mVariables.containsKey(name);
    }

    public String getVariable(String name) {
        return mVariables.get(name);
    }

    public void setVariable(String name, String value) {
        mVariables.put(name, value);
    }

    // The variable's value, its references expanded when asked to; the default when it is not set.
    public String expandVariable(String name, String defaultValue, boolean expandReferences) {
        final String value = mVariables.get(name);
        if (value == null)
            return defaultValue;
        return expandReferences ? expandVariables(value) : value;
    }

    // Replaces each ${NAME} in the text with that variable's expanded value.
    public String expandVariables(String text) {
        final Matcher reference = REFERENCE.matcher(text);
        final StringBuilder result = new StringBuilder();
        while (reference.find()) {
            final String value = mVariables.get(reference.group(1));
            if (value == null)
                throw new IllegalArgumentException("variable not set: " + reference.group(1));
            reference.appendReplacement(result, Matcher.quoteReplacement(expandVariables(value)));
        }
        return reference.appendTail(result).toString();
    }

    // Sets DYN_FILE_NAME, _PATH, _DIR, _BASE and _EXT from the file; null removes them.
    public void setDynamicFileVariables(File file) {
        if (file == null) {
            mVariables.keySet().removeIf(name -> name.startsWith("DYN_FILE_"));
            return;
        }
        final String name = file.getName();
        final int dot = name.lastIndexOf('.');
        mVariables.put("DYN_FILE_NAME", name);
        mVariables.put("DYN_FILE_PATH", file.getAbsolutePath());
        mVariables.put("DYN_FILE_DIR", file.getAbsoluteFile().getParent());
        mVariables.put("DYN_FILE_BASE", dot < 0 ? name : name.substring(0, dot));
        mVariables.put("DYN_FILE_EXT", dot < 0 ? "" : name.substring(dot + 1));
    }
}
