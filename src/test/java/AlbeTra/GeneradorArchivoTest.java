/*
 * Each test writes a blank template with GeneradorExcel into a fresh JUnit temporary folder, types
 * values into it with cabezal and llenar, saves it with guardar and hands the file to
 * GeneradorArchivo.generarArchivo with an operation type. The expected text output is rebuilt
 * field by field with String.format and joined by lineas, so each format string mirrors one
 * fixed-width record. Dates come from the current clock (manana, mananaBarras), so the rule that
 * rejects past payment dates passes on any day. Error cases compare exact exception messages
 * through assertError, and the last test calls the AgaUtil amount helpers directly.
 */
package AlbeTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFFormulaEvaluator;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Fills the blank sheets that GeneradorExcel writes, as a user would, and reads them back with
 * GeneradorArchivo.
 */
public class GeneradorArchivoTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    /**
     * Moves today by xdias days and formats it; for example fecha(-1, "yyyyMMdd") gives yesterday,
     * which triggers the past-date error.
     */
    private static String fecha(int xdias, String xformato) {
        Calendar xcal = Calendar.getInstance();
        xcal.add(Calendar.DATE, xdias);
        return new SimpleDateFormat(xformato).format(xcal.getTime());
    }

    /**
     * The yyyyMMdd form is typed as a number in the sueldos and transferencias headers; the
     * dd/MM/yyyy form is typed as text in the Pagos sheet.
     */
    private final String manana = fecha(1, "yyyyMMdd");
    private final String mananaBarras = fecha(1, "dd/MM/yyyy");

    /**
     * Writes the blank template for xtipo into the temporary folder and opens it so tests can fill
     * it in memory.
     */
    private XSSFWorkbook planilla(int xtipo) throws Exception {
        GeneradorExcel xgenerador = new GeneradorExcel(carpeta.getRoot(), xtipo);
        xgenerador.generarExcel(xtipo);
        return new XSSFWorkbook(new FileInputStream(xgenerador.getNombreArchivoExcelVacio()));
    }

    /** Writes the values from column xcol on; numbers as numeric cells, null leaves the cell. */
    private static void llenar(Sheet xhoja, int xfila, int xcol, Object... xvalores) {
        // The row must already exist in the template, because getRow returns null for an undefined
        // row and only cells are created here.
        Row xrow = xhoja.getRow(xfila);
        for (int i = 0; i < xvalores.length; i++) {
            Cell xcell = xrow.getCell(xcol + i, Row.CREATE_NULL_AS_BLANK);
            if (xvalores[i] instanceof String) {
                xcell.setCellValue((String) xvalores[i]);
            } else if (xvalores[i] != null) {
                // Numbers are stored as doubles; a RUT such as 211234560019 is below 2^53, so it
                // survives exactly.
                xcell.setCellValue(((Number) xvalores[i]).doubleValue());
            }
        }
    }

    /** The header values go in column B from row 2 down. */
    private static void cabezal(Sheet xhoja, Object... xvalores) {
        for (int i = 0; i < xvalores.length; i++) {
            // Index i + 1 with column 1 puts the first value in B2, the second in B3, and so on.
            llenar(xhoja, i + 1, 1, xvalores[i]);
        }
    }

    /**
     * The saved name sets the output names, as the tests assert: sueldos.xlsx gives sueldos.txt
     * and sueldos-CARTA.pdf.
     */
    private File guardar(XSSFWorkbook xwb, String xnombre) throws Exception {
        File xfile = new File(carpeta.getRoot(), xnombre);
        FileOutputStream xout = new FileOutputStream(xfile);
        xwb.write(xout);
        xout.close();
        return xfile;
    }

    private static String leer(File xfile) throws Exception {
        return new String(Files.readAllBytes(xfile.toPath()), "UTF-8");
    }

    private static String lineas(String... xlineas) {
        // join puts CRLF only between lines, so the expected file has no line ending after its
        // last record.
        return String.join("\r\n", xlineas);
    }

    private XSSFWorkbook sueldos(Object xmoneda, String xfecha) throws Exception {
        XSSFWorkbook xwb = planilla(Sistema.TipoOperativaSueldos);
        Sheet xhoja = xwb.getSheetAt(0);
        // The date goes in as a Long so the cell is numeric; xmoneda is an Object so a test can
        // pass an invalid code such as 3.
        cabezal(xhoja, "Empresa SA", 211234560019L, 5, 1, 1234567, Long.valueOf(xfecha));
        // Row index 11 is sheet row 12, which is the row number error messages report.
        llenar(xhoja, 11, 0, "Juan Perez", 137, 1, xmoneda, 5550001, 1500.5);
        llenar(xhoja, 12, 0, "Ana Gomez", 1, 2, 1, 5550002, 2000);
        return xwb;
    }

    private File proveedores(String xchequePesos) throws Exception {
        XSSFWorkbook xwb = planilla(Sistema.TipoOperativaPagoProveedores);
        // The cheque-in-pesos flag comes in as xchequePesos; with "NO" the pesos cheque row below
        // is rejected.
        llenar(xwb.getSheet("Proveedores"), 4, 0, 210000000011L, "Proveedor Uno", "pagos@prov.com.uy",
                xchequePesos, "NO", 137, 2, "000123456", 1, 5, "987654");
        Sheet xpagos = xwb.getSheet("Pagos");
        cabezal(xpagos, 1234567, 222, 3, 111, 4, mananaBarras);
        // Null entries leave those template cells as they are; "T" marks a transfer in currency 2
        // for 250.
        llenar(xpagos, 11, 0, 210000000011L, null, "T", 2, 250, null, "A", 123, null, mananaBarras);
        // Row index 12, sheet row 13: a cheque ("C") in currency 1 for 1000.75, with a cheque date
        // that the transfer row leaves empty.
        llenar(xpagos, 12, 0, 210000000011L, null, "C", 1, 1000.75, null, "B", 124, mananaBarras, mananaBarras);
        // Excel recalculates the lookups when the user saves the sheet.
        XSSFFormulaEvaluator.evaluateAllFormulaCells(xwb);
        return guardar(xwb, "proveedores.xlsx");
    }

    @Test
    public void sueldosGeneraElTxtYLaCarta() throws Exception {
        File xfile = guardar(sueldos(1, manana), "sueldos.xlsx");

        String xmensaje = new GeneradorArchivo().generarArchivo(xfile, Sistema.TipoOperativaSueldos);

        File xtxt = new File(carpeta.getRoot(), "sueldos.txt");
        File xpdf = new File(carpeta.getRoot(), "sueldos-CARTA.pdf");
        assertEquals("Se generó el archivo de pagos: " + xtxt.getAbsolutePath() + "\n\ny la carta para firmar: "
                + xpdf.getAbsolutePath(), xmensaje);
        assertEquals(lineas(
                String.format("C%04d%02d%035d%012d%s%04d%015d", 5, 1, 1234567, 211234560019L, manana.substring(2), 2, 350050),
                String.format("D%03d%04d%02d%035d%015d%-35s", 137, 1, 1, 5550001, 150050, "Juan Perez"),
                String.format("D%03d%04d%02d%035d%015d%-35s", 1, 2, 1, 5550002, 200000, "Ana Gomez")), leer(xtxt));
        // The letter is checked only by the PDF magic header at the start of the file.
        assertTrue(leer(xpdf).startsWith("%PDF"));
    }

    @Test
    public void transferenciasGeneraElTxtConUnPiePorMoneda() throws Exception {
        XSSFWorkbook xwb = planilla(Sistema.TipoOperativaTransferenciasLote);
        Sheet xhoja = xwb.getSheetAt(0);
        cabezal(xhoja, 1234567, 222, 3, 111, 4, Long.valueOf(manana));
        llenar(xhoja, 11, 0, "Juan Perez", 137, 1, 1, 12345, 100.25, Long.valueOf(manana), 7, "Factura 1");
        llenar(xhoja, 12, 0, "Ana Gomez", 1, 2, 2, 67890, 50, Long.valueOf(manana), 3, "Honorarios");
        File xfile = guardar(xwb, "transferencias.xlsx");

        String xmensaje = new GeneradorArchivo().generarArchivo(xfile, Sistema.TipoOperativaTransferenciasLote);

        File xtxt = new File(carpeta.getRoot(), "transferencias.txt");
        assertEquals("Se generó el archivo de transferencias: " + xtxt.getAbsolutePath(), xmensaje);
        // One trailer per currency, ordered by code: currency 1 sums 100.25 into 10025 cents and
        // currency 2 sums 50 into 5000.
        assertEquals(lineas(
                String.format("01%07d%s  %035d%04d%035d%04d", 1234567, manana, 222, 3, 111, 4),
                String.format("02%03d%03d%035d%02d%016d%s%02d%-140s%-35s", 137, 1, 12345, 1, 10025, manana, 7, "Factura 1", "Juan Perez"),
                String.format("02%03d%03d%035d%02d%016d%s%02d%-140s%-35s", 1, 2, 67890, 2, 5000, manana, 3, "Honorarios", "Ana Gomez"),
                String.format("03%02d%016d", 1, 10025),
                String.format("03%02d%016d", 2, 5000)), leer(xtxt));
    }

    @Test
    public void pagoProveedoresGeneraElTxtDeTransferenciasYCheques() throws Exception {
        File xfile = proveedores("SI");

        String xmensaje = new GeneradorArchivo().generarArchivo(xfile, Sistema.TipoOperativaPagoProveedores);

        File xtxt = new File(carpeta.getRoot(), "proveedores.txt");
        assertEquals("Se generó el archivo de pago a proveedores: " + xtxt.getAbsolutePath(), xmensaje);
        // RUT right-aligned in 15, name left-aligned in 65, 95 blanks and e-mail in 65; both
        // payment records share this prefix.
        String xproveedor = String.format("02%15s%-65s%95s%-65s", "210000000011", "Proveedor Uno", "", "pagos@prov.com.uy");
        // The trailers list currency 1 first even though the currency 2 transfer is the first row;
        // the cheque record has bank and branch 0 and an empty account, and the transfer fills the
        // cheque date with 8 blanks.
        assertEquals(lineas(
                String.format("01%07d%s  %012d%04d%012d%04d", 1234567, manana, 222, 3, 111, 4),
                xproveedor + String.format("%03d%03d  %-36sTFT%3s%11s%016d%8s%s%02d", 1, 5, "987654", "A", "123", 25000, "", manana, 2),
                xproveedor + String.format("%03d%03d  %-36sCFT%3s%11s%016d%s%s%02d", 0, 0, "", "B", "124", 100075, manana, manana, 1),
                String.format("03%02d%016d", 1, 100075),
                String.format("03%02d%016d", 2, 25000)), leer(xtxt));
    }

    /**
     * fail throws AssertionError, which is not an Exception, so a missing error is not swallowed
     * by the catch.
     */
    private static void assertError(String xesperado, File xfile, int xtipo) {
        try {
            new GeneradorArchivo().generarArchivo(xfile, xtipo);
            fail("Se esperaba el error: " + xesperado);
        } catch (Exception ex) {
            assertEquals(xesperado, ex.getMessage());
        }
    }

    @Test
    public void erroresDeLaPlanilla() throws Exception {
        // Currency 3 is written on Juan Perez's row, index 11, which is reported as row 12.
        assertError("Error en fila 12: La moneda debe ser 1 o 2",
                guardar(sueldos(3, manana), "moneda.xlsx"), Sistema.TipoOperativaSueldos);
        assertError("La fecha a pagar no puede ser anterior a la fecha de la máquina.",
                guardar(sueldos(1, fecha(-1, "yyyyMMdd")), "ayer.xlsx"), Sistema.TipoOperativaSueldos);
        // Month 13, day 32 of the current year is not a valid calendar date.
        assertError("El formato de la fecha a pagar no es correcto. Debe ser aaaaMMdd.",
                guardar(sueldos(1, manana.substring(0, 4) + "1332"), "mes13.xlsx"), Sistema.TipoOperativaSueldos);
        assertError("Error en fila 13: El proveedor Proveedor Uno no acepta cheques en pesos",
                proveedores("NO"), Sistema.TipoOperativaPagoProveedores);
        File xtexto = carpeta.newFile("pagos.txt");
        Files.write(xtexto.toPath(), "no es una planilla".getBytes("UTF-8"));
        // A text file fails at opening, before any sheet rule is checked.
        assertError("El archivo seleccionado no es un Excel válido", xtexto, Sistema.TipoOperativaSueldos);
    }

    @Test
    public void importeEnLetrasYRedondeo() {
        // 2.675 has no exact binary form and is stored just below 2.675, so this checks that the
        // result still comes out as 2.68.
        assertEquals(2.68, AgaUtil.redondear(2.675, 2), 0);
        assertEquals("un millon doscientos treinta y cuatro mil quinientos sesenta y siete con 48/100",
                AgaUtil.importeEnLetras(1234567.48, 2, true));
        assertEquals("cien con 00/100", AgaUtil.importeEnLetras(100d, 2, true));
        // A fraction that rounds to a whole unit carries, and thousands of millions keep their cents.
        assertEquals("seis con 00/100", letras(5.999));
        // 2500000000 is above Integer.MAX_VALUE (2147483647).
        assertEquals("dos mil quinientos millones con 25/100", letras(2500000000.25));
        assertEquals("tres mil millones con 00/100", letras(3000000000d));
    }

    /** The words with the spacing evened out. */
    private static String letras(double xvalor) {
        // Trims and collapses repeated spaces so these checks ignore spacing; the earlier checks
        // compare the raw text.
        return AgaUtil.importeEnLetras(xvalor, 2, true).trim().replaceAll(" +", " ");
    }
}
