// Stands in for the host's net.brirodor.gui.widget.DocumentModifiedAdapter.
package net.brirodor.gui.widget;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class DocumentModifiedAdapter implements DocumentListener {
    // Called on every insert and removal.
    public abstract void modifiedUpdate();

    public void insertUpdate(DocumentEvent e) {
        modifiedUpdate();
    }

    public void removeUpdate(DocumentEvent e) {
        modifiedUpdate();
    }

    public void changedUpdate(DocumentEvent e) {
    }
}
