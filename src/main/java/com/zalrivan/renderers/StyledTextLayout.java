/*
 * Turns a JasperReports print text into one SWT TextLayout per newline-separated line, with each
 * character's font, foreground and background merged into style ranges, then paints the lines
 * stacked downward. The constructor splits the text and styles each line through appendLayout,
 * which uses createFont and the color factory. draw and getHeight read the built layouts; dispose2
 * frees them and empties the list.
 */
package com.zalrivan.renderers;

import com.quaneria.base.util.CastUtils;
import com.quaneria.base.util.NumberUtils;
import com.quaneria.util.ColorFactory;
import com.quaneria.util.FontFactory;

import java.awt.Color;
import java.awt.font.TextAttribute;
import java.text.AttributedCharacterIterator;
import java.text.AttributedCharacterIterator.Attribute;
import java.text.AttributedString;
import java.text.CharacterIterator;
import java.util.ArrayList;
import java.util.Map;
import java.util.StringTokenizer;

import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JRStyledTextAttributeSelector;
import net.sf.jasperreports.engine.JasperReportsContext;
import net.sf.jasperreports.engine.util.JRStyledText;
import net.sf.jasperreports.engine.util.JRStyledTextUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.TextLayout;
import org.eclipse.swt.graphics.TextStyle;

public class StyledTextLayout {
    
	private Font font;
	private FontFactory fontFactory;
	private ColorFactory colorHelper;
	/**
	 * One layout per line, in text order; stays null when the constructor finds no styled text,
	 * which dispose2 checks for.
	 */
	private ArrayList<TextLayout> layouts;
	private Device device;
	/**
	 * The width wraps every line, x and y give the drawing origin, and height is the box used for
	 * vertical alignment.
	 */
	private Rectangle bounds;
	/**
	 * Multiplies every font size before truncation to int, so a size of 12 at scale 1.5 becomes
	 * 18.
	 */
	private float fontScale;
	
	public StyledTextLayout(JasperReportsContext ctx, Device device, Font font, JRPrintText printText, Rectangle bounds, float fontScale, int alignment , boolean justify, FontFactory fontFactory, ColorFactory colorHelper) {
		JRStyledText styledText = JRStyledTextUtil.getInstance(ctx).getStyledText(printText, JRStyledTextAttributeSelector.getAllSelector(ctx));

		if (styledText == null)
			return;
				
		this.fontScale = fontScale;
		this.device = device;
		this.fontFactory = fontFactory;
		this.colorHelper = colorHelper;
		
		this.font = font;
		this.layouts = new ArrayList<TextLayout>();
		
		this.bounds = bounds;
		
		AttributedCharacterIterator iter = styledText.getAwtAttributedString(ctx, true).getIterator();

		String text = styledText.getText();
		int startPos = 0;
		int endPos = 0;
		String line = "";
		
		// Delimiters come back as tokens, so each "\n" closes the line seen before it and two
		// newlines in a row close an empty line. Example: "ab\n\ncd" gives "ab" at 0, "" at 2, and
		// "cd" at 4 after the loop.
		StringTokenizer st = new StringTokenizer(text, "\n", true); // line feed tokens included
		while(st.hasMoreTokens()) {
			String token = st.nextToken();

			if ("\n".equals(token)){
				TextLayout layout = new TextLayout(device);		
				layout.setWidth(bounds.width);		
				layout.setFont(this.font);
				layout.setAlignment(alignment);
				layout.setJustify(justify);
				
				appendLayout(layout, iter, startPos, line);
				startPos = endPos;
				line = "";
			}else {
				startPos = endPos;
				line = token;
			}
			
			endPos += token.length();
		}
		
		// remainder after the last token
		if (startPos < text.length()) {
			// For "ab\n" startPos is 2 after the loop, so a trailing newline still adds an empty
			// last layout; empty text adds no layout at all.
			TextLayout layout = new TextLayout(device);
			layout.setWidth(bounds.width);		
			layout.setFont(this.font);
			layout.setAlignment(alignment);
			layout.setJustify(justify);

			appendLayout(layout, iter, startPos, line);
		}
		
	}
	
	/**
	 * Disposes every TextLayout and empties the list; a second call finds nothing to dispose.
	 */
	public void dispose2(){
		if (layouts != null){
			for(int i=0;i<this.layouts.size();i++)
				this.layouts.get(i).dispose();

			this.layouts.clear();
		}
	}

	/**
	 * Copies this line's slice of the attributed text and walks it one character at a time,
	 * extending the current range while the new TextStyle equals it. Example: "Hello" with only
	 * "He" bold gives ranges (start 0, length 2) and (start 2, length 3). An empty line never
	 * enters the loop and gets no style.
	 */
	private void appendLayout(TextLayout layout, AttributedCharacterIterator iter, int start, String line){
		
		AttributedString subString = new AttributedString(iter, start, start+line.length());
		AttributedCharacterIterator subIter = subString.getIterator();
		
		char ch = subIter.first();
		
		// Style ranges are offsets into this layout's own text, which starts at 0.
		int idx = 0;
		StyleRange range = null;
		
		ArrayList<StyleRange> ranges = new ArrayList<StyleRange>();
		
		layout.setText(line);
		while(ch != CharacterIterator.DONE) {

	        Map<Attribute, Object> map = subIter.getAttributes();
			TextStyle txStyle = new TextStyle();
	        
	        txStyle.font = createFont(device, map);
	        
	        // Only the red, green and blue parts reach the color factory; any alpha in the AWT
	        // color is dropped.
	        Color color = CastUtils.as(map.get(TextAttribute.FOREGROUND), Color.class);
	        if (color != null) 
	        	txStyle.foreground = colorHelper.getColor(color.getRed(), color.getGreen(), color.getBlue());
	                      
	        color = CastUtils.as(map.get(TextAttribute.BACKGROUND), Color.class);
	        if (color != null)
	        	txStyle.background = colorHelper.getColor(color.getRed(), color.getGreen(), color.getBlue());
	             
	        if (range == null){
	        	range = new StyleRange(txStyle);
	        	range.start = idx;
	        	range.length = 1;
	        }else if (!txStyle.equals(range)){

        		ranges.add(range);
		        
		        range = new StyleRange(txStyle);
		        range.start = idx;
		        range.length = 1;
	        }else
	        	range.length++;
	        
	        idx++;
	        ch = subIter.next();
		}
		
		if (range != null){
			ranges.add(range);
		}
		
		for(int i=0;i<ranges.size(); i++){
			
			StyleRange r = ranges.get(i); 
			layout.setStyle(r, r.start, r.start+r.length);
		}
		
		layouts.add(layout);
	}
	
	public void draw(GC gc, int alignment) {

		// The GC's font and text antialias mode are saved so the caller gets them back unchanged
		// after drawing.
		Font previousFont = gc.getFont();
		int oldTextAntialias = gc.getTextAntialias();
		
		gc.setTextAntialias(SWT.ON);

		gc.setFont(font);
		
		int x = bounds.x;
		int y = bounds.y;
		
		// Only bottom and center shift the start; any other value draws from bounds.y. Example: a
		// box 100 high holding 40 pixels of text starts at y + 60 for bottom and y + 30 for
		// center.
		switch (alignment) {
			case SWT.BOTTOM:
				y += (bounds.height - getHeight());
				break;
	
			case SWT.CENTER:
				y += (bounds.height - getHeight()) / 2;
				break;	
		}
		
		for(int i=0;i<this.layouts.size();i++){
			TextLayout layout = this.layouts.get(i);
			
			layout.setFont(font);
			layout.draw(gc, x, y);
			y += layout.getBounds().height;
		}
		
		gc.setTextAntialias(oldTextAntialias);
		gc.setFont(previousFont);
	}
	
	/**
	 * Sums the measured height of every layout, wrapped lines included; draw uses it for vertical
	 * alignment.
	 */
	public int getHeight(){
		int total = 0;
		
		for(int i=0;i<this.layouts.size();i++){
			Rectangle bounds = this.layouts.get(i).getBounds();
			total += bounds.height;
		}
		
		return total;
	}
	
	/**
	 * A FONT attribute wins and is rescaled by fontScale. Otherwise family, size (10 when absent)
	 * and style are read separately: a weight at or above WEIGHT_BOLD adds bold, a posture at or
	 * above POSTURE_OBLIQUE adds italic, and missing values count as normal.
	 */
	private Font createFont(Device device, Map<Attribute, Object> map){

		java.awt.Font awtFont = (java.awt.Font) map.get(TextAttribute.FONT);
		if (awtFont != null)
			return fontFactory.fromAwtFont(device, awtFont, (int)(awtFont.getSize()*this.fontScale));

        String family = (String) map.get(TextAttribute.FAMILY);
        if (family == null)
        	family = (String) map.get(TextAttribute.FONT);
		
        int size = (int)(NumberUtils.toInteger(map.get(TextAttribute.SIZE), 10)*this.fontScale);

        int style = SWT.NORMAL;
        
        if (NumberUtils.toDouble(map.get(TextAttribute.WEIGHT), 0d) >= TextAttribute.WEIGHT_BOLD)
        	style |= SWT.BOLD;
        	
        if (NumberUtils.toDouble(map.get(TextAttribute.POSTURE), 0d) >= TextAttribute.POSTURE_OBLIQUE)
        	style |= SWT.ITALIC;
        
		return fontFactory.getFont(device, family, size, style);
	}
}
