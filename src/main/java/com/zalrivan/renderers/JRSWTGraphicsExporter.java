/*
 * Draws one page of a filled JasperReports print onto a caller-supplied SWT GC, turning report
 * coordinates (1/72 inch) into device pixels through the device DPI and a zoom factor.
 * exportReport sets up per-export state (DPI scales, font and colour factories, zoom, offsets),
 * clips to the page and hands the page's elements to drawElements. drawElements culls elements
 * outside the clip and dispatches each to a shape, image, text or frame routine; frames recurse
 * back into drawElements with shifted offsets. Most routines finish by drawing the element's line
 * box with one-pixel strokes repeated to reach the pen width. The GC's colours and clipping are
 * saved and restored around the work, and the factories are disposed when the export ends.
 */
package com.zalrivan.renderers;

import com.quaneria.base.string.StringUtils;
import com.quaneria.controls.paint.TextPainter;
import com.quaneria.util.ColorFactory;
import com.quaneria.util.FontFactory;
import com.quaneria.util.FontRegistry;
import com.quaneria.util.RectangleUtils;
import com.quaneria.orkestra.swt.theme.Theme;
import com.quaneria.orkestra.swt.theme.ThemeRegistry;

import java.awt.Graphics2D;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayInputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.sf.jasperreports.charts.util.DrawChartRenderer;
import net.sf.jasperreports.engine.JRAbstractExporter;
import net.sf.jasperreports.engine.JRBoxContainer;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRLineBox;
import net.sf.jasperreports.engine.JRPen;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintEllipse;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JRPrintLine;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintRectangle;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperReportsContext;
import net.sf.jasperreports.engine.Renderable;
import net.sf.jasperreports.engine.base.JRBoxPen;
import net.sf.jasperreports.engine.export.JRExportProgressMonitor;
import net.sf.jasperreports.engine.export.JRExporterContext;
import net.sf.jasperreports.engine.type.HorizontalTextAlignEnum;
import net.sf.jasperreports.engine.type.LineDirectionEnum;
import net.sf.jasperreports.engine.type.LineSpacingEnum;
import net.sf.jasperreports.engine.type.LineStyleEnum;
import net.sf.jasperreports.engine.type.ModeEnum;
import net.sf.jasperreports.engine.type.RenderableTypeEnum;
import net.sf.jasperreports.engine.type.ScaleImageEnum;
import net.sf.jasperreports.engine.type.VerticalTextAlignEnum;
import net.sf.jasperreports.engine.util.JRStyledTextUtil;
import net.sf.jasperreports.export.ExporterOutput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.slf4j.LoggerFactory;

import proguard.annotation.Keep;

/**
 * Exports a single page per exportReport call; gc, zoom, the DPI scales and both factories are set
 * up inside that call, so the drawing helpers below work only while it runs.
 */
@Keep
public class JRSWTGraphicsExporter extends JRAbstractExporter<JRSWTReportConfiguration, JRSWTExporterConfiguration, ExporterOutput, JRExporterContext>
{
   /**
    * Read from the report configuration at export start; notified once after the page has been
    * drawn.
    */
   protected JRExportProgressMonitor progressMonitor = null;
   private GC gc;
   private float zoom;
   /**
    * Pixels per point on each axis (DPI / 72), used to size pen widths; computed in exportReport
    * before anything is drawn.
    */
   private double dpiScaleX;
   private double dpiScaleY;
   /**
    * Created at the start of each export and disposed in its finally block.
    */
   private FontFactory fontFactory;
   private ColorFactory colorFactory;
   /**
    * Size of the area painted with the theme background before drawing; if either is zero or
    * negative, no fill is done.
    */
   private final int width;
   private final int height;

   public JRSWTGraphicsExporter(JasperReportsContext jasperReportsContext, GC gc, int width, int height, boolean zoomToFit)
   {
      super(jasperReportsContext);

      this.gc = gc;
      // Assigns the inherited exporterContext field, so the base exporter sees an SWT-specific
      // context.
      exporterContext = new SwtExporterContext();
      this.width = width;
      this.height = height;
   }

   @Override
   public String getExporterKey()
   {
      return "net.sf.jasperreports.swt";
   }

   @Override
   public void exportReport() throws JRException
   {
      // The base-class checks and initialisation must run in this order before the input item and
      // its configuration can be used.
      ensureJasperReportsContext();
      ensureInput();
      initExport();
      ensureOutput();
      // Only the first input item is exported, even if the input holds several.
      this.setCurrentExporterInputItem(exporterInput.getItems().get(0));
      Point dpi = gc.getDevice().getDPI();
      // At 96 DPI this gives 96 / 72 = 1.333 pixels per point; applyPen and penWidthToPixels rely
      // on these values.
      dpiScaleX = dpi.x / 72.0;
      dpiScaleY = dpi.y / 72.0;
      // The GC belongs to the caller, so its colours are captured here and put back in the finally
      // block.
      Color oldBackgroundColor = gc.getBackground();
      Color oldForegroundColor = gc.getForeground();
      fontFactory = new FontFactory();
      colorFactory = new ColorFactory(gc.getDevice());

      JRSWTReportConfiguration configuration = getReportConfiguration();
      progressMonitor = configuration.getProgressMonitor();

      try
      {
         // Offsets must be set before drawing because every element position adds
         // getOffsetX/getOffsetY.
         setOffset();

         // Zoom is set before drawCurrentPage, which uses it for the page clip and every
         // coordinate conversion.
         zoom = (float)configuration.getScaleFactor();
         drawCurrentPage();
      } catch (Exception e)
      {
         LoggerFactory.getLogger(getClass()).error("Error exporting report to GC", e);
         // Any failure, including a JRException, is logged and rethrown wrapped in a new
         // JRException, after the finally block restores the GC and frees the factories.
         throw new JRException(e);
      } finally
      {
         gc.setBackground(oldBackgroundColor);
         gc.setForeground(oldForegroundColor);
         fontFactory.dispose();
         colorFactory.dispose();
         resetExportContext();
      }
   }

   private void drawCurrentPage() throws JRException
   {
      List pages = jasperPrint.getPages();
      if (pages != null)
      {
         PageRange currentPageRange = getPageRange();
         // Draws only one page: the start of the configured page range, or page 0 when no range or
         // start index is given.
         int currentPageIndex = (currentPageRange == null || currentPageRange.getStartPageIndex() == null) ? 0 : currentPageRange.getStartPageIndex().intValue();

         Rectangle oldClip = gc.getClipping();
         // Clip to the zoomed page size so elements extending beyond the page edges are cut off;
         // the caller's clip is restored afterwards.
         Rectangle newClip = toRectangle(gc.getDevice(), 0, 0, jasperPrint.getPageWidth(), jasperPrint.getPageHeight(), zoom);
         gc.setClipping(newClip);
         try
         {
            drawPage((JRPrintPage)pages.get(currentPageIndex));
         } finally
         {
            gc.setClipping(oldClip);
         }
      }
   }

   private void drawPage(JRPrintPage page) throws JRException
   {
      Theme theme = ThemeRegistry.getCurrentTheme();
      // With a positive target size the whole area is cleared to the theme background; otherwise
      // only the background colour is set and nothing is filled.
      if (this.width > 0 && this.height > 0)
      {
         gc.setBackground(theme.getBackgroundColor());
         gc.fillRectangle(0, 0, this.width, this.height);
      }
      else
      {
         gc.setBackground(theme.getBackgroundColor());
      }

      drawElements(page.getElements());

      if (progressMonitor != null)
      {
         progressMonitor.afterPageExport();
      }
   }

   @SuppressWarnings({"unchecked", "rawtypes"})
   private void drawElements(Collection elements) throws JRException
   {
      // Null or empty element lists draw nothing.
      if (elements == null || elements.size() <= 0)
      {
         return;
      }

      // The clip is read once, so all elements in this list are tested against the same area.
      Rectangle clip = gc.getClipping();
      // Counts consecutive failures to fetch the next element; it resets on every success, and the
      // sixth failure in a row abandons the remaining elements.
      int errorCount = 0;
      for (Iterator it = elements.iterator(); it.hasNext(); )
      {
         JRPrintElement element = null;
         try
         {
            element = (JRPrintElement)it.next();
            errorCount = 0;
         } catch (Exception e)
         {
            if (++errorCount > 5)
            {
               return;
            }
            continue;
         }

         // slightly bigger item bounds, to include items that are not visible only due to stroke width
         int margin = 3;
         // Bounds are widened by 3 report units on every side before scaling, so an element whose
         // stroke pokes outside its box is still drawn when only the stroke reaches the clip.
         Rectangle itemBounds = toRectangle(gc.getDevice(), element.getX() + getOffsetX() - margin, element.getY() + getOffsetY() - margin, element.getWidth() + 2 * margin, element.getHeight() + 2 * margin, zoom);

         if (!clip.intersects(itemBounds))
            continue;

         // Elements of any other type are skipped silently.
         if (element instanceof JRPrintLine)
         {
            drawLine((JRPrintLine)element);
         } else if (element instanceof JRPrintRectangle)
         {
            drawRectangle((JRPrintRectangle)element);
         } else if (element instanceof JRPrintEllipse)
         {
            drawEllipse((JRPrintEllipse)element);
         } else if (element instanceof JRPrintImage)
         {
            drawImage((JRPrintImage)element);
         } else if (element instanceof JRPrintText)
         {
            drawText((JRPrintText)element);
         } else if (element instanceof JRPrintFrame)
         {
            drawFrame((JRPrintFrame)element);
         }
      }
   }

   private void drawImage(JRPrintImage element) throws JRException
   {
      // Pixel box of the whole element, offsets included; padding, alignment and scaling below are
      // all measured within it.
      Rectangle imageBorder = toRectangle(gc.getDevice(), element.getX() + getOffsetX(), element.getY() + getOffsetY(), element.getWidth(), element.getHeight(), zoom);

      if (element.getModeValue() == ModeEnum.OPAQUE)
      {
         Color backgroundColor = toSwtColor(element.getBackcolor());
         gc.setBackground(backgroundColor);
         gc.fillRectangle(imageBorder);
      }

      JRLineBox box = element.getLineBox();

      // Paddings are converted from points to pixels; a missing line box means no padding.
      int topPadding = box == null ? 0 : toPixelX(box.getTopPadding());
      int leftPadding = box == null ? 0 : toPixelX(box.getLeftPadding());
      int bottomPadding = box == null ? 0 : toPixelY(box.getBottomPadding());
      int rightPadding = box == null ? 0 : toPixelY(box.getRightPadding());

      // The space left inside the padding is clamped to zero; with no space the renderer is not
      // used at all, though the border is still drawn.
      int maxWidth = imageBorder.width - leftPadding - rightPadding;
      if (maxWidth < 0)
      {
         maxWidth = 0;
      }
      int maxHeight = imageBorder.height - topPadding - bottomPadding;
      if (maxHeight < 0)
      {
         maxHeight = 0;
      }

      Renderable renderer = element.getRenderable();

      Image swtImage = null;

      if (renderer != null && maxWidth > 0 && maxHeight > 0)
      {
         // Raster renderables are decoded straight from their bytes; any decoding failure is
         // swallowed and the code falls through to the other paths with swtImage still null.
         if (renderer.getTypeValue() == RenderableTypeEnum.IMAGE)
         {
            try
            {
               byte[] data = renderer.getImageData(getJasperReportsContext());
               if (data != null)
               {
                  swtImage = new Image(gc.getDevice(), new ByteArrayInputStream(data));
               }
            }
            catch (Exception e)
                    {
            }
         }

         if (swtImage == null)
         {
            // A JRSWTRenderable paints itself into the GC at the current zoom and the method
            // returns at once, so neither the scaling code nor the element's border below runs for
            // it.
            if (renderer instanceof JRSWTRenderable)
            {
               try
               {
                  ((JRSWTRenderable)renderer).draw(gc, imageBorder, zoom);
                  return;
               }
               catch (Exception e)
                    {
                  // On failure the exception message (or the exception class name when the message
                  // is empty) is written in red on yellow, clipped to the element box, and the
                  // clip is restored.
                  Rectangle oldClip = gc.getClipping();

                  String msg = e.getMessage();
                  if (StringUtils.isEmpty(msg))
                  {
                     msg = e.getClass().getCanonicalName();
                  }

                  gc.setClipping(imageBorder);
                  gc.setFont(FontRegistry.getDefaultFont());
                  gc.setBackground(gc.getDevice().getSystemColor(SWT.COLOR_YELLOW));
                  gc.setForeground(gc.getDevice().getSystemColor(SWT.COLOR_RED));
                  gc.drawString(msg, imageBorder.x, imageBorder.y);

                  gc.setClipping(oldClip);
                  return;
               }
            }

            try
            {
               Dimension2D dimension = renderer.getDimension(getJasperReportsContext());

               // Falls back to the element's pixel size when the renderer reports no dimension; a
               // reported dimension is truncated to whole units.
               int tplWidth = dimension == null ? imageBorder.width : (int)dimension.getWidth();
               int tplHeight = dimension == null ? imageBorder.height : (int)dimension.getHeight();

               // TYPE_INT_RGB has no alpha, so the canvas is filled white first and transparent
               // parts of the rendering end up white.
               BufferedImage bi = new BufferedImage(tplWidth, tplHeight, BufferedImage.TYPE_INT_RGB);
               Graphics2D g = (Graphics2D)bi.getGraphics();
               try
               {
                  g.setColor(java.awt.Color.WHITE);
                  g.fillRect(0, 0, tplWidth, tplHeight);

                  renderer.render(getJasperReportsContext(), g, new java.awt.Rectangle(0, 0, tplWidth, tplHeight));

                  // The AWT pixels are packed 0xRRGGBB ints, matching the red, green and blue
                  // masks given to the SWT palette, so the array can be copied without per-pixel
                  // conversion.
                  int[] data = ((DataBufferInt)bi.getData().getDataBuffer()).getData();
                  ImageData imageData = new ImageData(tplWidth, tplHeight, 32, new PaletteData(0x00FF0000, 0x0000FF00, 0x000000FF));
                  imageData.setPixels(0, 0, data.length, data, 0);
                  swtImage = new Image(gc.getDevice(), imageData);
               }
               catch (Exception e)
                    {
                  LoggerFactory.getLogger(getClass()).error("Error rendering image", e);
               } finally
               {
                  // The AWT graphics are disposed whether or not rendering failed; failures are
                  // only logged and leave swtImage null.
                  g.dispose();
               }
            }
            catch (Exception e)
                    {
               LoggerFactory.getLogger(getClass()).error("Error rendering image", e);
            }
         }
      }

      if (swtImage != null)
      {
         int imageWidth = maxWidth;
         int imageHeight = maxHeight;

         // Image bounds override the padded box size, so scaling below starts from the image's own
         // pixel size.
         Rectangle swtImageBounds = swtImage.getBounds();
         if (swtImageBounds != null)
         {
            imageWidth = swtImageBounds.width;
            imageHeight = swtImageBounds.height;
         }

         // Alignment is the fraction of the spare space placed before the image: 0 for left/top,
         // 0.5 for centre/middle, 1 for right/bottom.
         float alignX = 0;
         switch (element.getHorizontalImageAlign())
         {
            case CENTER:
               alignX = 0.5f;
               break;
            case RIGHT:
               alignX = 1.0f;
               break;
            case LEFT:
            default:
               alignX = 0.0f;
         }
         float alignY = 0;
         switch (element.getVerticalImageAlign())
         {
            case MIDDLE:
               alignY = 0.5f;
               break;
            case BOTTOM:
               alignY = 1.0f;
               break;
            case TOP:
            default:
               alignY = 0.0f;
         }

         ScaleImageEnum scale = element.getScaleImageValue();
         // Chart renderers are always drawn unscaled, whatever scale mode the element asks for.
         if (element.getRenderable() instanceof DrawChartRenderer)
         {
            scale = ScaleImageEnum.CLIP;
         }

         try
         {
            switch (scale)
            {
               case CLIP:
                  // Spare space can be negative; a 200 px wide image in a 100 px area aligned
                  // centre gets offsetX = (int)(0.5 * -100) = -50, and the clip below trims the 50
                  // px overhanging each side.
                  int spareWidth = maxWidth - imageWidth;
                  int spareHeight = maxHeight - imageHeight;
                  int offsetX = (int)(alignX * spareWidth);
                  int offsetY = (int)(alignY * spareHeight);

                  Rectangle clip = gc.getClipping();
                  gc.setClipping(new Rectangle(imageBorder.x + leftPadding, imageBorder.y + topPadding, maxWidth, maxHeight));
                  try
                  {
                     if (swtImageBounds != null)
                     {
                        gc.drawImage(swtImage, 0, 0, swtImageBounds.width, swtImageBounds.height, imageBorder.x + leftPadding + offsetX, imageBorder.y + topPadding + offsetY, imageWidth, imageHeight);
                     }
                  } finally
                  {
                     gc.setClipping(clip);
                  }
                  break;
               // Stretches the image to the padded area on both axes, ignoring its aspect ratio.
               case FILL_FRAME:
                  if (swtImageBounds != null)
                  {
                     gc.drawImage(swtImage, 0, 0, swtImageBounds.width, swtImageBounds.height, imageBorder.x + leftPadding, imageBorder.y + topPadding, maxWidth, maxHeight);
                  }
                  break;
               case RETAIN_SHAPE:
               default:
                  // An element of zero height skips drawing here; the image is still disposed and
                  // the border drawn.
                  if (element.getHeight() > 0)
                  {
                     int transposedImageX;
                     int transposedImageY;
                     // Fits the image inside the area keeping its aspect ratio: a 200 x 100 image
                     // in a 100 x 100 area has imageProp 2 > 1, so it becomes 100 x 50, and middle
                     // alignment gives offsetY = 0.5 * (100 - 50) = 25.
                     double imageProp = (double)imageWidth / imageHeight;
                     if (imageProp > (double)maxWidth / maxHeight)
                     {
                        transposedImageX = maxWidth;
                        transposedImageY = (int)(maxWidth / imageProp);
                     } else
                     {
                        transposedImageX = (int)(maxHeight * imageProp);
                        transposedImageY = maxHeight;
                     }

                     offsetX = (int)(alignX * (maxWidth - transposedImageX));
                     offsetY = (int)(alignY * (maxHeight - transposedImageY));

                     if (swtImageBounds != null)
                     {
                        int oldAntialias = gc.getAntialias();
                        gc.setAntialias(SWT.ON);
                        gc.drawImage(swtImage, 0, 0, swtImageBounds.width, swtImageBounds.height, imageBorder.x + leftPadding + offsetX, imageBorder.y + topPadding + offsetY, transposedImageX, transposedImageY);
                        gc.setAntialias(oldAntialias);
                     }
                  }
                  break;
            }
         } finally
         {
            // The SWT image is created per draw, so it is always released here, even if drawing
            // throws.
            swtImage.dispose();
         }
      }

      JRLineBox border = element.getLineBox();

      // A line box whose four pens are all null is drawn only when the element also has a line
      // pen; otherwise the normal box-container path draws it.
      if (border != null && (border.getTopPen() == null && border.getLeftPen() == null && border.getBottomPen() == null && border.getRightPen() == null))
      {
         if (element.getLinePen() != null)
         {
            drawLineBox(border, element);
         }
      } else
      {
         drawBoxContainer(element, element);
      }
   }

   private void drawFrame(JRPrintFrame element) throws JRException
   {
      if (element.getModeValue() == ModeEnum.OPAQUE)
      {
         // Draws the frame's own background before its children so they paint on top of it.
         Rectangle frameBorder = toRectangle(gc.getDevice(), element.getX() + getOffsetX(), element.getY() + getOffsetY(), element.getWidth(), element.getHeight(), zoom);
         // The frame's fill color is disposed right after the fill.
         Color backgroundColor = toSwtColor(element.getBackcolor());
         gc.setBackground(backgroundColor);
         gc.fillRectangle(frameBorder.x, frameBorder.y, frameBorder.width, frameBorder.height);
         backgroundColor.dispose();
      }

      // Children are positioned relative to the frame, so the offsets are shifted for the
      // recursive draw and restored in finally even if a child fails.
      setFrameElementsOffset(element, false);
      try
      {
         drawElements(element.getElements());
      } finally
      {
         restoreElementOffsets();
      }

      // The frame's border is drawn after its children so they cannot paint over it.
      drawBoxContainer(element, element);
   }

   private void drawEllipse(JRPrintEllipse element)
   {
      Rectangle element_bounds = toRectangle(gc.getDevice(), element.getX() + getOffsetX(), element.getY() + getOffsetY(), element.getWidth(), element.getHeight(), zoom);

      // Antialiasing is forced on for the curve and the previous setting is restored at the end.
      int antialias = gc.getAntialias();
      gc.setAntialias(SWT.ON);

      JRPen pen = element.getLinePen();
      if (element.getModeValue() == ModeEnum.OPAQUE)
      {
         Color backgroundColor = toSwtColor(element.getBackcolor());
         gc.setBackground(backgroundColor);
         gc.fillOval(element_bounds.x, element_bounds.y, element_bounds.width, element_bounds.height);
         backgroundColor.dispose();
      }
      // Foreground is a zoom-faded version of the element colour, but applyPen below replaces it
      // with the pen's line colour whenever an outline is drawn.
      Color color = toSwtColorFaded(element.getForecolor(), zoom);
      gc.setForeground(color);
      if (pen != null && pen.getLineWidth() > 0)
      {
         applyPen(pen);
         // Half the pen width, truncated, widens the oval on every side: a 3-point pen gives
         // offset 1, so the oval grows by 2 pixels in each dimension.
         int offset = (int)(pen.getLineWidth() / 2);
         gc.drawOval(element_bounds.x - offset, element_bounds.y - offset, element_bounds.width + 2 * offset, element_bounds.height + 2 * offset);
      }

      gc.setAntialias(antialias);
      color.dispose();
   }

   private void drawLine(JRPrintLine element)
   {
      Color forecolor = toSwtColorFaded(element.getForecolor(), zoom);
      gc.setForeground(forecolor);

      JRPen pen = element.getLinePen();

      if (pen != null && pen.getLineWidth() > 0)
      {
         applyPen(pen);

         // Bounds are converted only when a visible pen exists; without one only the colour is
         // created and disposed.
         Rectangle element_bounds = toRectangle(gc.getDevice(), element.getX() + getOffsetX(), element.getY() + getOffsetY(), element.getWidth(), element.getHeight(), zoom);

         // last pixel inside the element bounds
         int right = element_bounds.x + element_bounds.width - 1;
         int bottom = element_bounds.y + element_bounds.height - 1;

         // Width or height of at most one report unit marks a vertical or horizontal line; its
         // start is shifted by half the pen width, down for vertical lines and left for horizontal
         // ones.
         if (element.getWidth() <= 1)
         {
            element_bounds.y = (int)(element_bounds.y + pen.getLineWidth() / 2);
         } else if (element.getHeight() <= 1)
         {
            element_bounds.x = (int)(element_bounds.x - pen.getLineWidth() / 2);
         }

         // TOP_DOWN runs from the top-left to the bottom-right corner; a diagonal BOTTOM_UP line
         // runs from the bottom-left to the top-right one.
         if (element.getDirectionValue() == LineDirectionEnum.TOP_DOWN)
         {
            if (element.getWidth() <= 1)
            {
               gc.drawLine(element_bounds.x, element_bounds.y, element_bounds.x, bottom);
            } else if (element.getHeight() <= 1)
            {
               gc.drawLine(element_bounds.x, element_bounds.y, right, element_bounds.y);
            } else
            {
               gc.drawLine(element_bounds.x, element_bounds.y, right, bottom);
            }
         } else
         {
            // For BOTTOM_UP, vertical and horizontal lines are drawn starting from the
            // bottom-right end, while a diagonal runs from bottom-left to top-right.
            if (element.getWidth() <= 1)
            {
               gc.drawLine(right, bottom, right, element_bounds.y);
            } else if (element.getHeight() <= 1)
            {
               gc.drawLine(right, bottom, element_bounds.x, bottom);
            } else
            {
               gc.drawLine(element_bounds.x, bottom, right, element_bounds.y);
            }
         }
      }
      forecolor.dispose();
   }

   private void drawRectangle(JRPrintRectangle element)
   {
      Rectangle rectangleBounds = toRectangle(gc.getDevice(), element.getX() + getOffsetX(), element.getY() + getOffsetY(), element.getWidth(), element.getHeight(), zoom);
      // SWT round rectangles take the full arc width and height, so the report radius is doubled
      // before conversion; the horizontal DPI is used for both arc dimensions.
      int radius = toPixelX(gc.getDevice(), 2 * element.getRadius(), zoom);

      JRPen pen = element.getLinePen();
      if (element.getModeValue() == ModeEnum.OPAQUE)
      {
         Color backgroundColor = toSwtColor(element.getBackcolor());
         gc.setBackground(backgroundColor);
         if (element.getRadius() > 0)
         {
            int oldAntialias = gc.getAntialias();
            gc.setAntialias(SWT.ON);

            // The rounded fill is inset by half the pen width, truncated: a 3-point pen gives 1
            // pixel on each side, keeping the fill inside the outline drawn later.
            int halfWidth = (int)((pen != null ? pen.getLineWidth() : 0) / 2);
            gc.fillRoundRectangle(rectangleBounds.x + halfWidth, rectangleBounds.y + halfWidth, rectangleBounds.width - 2 * halfWidth, rectangleBounds.height - 2 * halfWidth, radius, radius);
            gc.setAntialias(oldAntialias);
         } else
         {
            gc.fillRectangle(rectangleBounds);
         }
         backgroundColor.dispose();
      }
      Color forecolor = toSwtColorFaded(element.getForecolor(), zoom);
      gc.setForeground(forecolor);
      // The outline is drawn only for a non-null pen with positive width; the faded foreground set
      // above is replaced by the pen colour in applyPen.
      if (pen != null && pen.getLineWidth() > 0)
      {
         applyPen(pen);

         if (element.getRadius() > 0)
         {
            int oldAntialias = gc.getAntialias();
            gc.setAntialias(SWT.ON);
            gc.drawRoundRectangle(rectangleBounds.x, rectangleBounds.y, rectangleBounds.width, rectangleBounds.height, radius, radius);
            gc.setAntialias(oldAntialias);
         } else
         {
            gc.drawRectangle(rectangleBounds);
         }
      }
      forecolor.dispose();
   }

   private void applyPen(JRPen pen)
   {
      if (pen == null)
      {
         return;
      }

      gc.setLineStyle(lineStyleCode(pen.getLineStyleValue()));

      // Width uses the larger DPI scale and then zoom: a 1-point pen at 96 DPI and zoom 1.5 gives
      // 1.333 * 1.5 = 2.0, floored to 2 pixels, never below 1.
      double d = pen.getLineWidth() * Math.max(dpiScaleX, dpiScaleY);
      gc.setLineWidth(scaleToPixels(d));

      // This also sets the stroke colour, overriding whatever foreground the caller had set.
      gc.setForeground(toSwtColor(pen.getLineColor()));
   }

   private void drawText(JRPrintText element)
   {
      // The truncated form of the text is drawn; a null result becomes an empty string so only the
      // background and border are drawn.
      String text = JRStyledTextUtil.getInstance(getJasperReportsContext()).getTruncatedText(element);

      if (text == null)
      {
         text = "";
      }

      Rectangle elementBounds = toRectangle(gc.getDevice(), element.getX() + getOffsetX(), element.getY() + getOffsetY(), element.getWidth(), element.getHeight(), zoom);
      int x = elementBounds.x;
      int y = elementBounds.y;
      int width = elementBounds.width;
      int height = elementBounds.height;

      JRLineBox border = element.getLineBox();
      int topPadding = border == null ? 0 : toPixelX(border.getTopPadding());
      int leftPadding = border == null ? 0 : toPixelX(border.getLeftPadding());
      int bottomPadding = border == null ? 0 : toPixelX(border.getBottomPadding());
      int rightPadding = border == null ? 0 : toPixelX(border.getRightPadding());

      // The background fills the full element box, padding included, before the text area is
      // narrowed.
      if (element.getModeValue() == ModeEnum.OPAQUE)
      {
         Color backgroundColor = toSwtColor(element.getBackcolor());
         gc.setBackground(backgroundColor);
         gc.fillRectangle(x, y, width, height);
         backgroundColor.dispose();
      }

      Rectangle textArea = new Rectangle(x, y, width, height);
      // The adjust call gets the left and top paddings as offsets and the negated padding sums as
      // size changes, so text is laid out inside the padding.
      RectangleUtils.adjust(textArea, leftPadding, topPadding, -leftPadding - rightPadding, -topPadding - bottomPadding);

      int hAlign = horizontalTextAlignFlag(element.getHorizontalTextAlign());
      int vAlign = verticalTextAlignFlag(element.getVerticalTextAlign());

      Color forecolor = toSwtColor(element.getForecolor());
      gc.setForeground(forecolor);

      // JUSTIFIED has no SWT alignment flag and maps to SWT.LEFT in horizontalTextAlignFlag, so it
      // is passed to the painters as a separate flag.
      boolean justified = element.getHorizontalTextAlign() == HorizontalTextAlignEnum.JUSTIFIED;
      // HTML markup goes through StyledTextLayout, which handles its own fonts and colours via the
      // shared factories; the method then draws the border and returns early.
      if ("html".equals(element.getMarkup()))
      {
         // Font size is the report size times zoom, truncated: 10 points at zoom 0.75 gives 7; the
         // font comes from the shared factory and is not disposed here.
         Font font = createFont(element.getFontName(), (int)(zoom * element.getFontsize()), fontStyleFlags(element.isBold(), element.isItalic()));
         StyledTextLayout layout = new StyledTextLayout(getJasperReportsContext(), gc.getDevice(), font, element, textArea, zoom, hAlign, justified, fontFactory, colorFactory);
         layout.draw(gc, vAlign);
         layout.dispose2();

         drawBoxContainer(element, element);
         return;
      } else
      {
         if (text.length() > 0)
         {
            Font font = createFont(element.getFontName(), (int)(zoom * element.getFontsize()), fontStyleFlags(element.isBold(), element.isItalic()));
            gc.setFont(font);

            // Text antialiasing is switched on only for plain text and reset afterwards to
            // SWT.DEFAULT rather than to its earlier value.
            gc.setTextAntialias(SWT.ON);
            switch (element.getRotationValue())
            {
               case LEFT:
                  Transform transform = new Transform(gc.getDevice());
                  // After translating to the text area and rotating by -90 degrees, a local point
                  // (x, y) lands at (areaX + y, areaY - x), so the local box x in [-h, 0], y in
                  // [0, w] covers the text area with width and height swapped.
                  transform.translate(textArea.x, textArea.y);
                  transform.rotate(-90);
                  gc.setTransform(transform);

                  x = -textArea.height;
                  y = 0;
                  width = textArea.height;
                  height = textArea.width;

                  TextPainter textPainter = new TextPainter(gc, text, SWT.DEFAULT, width, height, element.getLineBreakOffsets(), false);
                  textPainter.setLineSpacing(lineSpacingFactor(element.getParagraph().getLineSpacing()));
                  textPainter.setJustified(justified);
                  textPainter.paint(gc, new Rectangle(x, y, width, height), hAlign, vAlign, element.isUnderline(), element.isStrikeThrough());
                  // The transform is cleared before disposal so later elements draw unrotated.
                  gc.setTransform(null);
                  transform.dispose();
                  break;
               case RIGHT:
                  transform = new Transform(gc.getDevice());
                  // With a +90 degree rotation a local point (x, y) lands at (areaX - y, areaY +
                  // x), so the local box x in [0, h], y in [-w, 0] covers the text area.
                  transform.translate(textArea.x, textArea.y);
                  transform.rotate(90);
                  gc.setTransform(transform);

                  x = 0;
                  y = -textArea.width;
                  width = textArea.height;
                  height = textArea.width;

                  textPainter = new TextPainter(gc, text, SWT.DEFAULT, width, height, element.getLineBreakOffsets(), false);
                  textPainter.setJustified(justified);
                  textPainter.setLineSpacing(lineSpacingFactor(element.getParagraph().getLineSpacing()));
                  textPainter.paint(gc, new Rectangle(x, y, width, height), hAlign, vAlign, element.isUnderline(), element.isStrikeThrough());
                  gc.setTransform(null);
                  transform.dispose();
                  break;
               case NONE:
               default:
                  textPainter = new TextPainter(gc, text, SWT.DEFAULT, textArea.width, textArea.height, element.getLineBreakOffsets(), false);
                  textPainter.setJustified(justified);
                  textPainter.setLineSpacing(lineSpacingFactor(element.getParagraph().getLineSpacing()));
                  textPainter.paint(gc, textArea, hAlign, vAlign, element.isUnderline(), element.isStrikeThrough());
            }
            gc.setTextAntialias(SWT.DEFAULT);
         }
      }

      drawBoxContainer(element, element);
   }

   /**
    * Returns extra space per line as a fraction of the line height: 0.5 for one-and-a-half, 1 for
    * double, and 0 for single and any other spacing mode.
    */
   private float lineSpacingFactor(LineSpacingEnum lineSpacing)
   {
      switch (lineSpacing)
      {
         case ONE_AND_HALF:
            return 0.5f;
         case DOUBLE:
            return 1;
         case SINGLE:
         default:
            return 0;
      }
   }

   private Font createFont(String fontName, int fontSize, int style)
   {
      return fontFactory.getFont(gc.getDevice(), fontName, fontSize, style);
   }

   /**
    * Combines SWT style bits; neither flag set gives 0, the plain normal style.
    */
   private int fontStyleFlags(boolean bold, boolean italic)
   {
      int flags = 0;

      if (bold)
      {
         flags |= SWT.BOLD;
      }
      if (italic)
      {
         flags |= SWT.ITALIC;
      }

      return flags;
   }

   /**
    * Any value without a case falls back to SWT.TOP.
    */
   private int verticalTextAlignFlag(VerticalTextAlignEnum verticalAlign)
   {
      switch (verticalAlign)
      {
         case TOP:
            return SWT.TOP;
         case MIDDLE:
            return SWT.CENTER;
         case BOTTOM:
            return SWT.BOTTOM;
      }

      return SWT.TOP;
   }

   /**
    * JUSTIFIED and any other value without a case fall back to SWT.LEFT.
    */
   private int horizontalTextAlignFlag(HorizontalTextAlignEnum horizontalAlign)
   {
      switch (horizontalAlign)
      {
         case LEFT:
            return SWT.LEFT;
         case CENTER:
            return SWT.CENTER;
         case RIGHT:
            return SWT.RIGHT;
      }

      return SWT.LEFT;
   }

   /**
    * Draws the box of the container but measures it against the given element's bounds; a null
    * container draws nothing.
    */
   protected void drawBoxContainer(JRBoxContainer boxContainer, JRPrintElement element)
   {
      if (boxContainer != null)
      {
         drawLineBox(boxContainer.getLineBox(), element);
      }
   }

   protected void drawLineBox(JRLineBox box, JRPrintElement element)
   {
      if (box == null)
      {
         return;
      }

      // All paddings stay zero here, so border lines are drawn on the element's outer edge.
      int topPadding = 0;
      int leftPadding = 0;
      int bottomPadding = 0;
      int rightPadding = 0;

      Rectangle elementBounds = toRectangle(gc.getDevice(), element.getX() + getOffsetX(), element.getY() + getOffsetY(), element.getWidth(), element.getHeight(), zoom);
      // The GC foreground is restored after the sides are drawn, since each side sets its own
      // colour.
      Color oldForeground = gc.getForeground();

      if (box != null)
      {
         int leftPen = boxPenStyle(box.getLeftPen());
         int topPen = boxPenStyle(box.getTopPen());
         int rightPen = boxPenStyle(box.getRightPen());
         int bottomPen = boxPenStyle(box.getBottomPen());

         int left = elementBounds.x + leftPadding;
         int top = elementBounds.y + topPadding;
         // Right and bottom are the last pixels inside the box, so the bottom and right lines stay
         // within the element.
         int right = elementBounds.x + elementBounds.width - rightPadding - 1;
         int bottom = elementBounds.y + elementBounds.height - bottomPadding - 1;

         // Sides are drawn in the order top, left, bottom, right, so where they overlap at the
         // corners the later sides paint over the earlier ones.
         if (topPen != SWT.NONE)
         {
            Color color = boxPenColor(box.getTopPen(), element);
            gc.setForeground(color);
            // Top and left lines grow inward by stepping +1 pixel per extra line; bottom and right
            // lines pass -1 so they grow upward and leftward.
            drawHorizontalBoxLine(left, top, right - left + 1, box.getTopPen(), 1);
            // Each side's colour is created for that side alone and disposed right after it is
            // drawn.
            color.dispose();
         }
         if (leftPen != SWT.NONE)
         {
            Color color = boxPenColor(box.getLeftPen(), element);
            gc.setForeground(color);
            drawVerticalBoxLine(left, top, bottom - top + 1, box.getLeftPen(), 1);
            color.dispose();
         }
         if (bottomPen != SWT.NONE)
         {
            Color color = boxPenColor(box.getBottomPen(), element);
            gc.setForeground(color);
            drawHorizontalBoxLine(left, bottom, right - left + 1, box.getBottomPen(), -1);
            color.dispose();
         }
         if (rightPen != SWT.NONE)
         {
            Color color = boxPenColor(box.getRightPen(), element);
            gc.setForeground(color);
            drawVerticalBoxLine(right, top, bottom - top + 1, box.getRightPen(), -1);
            color.dispose();
         }
      }
      gc.setForeground(oldForeground);
   }

   private void drawHorizontalBoxLine(int x, int y, int width, JRBoxPen pen, int yLineAdvance)
   {
      applyBoxPenStyle(pen);
      // Every stroke is one pixel wide; thickness comes from drawing penWidthToPixels parallel
      // lines, each shifted by yLineAdvance.
      gc.setLineWidth(1);
      int lineCount = penWidthToPixels(pen.getLineWidth(), false);
      int xFrom = x;
      int xTo = xFrom + width - 1;
      int yy = y;
      for (int idx = 0; idx < lineCount; ++idx)
      {
         gc.drawLine(xFrom, yy, xTo, yy);
         yy += yLineAdvance;
      }
   }

   private void drawVerticalBoxLine(int x, int y, int height, JRBoxPen pen, int xLineAdvance)
   {
      applyBoxPenStyle(pen);
      gc.setLineWidth(1);
      // The line count uses the vertical DPI scale here, while drawHorizontalBoxLine uses the
      // horizontal one.
      int lineCount = penWidthToPixels(pen.getLineWidth(), true);
      int yFrom = y;
      int yTo = yFrom + height - 1;
      int xx = x;
      for (int idx = 0; idx < lineCount; ++idx)
      {
         gc.drawLine(xx, yFrom, xx, yTo);
         xx += xLineAdvance;
      }
   }

   private void applyBoxPenStyle(JRBoxPen pen)
   {
      // A null style, SOLID and DOUBLE all draw solid lines.
      LineStyleEnum styleValue = pen.getLineStyleValue();
      if (styleValue != null)
      {
         switch (styleValue)
         {
            case DASHED:
               gc.setLineStyle(SWT.LINE_DASH);
               return;
            case DOTTED:
               gc.setLineStyle(SWT.LINE_DOT);
               return;
            case SOLID:
            default:
         }
      }
      gc.setLineStyle(SWT.LINE_SOLID);
   }

   /**
    * Colour falls back from the pen's own colour to the element's forecolor, and to black when the
    * element is null.
    */
   private Color boxPenColor(JRBoxPen pen, JRPrintElement element)
   {
      if (pen != null && pen.getLineColor() != null)
      {
         return toSwtColor(pen.getLineColor());
      }

      return element != null ? toSwtColor(element.getForecolor()) : colorFactory.getColor(0, 0, 0);
   }

   private Color toSwtColor(java.awt.Color color)
   {
      return colorFactory.getColor(color.getRed(), color.getGreen(), color.getBlue());
   }

   /**
    * Below zoom 1 the colour is blended toward white by (1 - zoom): red 0 at zoom 0.5 becomes
    * (int)(0 + 255 * 0.5) = 127; at zoom 1 or more it is unchanged.
    */
   private Color toSwtColorFaded(java.awt.Color color, float zoom)
   {
      int r = color.getRed();
      int g = color.getGreen();
      int b = color.getBlue();
      if (zoom < 1)
      {
         r = (int)(r + (255 - r) * (1 - zoom));
         g = (int)(g + (255 - g) * (1 - zoom));
         b = (int)(b + (255 - b) * (1 - zoom));
      }
      return colorFactory.getColor(r, g, b);
   }

   /**
    * Number of one-pixel lines for a box pen: a 2-point pen at zoom 1 and 96 DPI gives floor(2 *
    * 1.333) = 2; a null width or a result below 1 gives 1.
    */
   private int penWidthToPixels(Float width, boolean isVertical)
   {
      int penWidth = 1;
      if (width != null)
      {
         double floor = isVertical ? Math.floor(width * zoom * dpiScaleY) : Math.floor(width * zoom * dpiScaleX);
         penWidth = Math.max(1, (int)floor);
      }
      return penWidth;
   }

   /**
    * Applies zoom and floors, never returning less than 1 so thin pens stay visible.
    */
   private int scaleToPixels(double value)
   {
      return Math.max(1, (int)Math.floor(value * zoom));
   }

   /**
    * Returns SWT.NONE for a missing pen or a null or non-positive width, which makes drawLineBox
    * skip that side.
    */
   private static int boxPenStyle(JRBoxPen pen)
   {
      if (pen != null && pen.getLineWidth() != null && pen.getLineWidth() > 0.0f)
      {
         return lineStyleCode(pen.getLineStyleValue());
      }
      return SWT.NONE;
   }

   /**
    * DOUBLE has no SWT equivalent and is drawn as a single solid line, like SOLID.
    */
   private static int lineStyleCode(LineStyleEnum style)
   {
      switch (style)
      {
         case DOTTED:
            return SWT.LINE_DOT;
         case DASHED:
            return SWT.LINE_DASH;
         case DOUBLE:
         case SOLID:
         default:
            return SWT.LINE_SOLID;
      }
   }

   /**
    * Converts points to pixels with the current zoom: 10 points at 96 DPI and zoom 1 gives
    * round(13.33) = 13.
    */
   public int toPixelX(int size)
   {
      return Math.round(zoom * gc.getDevice().getDPI().x * size / 72f);
   }

   public int toPixelY(int size)
   {
      return Math.round(zoom * gc.getDevice().getDPI().y * size / 72f);
   }

   /**
    * Same conversion as the instance methods but with the device and zoom passed in, so it can be
    * used without an exporter.
    */
   public static int toPixelX(Device device, int size, float zoom)
   {
      return Math.round(zoom * device.getDPI().x * size / 72f);
   }

   public static int toPixelY(Device device, int size, float zoom)
   {
      return Math.round(zoom * device.getDPI().y * size / 72f);
   }

   public static Rectangle toRectangle(Device device, int x, int y, int width, int height, float zoom)
   {
      // Both edges are rounded separately and the size is their difference, so adjacent elements
      // share edges without gaps: x 10 and width 10 at 96 DPI give left 13 and right round(26.67)
      // = 27, width 14, and an element starting at 20 also begins at pixel 27.
      int px = Math.round(zoom * device.getDPI().x * x / 72f);
      int py = Math.round(zoom * device.getDPI().y * y / 72f);
      int pxRight = Math.round(zoom * device.getDPI().x * (x + width) / 72f);
      int pyBottom = Math.round(zoom * device.getDPI().y * (y + height) / 72f);

      return new Rectangle(px, py, pxRight - px, pyBottom - py);
   }

   @Override
   protected Class<JRSWTExporterConfiguration> getConfigurationInterface()
   {
      return JRSWTExporterConfiguration.class;
   }

   @Override
   protected Class<JRSWTReportConfiguration> getItemConfigurationInterface()
   {
      return JRSWTReportConfiguration.class;
   }

   @Override
   protected void ensureOutput()
   {
   }

   @Override
   public String getExporterPropertiesPrefix()
   {
      return "net.sf.jasperreports.swt";
   }

   protected JRSWTReportConfiguration getReportConfiguration()
   {
      // Returns the inherited item configuration; exportReport reads it only after selecting the
      // current input item.
      return itemConfiguration;
   }

   @Override
   protected JRSWTReportConfiguration getCurrentItemConfiguration()
   {
      return getReportConfiguration();
   }

   /**
    * Plain subclass of the base exporter context, assigned in the constructor.
    */
   protected class SwtExporterContext extends BaseExporterContext
   {
      protected SwtExporterContext()
      {
         super();
      }
   }
}
