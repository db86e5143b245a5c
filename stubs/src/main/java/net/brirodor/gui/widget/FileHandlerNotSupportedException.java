// Stands in for the host's net.brirodor.gui.widget.FileHandlerNotSupportedException.
package net.brirodor.gui.widget;

public final class FileHandlerNotSupportedException extends Exception {
    private static final long serialVersionUID = 1L;

    public FileHandlerNotSupportedException(Throwable cause) {
        super(cause);
    }
}
