/*
 * Wraps one JavaCodeSnippetEditor in a desktop action so that performing the action calls that
 * editor's setupClasspath; the editor is fixed at construction and never replaced.
 */
package net.brirodor.plugins.filehandler.javacodesnippeteditor;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

/**
 * implements a set classpath action for a JavaCodeSnippetEditor
 * 
 */
public final class SetClasspathAction extends DesktopAction {
    private static final long serialVersionUID = -5812078943180056591L;
    private final JavaCodeSnippetEditor mEditor;

    public SetClasspathAction(JavaCodeSnippetEditor thePane) {
        super(true);
        mEditor = thePane;
    }

    /**
     * Nothing is caught here, so any exception from setupClasspath leaves this method unhandled.
     */
    protected void performAction(ActionEvent theEvent) throws Exception {
        mEditor.setupClasspath();
    }
}
