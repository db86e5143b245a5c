// Stands in for the host library's net.brirodor.util.lang.Message: a text from the owner's package resources.
package net.brirodor.util.lang;

import java.util.ResourceBundle;

import net.brirodor.util.JavaTool;

public final class Message {
    private final Class<?> mOwner;
    private final String mKey;

    public Message(Class<?> owner, String key) {
        mOwner = owner;
        mKey = key;
    }

    // Each package keeps its texts in one Resources.properties, under <SimpleClassName>.<key>.
    public String format() {
        return ResourceBundle.getBundle(mOwner.getPackage().getName() + ".Resources")
                .getString(JavaTool.getPureClassName(mOwner) + "." + mKey);
    }
}
