/*
 * Reads one cell of a spreadsheet row through Apache POI as an int, long, String or double,
 * converting between numeric, text and formula cells. Each reader catches any exception, including
 * a missing cell or unparsable text, and returns 0 or "" instead. The String reader formats
 * date-formatted numeric cells as dd/MM/yyyy through AgaUtil.
 */
package AlbeTra;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;

public abstract class AgaExcel {

    /**
     * The cast truncates numeric cells toward zero, so 3.9 gives 3. A text cell must hold a plain
     * integer such as "42", or parseInt fails and 0 is returned. Formula, blank and other cell
     * types give 0.
     */
    public static int obtenerValorInt(Row xrow, int xcolumna) throws Exception {
        try {
            Cell xcell = xrow.getCell(xcolumna);
            if (xcell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
                return (int) xcell.getNumericCellValue();
            }
            if (xcell.getCellType() != Cell.CELL_TYPE_STRING) {
                return 0;
            }
            String xvalor = xcell.getStringCellValue();
            return Integer.parseInt(xvalor);
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Follows the same rules as the int reader but with long range, so a numeric 12345678901 comes
     * back intact.
     */
    public static long obtenerValorLong(Row xrow, int xcolumna) throws Exception {
        try {
            Cell xcell = xrow.getCell(xcolumna);
            if (xcell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
                return (long) xcell.getNumericCellValue();
            }
            if (xcell.getCellType() != Cell.CELL_TYPE_STRING) {
                return 0;
            }
            String xvalor = xcell.getStringCellValue();
            return Long.parseLong(xvalor);
        } catch (Exception ex) {
            return 0;
        }
    }

    public static String obtenerValorString(Row xrow, int xcolumna) throws Exception {
        return obtenerValorString(xrow, xcolumna, "");
    }

    /**
     * xtipoDato only affects formula cells with a numeric result: "int" rounds them, so 41.6 gives
     * "42", while any other value gives Double's text, "41.6".
     */
    public static String obtenerValorString(Row xrow, int xcolumna, String xtipoDato) throws Exception {
        try {
            Cell xcell = xrow.getCell(xcolumna);
            if (xcell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
                if (DateUtil.isCellDateFormatted(xcell)) {
                    return AgaUtil.devolverFechaddBMMByyyy(AgaUtil.devolverFechayyyyMMdd(xcell.getDateCellValue()));
                } else {
                    // The format rounds non-date numbers to no decimals, so 1234.6 becomes "1235",
                    // and large values avoid scientific notation.
                    double xvalor = xcell.getNumericCellValue();
                    return String.format("%.0f", xvalor);
                }
            }
            if (xcell.getCellType() == Cell.CELL_TYPE_STRING) {
                return xcell.getStringCellValue();
            }
            if (xcell.getCellType() != Cell.CELL_TYPE_FORMULA) {
                return "";
            }

            // Las fórmulas pueden dar texto o número
            try {
                // POI throws here when the formula's cached result is numeric, which sends control
                // to the numeric branch below.
                return xcell.getStringCellValue();
            }
            catch(Exception ex){
                double xvalor = xcell.getNumericCellValue();
                String xretorno = String.valueOf(xvalor);
                if(xtipoDato.equals("int")){
                    long xvalor1 = Math.round(xvalor);
                    xretorno = String.valueOf(xvalor1);
                }
                return xretorno;
            }

        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Text cells go through Double.parseDouble, so "3.5" works but "3,5" gives 0. Formula cells
     * use their cached numeric result, and a text result throws and yields 0.
     */
    public static double obtenerValorDouble(Row xrow, int xcolumna) throws Exception {
        try {
            Cell xcell = xrow.getCell(xcolumna);
            if (xcell.getCellType() == Cell.CELL_TYPE_NUMERIC) {
                return xcell.getNumericCellValue();
            }
            if (xcell.getCellType() == Cell.CELL_TYPE_STRING) {
                String xvalor = xcell.getStringCellValue();
                return Double.parseDouble(xvalor);
            } else if (xcell.getCellType() != Cell.CELL_TYPE_FORMULA) {
                return 0;
            }
            return xcell.getNumericCellValue();
        } catch (Exception ex) {
            return 0;
        }
    }

}
