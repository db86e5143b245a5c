package net.brirodor.plugins.filehandler.javacodesnippeteditor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import net.brirodor.gui.widget.FileEditorHelperBase;

/**
 * Keeps its own typed reference to the editor to reach getCodeEdit and setModified.
 */
public final class JavaCodeSnippetEditorHelper extends FileEditorHelperBase {
    private final JavaCodeSnippetEditor editor;
    /**
     * construct a helper for the java code snippet editor
     * 
     * @param editor
     *            the editor that this helper is for
     */
    public JavaCodeSnippetEditorHelper(JavaCodeSnippetEditor editor) {
        super(editor);

        this.editor = editor;
    }

    /**
     * perform the actual save operation
     * 
     * @see FileEditorHelperBase#doSaveTo
     */
    protected final void doSaveTo(File newFile) throws IOException {
        FileWriter writer = new FileWriter(newFile);

        try {
            this.editor.getCodeEdit().write(new BufferedWriter(writer));
        } finally {
            if (writer != null)
                writer.close();
        }

        // Reached only if the write and close did not throw, so a failed save leaves the modified
        // flag set.
        this.editor.setModified(false);
    }

    /**
     * @see FileEditorHelperBase#doLoadFrom
     */
    protected final void doLoadFrom(File newFile) throws IOException {
        // Loading goes through the same setFile path the handler uses.
        this.editor.setFile(newFile);
    }
}
