// Stands in for the host's net.brirodor.gui.widget.FileEditorHelperBase: an editor's file state, saving and loading.
package net.brirodor.gui.widget;

import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;

public abstract class FileEditorHelperBase {
    private final WriteableState mState = new WriteableState();

    protected FileEditorHelperBase(JComponent editor) {
    }

    public final State getState() {
        return mState;
    }

    public final WriteableState getWriteableState() {
        return mState;
    }

    public final void save() throws IOException {
        doSaveTo(mState.getFile());
    }

    public final void reload() throws IOException {
        doLoadFrom(mState.getFile());
    }

    protected abstract void doSaveTo(File file) throws IOException;

    protected abstract void doLoadFrom(File file) throws IOException;

    public static class State {
        File mFile;
        boolean mbEditable;
        boolean mbModified;
        long mTimeOfLoadedVersion;

        public final File getFile() {
            return mFile;
        }

        public final boolean isEditable() {
            return mbEditable;
        }

        public final boolean isModified() {
            return mbModified;
        }
    }

    public static final class WriteableState extends State {
        public void setFile(File file) {
            mFile = file;
        }

        public void setEditable(boolean b) {
            mbEditable = b;
        }

        public void setModified(boolean b) {
            mbModified = b;
        }

        public void setTimeOfLoadedVersion(long time) {
            mTimeOfLoadedVersion = time;
        }
    }
}
