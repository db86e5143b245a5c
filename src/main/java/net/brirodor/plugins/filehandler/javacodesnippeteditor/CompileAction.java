/*
 * Compiles the editor's current snippet in three steps. The start step refuses while another
 * operation is running. Otherwise it shows a progress message, copies the snippet text and marks
 * the editor busy with stop disabled. The run step compiles the copy, and the end step clears the
 * busy state before showing the success message, compiler messages or stack trace.
 */
package net.brirodor.plugins.filehandler.javacodesnippeteditor;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopActionThreaded;

public final class CompileAction extends DesktopActionThreaded<JavaCodeSnippetEditor>
{
private static final long serialVersionUID = -7356642911744122291L;

private JavaCodeSnippetEditor mCompiler;
private String mCodeSnippet;
private String mCompilationOutput;

public CompileAction( final JavaCodeSnippetEditor editor )
  {
  super( editor, "BZ-JavaCodeSnippetCompilation" );
  }

protected boolean performActionStart( final ActionEvent e ) throws Exception
  {
  final JavaCodeSnippetEditor ui = getUI();
  if ( super.performActionStart( e ) && !ui.isOperationInProgress() )
    {
    ui.setOperationOutput( getResourceString( "compiling" ) );
    // The run step compiles this copy, so later changes to the text area do not affect this
    // compile.
    mCodeSnippet = ui.getCodeSnippet();
    mCompiler = ui;
    mCompilationOutput = null;
    ui.setOperationInProgress( true, false );
    return true;
    }
  return false;
  }

protected void performActionRun( final ActionEvent e ) throws Exception
  {
  mCompilationOutput = mCompiler.compileCode( mCodeSnippet );
  }

protected void performActionEnd( final ActionEvent e ) throws Exception
  {
  final JavaCodeSnippetEditor ui = getUI();
  ui.setOperationInProgress( false, false );
  super.performActionEnd( e );
  ui.setOperationOutput( mCompilationOutput );
  }

} // class
