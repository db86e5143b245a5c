// Stands in for the host's net.brirodor.gui.widget.FileHandlerBase: the base of a plug-in that shows one file.
package net.brirodor.gui.widget;

import java.awt.Component;
import java.io.File;

import javax.swing.JScrollPane;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.util.ReplacementMapper;

public abstract class FileHandlerBase {
    private boolean mbReadOnly;
    private Component mUserInterface;

    protected FileHandlerBase(boolean readOnly) {
        mbReadOnly = readOnly;
    }

    // Built once, in a scroll pane only if the handler needs one.
    public final Component getUserInterface() {
        if (mUserInterface == null) {
            final Component ui = buildUserInterface();
            mUserInterface = needsScrollPane() ? new JScrollPane(ui) : ui;
        }
        return mUserInterface;
    }

    public final void openFile(File file, FileType type) throws FileHandlerNotSupportedException {
        setFileIntoControls(file, type);
    }

    public final boolean isReadOnly() {
        return mbReadOnly;
    }

    public final void setReadOnly(boolean b) {
        if (mbReadOnly != b) {
            mbReadOnly = b;
            notifyReadOnlyChanged();
        }
    }

    protected final DialogPropertyRegistry getDialogSettings() {
        return DesktopApplication.getDesktopInstance().getDialogSettings();
    }

    protected final ReplacementMapper getVariables() {
        return DesktopApplication.getDesktopInstance().getVariables();
    }

    public void close() {
        mUserInterface = null;
    }

    // The base keeps no settings of its own.
    public void saveSettings() {
    }

    public abstract boolean needsScrollPane();

    public abstract boolean isCloseAllowed();

    public abstract Component getInitialFocusComponent();

    protected abstract Component buildUserInterface();

    protected abstract void setFileIntoControls(File file, FileType type) throws FileHandlerNotSupportedException;

    protected abstract void notifyReadOnlyChanged();
}
