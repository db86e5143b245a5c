// Stands in for the host's net.brirodor.gui.widget.DialogPropertyRegistry: dialog settings, kept while the host runs.
package net.brirodor.gui.widget;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JSplitPane;

public final class DialogPropertyRegistry {
    private final Map<String, Integer> mSplitterLocations = new HashMap<String, Integer>();

    public void setupSplitter(Class<?> owner, String name, JSplitPane splitter, int defaultLocation) {
        splitter.setDividerLocation(mSplitterLocations.getOrDefault(owner.getName() + "." + name, defaultLocation));
    }

    public void storeSplitter(Class<?> owner, String name, JSplitPane splitter) {
        mSplitterLocations.put(owner.getName() + "." + name, splitter.getDividerLocation());
    }
}
