// Stands in for the host's net.brirodor.gui.widget.LineNumberScrollPaneHeaderView: a text area's line numbers.
package net.brirodor.gui.widget;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class LineNumberScrollPaneHeaderView extends JComponent implements PropertyChangeListener {
    private static final long serialVersionUID = 1L;

    private final JTextArea mTextArea;
    private int mOffset;
    private final DocumentListener mLinesListener = new DocumentModifiedAdapter() {
        public void modifiedUpdate() {
            linesChanged();
        }
    };

    public LineNumberScrollPaneHeaderView(JTextArea textArea) {
        mTextArea = textArea;
        textArea.getDocument().addDocumentListener(mLinesListener);
        // JTextArea.read swaps in a new document.
        textArea.addPropertyChangeListener("document", this);
    }

    // The gap in pixels on each side of the numbers.
    public void setOffset(int offset) {
        mOffset = offset;
        revalidate();
    }

    public void propertyChange(PropertyChangeEvent e) {
        ((Document) e.getOldValue()).removeDocumentListener(mLinesListener);
        ((Document) e.getNewValue()).addDocumentListener(mLinesListener);
        linesChanged();
    }

    private void linesChanged() {
        revalidate();
        repaint();
    }

    public Dimension getPreferredSize() {
        final FontMetrics metrics = getFontMetrics(mTextArea.getFont());
        final int width = metrics.stringWidth(String.valueOf(mTextArea.getLineCount()));
        return new Dimension(width + 2 * mOffset, mTextArea.getPreferredSize().height);
    }

    // Each row of the text area is one line, as it does not wrap.
    protected void paintComponent(Graphics g) {
        final Rectangle clip = g.getClipBounds();
        g.setColor(getBackground());
        g.fillRect(clip.x, clip.y, clip.width, clip.height);
        g.setColor(getForeground());
        g.setFont(mTextArea.getFont());
        final FontMetrics metrics = g.getFontMetrics();
        final int rowHeight = metrics.getHeight();
        final int top = mTextArea.getInsets().top;
        final int first = Math.max(0, (clip.y - top) / rowHeight);
        final int last = Math.min(mTextArea.getLineCount(), (clip.y + clip.height - top) / rowHeight + 1);
        for (int line = first; line < last; line++) {
            final String number = String.valueOf(line + 1);
            g.drawString(number, getWidth() - mOffset - metrics.stringWidth(number),
                    top + line * rowHeight + metrics.getAscent());
        }
    }
}
