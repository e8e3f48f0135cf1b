/*
 * Turns the first or second sheet of an Excel workbook into a fixed-width payment text file, and
 * for salaries also into a PDF authorization letter with a table of the payments. generarArchivo
 * opens the workbook and hands it to one of three generators chosen by operation type. Each
 * generator reads fixed header rows at zero-based indexes 1 to 6, skips to the detail rows,
 * validates every non-blank row and appends it to the shared pagos list. It stops at the end of
 * the sheet or after 1000 consecutive blank rows, then writes the output. The salaries path writes
 * its own text records; the transfer and supplier paths pass the list to an order object's
 * generarTXT.
 */
package AlbeTra;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class GeneradorArchivo {
	private String nombreEmpresa;
	private String rut;
	private String sucursal;
	private String moneda;
	private String numeroCuenta;
	private String fecha;
	/**
	 * Holds Pago objects, or PagoProv objects on the supplier path; the row loop fills it and the
	 * text writer reads it in the same order, so output records follow sheet order. Nothing in the
	 * class clears it.
	 */
	ArrayList pagos = new ArrayList();
	/**
	 * Sum of the rounded row amounts, updated only on the salaries path; it feeds the header
	 * record and the letter's amount in figures and in words.
	 */
	private double importeTotal;
	/**
	 * Count of accepted salary rows, written zero-filled to width 4 in the header record.
	 */
	private int cantidad;
	/**
	 * Both fonts are sized in generarSueldos before any cell or letter text uses them.
	 */
	Font font = new Font();
	Font fontBold = new Font();
	/**
	 * Set by inicializarCarta and read back by generarSueldos to build the result message.
	 */
	String nombreArchivoPDF;

	/**
	 * Returns the message text produced by the chosen generator; any validation error reaches the
	 * caller as an Exception whose message is meant for display.
	 */
	public String generarArchivo(File xfile, int xtipoOperativa) throws Exception {
	    InputStream xinputStream = null;
	    Workbook wb = null;
	    try {
	    	try {
	    		xinputStream = new FileInputStream(xfile.getAbsolutePath());
	    		wb = WorkbookFactory.create(xinputStream);
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure to open the workbook is reported with this message.
				throw new Exception("El archivo seleccionado no es un Excel válido");
			}
		    // Any operation type other than the two named constants falls through to supplier
		    // payments.
		    if (xtipoOperativa == Sistema.TipoOperativaSueldos) {
		    	return this.generarSueldos(wb, xfile);
		    } else if (xtipoOperativa == Sistema.TipoOperativaTransferenciasLote) {
		    	return this.generarTransferenciasLote(wb, xfile);
		    } else {
		    	return this.generarPagoProveedores(wb, xfile);
		    }
	    } finally {
	    	// If opening the stream failed, xinputStream is still null and the exception from
	    	// close is swallowed here, so the caller gets the "not a valid Excel" exception
	    	// instead.
	    	try {
				xinputStream.close();
			} catch (Exception ex1) {}
		}
	}

	/**
	 * Header values sit in column index 1 of zero-based rows 1 to 6, the table header row is index
	 * 10, and payments start at index 11; rows 0 and 7 to 9 are skipped.
	 */
	private String generarSueldos(Workbook wb, File xfile) throws Exception {
		String xretorno = "";

		font.setSize(10);
		fontBold.setSize(10);
		fontBold.setStyle(Font.BOLD);

		// The header and each payment line use spans 2+1+1+1+2+2, which fill exactly these 9
		// columns, so every record takes one table row.
		PdfPTable xtablaPDF = new PdfPTable(9); //9 columnas
		xtablaPDF.setWidthPercentage(100);

		Sheet xsheet = wb.getSheetAt(0);
		Iterator xrows = xsheet.rowIterator();
		int xcantEnBlanco = 0;
		int xarranque = 1;

		while (xrows.hasNext()) {
			Row xrow = (Row) xrows.next();
			if (xrow.getRowNum() == xarranque) { //Empresa
				nombreEmpresa = AgaExcel.obtenerValorString(xrow, 1).trim();
				continue;
			} else if (xrow.getRowNum() == xarranque + 1) { //RUT
				rut = AgaExcel.obtenerValorString(xrow, 1).trim();
				this.validarRUT(rut);
				continue;
			} else if (xrow.getRowNum() == xarranque + 2) { //Sucursal
				sucursal = AgaExcel.obtenerValorString(xrow, 1).trim();
				this.validarSucursal();
				continue;
			} else if (xrow.getRowNum() == xarranque + 3) { //Moneda
				moneda = AgaExcel.obtenerValorString(xrow, 1).trim();
				this.validarMoneda(this.moneda);
				continue;
			} else if (xrow.getRowNum() == xarranque + 4) { //Número de cuenta
				// The account must be present and at most 35 characters, the width it gets in the
				// header record.
				numeroCuenta = AgaExcel.obtenerValorString(xrow, 1, "int").trim();
				this.validarNumeroCuenta(numeroCuenta, 35, true);
				continue;
			} else if (xrow.getRowNum() == xarranque + 5) { //Fecha
				fecha = AgaExcel.obtenerValorString(xrow, 1).trim();
				// With the two-argument overload the date must be yyyyMMdd, present, and not
				// earlier than today.
				this.validarFecha(fecha, "a pagar");
				continue;
			}
			// The table header is added only when index 10 exists as a row in the sheet; details
			// do not depend on it.
			if (xrow.getRowNum() == xarranque + 9)	{ //Cabezal
				this.agregarCelda(xtablaPDF, 2, "Nombre", Element.ALIGN_LEFT, true);
				this.agregarCelda(xtablaPDF, 1, "Banco", Element.ALIGN_RIGHT, true);
				this.agregarCelda(xtablaPDF, 1, "Suc.", Element.ALIGN_RIGHT, true);
				this.agregarCelda(xtablaPDF, 1, "Mon.", Element.ALIGN_CENTER, true);
				this.agregarCelda(xtablaPDF, 2, "Cuenta", Element.ALIGN_RIGHT, true);
				this.agregarCelda(xtablaPDF, 2, "Importe", Element.ALIGN_RIGHT, true);

				continue;
			} else if (xrow.getRowNum() < xarranque + 10) {
				continue;
			}
			// Any validation failure in a detail row is rethrown with the row number prefixed,
			// which stops the whole run before any file is written.
			try {
				//vemos si la línea está en blanco
				String xnombre = AgaExcel.obtenerValorString(xrow, 0).trim();
				String xbanco = AgaExcel.obtenerValorString(xrow, 1).trim();
				String xsuc = AgaExcel.obtenerValorString(xrow, 2).trim();
				String xmoneda = AgaExcel.obtenerValorString(xrow, 3).trim();
				String xcuenta = AgaExcel.obtenerValorString(xrow, 4, "int").trim();
				// Amounts are rounded to 2 decimals before validation and before they are summed,
				// so the total matches the sum of the printed amounts.
				double ximporte = AgaUtil.redondear(AgaExcel.obtenerValorDouble(xrow, 5), 2);
	
				//Si tiene datos, cambiamos xcantEnBlanco a cero
				if (!xnombre.equals("") || !xbanco.equals("") || !xsuc.equals("") 
						|| !xmoneda.equals("") || !xcuenta.equals("")) { //no está en blanco
					// Resetting on each data row makes the 1000 limit count only consecutive blank
					// rows; a row that has only an amount counts as blank, because the amount is
					// not part of the test.
					xcantEnBlanco = 0;
					this.validarNumero(xbanco, "El Banco debe ser un número");
					this.validarNumero(xsuc, "La sucursal debe ser un número");
					this.validarMoneda(xmoneda);
					this.validarNumeroCuenta(xcuenta, 35, true);
					this.validarImporte(ximporte);
	
					Pago xpago = new Pago(xnombre, xbanco, xsuc, xmoneda, xcuenta, ximporte);
					pagos.add(xpago);
					// Values accumulate here and reach devolverCabezalSueldos and
					// agregarCabezalCarta only after the loop ends.
					importeTotal += ximporte;
					cantidad++;
	
					//Agregamos la línea a la tabla
					this.agregarCelda(xtablaPDF, 2, AgaUtil.rellenarBlancos(xnombre, 15, false), Element.ALIGN_LEFT, false);
					this.agregarCelda(xtablaPDF, 1, xbanco, Element.ALIGN_RIGHT, false);
					this.agregarCelda(xtablaPDF, 1, xsuc, Element.ALIGN_RIGHT, false);
					// Currency was already validated as "1" or "2", so "1" shows $ and "2" shows
					// U$S.
					this.agregarCelda(xtablaPDF, 1, xmoneda.equals("1") ? "$" : "U$S", Element.ALIGN_CENTER, false);
					this.agregarCelda(xtablaPDF, 2, xcuenta, Element.ALIGN_RIGHT, false);
					this.agregarCelda(xtablaPDF, 2, AgaUtil.formatearNumero(ximporte), Element.ALIGN_RIGHT, false);
				} else
					if (++xcantEnBlanco >= 1000)
						break;
			} catch (Exception elin) {
				// getRowNum is zero-based, so index 11 is reported as "fila 12", matching the
				// spreadsheet's own numbering.
				int xfila = xrow.getRowNum() + 1;
				throw new Exception("Error en fila " + xfila + ": " + elin.getMessage());
			}
		}

	    //Generacion del nuevo archivo
		String xnombreArchPagos = this.generarTXTSueldos(xfile.getAbsolutePath());

	    // inicializarCarta must come first because it opens the document and sets
	    // nombreArchivoPDF; the letter text goes before the table, and close writes the PDF out.
	    Document xdocPDF = this.inicializarCarta(xfile.getAbsolutePath());
		this.agregarCabezalCarta(xdocPDF);
		xdocPDF.add(xtablaPDF);
	    xdocPDF.close();

		xretorno = "Se generó el archivo de pagos: " + xnombreArchPagos;
		xretorno += "\n";
		xretorno += "\n";
		xretorno += "y la carta para firmar: " + nombreArchivoPDF;

		return xretorno;
	}

	/**
	 * Wraps the text in a bold or regular Phrase and adds a borderless cell spanning xcolSpan
	 * columns; cells fill the table left to right, so each record's spans must add up to 9.
	 */
	private void agregarCelda(PdfPTable xtablaPDF, int xcolSpan, String xtexto, int xalineamientoHoriz, boolean xnegrita) {
		Phrase xfrase;
		if (xnegrita)
			xfrase = new Phrase(xtexto, fontBold);
		else
			xfrase = new Phrase(xtexto, font);

	    PdfPCell xcelda = new PdfPCell(xfrase);
	    xcelda.setHorizontalAlignment(xalineamientoHoriz);
	    xcelda.setBorder(Rectangle.NO_BORDER);
	    xcelda.setColspan(xcolSpan);
	    xtablaPDF.addCell(xcelda);
	}

	/**
	 * Builds the debit authorization from the header fields and importeTotal, so it must run after
	 * the row loop. Currency "1" selects the pesos wording and symbol; any other value selects
	 * dollars.
	 */
	private void agregarCabezalCarta(Document xdocPDF) throws Exception {
		String xtexto = "Autorizamos a ustedes a debitar de nuestra cuenta número " + this.numeroCuenta;
		xtexto += " " + (this.moneda.equals("1") ? "Pesos" : "Dólares") + " Sucursal " + this.sucursal;
		xtexto += ", el importe de " + (this.moneda.equals("1") ? "$ " : "U$S ") + AgaUtil.formatearNumero(this.importeTotal);
		xtexto += " (son " + (this.moneda.equals("1") ? "pesos uruguayos " : "dólares ")
				+ AgaUtil.importeEnLetras(Double.valueOf(this.importeTotal), 2, true).toUpperCase() + ").";

		Paragraph xph = new Paragraph();
		xph.add(new Phrase(xtexto, font));
		xdocPDF.add(xph);
		xdocPDF.add(Chunk.NEWLINE);

		// fecha was validated as yyyyMMdd while reading the header, so devolverFecha receives text
		// in that format here.
		xtexto = "Dicho importe será acreditado el día " + AgaUtil.fechaLetras(AgaUtil.devolverFecha(this.fecha)) + " en las cuentas ";
		Paragraph xph2 = new Paragraph();
		xph2.add(new Phrase(xtexto, font));
		xdocPDF.add(xph2);
		xdocPDF.add(Chunk.NEWLINE);
		xdocPDF.add(Chunk.NEWLINE);
		xdocPDF.add(Chunk.NEWLINE);

		xtexto = "Por la empresa";
		Paragraph xph3 = new Paragraph();
		xph3.add(new Phrase(xtexto, font));
		xph3.setAlignment(Chunk.ALIGN_RIGHT);
		xdocPDF.add(xph3);
		xdocPDF.add(Chunk.NEWLINE);
	}

	/**
	 * The PDF name replaces everything from the last dot of the sheet path, so
	 * "C:\pagos\enero.xlsx" becomes "C:\pagos\enero-CARTA.pdf"; a path with no dot makes substring
	 * throw. The letter opens with the place and today's date, aligned right.
	 */
	private Document inicializarCarta(String xplanillaExcel) throws Exception {
		/* Crea y prepara el PDF */
	    int xpos = xplanillaExcel.lastIndexOf(".");
	    nombreArchivoPDF = xplanillaExcel.substring(0, xpos) + "-CARTA.pdf";

	    Document xdocPDF = new Document();
	    PdfWriter.getInstance(xdocPDF, new FileOutputStream(nombreArchivoPDF));
	    xdocPDF.open();
		xdocPDF.add(new Chunk(""));

	    //Agregamos cabezal
	    Paragraph ph = new Paragraph();
	    ph.setAlignment(Chunk.ALIGN_RIGHT);

		Phrase xfraseFecha = new Phrase("Montevideo, " + AgaUtil.fechaLetras(AgaUtil.devolverNowSinHora()), font);
	    ph.add(xfraseFecha);
	    xdocPDF.add(ph);
	    xdocPDF.add(Chunk.NEWLINE);
	    xdocPDF.add(Chunk.NEWLINE);

	    return xdocPDF;
	}

	/**
	 * Only the length is checked: 11 or 12 characters pass, anything else fails.
	 */
	private void validarRUT(String xrut) throws Exception {
		if (xrut.length() != 12 && xrut.length() != 11)
			throw new Exception("Largo del RUT incorrecto");
	}

	/**
	 * A value made only of spaces counts as blank.
	 */
	private void validarBlanco(String xvalor, String xmensaje) throws Exception {
		if (xvalor.trim().equals(""))
			throw new Exception(xmensaje);
	}

	/**
	 * Reads the field, not a parameter, so it must run after sucursal is assigned; an empty value
	 * fails because parseInt rejects it.
	 */
	private void validarSucursal() throws Exception {
		try {
			Integer.parseInt(this.sucursal);
		} catch (Exception e2) {
			throw new Exception("La sucursal debe ser un número");
		}
	}

	/**
	 * When xblanco is true an empty value is accepted; otherwise the value must parse as an int,
	 * so "12.0", "3000000000" and null all fail with xtextoError.
	 */
	private void validarNumero(String xvalor, String xtextoError, boolean xblanco) throws Exception {
		try {
			if (xblanco && xvalor.trim().equals(""))
				return;
			
			Integer.parseInt(xvalor);
		} catch (Exception e2) {
			throw new Exception(xtextoError);
		}
	}

	/**
	 * Exact match: only the strings "1" and "2" pass.
	 */
	private void validarMoneda(String xmoneda) throws Exception {
		if (!xmoneda.equals("1") && !xmoneda.equals("2"))
			throw new Exception("La moneda debe ser 1 o 2");
	}

	/**
	 * The comparison ignores case, so "c" and "t" are also accepted.
	 */
	private void validarFormaPago(String xformaPago) throws Exception {
		if (!xformaPago.toUpperCase().equals("C") && !xformaPago.toUpperCase().equals("T"))
			throw new Exception("La forma de pago debe ser C o T");
	}

	private void validarTipo(String xtipo) throws Exception {
		if (!xtipo.toUpperCase().equals("FT") && !xtipo.toUpperCase().equals("NC"))
			throw new Exception("El tipo debe ser FT o NC");
	}

	/**
	 * Checks only an upper bound, so an empty value passes.
	 */
	private void validarLargo(String xvalor, int xlargo, String xmensajeError) throws Exception {
		if (xvalor.length() > xlargo)
			throw new Exception(xmensajeError);
	}

	/**
	 * The length limit is checked first; xobligatorio only adds the non-empty rule.
	 */
	private void validarNumeroCuenta(String xcuenta, int xlargo, boolean xobligatorio) throws Exception {
		if (xcuenta.length() > xlargo) {
			throw new Exception("El número de cuenta no puede tener más de " + xlargo + " caracteres");
		}
		if (xobligatorio) {
			if (xcuenta.length() == 0)
				throw new Exception("El número de cuenta es obligatorio");
		}
	}

	/**
	 * Defaults to the yyyyMMdd format, a mandatory value, and no dates before today.
	 */
	private void validarFecha(String xvalor, String xtipoFecha) throws Exception {
		this.validarFecha(xvalor, xtipoFecha, "yyyyMMdd", true);
	}
	
	/**
	 * Defaults to no dates before today.
	 */
	private void validarFecha(String xvalor, String xtipoFecha, String xformato, boolean xobligatoria) throws Exception {
		this.validarFecha(xvalor, xtipoFecha, xformato, xobligatoria, false);
	}
	
	/**
	 * The parser is strict, so an out-of-range day or month fails instead of rolling over. Text
	 * after a valid date is ignored.
	 */
	private void validarFecha(String xvalor, String xtipoFecha, String xformato, boolean xobligatoria, boolean xpuedeSerPasada) throws Exception {
	    //1) Validar que sea obligatoria, si corresponde
		if (xobligatoria) {
			// A null value or one made only of spaces fails only when the date is mandatory;
			// otherwise the next check returns without validating.
			if (xvalor == null || xvalor.trim().equals(""))
				throw new Exception("La fecha " + xtipoFecha + " es obligatoria");
		}

	    //2) Validar que el formato sea correcto
		if (xvalor == null || xvalor.trim().equals(""))
			return;
	    SimpleDateFormat xdf = new SimpleDateFormat(xformato);
	    xdf.setLenient(false);
	    Date xfec = null;
	    try {
	       // The parsed value has no time part, and before is strict, so a date equal to today
	       // passes the past-date check.
	       xfec = xdf.parse(xvalor);
	    } catch (Exception ex) {
	       // The format shown to the user swaps yyyy for aaaa, so yyyyMMdd is shown as aaaaMMdd.
	       throw new Exception("El formato de la fecha " + xtipoFecha + " no es correcto. Debe ser " + xformato.replace("yyyy", "aaaa") + ".");
	    }
	    
	    //3) Validar que la fecha no sea antes que la fecha de la máquina
	    if (!xpuedeSerPasada && xfec.before(AgaUtil.devolverNowSinHora()))
	       throw new Exception("La fecha " + xtipoFecha + " no puede ser anterior a la fecha de la máquina.");
	}

	/**
	 * Blank values are not allowed in this overload.
	 */
	private void validarNumero(String xdato, String xmensaje) throws Exception {
		this.validarNumero(xdato, xmensaje, false);
	}

	/**
	 * Zero is accepted; only negative amounts fail.
	 */
	private void validarImporte(double ximporte) throws Exception {
		if (ximporte < 0)
			throw new Exception("El importe no puede ser negativo");
	}

	/**
	 * Names the file like the sheet with a ".txt" extension, so "enero.xlsx" gives "enero.txt". It
	 * writes the header record, then each payment preceded by CRLF, so the file has no trailing
	 * line break and holds only the header when there are no payments. The bytes use the
	 * platform's default charset.
	 */
	private String generarTXTSueldos(String xplanillaExcel) throws Exception {
	    int xpos = xplanillaExcel.lastIndexOf(".");
	    String xnombreArchivo = xplanillaExcel.substring(0, xpos) + ".txt";
	    String xnuevaLinea = "\r\n";

	    File fileOutput = new File(xnombreArchivo);
	    FileOutputStream fo1 = new FileOutputStream(fileOutput);

	    //Cabezal
	    String xlineaCabezal = this.devolverCabezalSueldos();
	    fo1.write(xlineaCabezal.getBytes());

	    //Pagos
		for (int i = 0; i < pagos.size(); i++) {
			fo1.write(xnuevaLinea.getBytes());

			Pago xpago = (Pago)pagos.get(i);
			String xlineaPago = this.devolverLineaPagoSueldos(xpago);
	    	fo1.write(xlineaPago.getBytes());
		}

	    if (fo1 != null)
	    	fo1.close();

	    return xnombreArchivo;
	}

	/**
	 * Header record: "C", branch 4, currency 2, account 35, RUT 12, the date without its first two
	 * digits (yyMMdd, 6), count 4 and total 15. If each helper returns exactly its width, the
	 * record is 79 characters long.
	 */
	private String devolverCabezalSueldos() throws Exception {
	    String xcab = "C";
	    xcab += AgaUtil.rellenarCeros(this.sucursal, 4);
	    xcab += AgaUtil.rellenarCeros(this.moneda, 2);
	    xcab += AgaUtil.rellenarCeros(this.numeroCuenta, 35);
	    xcab += AgaUtil.rellenarCeros(this.rut, 12);
	    // substring(2) relies on fecha having passed the yyyyMMdd check, which leaves six
	    // characters.
	    xcab += fecha.substring(2);
	    xcab += AgaUtil.rellenarCeros(String.valueOf(this.cantidad), 4);
		xcab += Sistema.devolverImporteFormateado(this.importeTotal, 15);

	    return xcab;
	}

	/**
	 * Detail record: "D", bank 3, branch 4, currency 2, account 35, amount 15 and name 35 filled
	 * with blanks; at exact widths that is 95 characters.
	 */
	private String devolverLineaPagoSueldos(Pago xpago) throws Exception {
	    String xlin = "D";
	    xlin += AgaUtil.rellenarCeros(xpago.getBanco(), 3);
	    xlin += AgaUtil.rellenarCeros(xpago.getSuc(), 4);
	    xlin += AgaUtil.rellenarCeros(xpago.getMoneda(), 2);
	    xlin += AgaUtil.rellenarCeros(xpago.getCuenta(), 35);
		xlin += Sistema.devolverImporteFormateado(xpago.getImporte(), 15);
	    xlin += AgaUtil.rellenarBlancos(xpago.getNombre(), 35, false);

	    return xlin;
	}
	
	/**
	 * Header rows fill an OrdenTransferenciaLote. The USD and UYU accounts and branches may be
	 * blank, and the send date is mandatory. No PDF is produced, and the count and total are kept
	 * per currency on the order rather than in cantidad and importeTotal.
	 */
	private String generarTransferenciasLote(Workbook wb, File xfile) throws Exception {
		String xretorno = "";

		Sheet xsheet = wb.getSheetAt(0);
		Iterator xrows = xsheet.rowIterator();
		int xcantEnBlanco = 0;
		int xarranque = 1;
		OrdenTransferenciaLote xtran = new OrdenTransferenciaLote();

		while (xrows.hasNext()) {
			Row xrow = (Row) xrows.next();
			if (xrow.getRowNum() == xarranque) { //Número de cliente
				xtran.setNumeroCliente(AgaExcel.obtenerValorString(xrow, 1).trim());
				continue;
			} else if (xrow.getRowNum() == xarranque + 1) { //Cuenta USD
				xtran.setCuentaUSD(AgaExcel.obtenerValorString(xrow, 1).trim());
				this.validarNumeroCuenta(xtran.getCuentaUSD(), 35, false);
				continue;
			} else if (xrow.getRowNum() == xarranque + 2) { //Sucursal USD
				xtran.setSucursalUSD(AgaExcel.obtenerValorString(xrow, 1).trim());
				this.validarNumero(xtran.getSucursalUSD(), "La sucursal USD debe ser un número", true);
				continue;
			} else if (xrow.getRowNum() == xarranque + 3) { //Cuenta UYU
				xtran.setCuentaUYU(AgaExcel.obtenerValorString(xrow, 1).trim());
				this.validarNumeroCuenta(xtran.getCuentaUYU(), 35, false);
				continue;
			} else if (xrow.getRowNum() == xarranque + 4) { //Sucursal UYU
				xtran.setSucursalUYU(AgaExcel.obtenerValorString(xrow, 1).trim());
				this.validarNumero(xtran.getSucursalUYU(), "La sucursal UYU debe ser un número", true);
				continue;
			} else if (xrow.getRowNum() == xarranque + 5) { //Fecha
				xtran.setFecha(AgaExcel.obtenerValorString(xrow, 1).trim());
				this.validarFecha(xtran.getFecha(), "de envío");
				continue;
			} else if (xrow.getRowNum() < xarranque + 10) {
				continue;
			}
			try {
				//Vemos si la línea está en blanco
				String xnombre = AgaExcel.obtenerValorString(xrow, 0).trim();
				String xbanco = AgaExcel.obtenerValorString(xrow, 1).trim();
				String xsuc = AgaExcel.obtenerValorString(xrow, 2).trim();
				String xmoneda = AgaExcel.obtenerValorString(xrow, 3).trim();
				String xcuenta = AgaExcel.obtenerValorString(xrow, 4, "int").trim();
				double ximporte = AgaUtil.redondear(AgaExcel.obtenerValorDouble(xrow, 5), 2);
				String xfechaValor = AgaExcel.obtenerValorString(xrow, 6).trim();
				String xconcepto = AgaExcel.obtenerValorString(xrow, 7).trim();
				String xreferencia = AgaExcel.obtenerValorString(xrow, 8).trim();
	
				//Si tiene datos, cambiamos xcantEnBlanco a cero
				if (!xnombre.equals("") || !xbanco.equals("") || !xsuc.equals("") 
						|| !xmoneda.equals("") || !xcuenta.equals("")) { //no está en blanco
					xcantEnBlanco = 0;
					this.validarNumero(xbanco, "El Banco debe ser un número");
					this.validarNumero(xsuc, "La sucursal debe ser un número");
					this.validarMoneda(xmoneda);
					this.validarNumeroCuenta(xcuenta, 35, true);
					this.validarImporte(ximporte);
					// Each value date must be yyyyMMdd and not past; the concept must be an int,
					// so a blank one fails.
					this.validarFecha(xfechaValor, "valor");
					this.validarNumero(xconcepto, "El concepto debe ser un número");
	
					Pago xpago = new Pago(xnombre, xbanco, xsuc, xmoneda, xcuenta, ximporte);
					xpago.setFechaValor(xfechaValor);
					xpago.setConcepto(xconcepto);
					xpago.setReferencia(xreferencia);
					pagos.add(xpago);
	
					//Agregamos el registro al cabezal
					if (xmoneda.equals("1")) {
						xtran.setCantidadUYU(xtran.getCantidadUYU() + 1);
						xtran.setImporteTotalUYU(xtran.getImporteTotalUYU() + ximporte);
					} else {
						xtran.setCantidadUSD(xtran.getCantidadUSD() + 1);
						xtran.setImporteTotalUSD(xtran.getImporteTotalUSD() + ximporte);
					}
				} else
					if (++xcantEnBlanco >= 1000)
						break;
			} catch (Exception elin) {
				int xfila = xrow.getRowNum() + 1;
				throw new Exception("Error en fila " + xfila + ": " + elin.getMessage());
			}
		}

	    //Generacion del nuevo archivo
		String xnombreArchPagos = xtran.generarTXT(xfile.getAbsolutePath(), pagos);

		// The name shown is whatever path xtran.generarTXT returned.
		xretorno = "Se generó el archivo de transferencias: " + xnombreArchPagos;

		return xretorno;
	}

	/**
	 * Reads the second sheet (index 1), not the first. Dates here are entered as dd/MM/yyyy and
	 * stored as yyyyMMdd after conversion. Bank, branch and account are optional, and the account
	 * may be up to 36 characters.
	 */
	private String generarPagoProveedores(Workbook wb, File xfile) throws Exception {
		String xretorno = "";

		Sheet xsheet = wb.getSheetAt(1);
		Iterator xrows = xsheet.rowIterator();
		int xcantEnBlanco = 0;
		int xarranque = 1; //índice de inicio.
		OrdenPagoProveedores xpagoProv = new OrdenPagoProveedores();

		while (xrows.hasNext()) {
			Row xrow = (Row) xrows.next();
			if (xrow.getRowNum() == xarranque) { //Número de cliente
				xpagoProv.setNumeroCliente(AgaExcel.obtenerValorString(xrow, 1).trim());
				continue;
			} else if (xrow.getRowNum() == xarranque + 1) { //Cuenta USD
				xpagoProv.setCuentaUSD(AgaExcel.obtenerValorString(xrow, 1).trim());
				this.validarNumeroCuenta(xpagoProv.getCuentaUSD(), 35, false);
				continue;
			} else if (xrow.getRowNum() == xarranque + 2) { //Sucursal USD
				xpagoProv.setSucursalUSD(AgaExcel.obtenerValorString(xrow, 1).trim());
				this.validarNumero(xpagoProv.getSucursalUSD(), "La sucursal USD debe ser un número", true);
				continue;
			} else if (xrow.getRowNum() == xarranque + 3) { //Cuenta UYU
				xpagoProv.setCuentaUYU(AgaExcel.obtenerValorString(xrow, 1).trim());
				this.validarNumeroCuenta(xpagoProv.getCuentaUYU(), 35, false);
				continue;
			} else if (xrow.getRowNum() == xarranque + 4) { //Sucursal UYU
				xpagoProv.setSucursalUYU(AgaExcel.obtenerValorString(xrow, 1).trim());
				this.validarNumero(xpagoProv.getSucursalUYU(), "La sucursal UYU debe ser un número", true);
				continue;
			} else if (xrow.getRowNum() == xarranque + 5) { //Fecha de envío
				String xfechaEnv = AgaExcel.obtenerValorString(xrow, 1).trim();
				// The send date is checked before conversion, so devolverFechayyyyMMdd only
				// receives text that is present, in dd/MM/yyyy form and not before today.
				this.validarFecha(xfechaEnv, "de envío", "dd/MM/yyyy", true);
				xpagoProv.setFecha(AgaUtil.devolverFechayyyyMMdd(xfechaEnv));
				continue;
			} else if (xrow.getRowNum() < xarranque + 10) {
				continue;
			}
			try {
				//Vemos si la línea está en blanco
				String xrut = AgaExcel.obtenerValorString(xrow, 0).trim();
				String xnombre = AgaExcel.obtenerValorString(xrow, 1).trim();
				String xformaPago = AgaExcel.obtenerValorString(xrow, 2).trim().toUpperCase();
				String xmoneda = AgaExcel.obtenerValorString(xrow, 3).trim();
				double ximporte = AgaUtil.redondear(AgaExcel.obtenerValorDouble(xrow, 4), 2);
				String xtipo = AgaExcel.obtenerValorString(xrow, 5).trim().toUpperCase();
				String xserie = AgaExcel.obtenerValorString(xrow, 6).trim();
				String xnumero = AgaExcel.obtenerValorString(xrow, 7).trim();
				String xfechaEmision = AgaExcel.obtenerValorString(xrow, 8).trim();
				String xfechaValor = AgaExcel.obtenerValorString(xrow, 9).trim();
				String xbanco = AgaExcel.obtenerValorString(xrow, 10, "int").trim();
				String xsuc = AgaExcel.obtenerValorString(xrow, 11, "int").trim();
				String xcuenta = AgaExcel.obtenerValorString(xrow, 12, "int").trim();
				
				String xemail = AgaExcel.obtenerValorString(xrow, 15).trim();
				String xaceptaChequePesos = AgaExcel.obtenerValorString(xrow, 16).trim();
				String xaceptaChequeDolares = AgaExcel.obtenerValorString(xrow, 17).trim();
				
				//Si tiene datos, cambiamos xcantEnBlanco a cero
				if (!xnombre.equals("") || !xbanco.equals("") || !xsuc.equals("") 
						|| !xmoneda.equals("") || !xcuenta.equals("") || !xfechaValor.equals("") 
						|| !xserie.equals("") || !xnumero.equals("")) { //no está en blanco
					// The blank test also looks at payment date, series and number, but RUT,
					// payment form, type, email and amount do not make a row count as data.
					xcantEnBlanco = 0;
					this.validarBlanco(xnombre, "El nombre es obligatorio");
					this.validarNumero(xbanco, "El Banco debe ser un número", true);
					this.validarNumero(xsuc, "La sucursal debe ser un número", true);
					this.validarFormaPago(xformaPago);
					this.validarTipo(xtipo);
					this.validarLargo(xserie, 3, "La serie no puede tener más de 3 caracteres");
					this.validarLargo(xnumero, 11, "El número del documento no puede tener más de 11 caracteres");
					this.validarMoneda(xmoneda);
					this.validarNumeroCuenta(xcuenta, 36, false);
					this.validarImporte(ximporte);
					
					// The issue date is optional and may be in the past; the payment date is
					// mandatory and may not be.
					this.validarFecha(xfechaEmision, "de emisión", "dd/MM/yyyy", false, true);
					this.validarFecha(xfechaValor, "de pago", "dd/MM/yyyy", true);
	
					PagoProv xpago = new PagoProv(xnombre, xbanco, xsuc, xmoneda, xcuenta, ximporte);
					xpago.setRut(xrut);
					xpago.setFechaValor(AgaUtil.devolverFechayyyyMMdd(xfechaValor));
					xpago.setFechaEmision(AgaUtil.devolverFechayyyyMMdd(xfechaEmision));
					xpago.setSerie(xserie);
					xpago.setNumero(xnumero);
					xpago.setFormaPago(xformaPago);
					xpago.setTipo(xtipo);
					xpago.setEmail(xemail);
					xpago.setAceptaChequePesos(xaceptaChequePesos);
					xpago.setAceptaChequeDolares(xaceptaChequeDolares);
					// Runs after every setter, so it checks the fully populated payment; anything
					// it throws gets the row prefix from the catch below.
					xpago.validarChequeOCuenta();
					pagos.add(xpago);
	
					//Agregamos el registro al cabezal
					if (xmoneda.equals("1")) {
						xpagoProv.setCantidadUYU(xpagoProv.getCantidadUYU() + 1);
						xpagoProv.setImporteTotalUYU(xpagoProv.getImporteTotalUYU() + ximporte);
					} else {
						xpagoProv.setCantidadUSD(xpagoProv.getCantidadUSD() + 1);
						xpagoProv.setImporteTotalUSD(xpagoProv.getImporteTotalUSD() + ximporte);
					}
				} else
					if (++xcantEnBlanco >= 1000)
						break;
			} catch (Exception elin) {
				int xfila = xrow.getRowNum() + 1;
				throw new Exception("Error en fila " + xfila + ": " + elin.getMessage());
			}
		}

	    //Generacion del nuevo archivo
		String xnombreArchPagos = xpagoProv.generarTXT(xfile.getAbsolutePath(), pagos);

		// Reports the path returned by xpagoProv.generarTXT.
		xretorno = "Se generó el archivo de pago a proveedores: " + xnombreArchPagos;

		return xretorno;
	}
}
