/*
 * Prints a page range of a JasperPrint on an SWT Printer, one exported report page per printer
 * page. print creates a job and calls printPages, which checks the range and picks a loop by copy
 * count and collation. Each loop draws its pages through printPage onto one GC that serves the
 * whole job, and reports each printed sheet to the progress monitor.
 */
package com.zalrivan.renderers;

import com.quaneria.base.deamon.DaemonUtils;
import com.quaneria.base.string.StringUtils;
import com.quaneria.printing.PrintSettings;
import com.quaneria.reporting.viewer.Messages;

import net.sf.jasperreports.engine.DefaultJasperReportsContext;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.export.SimpleExporterInput;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.printing.Printer;

public class SwtPrintJob {
	private JasperPrint print;
	private String jobName;
	
	public SwtPrintJob(JasperPrint print, String jobName) {
		this.print = print;
		this.jobName = jobName;
	}
	
	/**
	 * Returns true once every page is printed; any failure arrives as a JRException instead.
	 */
	public static boolean print(IProgressMonitor monitor, JasperPrint jasperPrint, String jobName, PrintSettings settings, Printer printer) throws JRException {
		return new SwtPrintJob(jasperPrint, jobName).printPages(monitor, settings, printer);		
	}
	
	private boolean printPages(IProgressMonitor monitor, PrintSettings settings, Printer printer) throws JRException {
		int startPage = settings.fromPage;
		int endPage = settings.toPage;
		
		// Page indices are zero-based and inclusive: with 5 pages, 0 to 4 passes, while an end of
		// 5 or a start above the end throws.
		if (startPage < 0 || startPage > endPage || endPage >= print.getPages().size())
			throw new JRException(Messages.getString("JRPrinterSWT.0")+startPage+" - "+endPage+" / "+print.getPages().size());

		if (monitor == null) 
			monitor = DaemonUtils.getProgressMonitor();

		monitor.beginTask(Messages.getString("JRPrinterSWT.3"), endPage-startPage+1);

		// A copy count of 0 or 1 both take the single-copy path.
		if (settings.copies > 1) {
			if (settings.collate)
				printCollatedCopies(monitor, printer, startPage, endPage, settings.copies);
			else
				printUncollatedCopies(monitor, printer, startPage, endPage, settings.copies);
		} else {
			printSingleCopy(monitor, printer, startPage, endPage);
		}

		return true;
	}

	private void printPage(int pageIndex, GC gc) throws JRException {

		// A fresh exporter is made for each page and draws onto the job's GC; its configuration
		// limits it to this one page index and leaves the scale factor at 1.
		JRSWTGraphicsExporter exporter = new JRSWTGraphicsExporter(DefaultJasperReportsContext.getInstance(), gc, -1, -1, true);

		SwtReportConfiguration conf= new SwtReportConfiguration();

		conf.setStartPageIndex(pageIndex);
		conf.setEndPageIndex(pageIndex);

		exporter.setExporterInput(new SimpleExporterInput(print));
		exporter.setConfiguration(conf);
		
		exporter.exportReport();
	}

	private void printCollatedCopies(IProgressMonitor monitor, Printer printer, int startPage, int endPage, int copies) throws JRException {
		// One GC serves the whole job; SWT's Printer needs startJob before the GC is made. The GC is
		// disposed before endJob, and both run even when a page fails.
		printer.startJob(buildJobName());
		try {
			GC gc = new GC(printer);
			try {
				// Collated order repeats the whole range for each copy: pages 0–2 with 2 copies
				// print 0,1,2,0,1,2, and the page counter restarts with each copy.
				for (int i = 1; i <= copies; i++) {
					int pageCount = 1;
					for (int j = startPage; j <= endPage; j++) {
						printer.startPage();
						this.printPage(j, gc);
						printer.endPage();
						monitor.worked(1);
						monitor.subTask(NLS.bind("{0} / {1}", Integer.toString(i), Messages.getString("JRPrinterSWT.4")+pageCount));
						pageCount++;
					}
				}
			} finally {
				gc.dispose();
			}
		} finally {
			printer.endJob();
		}
	}

	private void printUncollatedCopies(IProgressMonitor monitor, Printer printer, int startPage, int endPage, int copies) throws JRException {
		// Same job and GC bracketing as the collated loop.
		printer.startJob(buildJobName());
		try {
			GC gc = new GC(printer);
			try {
				int pageCount = 1;
				for (int j = startPage; j <= endPage; j++) {
					// Uncollated order prints each page's copies together: pages 0–2 with 2 copies
					// print 0,0,1,1,2,2, and the counter advances per page, not per copy.
					for (int i = 1; i <= copies; i++) {
						printer.startPage();
						this.printPage(j, gc);
						printer.endPage();
						monitor.worked(1);
						monitor.subTask(NLS.bind("{0} / {1}", Integer.toString(i), Messages.getString("JRPrinterSWT.4")+pageCount));
					}
					pageCount++;
				}
			} finally {
				gc.dispose();
			}
		} finally {
			printer.endJob();
		}
	}

	private void printSingleCopy(IProgressMonitor monitor, Printer printer, int start, int end) throws JRException {
		printer.startJob(buildJobName());
		try {
			GC gc = new GC(printer);
			try {
				int pageCount = 1;
				for (int i = start; i <= end; i++) {
					printer.startPage();
					this.printPage(i, gc);
					printer.endPage();
					monitor.worked(1);
					monitor.subTask(Messages.getString("JRPrinterSWT.4")+pageCount);
					pageCount++;
				}
			} finally {
				gc.dispose();
			}
		} finally {
			printer.endJob();
		}
	}

	/**
	 * The job name is a fixed prefix followed by jobName, or by the report's own name when jobName
	 * is empty.
	 */
	private String buildJobName() {
		StringBuilder sb = new StringBuilder();
		sb.append("Orkestra - ");
		
		if (!StringUtils.isEmpty(jobName))
			sb.append(jobName);
		else
			sb.append(print.getName());
		
		return sb.toString();
	}
}
