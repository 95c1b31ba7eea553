// Plays the part of the application that loads this plug-in, which is the maker's and can't be had:
// it starts the plug-in as the OSGi framework would, fills a report, shows page 1 and prints it.
// Usage: ReportExample <report.jrxml> <page1.png> [<report.pdf>]

import java.util.HashMap;

import com.quaneria.printing.PrintSettings;
import com.quaneria.reporting.common.PluginReportingUI;
import com.zalrivan.renderers.JRSWTGraphicsExporter;
import com.zalrivan.renderers.SwtPrintJob;
import com.zalrivan.renderers.SwtReportConfiguration;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.export.SimpleExporterInput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Display;

public class ReportExample {

	public static void main(String[] args) throws Exception {
		// Started as the framework would, but with no bundle context. It comes before the fill, as
		// in BarcodeProducerSetupTest, so the fill sees what the plug-in sets up.
		new PluginReportingUI().start(null);

		// The no-argument JREmptyDataSource gives one empty record, and no parameters are passed.
		JasperPrint print = JasperFillManager.fillReport(JasperCompileManager.compileReport(args[0]), new HashMap<String, Object>(), new JREmptyDataSource());

		Display display = new Display();
		// The page size in pixels at scale 1, converted the same way the exporter places elements,
		// so the image holds exactly one page.
		Rectangle size = JRSWTGraphicsExporter.toRectangle(display, 0, 0, print.getPageWidth(), print.getPageHeight(), 1);
		Image image = new Image(display, size.width, size.height);
		GC gc = new GC(image);
		JRSWTGraphicsExporter exporter = new JRSWTGraphicsExporter(DefaultJasperReportsContext.getInstance(), gc, size.width, size.height, false);
		exporter.setExporterInput(new SimpleExporterInput(print));
		exporter.setConfiguration(new SwtReportConfiguration());
		exporter.exportReport();
		// Drawing on the image ends here, before its data is read and saved.
		gc.dispose();
		ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] { image.getImageData() };
		loader.save(args[1], SWT.IMAGE_PNG);
		image.dispose();
		System.out.println("wrote " + args[1]);

		// A third argument that does not end in ".pdf" (checked case-sensitively) means nothing is
		// printed.
		boolean pdf = args.length > 2 && args[2].endsWith(".pdf");
		if (pdf) {
			PrinterData data = null;
			// GTK's "Print to File" printer writes the PDF. If it is listed more than once, the
			// last one is used.
			for (PrinterData candidate : Printer.getPrinterList())
				if ("GtkPrintBackendFile".equals(candidate.driver))
					data = candidate;
			data.printToFile = true;
			data.fileName = new java.io.File(args[2]).getAbsolutePath();
			Printer printer = new Printer(data);
			PrintSettings settings = new PrintSettings();
			// The range is zero-based and inclusive, and fromPage stays 0. For example, 3 pages
			// give 0 to 2, which is every page.
			settings.toPage = print.getPages().size() - 1;
			SwtPrintJob.print(null, print, "Sample", settings, printer);
			printer.dispose();
		}
		// GTK writes the PDF from the event loop; disposing the display lets it finish.
		display.dispose();
		// Printed only after the display is gone, because GTK finishes writing the PDF when the
		// display is disposed.
		if (pdf)
			System.out.println("wrote " + args[2]);
	}
}
