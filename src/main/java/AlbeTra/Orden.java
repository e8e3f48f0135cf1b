/*
 * Holds the client, account, branch, date and per-currency totals of a payment order and writes
 * them to a text file beside the spreadsheet they came from. generarTXT asks the instance for a
 * header line, one line per Pago and up to two footer lines, and joins them with CRLF without a
 * trailing newline. The quantity and total fields must be set before generarTXT runs, because they
 * decide which footers appear and which amounts they carry.
 */
package AlbeTra;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class Orden {

    private String numeroCliente;
    private String cuentaUSD;
    private String sucursalUSD;
    private String cuentaUYU;
    private String sucursalUYU;
    private String fecha;
    /**
     * Passed to the footer builder with currency code "1" (UYU) or "2" (USD).
     */
    private double importeTotalUYU;
    private double importeTotalUSD;
    /**
     * generarTXT uses these counts only as switches: a count above zero writes that currency's
     * footer.
     */
    private int cantidadUYU;
    private int cantidadUSD;

    public int getCantidadUSD() {
        return cantidadUSD;
    }

    public void setCantidadUSD(int cantidadUSD) {
        this.cantidadUSD = cantidadUSD;
    }

    public int getCantidadUYU() {
        return cantidadUYU;
    }

    public void setCantidadUYU(int cantidadUYU) {
        this.cantidadUYU = cantidadUYU;
    }

    public double getImporteTotalUSD() {
        return importeTotalUSD;
    }

    public void setImporteTotalUSD(double importeTotalUSD) {
        this.importeTotalUSD = importeTotalUSD;
    }

    public double getImporteTotalUYU() {
        return importeTotalUYU;
    }

    public void setImporteTotalUYU(double importeTotalUYU) {
        this.importeTotalUYU = importeTotalUYU;
    }

    public String getCuentaUSD() {
        return cuentaUSD;
    }

    public void setCuentaUSD(String cuentaUSD) {
        this.cuentaUSD = cuentaUSD;
    }

    public String getCuentaUYU() {
        return cuentaUYU;
    }

    public void setCuentaUYU(String cuentaUYU) {
        this.cuentaUYU = cuentaUYU;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }


    public String getNumeroCliente() {
        return numeroCliente;
    }

    public void setNumeroCliente(String numeroCliente) {
        this.numeroCliente = numeroCliente;
    }

    public String getSucursalUSD() {
        return sucursalUSD;
    }

    public void setSucursalUSD(String sucursalUSD) {
        this.sucursalUSD = sucursalUSD;
    }

    public String getSucursalUYU() {
        return sucursalUYU;
    }

    public void setSucursalUYU(String sucursalUYU) {
        this.sucursalUYU = sucursalUYU;
    }


    /**
     * generarTXT writes this as the first line, with no newline before it.
     */
    public String devolverCabezal() {
        
        return "";
    }

    public String devolverLineaPago(Pago xpago) {
        
        return "";
    }

    /**
     * generarTXT passes xmoneda as "1" with the UYU total and as "2" with the USD total.
     */
    public String devolverLineaPie(String xmoneda, double ximporte) {
        
        return "";
    }

    /**
     * Este método recibe la planilla procesada y genera el TXT
     *
     * @param xplanillaExcel Archivo Excel
     * @param xpagos Pagos a escribir
     * @return El nombre del archivo
     * @throws Exception Si falla la escritura del archivo.
     */
    public String generarTXT(String xplanillaExcel, ArrayList xpagos) throws Exception {

        // The name is cut at the last dot, so "pagos.xlsx" becomes "pagos.txt" in the same folder.
        // A name with no dot gives -1 and substring throws.
        int xpos = xplanillaExcel.lastIndexOf(".");
        String xnombreArchivo = xplanillaExcel.substring(0, xpos) + ".txt";
        String xnuevaLinea = "\r\n";
        File fileOutput = new File(xnombreArchivo);
        // Creates the file, or truncates it if it already exists.
        FileOutputStream fo1 = new FileOutputStream(fileOutput);

        String xlineaCabezal = this.devolverCabezal();
        // getBytes encodes each line with the platform's default charset.
        fo1.write(xlineaCabezal.getBytes());

        // The line break is written before each payment line, not after it, so the file never ends
        // with a newline. Each element is cast to Pago, and any other type throws.
        for (int i = 0; i < xpagos.size(); i++) {
            fo1.write(xnuevaLinea.getBytes());
            Pago xpago = (Pago) xpagos.get(i);
            String xlineaPago = this.devolverLineaPago(xpago);
            fo1.write(xlineaPago.getBytes());
        }

        // For example, with three peso payments and no dollar payments, only the "1" footer is
        // written.
        if (getCantidadUYU() > 0) {
            fo1.write(xnuevaLinea.getBytes());
            String xlineaPie1 = this.devolverLineaPie("1", getImporteTotalUYU());
            fo1.write(xlineaPie1.getBytes());
        }

        if (getCantidadUSD() > 0) {
            fo1.write(xnuevaLinea.getBytes());
            String xlineaPie2 = this.devolverLineaPie("2", getImporteTotalUSD());
            fo1.write(xlineaPie2.getBytes());
        }

        if (fo1 != null) {
            fo1.close();
        }

        return xnombreArchivo;
    }

}
