/*
 * Holds batch-level data for a transfer file: client number, date, an account and branch for each
 * currency (UYU and USD), and per-currency totals and payment counts. It is a plain bean with no
 * logic and does not extend Orden, so nothing here formats or validates these values.
 */
package AlbeTra;

public class TransferenciaLote {
    
    private String numeroCliente;
    private String cuentaUSD;
    private String sucursalUSD;
    private String cuentaUYU;
    private String sucursalUYU;
    /**
     * Kept as a String, and nothing here checks its format.
     */
    private String fecha;
    /**
     * Amount totals start at 0.0, and their setters overwrite rather than add, so any summing over
     * payments must happen in the caller before the value is set.
     */
    private double importeTotalUYU;
    private double importeTotalUSD;
    /**
     * Counts likewise start at 0 and change only through their setters.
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
    
}
