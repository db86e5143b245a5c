/*
 * Executes the editor's current snippet in three steps, compiling it first if needed. The start
 * step refuses while another operation is running. Otherwise it shows a progress message, copies
 * the snippet text and marks the editor busy with stop allowed. The run step executes the copy,
 * and the end step clears the busy state before showing the snippet's result text or a stack
 * trace.
 */
package net.brirodor.plugins.filehandler.javacodesnippeteditor;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopActionThreaded;

public final class ExecuteAction extends DesktopActionThreaded<JavaCodeSnippetEditor>
{
private static final long serialVersionUID = 407086007423292584L;

private JavaCodeSnippetEditor mCompiler;
private String mCodeSnippet;
private String mOperationOutput;

public ExecuteAction( final JavaCodeSnippetEditor editor )
  {
  super( editor, "BZ-JavaCodeSnippetExecution" );
  }

protected boolean performActionStart( final ActionEvent e ) throws Exception
  {
  final JavaCodeSnippetEditor ui = getUI();
  if ( super.performActionStart( e ) && !ui.isOperationInProgress() )
    {
    ui.setOperationOutput( getResourceString( "executing" ) );
    // The run step executes this copy, not whatever the text area holds by then.
    mCodeSnippet = ui.getCodeSnippet();
    mCompiler = ui;
    mOperationOutput = null;
    // Passing true keeps the stop button enabled during the run; the end step passes false when
    // clearing the busy state.
    ui.setOperationInProgress( true, true );
    return true;
    }
  return false;
  }

protected void performActionRun( final ActionEvent e ) throws Exception
  {
  mOperationOutput = mCompiler.compileAndExecuteCode( mCodeSnippet );
  }

protected void performActionEnd( final ActionEvent e ) throws Exception
  {
  final JavaCodeSnippetEditor ui = getUI();
  ui.setOperationInProgress( false, false );
  super.performActionEnd( e );
  ui.setOperationOutput( mOperationOutput );
  }

} // class
