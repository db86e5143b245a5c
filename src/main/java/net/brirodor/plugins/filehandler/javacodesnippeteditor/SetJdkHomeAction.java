/*
 * Binds one JavaCodeSnippetEditor to a desktop action whose performAction calls setupJdkHome on
 * it; the editor reference is set once in the constructor.
 */
package net.brirodor.plugins.filehandler.javacodesnippeteditor;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

/**
 * implements a set JDK home action for a JavaCodeSnippetEditor
 * 
 */
public final class SetJdkHomeAction extends DesktopAction {
    private static final long serialVersionUID = 1562638807825304529L;
    private final JavaCodeSnippetEditor mEditor;

    public SetJdkHomeAction(JavaCodeSnippetEditor thePane) {
        // Passes true to DesktopAction, as SetClasspathAction does and StopExecutionAction does
        // not.
        super(true);
        mEditor = thePane;
    }

    protected void performAction(ActionEvent theEvent) throws Exception {
        mEditor.setupJdkHome();
    }
}
