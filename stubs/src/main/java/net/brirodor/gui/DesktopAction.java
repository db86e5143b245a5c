// Stands in for the host's net.brirodor.gui.DesktopAction: an action labelled from its package's resources.
package net.brirodor.gui;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import net.brirodor.util.ExceptionTool;
import net.brirodor.util.Logger;
import net.brirodor.util.lang.Message;

public abstract class DesktopAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = Logger.getLogger(DesktopAction.class);

    // An action that opens a dialog gets a trailing "..." on its label.
    protected DesktopAction(boolean opensDialog) {
        putValue(NAME, getResourceString("label") + (opensDialog ? "..." : ""));
        putValue(LONG_DESCRIPTION, getResourceString("help"));
    }

    // <SimpleClassName>.<key> from the resources of the subclass's package.
    protected String getResourceString(String key) {
        return new Message(getClass(), key).format();
    }

    public final void actionPerformed(ActionEvent e) {
        try {
            performAction(e);
        } catch (Exception ex) {
            showFailure(ex);
        }
    }

    protected abstract void performAction(ActionEvent e) throws Exception;

    // Logged, and shown in a dialog where there is a display.
    static void showFailure(Throwable failure) {
        LOGGER.warn("action failed: " + failure, failure);
        if (!GraphicsEnvironment.isHeadless())
            JOptionPane.showMessageDialog(null, ExceptionTool.getStackTraceOf(failure), "Error", JOptionPane.ERROR_MESSAGE);
    }

    // Binds the accelerator named in the resources.
    public void attachToInputMapOf(JComponent component, String key) {
        attachToInputMapOf(component, key, KeyStroke.getKeyStroke(getResourceString("accelerator")));
    }

    public void attachToInputMapOf(JComponent component, String key, int keyCode, int modifiers) {
        attachToInputMapOf(component, key, KeyStroke.getKeyStroke(keyCode, modifiers));
    }

    private void attachToInputMapOf(JComponent component, String key, KeyStroke keyStroke) {
        component.getInputMap().put(keyStroke, key);
        component.getActionMap().put(key, this);
    }
}
