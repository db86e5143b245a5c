package net.brirodor.plugins.filehandler.javacodesnippeteditor;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import net.brirodor.gui.widget.FileHandlerBase;
import net.brirodor.gui.widget.FileHandlerNotSupportedException;
import net.brirodor.gui.widget.FileType;
import net.brirodor.util.Logger;

/**
 * This class implements the handler for a JavaCodeSnippetEditor
 * 
 */
public final class JavaCodeSnippetEditorHandler extends FileHandlerBase {
    private static final Logger logger = Logger
    .getLogger(JavaCodeSnippetEditorHandler.class);

    /*
     * the editor
     */
    private JavaCodeSnippetEditor editor = null;

    /**
     * The editor stays null until buildUserInterface runs, so every method below checks for null
     * except setFileIntoControls.
     */
    public JavaCodeSnippetEditorHandler() {
        super(false);
    }

    /**
     * when we're asked to close, we propagate the close request to our child
     * component
     */
    public void close() {
        super.close();

        // The base close runs first. The editor is closed only if the user interface was ever
        // built.
        if (this.editor != null)
            this.editor.close();
    }

    /**
     * @see net.brirodor.gui.widget.FileHandlerBase#needsScrollPane()
     */
    public boolean needsScrollPane() {
        return false;
    }

    /**
     * @see FileHandler#isModified()
     */
    public final boolean isModified() {
        // With no editor built yet, the handler reports itself as unmodified.
        return (this.editor != null) && (this.editor.isModified());
    }

    /**
     * @see FileHandler#notifyReadOnlyChanged()
     */
    protected void notifyReadOnlyChanged() {
        // Before the editor exists there is nothing to update; buildUserInterface applies the
        // current read-only state when it builds the editor.
        if (this.editor != null)
            this.editor.setEditable(!isReadOnly());
    }

    /**
     * build up the user interface
     * 
     * @return the built and configured UI
     */
    protected Component buildUserInterface() {
        this.editor = new JavaCodeSnippetEditor(getDialogSettings());

        // Editable state is set before loadSettings, so it follows isReadOnly at build time.
        this.editor.setEditable(!isReadOnly());
        this.editor.loadSettings(getVariables());

        return this.editor;
    }

    /**
     * get the component to place focus in
     * 
     * @see FileHandler#getInitialFocusComponent()
     */
    public Component getInitialFocusComponent() {
        return (this.editor == null) ? null : this.editor
                .getInitialFocusComponent();
    }

    /**
     * save out all of our settings
     * 
     * @see FileHandler#saveSettings
     */
    public void saveSettings() {
        super.saveSettings();

        if (this.editor != null)
            this.editor.saveSettings(getDialogSettings());
    }

    /**
     * set this file into our view's components
     * 
     * @see FileHandlerBase#setFileIntoControls
     */
    protected void setFileIntoControls(File theFile, FileType type)
    throws FileHandlerNotSupportedException {
        try {
            // Relies on buildUserInterface having run first, since it is the only place that
            // assigns the editor.
            this.editor.setFile(theFile);
        } catch (IOException ioe) {
            JavaCodeSnippetEditorHandler.logger
            .warn("error loading file into controls: " + ioe, ioe);

            // The IOException is logged and then rethrown wrapped, so callers see it as an
            // unsupported file.
            throw new FileHandlerNotSupportedException(ioe);
        }
    }

    /**
     * @see net.brirodor.gui.widget.FileHandlerBase#isCloseAllowed()
     */
    public boolean isCloseAllowed() {
        // Closing is refused only while the editor reports an operation in progress; with no
        // editor, closing is always allowed.
        return (this.editor == null) || (!this.editor.isOperationInProgress());
    }
}
