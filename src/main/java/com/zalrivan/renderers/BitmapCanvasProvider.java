package com.zalrivan.renderers;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import org.krysalis.barcode4j.BarcodeDimension;
import org.krysalis.barcode4j.TextAlignment;
import org.krysalis.barcode4j.output.AbstractCanvasProvider;
import org.krysalis.barcode4j.output.bitmap.BitmapBuilder;
import org.krysalis.barcode4j.output.bitmap.BitmapEncoderRegistry;
import org.krysalis.barcode4j.output.java2d.Java2DCanvasProvider;

/**
 * Draws barcode bars and text into a BufferedImage through a Java2D canvas, then encodes that
 * image to the stream only if a stream was given.
 */
public class BitmapCanvasProvider extends AbstractCanvasProvider {

    private OutputStream out; //may be null!
    private String format;
    private int resolution;
    private int imageType;
    private boolean antialias;
    private boolean textAntialias;
    private BufferedImage image;
    private Java2DCanvasProvider canvas;

    /**
     * Main constructor.
     * 
     * @param out the OutputStream to write the result to (may be null)
     * @param format the target format (see {@link org.krysalis.barcode4j.output.bitmap.BitmapEncoderRegistry})
     * @param antialias true to enable anti-aliasing
     */
    public BitmapCanvasProvider(OutputStream out, String format,
                int resolution, int imageType, boolean antialias, int orientation) {
        super(orientation);
        this.out = out;
        this.format = format;
        this.resolution = resolution;
        this.imageType = imageType;
        this.antialias = antialias;
    }

    /**
     * Constructor that leaves the OutputStream null.
     * 
     * @param antialias true to enable anti-aliasing
     */
    public BitmapCanvasProvider(int resolution, int imageType, boolean antialias, int orientation) {
        this(null, null, resolution, imageType, antialias, orientation);
    }

    /**
     * Writes the image to the OutputStream if it hasn't been null.
     * @throws IOException on an I/O error
     */
    public void writeImage() throws IOException {
        // Requires establishDimensions to have run first, because the image is created there.
        image.flush();
        if (this.out != null) {
            // With a null stream nothing is encoded; the image is only flushed.
            BitmapEncoderRegistry.getInstance(format).encode(image, this.out, format, resolution);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void establishDimensions(BarcodeDimension dim) {
        super.establishDimensions(dim);
        // The image size comes from the barcode dimension, the orientation and the resolution
        // given to the constructor.
        this.image = BitmapBuilder.prepareImage(dim, getOrientation(), resolution, imageType);
        final Graphics2D g2d = BitmapBuilder.prepareGraphics2D(
                image, dim, getOrientation(), antialias);
        // deviceFillRect and deviceText delegate to this canvas, so they also need
        // establishDimensions to have run first.
        this.canvas = new Java2DCanvasProvider(g2d, getOrientation());
        // The Graphics2D already follows the antialias flag, so the text hint is set only when
        // textAntialias differs from it.
        if (antialias != textAntialias) {
            if (textAntialias) {
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            } else {
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
            }
        }
        // The inner canvas needs the same dimensions to map bar and text coordinates.
        canvas.establishDimensions(dim);
    }

    public void deviceFillRect(double x, double y, double w, double h) {
        canvas.deviceFillRect(x, y, w, h);
    }

    public void deviceText(String text, double x, double y, 
            double cw, String msg,
            double wi, TextAlignment align) {
        canvas.deviceText(text, x, y, cw, msg, wi, align);
    }
        
    /**
     * Takes effect only if called before establishDimensions; until then it is false.
     */
    public void setTextAntialias(boolean textAntialias) {
        this.textAntialias = textAntialias;
    }
    
}
