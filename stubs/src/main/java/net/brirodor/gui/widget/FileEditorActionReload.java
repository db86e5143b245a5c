// Stands in for the host's net.brirodor.gui.widget.FileEditorActionReload: reads the editor's file again.
package net.brirodor.gui.widget;

import java.awt.event.ActionEvent;

import net.brirodor.gui.DesktopAction;

public final class FileEditorActionReload extends DesktopAction {
    private static final long serialVersionUID = 1L;
    private final transient FileEditorHelperBase mHelper;

    public FileEditorActionReload(FileEditorHelperBase helper) {
        super(false);
        mHelper = helper;
    }

    protected void performAction(ActionEvent e) throws Exception {
        mHelper.reload();
    }
}
