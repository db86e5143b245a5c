/*
 * Exercises JavaCodeSnippetEditorHandler on temporary files the way a user would. Each test writes
 * a file and opens it on the Swing event thread. It then presses toolbar buttons picked by their
 * action class and reads the output text area in the lower half of the editor's split pane. press
 * clicks a button, polls until the editor reports no operation in progress, then flushes the event
 * queue, so a result read afterwards includes updates posted at the end of a background run. The
 * handler, editor and file fields are set by open, while the variable settings live in the shared
 * desktop instance and are reset after each test.
 */
package net.brirodor.plugins.filehandler.javacodesnippeteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Test;

import net.brirodor.gui.DesktopApplication;
import net.brirodor.gui.widget.FileEditorActionReload;
import net.brirodor.gui.widget.FileEditorActionSave;
import net.brirodor.gui.widget.FileType;
import net.brirodor.util.ReplacementMapper;

// Drives the handler as the host joins it, pressing the editor's own toolbar actions.
public class JavaCodeSnippetEditorTest {
    private final ReplacementMapper variables = DesktopApplication.getDesktopInstance().getVariables();
    private JavaCodeSnippetEditorHandler handler;
    private JavaCodeSnippetEditor editor;
    private File file;

    /**
     * Each call replaces handler, editor and file without closing the previous handler. The cast
     * requires getUserInterface to return the editor itself rather than a wrapper around it.
     */
    private void open(String text) throws Exception {
        file = File.createTempFile("snippet", ".txt");
        file.deleteOnExit();
        Files.writeString(file.toPath(), text);
        onEventThread(() -> {
            handler = new JavaCodeSnippetEditorHandler();
            editor = (JavaCodeSnippetEditor) handler.getUserInterface();
            handler.openFile(file, new FileType());
        });
    }

    @After
    public void closeAndResetSettings() throws Exception {
        variables.setVariable("JavaCodeSnippetEditor.JdkHome", "");
        variables.setVariable("JavaCodeSnippetEditor.Classpath", "");
        // versionPrintsItsValues never calls open, so handler is still null there.
        if (handler != null)
            onEventThread(() -> handler.close());
    }

    @Test
    public void compileShowsSuccessOrJavacMessagesWithSnippetLineNumbers() throws Exception {
        open("writeln(\"sum \" + (1 + 2));\n");
        assertEquals("Compilation successful.", press(CompileAction.class));
        setText("int x = ;\n");
        final String messages = press(CompileAction.class);
        // The error is on the snippet's first line, yet the message must cite Snippet.java:5.
        assertTrue(messages, messages.contains("Snippet.java:5"));
        // A failed compile must still leave Compile enabled.
        assertTrue(button(CompileAction.class).isEnabled());
    }

    @Test
    public void deprecationFailsTheStrictCompileButStillRuns() throws Exception {
        // getYear is deprecated and returns the year minus 1900, so it is above 0 for any clock
        // set after 1900; "deprecat" matches both "deprecated" and "deprecation".
        open("writeln(new Date().getYear() > 0);");
        assertTrue(press(CompileAction.class).contains("deprecat"));
        assertEquals("true\n", press(ExecuteAction.class));
    }

    @Test
    public void executeReusesTheInstanceUntilTheTextChangesAndClearOutputEmptiesIt() throws Exception {
        open("writeln(\"sum \" + (1 + 2));");
        assertEquals("sum 3\n", press(ExecuteAction.class));
        // A second run appends to the output instead of replacing it, so "sum 3\n" becomes "sum
        // 3\nsum 3\n".
        assertEquals("sum 3\nsum 3\n", press(ExecuteAction.class));
        assertEquals("", press(ClearOutputAction.class));
        assertEquals("sum 3\n", press(ExecuteAction.class));
        setText("writeln(\"other\");");
        // After the text changed, the earlier "sum 3" line must be gone, leaving only the new
        // run's line.
        assertEquals("other\n", press(ExecuteAction.class));
    }

    @Test
    public void snippetExceptionIsShownUnwrapped() throws Exception {
        open("throw new IllegalStateException(\"boom\");");
        // The output must begin with the snippet's own exception, with no wrapping exception's
        // text ahead of it.
        assertTrue(press(ExecuteAction.class).startsWith("java.lang.IllegalStateException: boom"));
        setText("writeln(expand(\"${NO_SUCH}\"));");
        // Expanding an undefined ${NO_SUCH} reference must fail with a message that names it.
        assertTrue(press(ExecuteAction.class).contains("NO_SUCH"));
    }

    @Test
    public void fileVariablesAreSetOnlyDuringARun() throws Exception {
        open("writeln(expand(\"${DYN_FILE_NAME}\"));");
        assertEquals(file.getName() + "\n", press(ExecuteAction.class));
        // DYN_FILE_NAME expanded to the file's name during the run, but must be absent from the
        // shared variables once the run has ended.
        assertFalse(variables.containsVariable("DYN_FILE_NAME"));
    }

    @Test
    public void stopEndsARunningSnippet() throws Exception {
        // The snippet polls stopRequested every 50 ms and prints "stopped" only after leaving the
        // loop, so that line in the output shows the run ended through the flag.
        open("while (!stopRequested) Thread.sleep(50); writeln(\"stopped\");");
        press(CompileAction.class);
        // Clicked without waiting, so the loop is still running while the next two asserts check
        // that Stop is enabled and Clear Output disabled.
        onEventThread(() -> button(ExecuteAction.class).doClick());
        assertTrue(button(StopExecutionAction.class).isEnabled());
        assertFalse(button(ClearOutputAction.class).isEnabled());
        assertEquals("stopped\n", press(StopExecutionAction.class));
        assertTrue(button(ExecuteAction.class).isEnabled());
        assertFalse(button(StopExecutionAction.class).isEnabled());
    }

    @Test
    public void saveWritesTheTextAndClearsTheMarker() throws Exception {
        open("a\n");
        // Inserting "b" at offset 1 turns "a\n" into "ab\n"; the Reload button's label then
        // carries the " *" modified marker.
        onEventThread(() -> editor.getCodeEdit().insert("b", 1));
        assertTrue(button(FileEditorActionReload.class).getText().endsWith(" *"));
        press(FileEditorActionSave.class);
        assertEquals("ab\n", Files.readString(file.toPath()));
        assertFalse(button(FileEditorActionReload.class).getText().endsWith(" *"));
        assertFalse(button(FileEditorActionSave.class).isEnabled());
    }

    @Test
    public void undoAndRedoMoveTheModifiedMarker() throws Exception {
        open("a\n");
        onEventThread(() -> editor.getCodeEdit().insert("b", 1));
        assertTrue(button(FileEditorActionSave.class).isEnabled());
        onEventThread(() -> editor.getCodeEdit().getActionMap().get("undo").actionPerformed(null));
        assertEquals("a\n", editor.getCodeEdit().getText());
        // Undoing back to the opened text clears the modified state and disables Save again.
        assertFalse(editor.isModified());
        assertFalse(button(FileEditorActionSave.class).isEnabled());
        onEventThread(() -> editor.getCodeEdit().getActionMap().get("redo").actionPerformed(null));
        assertTrue(editor.isModified());
        // an edit made after undoing past the saved text cannot get back to it
        onEventThread(() -> {
            // Worked case: "ab\n" is marked saved, undo gives "a\n", inserting c gives "ac\n", and
            // undoing that returns "a\n", which still differs from the saved text.
            editor.setModified(false);
            editor.getCodeEdit().getActionMap().get("undo").actionPerformed(null);
            editor.getCodeEdit().insert("c", 1);
            editor.getCodeEdit().getActionMap().get("undo").actionPerformed(null);
        });
        assertTrue(editor.isModified());
    }

    // Opens "abc\ndefgh\nij" with the caret at the position, then reloads it as the text.
    private int caretAfterReload(int caret, String text) throws Exception {
        open("abc\ndefgh\nij");
        onEventThread(() -> editor.getCodeEdit().setCaretPosition(caret));
        Files.writeString(file.toPath(), text);
        press(FileEditorActionReload.class);
        assertEquals(text, editor.getCodeEdit().getText());
        return editor.getCodeEdit().getCaretPosition();
    }

    @Test
    public void reloadKeepsTheCaretsLineAndColumn() throws Exception {
        assertEquals(8, caretAfterReload(7, "abcd\ndefgh\nij"));
        assertEquals("end of a shorter line", 6, caretAfterReload(7, "abc\nde\nij"));
        assertEquals("end of a shorter last line", 13, caretAfterReload(11, "abcdefgh\nde\ni"));
        assertEquals("start of the last line when lines are gone", 4, caretAfterReload(11, "abc\ndefgh"));
    }

    @Test
    public void readOnlyFileCannotBeSaved() throws Exception {
        open("a\n");
        onEventThread(() -> {
            // The edit is made after switching to read-only, so a pending change must still not
            // enable Save.
            handler.setReadOnly(true);
            editor.getCodeEdit().insert("b", 1);
        });
        assertFalse(button(FileEditorActionSave.class).isEnabled());
    }

    @Test
    public void jdkHomeChoosesTheJavac() throws Exception {
        open("writeln(1);");
        // The running JVM's home is expected to hold a usable javac.
        variables.setVariable("JavaCodeSnippetEditor.JdkHome", System.getProperty("java.home"));
        assertEquals("Compilation successful.", press(CompileAction.class));
        // An empty temporary folder has no javac; the error must name the folder, and Compile must
        // be usable again.
        variables.setVariable("JavaCodeSnippetEditor.JdkHome", Files.createTempDirectory("nojdk").toString());
        assertTrue(press(CompileAction.class).contains("nojdk"));
        assertTrue(button(CompileAction.class).isEnabled());
    }

    @Test
    public void classpathReachesCompilerAndLoader() throws Exception {
        final Path folder = Files.createTempDirectory("cp");
        Files.createDirectory(folder.resolve("demo"));
        final Path source = Files.writeString(folder.resolve("demo/Greeter.java"),
                "package demo; public class Greeter { public static String hello() { return \"hello\"; } }");
        // javac run with no options writes demo/Greeter.class beside its source, so the temporary
        // folder becomes a classpath root; a result of 0 means it compiled.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, source.toString()));
        open("writeln(demo.Greeter.hello());");
        // Set after open, so the test expects the classpath to be read when the snippet runs, not
        // when the file is opened.
        variables.setVariable("JavaCodeSnippetEditor.Classpath", folder.toString());
        assertEquals("hello\n", press(ExecuteAction.class));
        variables.setVariable("JavaCodeSnippetEditor.Classpath", "");
        // With the classpath cleared, javac no longer finds the package.
        assertTrue(press(CompileAction.class).contains("package demo does not exist"));
    }

    @Test
    public void splitterPositionOutlivesTheEditor() throws Exception {
        open("");
        onEventThread(() -> {
            // The second open below builds a new handler and editor, which must come back at 123
            // after this saveSettings and close.
            splitter().setDividerLocation(123);
            handler.saveSettings();
            handler.close();
        });
        open("");
        assertEquals(123, splitter().getDividerLocation());
    }

    @Test
    public void versionPrintsItsValues() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final PrintStream standard = System.out;
        // System.out is redirected only for the call and restored in finally, so a failure in main
        // does not leave later output captured; autoflush pushes each print into the buffer.
        System.setOut(new PrintStream(out, true));
        try {
            VersionInfo.main(new String[0]);
        } finally {
            System.setOut(standard);
        }
        assertTrue(out.toString().contains("0.16.645"));
    }

    private interface Step {
        void run() throws Exception;
    }

    /**
     * Runs the step on the event thread and waits for it. Checked and runtime exceptions are kept
     * in a one-element array, since the lambda cannot assign a local, and rethrown unchanged on
     * the calling thread. An Error such as a failed assert instead arrives wrapped in
     * InvocationTargetException by invokeAndWait. It must not be called from the event thread
     * itself, where invokeAndWait throws.
     */
    private static void onEventThread(Step step) throws Exception {
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                step.run();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null)
            throw failure[0];
    }

    private AbstractButton button(Class<?> actionClass) {
        // Looks only in toolbars that are direct children of the editor and returns the first
        // button whose action is an instance of the class, subclasses included; finding none gives
        // an AssertionError naming the class.
        for (Component item : editor.getComponents())
            if (item instanceof JToolBar)
                for (Component b : ((JToolBar) item).getComponents())
                    if (b instanceof AbstractButton && actionClass.isInstance(((AbstractButton) b).getAction()))
                        return (AbstractButton) b;
        throw new AssertionError(actionClass);
    }

    // Presses the button and waits until the operation it started has ended.
    private String press(Class<?> actionClass) throws Exception {
        // The click runs on the event thread; the loop then polls from the test thread every 20
        // ms.
        onEventThread(() -> button(actionClass).doClick());
        while (editor.isOperationInProgress())
            Thread.sleep(20);
        // invokeAndWait runs only after every event queued before it, so updates posted at the end
        // of the operation, such as output text, are in place before output is read.
        onEventThread(() -> {});
        return output();
    }

    private JSplitPane splitter() {
        // The first split pane among the editor's direct children; its bottom half holds the
        // output.
        for (Component item : editor.getComponents())
            if (item instanceof JSplitPane)
                return (JSplitPane) item;
        throw new AssertionError();
    }

    private String output() {
        // The bottom component is a scroll pane whose view is the output text area, and its whole
        // text is returned.
        return ((JTextArea) ((JScrollPane) splitter().getBottomComponent()).getViewport().getView()).getText();
    }

    private void setText(String text) throws Exception {
        // Replaces the whole snippet text on the event thread, which the tests use to change the
        // code between runs.
        onEventThread(() -> editor.getCodeEdit().setText(text));
    }
}
