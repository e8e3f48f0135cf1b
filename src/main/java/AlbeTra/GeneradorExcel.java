/*
 * Builds empty Excel workbooks in XLSX format with Apache POI, which users fill in to produce
 * payment files. There is one layout for salaries, one for batch transfers and a two-sheet layout
 * for supplier payments, chosen by an operation-type code from Sistema. The constructor fixes the
 * output path from a directory and that type, and generarExcel dispatches to one builder. Each
 * builder calls nuevaPlanilla to create a fresh workbook and its shared styles, then nuevaHoja for
 * each sheet, then agregarComentario and agregarCombo to attach cell notes and drop-down lists.
 * Styles and the current drawing live in fields, so nuevaPlanilla must run before any sheet is
 * built, and notes land on the sheet most recently created by nuevaHoja. Every builder writes the
 * workbook to the fixed path and returns a message naming it.
 */
package AlbeTra;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.hssf.util.CellRangeAddress;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.DataValidationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xssf.usermodel.extensions.XSSFCellBorder;

/**
 * Every builder reassigns the shared workbook, style and drawing fields, so two generations on one
 * instance must not overlap.
 */
public class GeneradorExcel {

    /**
     * Full path of the file to write, set once by the constructor. Every builder overwrites this
     * file, and existeArchivo checks it.
     */
    private String nombreArchivoExcelVacio;

    public String getNombreArchivoExcelVacio() {
        return nombreArchivoExcelVacio;
    }

    /**
     * Font family and base point size for every font created in nuevaPlanilla. The title font uses
     * tamanioLetra + 2, so 12 pt with the default of 10.
     */
    private String tipoLetra = "Arial";
    private int tamanioLetra = 10;

    /**
     * Recreated by nuevaPlanilla on each generation. All style fields below are created from it,
     * so they are rebuilt together with it.
     */
    XSSFWorkbook workBookExcel;
    /**
     * Drawing of the sheet last created by nuevaHoja. It is replaced for each new sheet, so notes
     * added through it go only to that sheet.
     */
    Drawing drawingExcel;
    CreationHelper factoryExcel;
    /**
     * Grey-filled, locked, right-aligned label style. On the protected Pagos sheet, cells with
     * this style cannot be edited, while styles built with setLocked(false) stay editable.
     */
    XSSFCellStyle estiloT1;
    XSSFCellStyle estiloT1Izq;
    /**
     * Unlocked red bold 12 pt centred title style on the same grey fill.
     */
    XSSFCellStyle estiloT2;
    /**
     * Unlocked white bold text on black, used for header cells; estiloT4, estiloT5 and estiloT6
     * are clones that differ only in alignment, wrapping or borders.
     */
    XSSFCellStyle estiloT3;
    XSSFCellStyle estiloT4;
    XSSFCellStyle estiloT5;
    XSSFCellStyle estiloT6;
    XSSFCellStyle estiloNormal;
    /**
     * Unlocked normal-font style whose all-# format shows a typed number as plain digits without
     * separators.
     */
    XSSFCellStyle estiloNum;
    XSSFCellStyle estiloNumeroLargo;
    /**
     * Copy of estiloT1 with format "0": locked and grey, for formula cells that display account
     * numbers.
     */
    XSSFCellStyle estiloNumeroLargoBloqueado;
    XSSFCellStyle estiloNumeroLargoIzq;
    XSSFCellStyle estiloTexto;

    /**
     * xfile is treated as the target directory, and the file name is appended after
     * File.separator. Any type other than the two compared here, including
     * Sistema.TipoOperativaSueldos, keeps the salary file name.
     */
    public GeneradorExcel(File xfile, int xtipoOperativa) {
        String xnombre = "Planilla sueldos Santander.xlsx";
        if (xtipoOperativa == Sistema.TipoOperativaTransferenciasLote) {
            xnombre = "Planilla transferencias Santander.xlsx";
        } else if (xtipoOperativa == Sistema.TipoOperativaPagoProveedores) {
            xnombre = "Planilla pago a proveedores Santander.xlsx";
        }
        nombreArchivoExcelVacio = xfile.getAbsolutePath() + File.separator + xnombre;

    }

    /**
     * Reports only whether something exists at the target path, whether file or directory. It does
     * not check that it is a workbook.
     */
    public boolean existeArchivo() {

        File xfile = new File(nombreArchivoExcelVacio);
        if (xfile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Adds a sheet to the current workbook, so nuevaPlanilla must have run first. It also points
     * drawingExcel at this sheet's drawing, so later agregarComentario calls that pass
     * drawingExcel attach here. Protecting with a fixed password makes every cell with a locked
     * style read-only in Excel, so input cells need a setLocked(false) style.
     */
    private Sheet nuevaHoja(String xnombre, boolean xprotegida) {
        Sheet xhojaExcel = workBookExcel.createSheet(xnombre);
        drawingExcel = xhojaExcel.createDrawingPatriarch();
        if (xprotegida) {
            xhojaExcel.protectSheet("CLAVE_HOJA");
        }
        return xhojaExcel;
    }

    /**
     * Starts a fresh workbook and rebuilds every shared style in it, because XSSF styles and fonts
     * belong to one workbook. A clone copies only the settings present when it is taken, so the
     * order of setting and cloning decides what each derived style inherits.
     */
    private void nuevaPlanilla() {
        workBookExcel = new XSSFWorkbook();
        factoryExcel = workBookExcel.getCreationHelper();

        estiloT1 = workBookExcel.createCellStyle();
        estiloT1.setLocked(true);
        XSSFFont xfontT1 = workBookExcel.createFont();
        xfontT1.setFontName(tipoLetra);
        xfontT1.setFontHeightInPoints((short) tamanioLetra);
        estiloT1.setFont(xfontT1);
        xfontT1.setColor(IndexedColors.BLACK.getIndex());
        estiloT1.setAlignment(CellStyle.ALIGN_RIGHT);
        estiloT1.setFillPattern(CellStyle.SOLID_FOREGROUND);
        // The light grey fill is shared by estiloT1 and estiloT2, so both label and title areas
        // look the same.
        Color xcolorGrisClaro = new Color(236, 236, 236);
        XSSFColor xcolorGrisClaro1 = new XSSFColor(xcolorGrisClaro);
        estiloT1.setFillForegroundColor(xcolorGrisClaro1);

        // Taken after estiloT1 is fully set up, so it inherits the lock, font and fill and changes
        // only the alignment to left.
        estiloT1Izq = (XSSFCellStyle) estiloT1.clone();
        estiloT1Izq.setAlignment(CellStyle.ALIGN_LEFT);

        // Title style kept unlocked. On the protected Pagos sheet the merged title cell stays
        // editable.
        estiloT2 = workBookExcel.createCellStyle();
        estiloT2.setLocked(false);
        XSSFFont xfontT2 = workBookExcel.createFont();
        xfontT2.setFontName(tipoLetra);
        xfontT2.setFontHeightInPoints((short) (tamanioLetra + 2));
        xfontT2.setBoldweight(XSSFFont.BOLDWEIGHT_BOLD);
        xfontT2.setColor(IndexedColors.RED.getIndex());
        xfontT2.setBoldweight(XSSFFont.BOLDWEIGHT_BOLD);
        estiloT2.setFont(xfontT2);
        estiloT2.setAlignment(CellStyle.ALIGN_CENTER);
        estiloT2.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
        estiloT2.setFillPattern(CellStyle.SOLID_FOREGROUND);
        estiloT2.setFillForegroundColor(xcolorGrisClaro1);

        estiloNormal = workBookExcel.createCellStyle();
        estiloNormal.setLocked(false);
        XSSFFont xfontNormal = workBookExcel.createFont();
        xfontNormal.setFontName(tipoLetra);
        xfontNormal.setFontHeightInPoints((short) tamanioLetra);
        xfontNormal.setColor(IndexedColors.BLACK.getIndex());
        estiloNormal.setFont(xfontNormal);
        estiloNormal.setAlignment(CellStyle.ALIGN_LEFT);

        // Reuses xfontNormal from estiloNormal, so both styles change together if that font is
        // edited.
        estiloNum = workBookExcel.createCellStyle();
        estiloNum.setLocked(false);
        estiloNum.setFont(xfontNormal);
        estiloNum.setDataFormat(workBookExcel.getCreationHelper().createDataFormat().getFormat("############"));
        estiloNum.setAlignment(CellStyle.ALIGN_LEFT);

        // Header style. The black foreground fill plus the white bold font gives white-on-black
        // headers, right-aligned by default.
        estiloT3 = workBookExcel.createCellStyle();
        estiloT3.setLocked(false);
        XSSFFont xfontT3 = workBookExcel.createFont();
        xfontT3.setFontName(tipoLetra);
        xfontT3.setFontHeightInPoints((short) tamanioLetra);
        xfontT3.setBoldweight(XSSFFont.BOLDWEIGHT_BOLD);
        estiloT3.setFont(xfontT3);
        xfontT3.setColor(IndexedColors.WHITE.getIndex());
        xfontT3.setBoldweight(XSSFFont.BOLDWEIGHT_BOLD);
        estiloT3.setAlignment(CellStyle.ALIGN_RIGHT);
        estiloT3.setFillPattern(CellStyle.SOLID_FOREGROUND);
        estiloT3.setFillForegroundColor(IndexedColors.BLACK.getIndex());

        // estiloT4 and estiloT5 are cloned from the finished estiloT3, so they keep its unlocked
        // state, font and black fill.
        estiloT4 = (XSSFCellStyle) estiloT3.clone();
        estiloT4.setAlignment(CellStyle.ALIGN_LEFT);

        estiloT5 = (XSSFCellStyle) estiloT3.clone();
        estiloT5.setAlignment(CellStyle.ALIGN_CENTER);
        estiloT5.setWrapText(true);

        // Cloned before any border is set, so estiloT5 stays borderless. estiloT6 alone gets thin
        // white bottom, left and right borders, with no top border.
        estiloT6 = (XSSFCellStyle) estiloT5.clone();

        XSSFColor xcolorBlanco = new XSSFColor(Color.WHITE);
        estiloT6.setBorderBottom(CellStyle.BORDER_THIN);
        estiloT6.setBorderColor(XSSFCellBorder.BorderSide.BOTTOM, xcolorBlanco);
        estiloT6.setBorderLeft(CellStyle.BORDER_THIN);
        estiloT6.setBorderColor(XSSFCellBorder.BorderSide.LEFT, xcolorBlanco);
        estiloT6.setBorderRight(CellStyle.BORDER_THIN);
        estiloT6.setBorderColor(XSSFCellBorder.BorderSide.RIGHT, xcolorBlanco);

        // Format "0" shows long numbers such as account numbers as whole digits instead of using
        // Excel's General display, which can switch to scientific notation. Format "@" marks cells
        // as text, so typed values such as account numbers keep leading zeros.
        DataFormat df = workBookExcel.createDataFormat();
        estiloNumeroLargo = workBookExcel.createCellStyle();
        estiloNumeroLargo.setLocked(false);
        estiloNumeroLargo.setDataFormat(df.getFormat("0"));

        estiloTexto  = workBookExcel.createCellStyle();
        estiloTexto.setLocked(false);
        estiloTexto.setDataFormat(df.getFormat("@"));

        // cloneStyleFrom runs before the right alignment is set on estiloNumeroLargo.
        // estiloNumeroLargoIzq therefore keeps format "0" and the unlocked state but default
        // alignment, while only estiloNumeroLargo is right-aligned.
        estiloNumeroLargoIzq = workBookExcel.createCellStyle();
        estiloNumeroLargoIzq.cloneStyleFrom(estiloNumeroLargo);
        estiloNumeroLargo.setAlignment(CellStyle.ALIGN_RIGHT);

        // Locked grey copy of estiloT1 plus format "0", used on Pagos for the looked-up account
        // number.
        estiloNumeroLargoBloqueado = (XSSFCellStyle) estiloT1.clone();
        estiloNumeroLargoBloqueado.setDataFormat(df.getFormat("0"));
    }

    /**
     * Sueldos and TransferenciasLote have their own builders. Any other value, including
     * TipoOperativaPagoProveedores, falls through to the supplier-payment builder. Callers should
     * pass the same type given to the constructor, since the file name was chosen from that one.
     */
    public String generarExcel(int xtipoOperativa) throws Exception {
        if (xtipoOperativa == Sistema.TipoOperativaSueldos) {
            return generarExcelSueldos();
        } else if (xtipoOperativa == Sistema.TipoOperativaTransferenciasLote) {
            return generarExcelTransferenciasLote();
        }
        return generarExcelPagoProveedores();
    }

    /**
     * Attaches a note to xcell, with the pop-up box anchored from the cell's column across xancho
     * columns and down two rows. For example, cell B2 (column 1, row 1) with xancho 3 gives a box
     * spanning columns 1–4 and rows 1–3. The note belongs to the anchor's top-left cell, so xfila
     * must be xcell's row and xdrawing must belong to that cell's sheet.
     */
    private void agregarComentario(Drawing xdrawing, CreationHelper xfactory, XSSFCell xcell, XSSFRow xfila, String xcomentario, int xancho) {
        RichTextString xstr = xfactory.createRichTextString(xcomentario);
        ClientAnchor anchor = xfactory.createClientAnchor();

        //ponemos el comentario
        anchor.setCol1(xcell.getColumnIndex());
        anchor.setCol2(xcell.getColumnIndex() + xancho);
        anchor.setRow1(xfila.getRowNum());
        anchor.setRow2(xfila.getRowNum() + 2);
        Comment comment = xdrawing.createCellComment(anchor);
        comment.setString(xstr);
    }

    /**
     * Builds one sheet laid out as follows: a title in row 1, header entries in Excel rows 2–7,
     * totals in row 9, column headers in row 11, and data rows from row 12 (index 11) down to row
     * 10000. All 10000 rows and six cells per row are created first, so every getCell call below
     * finds an existing cell.
     */
    private String generarExcelSueldos() throws Exception {
        nuevaPlanilla();
        Sheet xhojaExcel = nuevaHoja("Sueldos", false);

        //ponemos el ancho de las columnas
        xhojaExcel.setColumnWidth(0, 6861);
        xhojaExcel.setColumnWidth(1, 2400);
        xhojaExcel.setColumnWidth(2, 2400);
        xhojaExcel.setColumnWidth(3, 2400);
        xhojaExcel.setColumnWidth(4, 5400);
        xhojaExcel.setColumnWidth(5, 4400);

        // The inner loop applies base styles cell by cell. The per-row branch after it writes
        // labels and may override the style of specific cells, so it must run after the inner
        // loop.
        for (int i = 0; i < 10000; i++) {
            XSSFRow xfila = (XSSFRow) xhojaExcel.createRow(i);
            for (int j = 0; j < 6; j++) {
                xfila.createCell(j);
                // Rows 0–6 get grey labels in column A and unlocked entry cells in column B. Row
                // 0's column A is switched to the title style further down.
                if (j == 0 && i < 7) {
                    xfila.getCell(j).setCellStyle(estiloT1);
                }
                if (j == 1 && i < 7) {
                    xfila.getCell(j).setCellStyle(estiloNormal);
                }
                // In row 8, the totals row, columns A and C–E get the black header style while B
                // and F get grey. The computed values in B and F therefore look like fixed data
                // next to their labels.
                if (i == 8) {
                    if (j == 0 || (j > 1 && j < 5)) {
                        xfila.getCell(j).setCellStyle(estiloT3);
                    } else {
                        xfila.getCell(j).setCellStyle(estiloT1);
                    }
                }
                // The column-header row left-aligns only column A (beneficiary name); the other
                // headers are right-aligned.
                if (i == 10) {
                    if (j == 0) {
                        xfila.getCell(j).setCellStyle(estiloT4);
                    } else {
                        xfila.getCell(j).setCellStyle(estiloT3);
                    }
                }
            }
            // Rows 1–7 merge B–F into one entry box per row. Row 0 instead merges A–F for the
            // title below.
            if (i > 0 && i < 8) {
                xhojaExcel.addMergedRegion(new CellRangeAddress(i, i, 1, 5));
            }
            if (i == 0) {
                xfila.setHeight((short) 550);
                xhojaExcel.addMergedRegion(new CellRangeAddress(i, i, 0, 5));
                xfila.getCell(0).setCellValue("Planilla para generar archivo de sueldos para Santander");
                xfila.getCell(0).setCellStyle(estiloT2);
            } else if (i == 1) {
                xfila.getCell(0).setCellValue("Nombre empresa");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Nombre de la empresa", 3);
            } else if (i == 2) {
                xfila.getCell(0).setCellValue("RUT");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "RUT de la empresa sin puntos ni otros signos, sólo números.", 5);
                // The RUT entry cell is set numeric and given estiloNum, so the company number
                // shows as plain digits.
                xfila.getCell(1).setCellType(XSSFCell.CELL_TYPE_NUMERIC);
                xfila.getCell(1).setCellStyle(estiloNum);
            } else if (i == 3) {
                xfila.getCell(0).setCellValue("Sucursal");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Número de sucursal de la cuenta de la empresa.", 5);
            } else if (i == 4) {
                xfila.getCell(0).setCellValue("Moneda");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "1: Pesos, 2: Dólares", 3);
            } else if (i == 5) {
                xfila.getCell(0).setCellValue("Número de cuenta");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Número de la cuenta", 3);
                // Account number uses format "0" with default alignment, so a long account shows
                // in full.
                xfila.getCell(1).setCellStyle(estiloNumeroLargoIzq);
            } else if (i == 6) {
                xfila.getCell(0).setCellValue("Fecha a pagar");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Fecha en que se pagarán los sueldos en el formato 'aaaammdd'", 5);
            } else if (i == 8) {
                xfila.getCell(0).setCellValue("Cantidad de pagos");
                // COUNT counts only numeric cells. Each data row with a numeric currency in column
                // D counts as one payment, and rows that are blank or hold text there are ignored.
                xfila.getCell(1).setCellFormula("COUNT(D12:D35000)");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Valor calculado automáticamente", 3);

                xfila.getCell(4).setCellValue("Importe total");
                // Total of the amounts in column F over the data rows.
                xfila.getCell(5).setCellFormula("SUM(F12:F35000)");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(5), xfila, "Valor calculado automáticamente", 3);
            } else if (i == 10) {
                xfila.getCell(0).setCellValue("Nombre beneficiario");
                xfila.getCell(1).setCellValue("Banco");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Código BCU del banco de la cuenta beneficiaria", 5);
                xfila.getCell(2).setCellValue("Sucursal");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(2), xfila, "Número de sucursal de la cuenta beneficiaria", 5);
                xfila.getCell(3).setCellValue("Moneda");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(3), xfila, "1: Pesos, 2: Dólares", 3);
                xfila.getCell(4).setCellValue("Cuenta");
                xfila.getCell(5).setCellValue("Importe a pagar");
            } else if (i > 10) {
                // In data rows only the account column E gets a style; other data cells keep the
                // workbook default.
                xfila.getCell(4).setCellStyle(estiloNumeroLargo);
            }
        }

        // The workbook is serialized into memory and then copied to the file. Any existing file at
        // that path is replaced, and the returned text names the path.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        FileOutputStream out = new FileOutputStream(nombreArchivoExcelVacio);
        workBookExcel.write(outputStream);
        outputStream.writeTo(out);
        outputStream.close();
        out.close();
        return "Se generó el archivo " + nombreArchivoExcelVacio;
    }

    /**
     * Same header layout as the salary sheet, widened to eleven columns. Two hidden helper
     * columns, J and K, split each row's amount by currency, so each currency total is a plain
     * SUM.
     */
    private String generarExcelTransferenciasLote() throws Exception {
        nuevaPlanilla();
        Sheet xhojaExcel = nuevaHoja("Transferencias", false);

        //ponemos el ancho de las columnas
        xhojaExcel.setColumnWidth(0, 6861);
        xhojaExcel.setColumnWidth(1, 2400);
        xhojaExcel.setColumnWidth(2, 2400);
        xhojaExcel.setColumnWidth(3, 2400);
        xhojaExcel.setColumnWidth(4, 5400);
        xhojaExcel.setColumnWidth(5, 4400);
        xhojaExcel.setColumnWidth(6, 3000);
        xhojaExcel.setColumnWidth(7, 2400);
        xhojaExcel.setColumnWidth(8, 6861);
        // Width 0 hides the helper columns J and K while their formulas still calculate.
        xhojaExcel.setColumnWidth(9, 0);
        xhojaExcel.setColumnWidth(10, 0);

        for (int i = 0; i < 10000; i++) {
            XSSFRow xfila = (XSSFRow) xhojaExcel.createRow(i);
            for (int j = 0; j < 11; j++) {
                xfila.createCell(j);
                if (j == 0 && i < 7) {
                    xfila.getCell(j).setCellStyle(estiloT1);
                }
                if (j == 1 && i < 7) {
                    xfila.getCell(j).setCellStyle(estiloNormal);
                }
                if (i == 8) {
                    // In the totals row, A, C and E are black labels, B, D and F are grey computed
                    // values, and G–K use the normal style.
                    if (j == 0 || j == 2 || j == 4) {
                        xfila.getCell(j).setCellStyle(estiloT3);
                    } else if (j == 1 || j == 3 || j == 5) {
                        xfila.getCell(j).setCellStyle(estiloT1);
                    } else {
                        xfila.getCell(j).setCellStyle(estiloNormal);
                    }
                }
                if (i == 10) {
                    // Column headers: A (beneficiary name) and I (reference) are left-aligned text
                    // columns; the rest are right-aligned.
                    if (j == 0 || j == 8) {
                        xfila.getCell(j).setCellStyle(estiloT4);
                    } else {
                        xfila.getCell(j).setCellStyle(estiloT3);
                    }
                }
            }
            if (i > 0 && i < 8) {
                xhojaExcel.addMergedRegion(new CellRangeAddress(i, i, 1, 5));
            }
            if (i == 0) {
                xfila.setHeight((short) 550);
                xhojaExcel.addMergedRegion(new CellRangeAddress(i, i, 0, 5));
                xfila.getCell(0).setCellValue("Planilla para generar archivo de transferencias por lote para Santander");
                xfila.getCell(0).setCellStyle(estiloT2);
            } else if (i == 1) {
                xfila.getCell(0).setCellValue("Nro. de cliente");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Nro. de cliente en Banco Santander", 5);
            } else if (i == 2) {
                xfila.getCell(0).setCellValue("Cuenta USD");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Cuenta cargo USD.", 3);
                xfila.getCell(1).setCellType(XSSFCell.CELL_TYPE_NUMERIC);
                xfila.getCell(1).setCellStyle(estiloNum);
            } else if (i == 3) {
                xfila.getCell(0).setCellValue("Sucursal USD");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Número de sucursal de la cuenta cargo USD.", 5);
            } else if (i == 4) {
                xfila.getCell(0).setCellValue("Cuenta UYU");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Cuenta cargo UYU.", 3);
            } else if (i == 5) {
                xfila.getCell(0).setCellValue("Sucursal UYU");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Número de sucursal de la cuenta cargo UYU.", 5);
                xfila.getCell(1).setCellStyle(estiloNumeroLargoIzq);
            } else if (i == 6) {
                xfila.getCell(0).setCellValue("Fecha de envío");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Fecha de envío en el formato 'aaaammdd'", 5);
            } else if (i == 8) {
                xfila.getCell(0).setCellValue("Cantidad de pagos");
                // Same payment count as the salary sheet, on currency column D from row 12.
                xfila.getCell(1).setCellFormula("COUNT(D12:D10000)");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Valor calculado automáticamente", 3);

                xfila.getCell(2).setCellValue("Total USD");
                // Total USD sums hidden column K, which holds the amount only for currency 2.
                // Total UYU sums hidden column J, which holds it for currency 1.
                xfila.getCell(3).setCellFormula("SUM(K12:K10000)");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(3), xfila, "Valor calculado automáticamente", 3);

                xfila.getCell(4).setCellValue("Total UYU");
                xfila.getCell(5).setCellFormula("SUM(J12:J10000)");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(5), xfila, "Valor calculado automáticamente", 3);
            } else if (i == 10) {
                xfila.getCell(0).setCellValue("Nombre beneficiario");
                xfila.getCell(1).setCellValue("Banco");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Código BCU del banco de la cuenta beneficiaria", 5);
                xfila.getCell(2).setCellValue("Sucursal");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(2), xfila, "Número de sucursal de la cuenta beneficiaria", 5);
                xfila.getCell(3).setCellValue("Moneda");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(3), xfila, "1: Pesos, 2: Dólares", 3);
                xfila.getCell(4).setCellValue("Cuenta");
                xfila.getCell(5).setCellValue("Importe a pagar");
                xfila.getCell(6).setCellValue("Fecha valor");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(6), xfila, "Fecha valor del giro en formato 'aaaammdd'", 5);

                xfila.getCell(7).setCellValue("Concepto");
                // A wider note box (seven columns) leaves room for the longer list of concept
                // codes.
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(7), xfila, "2: Jubilaciones y pensiones, 3: Honorarios profesionales, 4: Ingresos servicios personales, 5: Prestaciones sociales, 7: Otros", 7);
                xfila.getCell(8).setCellValue("Referencia");
            } else if (i > 10) {
                xfila.getCell(4).setCellStyle(estiloNumeroLargo);
                // For data row i=11 these become IF(D12=1,F12,0) in J and IF(D12=2,F12,0) in K. A
                // row's amount therefore lands in exactly one helper column when D is 1 or 2, and
                // in neither otherwise, which leaves it out of both totals.
                xfila.getCell(9).setCellFormula("IF(D" + (i + 1) + "=1,F" + (i + 1) + ",0)");
                xfila.getCell(10).setCellFormula("IF(D" + (i + 1) + "=2,F" + (i + 1) + ",0)");
            }
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        FileOutputStream out = new FileOutputStream(nombreArchivoExcelVacio);
        workBookExcel.write(outputStream);
        outputStream.writeTo(out);
        outputStream.close();
        out.close();
        return "Se generó el archivo " + nombreArchivoExcelVacio;
    }

    /**
     * Two sheets share one workbook. Proveedores holds supplier master data, and Pagos looks
     * suppliers up by RUT through formulas that name that sheet. Proveedores is built first, and
     * the same name is passed to both builders so the lookup formulas point at it.
     */
    private String generarExcelPagoProveedores() throws Exception {

        nuevaPlanilla();

        String xnombreHojaProv = "Proveedores";
        generarHojaPagoProvProveedores(xnombreHojaProv);
        generarHojaPagoProvPagos(xnombreHojaProv);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        FileOutputStream out = new FileOutputStream(nombreArchivoExcelVacio);
        workBookExcel.write(outputStream);
        outputStream.writeTo(out);
        outputStream.close();
        out.close();
        return "Se generó el archivo " + nombreArchivoExcelVacio;
    }

    /**
     * Adds a list validation, so every cell in addressList offers only the given values as a
     * drop-down. One validation object covers the whole range.
     */
    private void agregarCombo(Sheet xhojaExcel, CellRangeAddressList addressList, String[] xopciones) {
        DataValidationHelper xdvHelper = xhojaExcel.getDataValidationHelper();
        DataValidationConstraint constraint = xdvHelper.createExplicitListConstraint(xopciones);
        DataValidation validation = xdvHelper.createValidation(constraint, addressList);
        xhojaExcel.addValidationData(validation);
    }

    /**
     * Builds the protected payment sheet. Every cell first gets unlocked estiloNormal, so only
     * cells later given a locked style (estiloT1, estiloT1Izq or estiloNumeroLargoBloqueado)
     * become read-only. In each data row the user types RUT, payment form, currency, amount and
     * document data. Supplier name, bank details, e-mail, currency split and cheque flags are
     * formulas.
     */
    private void generarHojaPagoProvPagos(String xnombreHojaProv) throws Exception {

        Sheet xhojaExcel = nuevaHoja("Pagos", true);

        //ponemos el ancho de las columnas
        xhojaExcel.setColumnWidth(0, 4800);
        xhojaExcel.setColumnWidth(1, 6400);
        xhojaExcel.setColumnWidth(2, 2400);
        xhojaExcel.setColumnWidth(3, 2400);
        xhojaExcel.setColumnWidth(4, 4400);
        xhojaExcel.setColumnWidth(5, 2400);
        xhojaExcel.setColumnWidth(6, 2400);
        xhojaExcel.setColumnWidth(7, 3400);
        xhojaExcel.setColumnWidth(8, 3000);
        xhojaExcel.setColumnWidth(9, 3000);
        xhojaExcel.setColumnWidth(10, 2400);
        xhojaExcel.setColumnWidth(11, 2400);
        xhojaExcel.setColumnWidth(12, 4400);
        // N and O are hidden per-currency amount columns, and Q and R are hidden copies of the
        // supplier's cheque SI/NO flags.
        xhojaExcel.setColumnWidth(13, 0);
        xhojaExcel.setColumnWidth(14, 0);
        xhojaExcel.setColumnWidth(15, 6400);
        xhojaExcel.setColumnWidth(16, 0); //habilita cheque en pesos
        xhojaExcel.setColumnWidth(17, 0); //habilita cheque en dólares

        // Used both as the number of rows created and as the bottom bound in every formula and
        // drop-down range, so changing it resizes all of them together.
        int xcantFilas = 10000;

        for (int i = 0; i < xcantFilas; i++) {
            XSSFRow xfila = (XSSFRow) xhojaExcel.createRow(i);
            for (int j = 0; j < 18; j++) {
                xfila.createCell(j);
                // Unlocked baseline for every cell; the checks below override it where a label or
                // computed value needs another style.
                xfila.getCell(j).setCellStyle(estiloNormal);
                if (j == 0 && i < 7) {
                    xfila.getCell(j).setCellStyle(estiloT1);
                }
                if (i == 8) {
                    if (j == 0 || j == 2 || j == 4) {
                        xfila.getCell(j).setCellStyle(estiloT3);
                    } else if (j == 1 || j == 3 || j == 5) {
                        xfila.getCell(j).setCellStyle(estiloT1);
                    }
                }
                // Only header columns A–P get the header style; the hidden columns Q and R keep
                // estiloNormal.
                if (i == 10 && j < 16) {
                    xfila.getCell(j).setCellStyle(estiloT5);
                }
            }
            if (i > 0 && i < 8) {
                xhojaExcel.addMergedRegion(new CellRangeAddress(i, i, 1, 5));
            }
            if (i == 0) {
                xfila.setHeight((short) 550);
                xhojaExcel.addMergedRegion(new CellRangeAddress(i, i, 0, 5));
                xfila.getCell(0).setCellValue("Hoja para generar archivo de pago a proveedores para Santander");
                xfila.getCell(0).setCellStyle(estiloT2);
            } else if (i == 1) {
                xfila.getCell(0).setCellValue("Nro. de cliente");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Nro. de cliente en Banco Santander", 5);
            } else if (i == 2) {
                xfila.getCell(0).setCellValue("Cuenta USD");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Cuenta cargo USD.", 3);
                xfila.getCell(1).setCellType(XSSFCell.CELL_TYPE_NUMERIC);
                xfila.getCell(1).setCellStyle(estiloNum);
            } else if (i == 3) {
                xfila.getCell(0).setCellValue("Sucursal USD");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Número de sucursal de la cuenta cargo USD.", 5);
            } else if (i == 4) {
                xfila.getCell(0).setCellValue("Cuenta UYU");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Cuenta cargo UYU.", 3);
            } else if (i == 5) {
                xfila.getCell(0).setCellValue("Sucursal UYU");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Número de sucursal de la cuenta cargo UYU.", 5);
                xfila.getCell(1).setCellStyle(estiloNumeroLargoIzq);
            } else if (i == 6) {
                xfila.getCell(0).setCellValue("Fecha de envío");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Fecha de envío en el formato 'dd/mm/aaaa'", 5);
                xfila.getCell(1).setCellType(XSSFCell.CELL_TYPE_STRING);
            } else if (i == 8) {
                xfila.getCell(0).setCellValue("Cantidad de pagos");
                // With xcantFilas at 10000 this becomes COUNT(D12:D10000), a count of rows with a
                // numeric currency.
                xfila.getCell(1).setCellFormula("COUNT(D12:D" + xcantFilas + ")");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(1), xfila, "Valor calculado automáticamente", 3);

                xfila.getCell(2).setCellValue("Total USD");
                // Total USD sums hidden column O and Total UYU sums hidden column N, each filled
                // per row by the IF formulas below.
                xfila.getCell(3).setCellFormula("SUM(O12:O" + xcantFilas + ")");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(3), xfila, "Valor calculado automáticamente", 3);

                xfila.getCell(4).setCellValue("Total UYU");
                xfila.getCell(5).setCellFormula("SUM(N12:N" + xcantFilas + ")");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(5), xfila, "Valor calculado automáticamente", 3);

            } else if (i == 10) {
                xfila.getCell(0).setCellValue("RUT");
                xfila.getCell(1).setCellValue("Nombre proveedor");
                xfila.getCell(2).setCellValue("Forma pago");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(2), xfila, "C: Cheque, T: Transferencia", 5);
                xfila.getCell(3).setCellValue("Moneda");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(3), xfila, "1: Pesos, 2: Dólares", 3);
                xfila.getCell(4).setCellValue("Importe");

                xfila.getCell(5).setCellValue("Tipo");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(5), xfila, "FT: Factura, NC: Nota de crédito", 5);
                xfila.getCell(6).setCellValue("Serie");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(6), xfila, "Serie del documento", 3);
                xfila.getCell(7).setCellValue("Número");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(7), xfila, "Número del documento", 3);
                xfila.getCell(8).setCellValue("Fecha emisión");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(8), xfila, "Fecha emisión del documento en formato dd/mm/aaaa", 5);
                xfila.getCell(9).setCellValue("Fecha pago");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(9), xfila, "Fecha de pago del documento en formato dd/mm/aaaa", 5);
                xfila.getCell(10).setCellValue("Banco");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(10), xfila, "Código de banco", 3);
                xfila.getCell(11).setCellValue("Sucursal");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(11), xfila, "Número de sucursal", 3);
                xfila.getCell(12).setCellValue("Cuenta");
                xfila.getCell(15).setCellValue("E-mail");
            } else if (i > 10) {
                // The RUT entry cell uses format "0", and the supplier name beside it is a locked
                // lookup showing column 2 (Nombre) of Proveedores.
                xfila.getCell(0).setCellStyle(estiloNumeroLargoIzq);
                xfila.getCell(1).setCellStyle(estiloT1Izq);
                xfila.getCell(1).setCellFormula(funcionBuscarDatosProveedor(i, xnombreHojaProv, xcantFilas, 2));
                // Each data row starts with document type FT, which the drop-down limits to FT or
                // NC.
                xfila.getCell(5).setCellValue("FT");
                xfila.getCell(8).setCellType(XSSFCell.CELL_TYPE_STRING);
                xfila.getCell(9).setCellType(XSSFCell.CELL_TYPE_STRING);

                // Bank, branch and account are locked lookups that fill only for transfer rows.
                // The display formats match the Proveedores columns: grey for codes and "0" for
                // the account.
                xfila.getCell(10).setCellFormula(funcionBuscarDatoCuenta(xnombreHojaProv, i, xcantFilas, 10));
                xfila.getCell(10).setCellStyle(estiloT1);
                xfila.getCell(11).setCellStyle(estiloT1);
                xfila.getCell(11).setCellFormula(funcionBuscarDatoCuenta(xnombreHojaProv, i, xcantFilas, 11));
                xfila.getCell(12).setCellStyle(estiloNumeroLargoBloqueado);
                xfila.getCell(12).setCellFormula(funcionBuscarDatoCuenta(xnombreHojaProv, i, xcantFilas, 12));

                // Same currency split as the transfer sheet, but over amount column E. For row
                // i=11, N gets IF(D12=1,E12,0) and O gets IF(D12=2,E12,0).
                xfila.getCell(13).setCellFormula("IF(D" + (i + 1) + "=1,E" + (i + 1) + ",0)");
                xfila.getCell(13).setCellStyle(estiloT1);
                xfila.getCell(14).setCellFormula("IF(D" + (i + 1) + "=2,E" + (i + 1) + ",0)");
                xfila.getCell(14).setCellStyle(estiloT1);
                // Lookup column 3 is the supplier's e-mail (Proveedores column C).
                xfila.getCell(15).setCellFormula(funcionBuscarDatosProveedor(i, xnombreHojaProv, xcantFilas, 3));
                xfila.getCell(15).setCellStyle(estiloT1Izq);

                // Lookup columns 4 and 5 are the cheque-in-pesos and cheque-in-dollars SI/NO flags
                // (Proveedores D and E), copied into hidden Q and R.
                xfila.getCell(16).setCellFormula(funcionBuscarDatosProveedor(i, xnombreHojaProv, xcantFilas, 4));
                xfila.getCell(17).setCellFormula(funcionBuscarDatosProveedor(i, xnombreHojaProv, xcantFilas, 5));
            }
        }
        // The drop-downs run from row index 11 to index xcantFilas: C or T in column C, FT or NC
        // in column F, and 1 or 2 in column D.
        CellRangeAddressList xaddressList = new CellRangeAddressList(11, xcantFilas, 2, 2);
        agregarCombo(xhojaExcel, xaddressList, new String[]{"C", "T"});
        CellRangeAddressList xaddressListTipo = new CellRangeAddressList(11, xcantFilas, 5, 5);
        agregarCombo(xhojaExcel, xaddressListTipo, new String[]{"FT", "NC"});
        CellRangeAddressList xaddressListMoneda = new CellRangeAddressList(11, xcantFilas, 3, 3);
        agregarCombo(xhojaExcel, xaddressListMoneda, new String[]{"1", "2"});
    }

    /**
     * Builds a lookup for Excel row xfila+1. For example, xfila 11, sheet Proveedores, 10000 rows
     * and column 2 give IF(A12="","",VLOOKUP(A12,Proveedores!A$5:Proveedores!K$10000,2,FALSE)),
     * the supplier name. The range starts at row 5, where the Proveedores data begins, FALSE
     * requires an exact RUT match, and the empty-RUT test keeps blank rows blank instead of
     * showing a lookup error.
     */
    private String funcionBuscarDatosProveedor(int xfila, String xnombreHojaProv, int xcantFilas, int xcolumnaResultado) {
        return "IF(A" + (xfila + 1) + "=\"\",\"\",VLOOKUP(A" + (xfila + 1) + "," + xnombreHojaProv + "!A$5:" + xnombreHojaProv + "!K$" + xcantFilas + "," + xcolumnaResultado + ",FALSE))";
    }

    //devuelve el dato de la cuenta de transferencia en pesos o dólares según la moneda del pago
    private String funcionBuscarDatoCuenta(String xhojaProveedores, int xfila, int xcantFilas, int xcolumna) {
        int xcolumnaDevolverPesos = 0;
        int xcolumnaDevolverDolares = 0;
        if (xcolumna == 10) {
            xcolumnaDevolverPesos = 6;
        }
        if (xcolumna == 11) {
            xcolumnaDevolverPesos = 7;
        }
        if (xcolumna == 12) {
            xcolumnaDevolverPesos = 8;
        }
        // The transfer-in-dollars group (I–K) sits exactly three columns right of the pesos group,
        // so one offset covers all three fields.
        xcolumnaDevolverDolares = xcolumnaDevolverPesos + 3;
        String xbuscarDatoCuenta = "IF(A" + (xfila + 1) + "=\"\",\"\",IF(AND(C" + (xfila + 1) + "=\"T\",D" + (xfila + 1)
                + "=1),VLOOKUP(A" + (xfila + 1) + "," + xhojaProveedores + "!A$5:K$" + xcantFilas + ","
                + xcolumnaDevolverPesos + ",FALSE),IF(AND(C" + (xfila + 1) + "=\"T\",D" + (xfila + 1) + "=2),VLOOKUP(A"
                + (xfila + 1) + "," + xhojaProveedores + "!A$5:K$" + xcantFilas + "," + xcolumnaDevolverDolares
                + ",FALSE),\"\")))";
        return xbuscarDatoCuenta;
    }

    /**
     * Builds the unprotected supplier master sheet: a title in row 0, group headers in rows 1–2,
     * column headers in row 3, and data from index 4 (Excel row 5), matching the A$5 start of the
     * Pagos lookups. Columns A–C hold supplier data, D–E the cheque flags, and F–H and I–K bank,
     * branch and account for pesos and dollars, the order that funcionBuscarDatoCuenta's indices
     * 6–11 rely on.
     */
    private void generarHojaPagoProvProveedores(String xnombreHojaProv) throws Exception {

        Sheet xhojaExcel = nuevaHoja(xnombreHojaProv, false);

        xhojaExcel.setColumnWidth(0, 4800);
        xhojaExcel.setColumnWidth(1, 7400);
        xhojaExcel.setColumnWidth(2, 6400);
        xhojaExcel.setColumnWidth(3, 3900);
        xhojaExcel.setColumnWidth(4, 3900);
        xhojaExcel.setColumnWidth(5, 2400);
        xhojaExcel.setColumnWidth(6, 2400);
        xhojaExcel.setColumnWidth(7, 4400);
        xhojaExcel.setColumnWidth(8, 2400);
        xhojaExcel.setColumnWidth(9, 2400);
        xhojaExcel.setColumnWidth(10, 4400);

        int xcantFilas = 10000;

        for (int i = 0; i < xcantFilas; i++) {
            XSSFRow xfila = (XSSFRow) xhojaExcel.createRow(i);
            for (int j = 0; j < 11; j++) {
                xfila.createCell(j);
                xfila.getCell(j).setCellStyle(estiloNormal);
                if (j == 0 && i == 0) {
                    xfila.getCell(j).setCellStyle(estiloT2);
                }
                // The bordered black style frames the group headers: all of row 2, and row 1 from
                // column D onward, where the merged "Forma de pago" band sits.
                if (i == 2 || (i == 1 && j > 2)) {
                    xfila.getCell(j).setCellStyle(estiloT6);
                }
                if (i == 3) {
                    xfila.getCell(j).setCellStyle(estiloT5);
                }
            }
            if (i == 0) {
                xfila.setHeight((short) 550);
                xhojaExcel.addMergedRegion(new CellRangeAddress(i, i, 0, 2));
                xfila.getCell(0).setCellValue("Listado de proveedores para generar archivo para Santander");
                xfila.getCell(0).setCellStyle(estiloT2);
            } else if (i == 1) {
                // A single band across D–K labels every payment-form column.
                xhojaExcel.addMergedRegion(new CellRangeAddress(i, i, 3, 10));
                xfila.getCell(3).setCellValue("Forma de pago");
            } else if (i == 2) {
                // Row 2 merges A–C, F–H and I–K into group titles, while D and E stay single cells
                // for the two cheque flags.
                xhojaExcel.addMergedRegion(new CellRangeAddress(i, i, 0, 2));
                xfila.getCell(0).setCellValue("Datos del proveedor");
                xfila.getCell(3).setCellValue("Cheque pesos");
                xfila.getCell(4).setCellValue("Cheque dólares");
                xhojaExcel.addMergedRegion(new CellRangeAddress(i, i, 5, 7));
                xfila.getCell(5).setCellValue("Transferencia pesos");
                xhojaExcel.addMergedRegion(new CellRangeAddress(i, i, 8, 10));
                xfila.getCell(8).setCellValue("Transferencia dólares");
            } else if (i == 3) {
                xfila.getCell(0).setCellValue("RUT");
                xfila.getCell(1).setCellValue("Nombre");
                xfila.getCell(2).setCellValue("E-mail");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(2), xfila, "E-mail del proveedor (opcional)", 3);
                xfila.getCell(3).setCellValue("SI/NO");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(3), xfila, "SI: Habilita el pago con cheque en pesos, NO: No habilita el pago con cheque en pesos", 5);
                xfila.getCell(4).setCellValue("SI/NO");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(4), xfila, "SI: Habilita el pago con cheque en dólares, NO: No habilita el pago con cheque en dólares", 5);
                xfila.getCell(5).setCellValue("Banco");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(5), xfila, "Código de banco", 3);
                xfila.getCell(6).setCellValue("Sucursal");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(6), xfila, "Còdigo de sucursal", 3);
                xfila.getCell(7).setCellValue("Cuenta");
                xfila.getCell(8).setCellValue("Banco");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(8), xfila, "Código de banco", 3);
                xfila.getCell(9).setCellValue("Sucursal");
                agregarComentario(drawingExcel, factoryExcel, xfila.getCell(9), xfila, "Código de sucursal", 3);
                xfila.getCell(10).setCellValue("Cuenta");
            } else if (i >= 4) {
                // The RUT uses format "0", and both account columns use text format so accounts
                // keep leading zeros when the Pagos sheet copies them.
                xfila.getCell(0).setCellStyle(estiloNumeroLargoIzq);
                xfila.getCell(7).setCellStyle(estiloTexto);
                xfila.getCell(10).setCellStyle(estiloTexto);
            }
        }

        // The SI/NO drop-down covers the cheque-flag columns D and E from the first data row;
        // Pagos reads these flags into its hidden columns Q and R.
        CellRangeAddressList xaddressList = new CellRangeAddressList(4, xcantFilas, 3, 4);
        agregarCombo(xhojaExcel, xaddressList, new String[]{"SI", "NO"});
    }
}
