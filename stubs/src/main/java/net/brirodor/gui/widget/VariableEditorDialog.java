// Stands in for the host's net.brirodor.gui.widget.VariableEditorDialog: edits a template of ${NAME} references.
package net.brirodor.gui.widget;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.brirodor.util.ReplacementMapper;

public final class VariableEditorDialog {
    private final ReplacementMapper mVariables;
    private final JDialog mDialog;
    private final JTextField mTemplate = new JTextField(50);
    private boolean mbValid;

    private VariableEditorDialog(Component parent, ReplacementMapper variables) {
        mVariables = variables;
        mDialog = new JDialog(SwingUtilities.getWindowAncestor(parent), "Edit variable", Dialog.ModalityType.APPLICATION_MODAL);
        final JButton ok = new JButton("OK");
        final JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> accept());
        cancel.addActionListener(e -> mDialog.dispose());
        final JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        mDialog.add(mTemplate, BorderLayout.CENTER);
        mDialog.add(buttons, BorderLayout.SOUTH);
        mDialog.getRootPane().setDefaultButton(ok);
        mDialog.pack();
        mDialog.setLocationRelativeTo(parent);
    }

    public static VariableEditorDialog create(Component parent, ReplacementMapper variables) {
        return new VariableEditorDialog(parent, variables);
    }

    // OK closes the dialog only when every ${NAME} in the template is set.
    private void accept() {
        try {
            mVariables.expandVariables(mTemplate.getText());
        } catch (IllegalArgumentException e) {
            JOptionPane.showMessageDialog(mDialog, e.getMessage(), "Edit variable", JOptionPane.ERROR_MESSAGE);
            return;
        }
        mbValid = true;
        mDialog.dispose();
    }

    public void setTemplateText(String text) {
        mTemplate.setText(text);
    }

    public String getTemplateText() {
        return mTemplate.getText();
    }

    // Modal: returns once the dialog is closed.
    public void setVisible(boolean b) {
        mDialog.setVisible(b);
    }

    // True only when closed with OK.
    public boolean isValid() {
        return mbValid;
    }
}
