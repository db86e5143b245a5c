// Stands in for the host application's net.brirodor.gui.DesktopApplication; its main opens one file as the host would.
package net.brirodor.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import net.brirodor.gui.widget.DialogPropertyRegistry;
import net.brirodor.gui.widget.FileHandlerBase;
import net.brirodor.gui.widget.FileType;
import net.brirodor.plugins.filehandler.javacodesnippeteditor.JavaCodeSnippetEditorHandler;
import net.brirodor.util.ReplacementMapper;

public final class DesktopApplication {
    private static final DesktopApplication INSTANCE = new DesktopApplication();

    private final ReplacementMapper mVariables = new ReplacementMapper();
    private final DialogPropertyRegistry mDialogSettings = new DialogPropertyRegistry();
    private final JLabel mStatusBar = new JLabel(" ");

    private DesktopApplication() {
    }

    // The one instance; it makes no window until main opens one.
    public static DesktopApplication getDesktopInstance() {
        return INSTANCE;
    }

    public ReplacementMapper getVariables() {
        return mVariables;
    }

    public DialogPropertyRegistry getDialogSettings() {
        return mDialogSettings;
    }

    public String expandVariables(String text) {
        return mVariables.expandVariables(text);
    }

    // Hovering a button shows its action's help text in the status bar; leaving clears it.
    public void displayHelpTextInStatusbarForActionItemsOf(Container bar) {
        for (Component item : bar.getComponents()) {
            if (!(item instanceof AbstractButton) || ((AbstractButton) item).getAction() == null)
                continue;
            final Action action = ((AbstractButton) item).getAction();
            item.addMouseListener(new MouseAdapter() {
                public void mouseEntered(MouseEvent e) {
                    mStatusBar.setText((String) action.getValue(Action.LONG_DESCRIPTION));
                }

                public void mouseExited(MouseEvent e) {
                    mStatusBar.setText(" ");
                }
            });
        }
    }

    // The host's part: a window with a status bar, the handler's user interface and the file named.
    public static void main(String[] args) throws Exception {
        final File file = new File(args[0]);
        SwingUtilities.invokeAndWait(() -> {
            try {
                INSTANCE.open(file);
            } catch (Exception e) {
                throw new IllegalStateException("cannot open " + file, e);
            }
        });
    }

    private void open(File file) throws Exception {
        final FileHandlerBase handler = new JavaCodeSnippetEditorHandler();
        final JFrame frame = new JFrame(file.getName());
        frame.add(handler.getUserInterface(), BorderLayout.CENTER);
        frame.add(mStatusBar, BorderLayout.SOUTH);
        handler.openFile(file, new FileType());
        handler.setReadOnly(!file.canWrite());
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (handler.isCloseAllowed()) {
                    handler.saveSettings();
                    handler.close();
                    frame.dispose();
                }
            }
        });
        frame.setSize(900, 750);
        frame.setVisible(true);
        handler.getInitialFocusComponent().requestFocusInWindow();
    }
}
