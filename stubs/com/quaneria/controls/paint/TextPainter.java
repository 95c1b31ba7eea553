// Stand-in for the maker's com.quaneria.controls library, which can't be had: paints plain text into
// an area with only the members this plug-in calls.
package com.quaneria.controls.paint;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Breaks the text into lines with the GC's font, then paints them aligned in an area. Lines break
 * at the given offsets (each one the length of a line, as JasperReports keeps them) or, when there
 * are none, wrap at word boundaries to the width; a '\n' always ends a paragraph.
 */
public class TextPainter {

	private static final int FLAGS = SWT.DRAW_TRANSPARENT | SWT.DRAW_TAB;

	private final List<String> lines = new ArrayList<String>();
	// For each line, whether it ends its paragraph; a justified paragraph leaves that line as it is.
	private final List<Boolean> paragraphEnds = new ArrayList<Boolean>();
	private float lineSpacing;
	private boolean justified;

	/**
	 * The callers give SWT.DEFAULT for style and false for abbreviate; this stand-in draws every
	 * line whole and uses neither, nor the height, which the area given to paint carries.
	 */
	public TextPainter(GC gc, String text, int style, int width, int height, short[] lineBreakOffsets, boolean abbreviate) {
		if (lineBreakOffsets != null && lineBreakOffsets.length > 0) {
			StringBuilder marked = new StringBuilder(text);
			int position = 0;
			for (int i = 0; i < lineBreakOffsets.length; i++) {
				position += lineBreakOffsets[i];
				if (position > text.length())
					break;
				// Each mark shifts the later positions by one.
				marked.insert(position + i, '\f');
			}
			for (String paragraph : marked.toString().split("\n", -1)) {
				String[] parts = paragraph.split("\f", -1);
				for (int i = 0; i < parts.length; i++)
					addLine(parts[i], i == parts.length - 1);
			}
		} else {
			for (String paragraph : text.split("\n", -1))
				wrap(gc, paragraph, width);
		}
	}

	private void wrap(GC gc, String paragraph, int width) {
		String line = null;
		for (String word : paragraph.split(" ", -1)) {
			String candidate = line == null ? word : line + " " + word;
			if (line != null && gc.textExtent(candidate, FLAGS).x > width) {
				addLine(line, false);
				line = word;
			} else {
				line = candidate;
			}
		}
		addLine(line, true);
	}

	private void addLine(String line, boolean paragraphEnd) {
		lines.add(line);
		paragraphEnds.add(paragraphEnd);
	}

	/**
	 * The share of a line's height that is added between two lines: 0.5 for one and a half.
	 */
	public void setLineSpacing(float lineSpacing) {
		this.lineSpacing = lineSpacing;
	}

	public void setJustified(boolean justified) {
		this.justified = justified;
	}

	/**
	 * hAlign is SWT.LEFT, CENTER or RIGHT for each line; vAlign is SWT.TOP, CENTER or BOTTOM for
	 * the whole block.
	 */
	public void paint(GC gc, Rectangle area, int hAlign, int vAlign, boolean underline, boolean strikeThrough) {
		FontMetrics metrics = gc.getFontMetrics();
		int lineHeight = metrics.getHeight();
		int gap = Math.round(lineSpacing * lineHeight);
		int total = lines.size() * lineHeight + (lines.size() - 1) * gap;

		int y = area.y;
		if (vAlign == SWT.CENTER)
			y += (area.height - total) / 2;
		else if (vAlign == SWT.BOTTOM)
			y += area.height - total;

		int oldLineWidth = gc.getLineWidth();
		int oldLineStyle = gc.getLineStyle();
		gc.setLineWidth(1);
		gc.setLineStyle(SWT.LINE_SOLID);
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			int lineWidth = gc.textExtent(line, FLAGS).x;
			int x = area.x;
			if (justified && !paragraphEnds.get(i) && lineWidth < area.width && line.trim().indexOf(' ') > 0) {
				drawSpread(gc, line.trim(), x, y, area.width);
				lineWidth = area.width;
			} else {
				if (hAlign == SWT.CENTER)
					x += (area.width - lineWidth) / 2;
				else if (hAlign == SWT.RIGHT)
					x += area.width - lineWidth;
				gc.drawText(line, x, y, FLAGS);
			}

			int baseline = y + metrics.getLeading() + metrics.getAscent();
			if (underline)
				gc.drawLine(x, baseline + 1, x + lineWidth - 1, baseline + 1);
			if (strikeThrough)
				gc.drawLine(x, baseline - metrics.getAscent() / 3, x + lineWidth - 1, baseline - metrics.getAscent() / 3);

			y += lineHeight + gap;
		}
		gc.setLineWidth(oldLineWidth);
		gc.setLineStyle(oldLineStyle);
	}

	/**
	 * Draws the words of a line from x to x + width, sharing the spare room among the gaps.
	 */
	private void drawSpread(GC gc, String line, int x, int y, int width) {
		String[] words = line.split(" +");
		int wordsWidth = 0;
		for (String word : words)
			wordsWidth += gc.textExtent(word, FLAGS).x;
		float space = (width - wordsWidth) / (float) (words.length - 1);
		float wordX = x;
		for (String word : words) {
			gc.drawText(word, Math.round(wordX), y, FLAGS);
			wordX += gc.textExtent(word, FLAGS).x + space;
		}
	}
}
