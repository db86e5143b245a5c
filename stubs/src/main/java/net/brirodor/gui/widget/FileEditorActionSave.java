// Stands in for the host's net.brirodor.gui.widget.FileEditorActionSave: writes the editor's text to its file.
package net.brirodor.gui.widget;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

public final class FileEditorActionSave extends DesktopAction {
    private static final long serialVersionUID = 1L;
    private final transient FileEditorHelperBase mHelper;

    public FileEditorActionSave(FileEditorHelperBase helper) {
        super(false);
        mHelper = helper;
    }

    protected void performAction(ActionEvent e) throws Exception {
        mHelper.save();
    }
}
