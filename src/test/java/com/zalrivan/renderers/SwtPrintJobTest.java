/*
 * Prints the three-page report through SwtPrintJob to a PDF in a temporary folder and counts the
 * pages written. It checks page ranges, collated and uncollated copies, a range past the last
 * page, and message lookup. After each print, the display's event loop is pumped until GTK has
 * finished the file.
 */
package com.zalrivan.renderers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.quaneria.printing.PrintSettings;
import com.quaneria.reporting.viewer.Messages;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Prints to GTK's own "Print to File" printer, which writes a PDF.
 */
class SwtPrintJobTest {

	private static JasperPrint print;

	@TempDir
	Path folder;

	@BeforeAll
	static void fill() throws Exception {
		// Creates the default display before any printer is made.
		Display.getDefault();
		print = TestReports.fill("/pages.jrxml", 3);
		assertEquals(3, print.getPages().size());
	}

	@Test
	void printsAPageRangeWithoutAMonitor() throws Exception {
		// The range is zero-based and inclusive, so pages 1 to 2 give two pages.
		assertEquals(2, printedPages(null, 1, 2, 1, false));
	}

	@Test
	void printsCopiesInTheOrderAsked() throws Exception {
		List<String> collated = new ArrayList<String>();
		assertEquals(4, printedPages(collated, 0, 1, 2, true));
		// Collated output prints the whole range once per copy. Subtask names read copy / Page n,
		// with n one-based.
		assertEquals(Arrays.asList("1 / Page 1", "1 / Page 2", "2 / Page 1", "2 / Page 2"), collated);

		List<String> uncollated = new ArrayList<String>();
		assertEquals(4, printedPages(uncollated, 0, 1, 2, false));
		// Uncollated output prints every copy of a page before moving to the next page.
		assertEquals(Arrays.asList("1 / Page 1", "2 / Page 1", "1 / Page 2", "2 / Page 2"), uncollated);
	}

	@Test
	void rejectsARangePastTheLastPage() {
		JRException e = assertThrows(JRException.class, () -> printedPages(null, 0, 3, 1, false));
		// The message must begin with the text stored under the JRPrinterSWT.0 key.
		assertTrue(e.getMessage().startsWith(Messages.getString("JRPrinterSWT.0")), e.getMessage());
	}

	@Test
	void marksAnUnknownMessageKey() {
		// An unknown key comes back wrapped in exclamation marks.
		assertEquals("!no.such.key!", Messages.getString("no.such.key"));
	}

	/**
	 * Prints the range and returns the number of pages in the PDF; the monitor's subtasks go to
	 * the list when one is given.
	 */
	private int printedPages(List<String> subtasks, int fromPage, int toPage, int copies, boolean collate) throws JRException, IOException {
		// Throws NoSuchElementException when the list has no print-to-file printer.
		PrinterData data = Arrays.stream(Printer.getPrinterList()).filter(p -> "GtkPrintBackendFile".equals(p.driver)).findFirst().get();
		// The nanoTime suffix gives each call its own file name.
		Path pdf = folder.resolve("print" + System.nanoTime() + ".pdf");
		data.printToFile = true;
		data.fileName = pdf.toString();

		PrintSettings settings = new PrintSettings();
		settings.fromPage = fromPage;
		settings.toPage = toPage;
		settings.copies = copies;
		settings.collate = collate;
		// A null list passes a null monitor, which covers the path without a monitor.
		IProgressMonitor monitor = subtasks == null ? null : new NullProgressMonitor() {
			@Override
			public void subTask(String name) {
				subtasks.add(name);
			}
		};

		Printer printer = new Printer(data);
		try {
			SwtPrintJob.print(monitor, print, "Test", settings, printer);
		} finally {
			// The printer is disposed even when print throws.
			printer.dispose();
		}
		// GTK writes the file from the event loop, as the application's loop would let it.
		String content = "";
		// Polls for up to 10 seconds, pumping events and rereading the file until it contains
		// %%EOF.
		for (long end = System.currentTimeMillis() + 10000; !content.contains("%%EOF") && System.currentTimeMillis() < end; ) {
			while (Display.getDefault().readAndDispatch())
				;
			content = new String(Files.readAllBytes(pdf), StandardCharsets.ISO_8859_1);
		}
		// Counts page objects; [^s] excludes /Type /Pages, the page tree node.
		Matcher pages = Pattern.compile("/Type\\s*/Page[^s]").matcher(content);
		int count = 0;
		while (pages.find())
			count++;
		return count;
	}
}
