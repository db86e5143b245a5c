// Stands in for the host's net.brirodor.gui.widget.FileType: the kind of file that a handler is asked to open.
package net.brirodor.gui.widget;

public final class FileType {
}
