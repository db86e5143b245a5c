// Stands in for the host's net.brirodor.gui.action.undo.UndoAdapter: undo and redo for a text component.
package net.brirodor.gui.action.undo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

public class UndoAdapter implements UndoableEditListener {
    private final UndoManager mManager = new UndoManager();
    private JTextComponent mComponent;
    private Document mDocument;
    // Edits applied since attachTo, and where the unmodified text stands (-1 once it cannot be reached).
    private int mPosition;
    private int mUnmodifiedPosition;
    private boolean mbUndoOrRedoRunning;

    private final Action mUndoAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            step(true);
        }
    };

    private final Action mRedoAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            step(false);
        }
    };

    // Records the edits of the component's current document, forgetting earlier ones.
    public void attachTo(JTextComponent component) {
        close();
        mComponent = component;
        mDocument = component.getDocument();
        mDocument.addUndoableEditListener(this);
        component.getInputMap().put(KeyStroke.getKeyStroke("ctrl Z"), "undo");
        component.getInputMap().put(KeyStroke.getKeyStroke("ctrl Y"), "redo");
        component.getActionMap().put("undo", mUndoAction);
        component.getActionMap().put("redo", mRedoAction);
    }

    public void close() {
        if (mComponent != null) {
            mDocument.removeUndoableEditListener(this);
            mComponent.getActionMap().remove("undo");
            mComponent.getActionMap().remove("redo");
            mComponent = null;
        }
        mManager.discardAllEdits();
        mPosition = 0;
        mUnmodifiedPosition = 0;
    }

    public void undoableEditHappened(UndoableEditEvent e) {
        if (mUnmodifiedPosition > mPosition)
            mUnmodifiedPosition = -1;
        mPosition++;
        mManager.addEdit(e.getEdit());
    }

    // The position moves first, so isModified is right while the edit's own document events fire.
    private void step(boolean undo) {
        if (undo ? !mManager.canUndo() : !mManager.canRedo())
            return;
        mbUndoOrRedoRunning = true;
        try {
            if (undo) {
                mPosition--;
                mManager.undo();
            } else {
                mPosition++;
                mManager.redo();
            }
        } finally {
            mbUndoOrRedoRunning = false;
        }
    }

    public boolean isUndoOrRedoActionRunning() {
        return mbUndoOrRedoRunning;
    }

    public void markAsUnmodified() {
        mUnmodifiedPosition = mPosition;
    }

    public boolean isModified() {
        return mPosition != mUnmodifiedPosition;
    }
}
