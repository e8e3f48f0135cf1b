/*
 * Generates the blank template for each operation type 1 to 3 in a temporary folder and checks its
 * file path, that the file is absent before and present after generarExcel, the returned message,
 * the sheet names in order and the header text in cell A11 of the last sheet.
 */
package AlbeTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GeneradorExcelTest {

    @Rule
    public TemporaryFolder carpeta = new TemporaryFolder();

    @Test
    public void generaLasTresPlanillasVacias() throws Exception {
        // Each row holds the file name, then the sheet names in order, then the expected A11 text,
        // so a row's sheet count is its length minus 2.
        String[][] xesperado = {
            {"Planilla sueldos Santander.xlsx", "Sueldos", "Nombre beneficiario"},
            {"Planilla transferencias Santander.xlsx", "Transferencias", "Nombre beneficiario"},
            {"Planilla pago a proveedores Santander.xlsx", "Proveedores", "Pagos", "RUT"}};
        for (int xtipo = 1; xtipo <= 3; xtipo++) {
            // Type 1 maps to sueldos, 2 to transferencias and 3 to pago a proveedores through the
            // xtipo - 1 index.
            String[] xdatos = xesperado[xtipo - 1];
            GeneradorExcel xgenerador = new GeneradorExcel(carpeta.getRoot(), xtipo);
            File xfile = new File(carpeta.getRoot(), xdatos[0]);
            assertEquals(xfile.getAbsolutePath(), xgenerador.getNombreArchivoExcelVacio());
            // The temporary folder is new for each test, so no template exists yet.
            assertFalse(xgenerador.existeArchivo());

            assertEquals("Se generó el archivo " + xfile.getAbsolutePath(), xgenerador.generarExcel(xtipo));
            assertTrue(xgenerador.existeArchivo());

            XSSFWorkbook xwb = new XSSFWorkbook(new FileInputStream(xfile));
            assertEquals(xdatos.length - 2, xwb.getNumberOfSheets());
            for (int i = 0; i < xwb.getNumberOfSheets(); i++) {
                assertEquals(xdatos[i + 1], xwb.getSheetName(i));
            }
            Sheet xultima = xwb.getSheetAt(xwb.getNumberOfSheets() - 1);
            // Row index 10 is sheet row 11, the column titles just above the first data row, 12.
            assertEquals(xdatos[xdatos.length - 1], xultima.getRow(10).getCell(0).getStringCellValue());
            xwb.close();
        }
    }
}
