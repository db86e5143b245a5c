/*
 * Desktop action that, when performed, calls stopExecution on the JavaCodeSnippetEditor it was
 * built with; the editor reference is final and set only here.
 */
package net.brirodor.plugins.filehandler.javacodesnippeteditor;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

/**
 * implements a stop execution action for a JavaCodeSnippetEditor
 * 
 */
public final class StopExecutionAction extends DesktopAction {
    private static final long serialVersionUID = -5117456192244568838L;
    private final JavaCodeSnippetEditor mEditor;

    public StopExecutionAction(JavaCodeSnippetEditor thePane) {
        // Passes false to DesktopAction, unlike the classpath and JDK-home actions, which both
        // pass true.
        super(false);
        mEditor = thePane;
    }

    protected void performAction(ActionEvent theEvent) throws Exception {
        mEditor.stopExecution();
    }
}
