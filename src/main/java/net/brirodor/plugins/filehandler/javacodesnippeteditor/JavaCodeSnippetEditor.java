/*
 * Swing panel for editing, compiling and running a Java snippet that becomes the body of a
 * generated execute method. The snippet is wrapped between a fixed header and footer into a class
 * named Snippet. It is compiled with the JDK home and class path taken from two replacement
 * variables, loaded and instantiated, and the methods, instance and result buffer are cached for
 * later runs. The compile and execute actions call setOperationInProgress, getCodeSnippet,
 * compileCode or compileAndExecuteCode, then setOperationOutput. updateButtonState keeps the
 * toolbar in step with the busy, editable and modified flags.
 */
package net.brirodor.plugins.filehandler.javacodesnippeteditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.text.BadLocationException;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.action.undo.UndoAdapter;
import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.gui.widget.DocumentModifiedAdapter;
import net.brirodor.gui.widget.FileEditorActionReload;
import net.brirodor.gui.widget.FileEditorActionSave;
import net.brirodor.gui.widget.LineNumberScrollPaneHeaderView;
import net.brirodor.gui.widget.VariableEditorDialog;
import net.brirodor.java.compile.JavaByteCodeRepository;
import net.brirodor.java.compile.JavaCompiler;
import net.brirodor.java.compile.JavaCompilerException;
import net.brirodor.java.compile.JavaSourceTree;
import net.brirodor.util.CombinedClassLoader;
import net.brirodor.util.ExceptionTool;
import net.brirodor.util.JavaTool;
import net.brirodor.util.Logger;
import net.brirodor.util.ReplacementMapper;
import net.brirodor.util.lang.Message;

public class JavaCodeSnippetEditor extends JPanel
{
private static final Logger LOGGER = Logger.getLogger( JavaCodeSnippetEditor.class );

private static final long serialVersionUID = 4495511570150825004L;

private static final String SNIPPET_CLASS_NAME = "Snippet";
private static final String SNIPPET_FILE_NAME = SNIPPET_CLASS_NAME + ".java";

/**
 * Shown read-only above the editor and prepended to the snippet; the snippet text becomes the body
 * of execute(), so it can use these imports and the helpers declared in the footer.
 */
private static final String SNIPPET_HEADER =
  "import java.io.*; import java.text.*; import java.util.*;\n" +
  "import net.brirodor.gui.DesktopApplication;\n" +
  "public final class " + SNIPPET_CLASS_NAME + " { // var: DYN_FILE(NAME,PATH,DIR,BASE,EXT)\n" +
  " public void execute() throws Exception {";

/**
 * Closes execute() and declares the members a snippet may use: write, writeln and clear work on
 * result, whose text becomes the run's output, while stop only sets stopRequested, so a snippet
 * ends early only if it checks that flag.
 */
private static final String SNIPPET_FOOTER =
  " } // execute\n" +
  " private String expand( String s ) throws Exception { return app.expandVariables( s ); }\n" +
  " private static void print( Object s ) { System.out.println( s ); }\n" +
  " private void write( Object s ) { result.append( s ); }\n" +
  " private void writeln( Object s ) { result.append( s + \"\\n\" ); }\n" +
  " private void clear() { result.setLength( 0 ); }\n" +
  " public void stop() { stopRequested = true; }\n" +
  " public final StringBuilder result = new StringBuilder(); // displayed in area below\n" +
  " private final DesktopApplication app = DesktopApplication.getDesktopInstance();\n" +
  " private volatile boolean stopRequested = false;\n" +
  "} // class " + SNIPPET_CLASS_NAME;

/**
 * Holds the editable, modified, file and load-time state read by isEditable, isModified and
 * getSourceFile and written by setFile.
 */
private final JavaCodeSnippetEditorHelper mHelper;
/**
 * Assigned only in loadSettings and null before that, so compiling, executing or editing the JDK
 * or class path variables requires loadSettings to have been called first.
 */
private ReplacementMapper mVariables;
/**
 * Replacement variable names derived from this class's name; compileCode expands them and the
 * setup actions edit them.
 */
private final String mJdkHomeVarName;
private final String mClasspathVarName;
private final JSplitPane mSplitter;
private final JTextArea mCodeEdit;
UndoAdapter mUndoHandler;
private final JTextArea mResultEdit;

/**
 * Set by the compile and execute actions; while true, every toolbar action except stop is
 * disabled.
 */
private boolean mbOperationInProgress;
/**
 * Read only while an operation is in progress, to decide whether the stop action is enabled.
 */
private boolean mbAllowStop;

/**
 * Snippet text behind the cached class; compileAndExecuteCode compares it with the current text to
 * decide whether to recompile.
 */
private transient String mCompiledSnippet;
private transient Method mExecuteMethod;
private transient Method mStopMethod;
private transient Object mSnippetInstance;
/**
 * The result field of the cached instance; execution returns its text, and clearExecutionOutput
 * empties it.
 */
private transient StringBuilder mResultBuffer;

private final JButton mSaveBtn;
private final JButton mReloadBtn;
/**
 * Reload label as first built; updateButtonState appends " *" to it while the text is modified, so
 * the plain label is captured here.
 */
private final String mReloadBtnText;
private final JButton mCompileBtn;
private final JButton mExecuteBtn;
private final JButton mStopBtn;
private final JButton mClearBtn;
private final JButton mJdkHomeBtn;
private final JButton mClasspathBtn;

/**
 * Lays out the fixed header and footer around the line-numbered editor, with the output area below
 * in a split pane and the toolbar on top. Inside the editor, F8 compiles and F5 or Ctrl+R
 * executes.
 */
public JavaCodeSnippetEditor( final DialogPropertyRegistry registry )
  {
  setLayout( new BorderLayout() );

  mHelper = new JavaCodeSnippetEditorHelper( this );
  // Starts editable and unmodified, so the save action begins disabled.
  mHelper.getWriteableState().setEditable( true );
  mHelper.getWriteableState().setModified( false );
  mUndoHandler = new UndoAdapter();

  final String className = JavaTool.getPureClassName( getClass() );
  mJdkHomeVarName = className + ".JdkHome";
  mClasspathVarName = className + ".Classpath";

  final Cursor textCursor = Cursor.getPredefinedCursor( Cursor.TEXT_CURSOR );
  final Font font = Font.decode( "Monospaced-PLAIN-12" );

  final JLabel emptyBar = new JLabel( "  " );
  emptyBar.setFont( font );

  JTextArea headerText = new JTextArea( SNIPPET_HEADER, 3, 20 );
  headerText.setEditable( false );
  headerText.setFont( font );
  headerText.setCursor( textCursor );
  headerText.setBackground( emptyBar.getBackground() );

  JTextArea footerText = new JTextArea( SNIPPET_FOOTER, 7, 20 );
  footerText.setEditable( false );
  footerText.setFont( font );
  footerText.setCursor( textCursor );
  footerText.setBackground( emptyBar.getBackground() );

  mCodeEdit = new JTextArea( "", 5, 30 );
  mCodeEdit.setFont( font );
  // Dragging needs a display; without one the editor still runs, as in the headless tests.
  mCodeEdit.setDragEnabled( !GraphicsEnvironment.isHeadless() );
  mCodeEdit.setCursor( textCursor );
  // Must come after mUndoHandler is created, because it attaches the undo handler to the editor
  // and installs the modified listener.
  initCodeDocument();

  mResultEdit = new JTextArea( "", 2, 30 );
  mResultEdit.setEditable( false );
  mResultEdit.setFont( font );
  mResultEdit.setCursor( textCursor );

  LineNumberScrollPaneHeaderView lineNumView = new LineNumberScrollPaneHeaderView( mCodeEdit );
  lineNumView.setOffset( 4 );
  JScrollPane scroller = new JScrollPane( mCodeEdit );
  scroller.setRowHeaderView( lineNumView );

  JPanel codePane = new JPanel();
  codePane.setLayout( new BorderLayout() );
  codePane.add( headerText, BorderLayout.NORTH );
  codePane.add( emptyBar, BorderLayout.WEST );
  codePane.add( scroller, BorderLayout.CENTER );
  codePane.add( footerText, BorderLayout.SOUTH );

  mSplitter = new JSplitPane( JSplitPane.VERTICAL_SPLIT, true, codePane, new JScrollPane( mResultEdit ) );
  // The registry restores a stored divider position; saveSettings writes it back under the same
  // class and key.
  registry.setupSplitter( getClass(), "Splitter", mSplitter, 300 );
  add( mSplitter, BorderLayout.CENTER );

  JToolBar buttonBar = new JToolBar();
  buttonBar.setFloatable( false );
  buttonBar.setRollover( true );

  final FileEditorActionSave saveAction = new FileEditorActionSave( mHelper );
  final FileEditorActionReload reloadAction = new FileEditorActionReload( mHelper );
  final CompileAction compileAction = new CompileAction( this );
  final ExecuteAction executeAction = new ExecuteAction( this );
  final StopExecutionAction stopAction = new StopExecutionAction( this );
  final ClearOutputAction clearAction = new ClearOutputAction( this );
  final SetJdkHomeAction jdkHomeAction = new SetJdkHomeAction( this );
  final SetClasspathAction classpathAction = new SetClasspathAction( this );

  saveAction.attachToInputMapOf( mCodeEdit, "SaveToFile" );
  reloadAction.attachToInputMapOf( mCodeEdit, "Reload" );
  compileAction.attachToInputMapOf( mCodeEdit, "Compile", KeyEvent.VK_F8, 0 );
  executeAction.attachToInputMapOf( mCodeEdit, "Execute", KeyEvent.VK_F5, 0 );
  executeAction.attachToInputMapOf( mCodeEdit, "Execute", KeyEvent.VK_R, KeyEvent.CTRL_MASK );

  mSaveBtn = new JButton( saveAction );
  mReloadBtn = new JButton( reloadAction );
  mReloadBtnText = mReloadBtn.getText();
  mCompileBtn = new JButton( compileAction );
  mExecuteBtn = new JButton( executeAction );
  mStopBtn = new JButton( stopAction );
  mClearBtn = new JButton( clearAction );
  mJdkHomeBtn = new JButton( jdkHomeAction );
  mClasspathBtn = new JButton( classpathAction );

  buttonBar.add( mSaveBtn );
  buttonBar.add( mReloadBtn );
  buttonBar.addSeparator();
  buttonBar.add( mCompileBtn );
  buttonBar.add( mExecuteBtn );
  buttonBar.add( mStopBtn );
  buttonBar.add( mClearBtn );
  buttonBar.addSeparator();
  buttonBar.add( mJdkHomeBtn );
  buttonBar.add( mClasspathBtn );

  DesktopApplication.getDesktopInstance().displayHelpTextInStatusbarForActionItemsOf( buttonBar );

  // Runs last because it reads every button field; it sets the initial enabled states before the
  // bar is added.
  updateButtonState();
  add( buttonBar, BorderLayout.NORTH );
  }

public void close()
  {
  mUndoHandler.close();
  }

public void loadSettings( final ReplacementMapper variables )
  {
  mVariables = variables;
  }

public void saveSettings( final DialogPropertyRegistry registry )
  {
  registry.storeSplitter( getClass(), "Splitter", mSplitter );
  }

public final boolean isEditable()
  {
  return mHelper.getState().isEditable();
  }

/**
 * Acts only on a real change, so repeated calls do not refresh the toolbar.
 */
public final void setEditable( final boolean b )
  {
  if ( isEditable() != b )
    {
    mHelper.getWriteableState().setEditable( b );
    updateButtonState();
    }
  }

public final boolean isModified()
  {
  return mHelper.getState().isModified();
  }

/**
 * Clearing the flag also resets the undo handler's unmodified mark, which the document listener
 * consults during undo and redo.
 */
void setModified( final boolean b )
  {
  if ( isModified() != b )
    {
    mHelper.getWriteableState().setModified( b );
    if ( b == false )
      mUndoHandler.markAsUnmodified();
    updateButtonState();
    }
  }

/**
 * Called after any change to the busy, editable or modified state. During an operation only stop
 * may be enabled. Otherwise save needs text that is both editable and modified, and the other
 * actions are enabled, except stop.
 */
final void updateButtonState()
  {
  if ( mbOperationInProgress )
    {
    mSaveBtn.getAction().setEnabled( false );
    mReloadBtn.getAction().setEnabled( false );
    mCompileBtn.getAction().setEnabled( false );
    mExecuteBtn.getAction().setEnabled( false );
    mStopBtn.getAction().setEnabled( mbAllowStop );
    mClearBtn.getAction().setEnabled( false );
    mJdkHomeBtn.getAction().setEnabled( false );
    mClasspathBtn.getAction().setEnabled( false );
    }
  else
    {
    mSaveBtn.getAction().setEnabled( isEditable() && isModified() );
    mReloadBtn.getAction().setEnabled( true );
    mCompileBtn.getAction().setEnabled( true );
    mExecuteBtn.getAction().setEnabled( true );
    mStopBtn.getAction().setEnabled( false );
    mClearBtn.getAction().setEnabled( true );
    mJdkHomeBtn.getAction().setEnabled( true );
    mClasspathBtn.getAction().setEnabled( true );
    }
  // Example: with label L and modified text the button reads "L *".
  mReloadBtn.setText( mReloadBtnText + ( isModified() ? " *" : "" ) );
  }

public final File getSourceFile()
  {
  return mHelper.getState().getFile();
  }

public final JTextArea getCodeEdit()
  {
  return mCodeEdit;
  }

/**
 * Loads the file into the editor. When it is the file already shown, the caret keeps its line and
 * column, clamped to the new text. A different file opens with the caret at the start. It then
 * records the file's modification time and marks the text unmodified.
 */
public void setFile( final File file ) throws IOException
  {
  final FileInputStream in = new FileInputStream( file );
  try
    {
    // Compared before setFile below replaces the stored file; afterwards the comparison would
    // always match.
    final boolean sameFile = file.equals( getSourceFile() );
    int position = 0, line = 0, offset = 0;
    boolean atEnd = false;
    if ( sameFile )
      {
      position = mCodeEdit.getCaretPosition();
      // A caret at the end of the text stays at the end after reload, however long the new text
      // is.
      atEnd = position == mCodeEdit.getDocument().getLength();
      try
        {
        line = mCodeEdit.getLineOfOffset( position );
        offset = mCodeEdit.getLineStartOffset( line );
        }
      catch ( BadLocationException e )
        {
        // keep defaults
        }
      }
    // Column within the line; for a different file all three values stay zero, so it is zero.
    final int column = position - offset;

    mHelper.getWriteableState().setFile( file );
    mCodeEdit.read( new BufferedReader( new InputStreamReader( new BufferedInputStream( in ) ) ),  null );
    // read installs a new document, so the modified listener and the undo handler must be attached
    // again.
    initCodeDocument();

    // restore the caret to the same line and column if the file is reloaded
    int caretPos = 0;
    if ( sameFile )
      {
      final int length = mCodeEdit.getDocument().getLength();
      if ( atEnd )
        caretPos = length;
      else
        {
        try
          {
          // Index of the last line, e.g. 2 for a three-line text.
          final int lineCount = mCodeEdit.getLineOfOffset( length );
          // If the old line no longer exists, the caret goes to the start of the last line.
          if ( lineCount < line )
            caretPos = mCodeEdit.getLineStartOffset( lineCount );
          else
            {
            final int pos = mCodeEdit.getLineStartOffset( line ) + column;
            // The last line has no line break to stop before.
            final int limit = mCodeEdit.getLineEndOffset( line ) + ( line == lineCount ? 1 : 0 );
            caretPos = pos < limit ? pos : limit - 1;
            }
          }
        catch ( BadLocationException e )
          {
          // caret stays at the start
          }
        }
      }
    mCodeEdit.setCaretPosition( caretPos );

    mHelper.getWriteableState().setTimeOfLoadedVersion( file.lastModified() );
    // Set on the state directly rather than through setModified, so the undo mark from
    // initCodeDocument is left alone; the toolbar is refreshed explicitly below.
    mHelper.getWriteableState().setModified( false );
    updateButtonState();
    }
  finally
    {
    // Closes the stream on every path, including a failed read.
    in.close();
    }
  }

final Component getInitialFocusComponent()
  {
  return mCodeEdit;
  }

final void clearExecutionOutput()
  {
  // Null until the first successful compile.
  if ( mResultBuffer != null )
    mResultBuffer.setLength( 0 );
  mResultEdit.setText( "" );
  mResultEdit.setCaretPosition( 0 );
  }

final void setupJdkHome()
  {
  editVariable( mJdkHomeVarName );
  }

final void setupClasspath()
  {
  editVariable( mClasspathVarName );
  }

/**
 * Prefills the dialog with the variable's current value when one exists. The edited text is
 * written back only if dlg.isValid() returns true after setVisible(true); otherwise the variable
 * is unchanged.
 */
private void editVariable( final String variableName )
  {
  final VariableEditorDialog dlg = VariableEditorDialog.create( this, mVariables );
  if ( mVariables.containsVariable( variableName ) )
    dlg.setTemplateText( mVariables.getVariable( variableName ) );
  dlg.setVisible( true );
  if ( dlg.isValid() )
    mVariables.setVariable( variableName, dlg.getTemplateText() );
  }

public final boolean isOperationInProgress()
  {
  return mbOperationInProgress;
  }

/**
 * Acts only when b changes; a call with an unchanged b also ignores allowStop.
 */
final void setOperationInProgress( final boolean b, final boolean allowStop )
  {
  if ( mbOperationInProgress != b )
    {
    mbOperationInProgress = b;
    mbAllowStop = allowStop;
    updateButtonState();
    }
  }

final String getCodeSnippet()
  {
  return mCodeEdit.getText();
  }

/**
 * Compiles the wrapped snippet, loads the Snippet class, creates an instance, and caches its
 * execute and stop methods, the instance and its result buffer. It returns a success message, or
 * the strict attempt's messages when only the lenient retry passed. Any failure after the cache is
 * cleared returns its stack trace instead, while errors before that, such as creating the
 * compiler, propagate to the caller.
 */
final String compileCode( final String codeSnippet ) throws Exception
  {
  String result = null;

  final String jdkHome = mVariables.expandVariable( mJdkHomeVarName, "", true );
  final String classpath = JavaTool.fixClasspathDelimiters( mVariables.expandVariable( mClasspathVarName, "", true ) );

  LOGGER.debug( "instantiating compiler" );
  final JavaCompiler compiler = JavaCompiler.newInstanceFromJavaHome( jdkHome );

  final Map<String, String> compOptions = new HashMap<String, String>();
  // An empty class path adds no -classpath option.
  if ( classpath.length() > 0 )
    {
    if ( LOGGER.isInfoEnabled() )
      LOGGER.info( "using class path: '" + classpath + "'" );
    compOptions.put( "-classpath", classpath );
    }

  // Cleared first so that a failed compile leaves no stale method or instance for
  // compileAndExecuteCode to run.
  mCompiledSnippet = null;
  mExecuteMethod = null;
  mStopMethod = null;
  mSnippetInstance = null;

  LOGGER.debug( "building source code tree" );
  final String sourceCode = SNIPPET_HEADER + "\n" + codeSnippet + "\n" + SNIPPET_FOOTER + "\n";

  final JavaSourceTree tree = new JavaSourceTree( SNIPPET_FILE_NAME, sourceCode );

  try
    {
    LOGGER.debug( "compiling dynamic source code" );
    JavaByteCodeRepository repository = null;
    String compilationMessages = null;
    try
      {
      // first try with option to show deprecation as error
      compOptions.put( "-Xlint:deprecation", null );
      compiler.setTreatWarningsAsErrors( true );
      repository = compiler.compile( tree, compOptions );
      }
    catch ( JavaCompilerException e )
      {
      // only if that fails, try again with option to handle deprecation as warning
      compilationMessages = e.getMessage();
      compOptions.remove( "-Xlint:deprecation" );
      compiler.setTreatWarningsAsErrors( false );
      // A failure here reaches the outer catch, which returns its stack trace.
      repository = compiler.compile( tree, compOptions );
      }

    LOGGER.debug( "building dynamic class loader" );
    // Built from the configured class path and this class's own loader; the compiled class is
    // loaded through it.
    final ClassLoader cp = CombinedClassLoader.createClassPathClassLoader( classpath, getClass().getClassLoader() );
    final ClassLoader loader = repository.getClassLoader( cp );

    LOGGER.debug( "loading dynamic class" );
    final Class<?> clazz = loader.loadClass( SNIPPET_CLASS_NAME );

    LOGGER.debug( "accessing dynamic method" );
    final Method execMethod = clazz.getMethod( "execute", null );
    final Method stopMethod = clazz.getMethod( "stop", null );
    if ( execMethod == null && stopMethod == null )
      throw new Exception( "could not access dynamic method(s)" );

    LOGGER.debug( "accessing dynamic field" );
    final Field resultField = clazz.getField( "result" );
    if ( resultField == null )
      throw new Exception( "could not access result field" );

    LOGGER.debug( "creating instance" );
    // Creating the instance runs the footer's field initialisers, which set result and app.
    final Object instance = clazz.newInstance();

    LOGGER.debug( "accessing instance result field" );
    final Object buffer = resultField.get( instance );
    // Execution later reads the snippet's output through this same buffer object.
    if ( buffer instanceof StringBuilder == false )
      throw new Exception( "result field is not a StringBuilder: " + buffer );

    // All cache fields are set together, and only after every step above has succeeded.
    mCompiledSnippet = codeSnippet;
    mExecuteMethod = execMethod;
    mStopMethod = stopMethod;
    mSnippetInstance = instance;
    mResultBuffer = ( StringBuilder )buffer;

    if ( compilationMessages == null )
      result = new Message( JavaCodeSnippetEditor.class, "compilation_ok" ).format();
    else
      result = compilationMessages;
    }
  catch ( Exception e )
    {
    result = ExceptionTool.getStackTraceOf( e );
    }

  return result;
  }

/**
 * Reuses the cached instance when the text has not changed since the last successful compile.
 * Otherwise it recompiles and, if that leaves no usable cache for this text, returns the compile
 * output without running. Because the instance is reused, result keeps text from earlier runs
 * unless the snippet calls clear or the output is cleared.
 */
final String compileAndExecuteCode( final String codeSnippet ) throws Exception
  {
  if
    (
    mCompiledSnippet == null || !mCompiledSnippet.equals( codeSnippet ) ||
    mExecuteMethod == null || mStopMethod == null || mSnippetInstance == null || mResultBuffer == null
    )
    {
    final String result = compileCode( codeSnippet );
    if
      (
      mCompiledSnippet == null || !mCompiledSnippet.equals( codeSnippet ) ||
      mExecuteMethod == null || mStopMethod == null || mSnippetInstance == null || mResultBuffer == null
      )
      {
      LOGGER.warn( "could not access dynamic code as expected" );
      return result;
      }
    }

  String result = null;

  try
    {
    // The DYN_FILE variables reflect the current file only during the run; the finally block
    // clears them even when execute throws.
    mVariables.setDynamicFileVariables( getSourceFile() );
    try
      {
      LOGGER.debug( "executing dynamic method" );
      mExecuteMethod.invoke( mSnippetInstance, null );
      result = mResultBuffer.toString();
      }
    finally
      {
      mVariables.setDynamicFileVariables( null );
      }
    }
  catch ( InvocationTargetException e )
    {
    // Reports the snippet's own exception rather than the reflection wrapper around it.
    result = ExceptionTool.getStackTraceOf( e.getCause() );
    }
  catch ( Exception e )
    {
    result = ExceptionTool.getStackTraceOf( e );
    }

  return result;
  }

/**
 * Calls the instance's stop(), which only sets stopRequested; a running execute ends only if the
 * snippet checks that flag. Does nothing before a successful compile.
 */
final void stopExecution() throws Exception
  {
  if ( mSnippetInstance != null && mStopMethod != null )
    {
    LOGGER.debug( "requesting stop of dynamic method" );
    mStopMethod.invoke( mSnippetInstance, null );
    LOGGER.debug( "stop of dynamic method requested" );
    }
  }

final void setOperationOutput( final String result )
  {
  mResultEdit.setText( result );
  // Scrolls to the start of the new output.
  mResultEdit.setCaretPosition( 0 );
  }

/**
 * Adds a listener to whichever document the editor holds now; it is called from the constructor
 * and again after read in setFile, which replaces the document.
 */
private void initCodeDocument()
  {
  mCodeEdit.getDocument().addDocumentListener
    (
    new DocumentModifiedAdapter()
      {
      public void modifiedUpdate()
        {
        // An edit counts as a modification unless it comes from an undo or redo, in which case the
        // undo handler's own modified state decides.
        setModified( mUndoHandler.isModified() || !mUndoHandler.isUndoOrRedoActionRunning() );
        }
      }
    );
  mUndoHandler.attachTo( mCodeEdit );
  // The text just loaded becomes the reference point for the modified flag.
  mUndoHandler.markAsUnmodified();
  }

} // class
