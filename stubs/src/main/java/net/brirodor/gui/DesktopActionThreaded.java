// Stands in for the host's net.brirodor.gui.DesktopActionThreaded: an action whose work runs on its own thread.
package net.brirodor.gui;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

public abstract class DesktopActionThreaded<T> extends DesktopAction {
    private static final long serialVersionUID = 1L;

    private final transient T mUI;
    private final String mThreadName;

    protected DesktopActionThreaded(T ui, String threadName) {
        super(false);
        mUI = ui;
        mThreadName = threadName;
    }

    public final T getUI() {
        return mUI;
    }

    // Start on the event thread; when it agrees, run on a new thread, then end on the event thread,
    // also when the run threw.
    protected final void performAction(final ActionEvent e) throws Exception {
        if (!performActionStart(e))
            return;
        new Thread(() -> {
            Throwable failure = null;
            try {
                performActionRun(e);
            } catch (Throwable t) {
                failure = t;
            }
            final Throwable runFailure = failure;
            SwingUtilities.invokeLater(() -> {
                try {
                    performActionEnd(e);
                } catch (Exception ex) {
                    showFailure(ex);
                }
                if (runFailure != null)
                    showFailure(runFailure);
            });
        }, mThreadName).start();
    }

    protected boolean performActionStart(ActionEvent e) throws Exception {
        return true;
    }

    protected abstract void performActionRun(ActionEvent e) throws Exception;

    // The base has nothing to undo after a run.
    protected void performActionEnd(ActionEvent e) throws Exception {
    }
}
