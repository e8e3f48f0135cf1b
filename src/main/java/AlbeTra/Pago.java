/*
 * Holds one payment row: name, bank, branch, currency, account and amount are set only by the
 * constructor and have no setters, while value date, concept and reference are set afterwards
 * through their setters.
 */
package AlbeTra;

/**
 * A payment read from one row of the sheet. PagoProv adds the provider fields.
 */
public class Pago {

    private String nombre;
    private String banco;
    private String suc;
    private String moneda;
    private String cuenta;
    /**
     * Kept as a plain double amount in currency units, such as 1500.5.
     */
    private double importe;
    private String fechaValor;
    private String concepto;
    private String referencia;

    /**
     * Parameters are stored in the order given; fechaValor, concepto and referencia stay null
     * until their setters run.
     */
    public Pago(String xnombre, String xbanco, String xsucursal, String xmoneda, String xcuenta, double ximporte) {
        this.nombre = xnombre;
        this.banco = xbanco;
        this.suc = xsucursal;
        this.moneda = xmoneda;
        this.cuenta = xcuenta;
        this.importe = ximporte;
    }

    public String getNombre() {
        return nombre;
    }

    public String getBanco() {
        return banco;
    }

    public String getSuc() {
        return suc;
    }

    public String getMoneda() {
        return moneda;
    }

    public String getCuenta() {
        return cuenta;
    }

    public double getImporte() {
        return importe;
    }

    /**
     * Null unless setFechaValor was called first.
     */
    public String getFechaValor() {
        return fechaValor;
    }

    public void setFechaValor(String fechaValor) {
        this.fechaValor = fechaValor;
    }

    public String getConcepto() {
        return concepto;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    public String getReferencia() {
        return referencia;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }
}
