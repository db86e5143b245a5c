/*
 * Toolbar action that empties both the editor's output area and the snippet's result buffer, using
 * the editor's clearExecutionOutput.
 */
package net.brirodor.plugins.filehandler.javacodesnippeteditor;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

public final class ClearOutputAction extends DesktopAction
{
private static final long serialVersionUID = 7483578464108689689L;

private final JavaCodeSnippetEditor mEditor;

public ClearOutputAction( final JavaCodeSnippetEditor editor )
  {
  super( false );
  mEditor = editor;
  }

protected void performAction( final ActionEvent e ) throws Exception
  {
  mEditor.clearExecutionOutput();
  }

} // class
