/*
 * Extends Pago with a supplier's document and contact data, and checks that the chosen payment
 * method can be used. validarChequeOCuenta branches on formaPago: "C", in either case, means
 * cheque, which needs the supplier to accept cheques in the payment's currency plus a document
 * serie, number and issue date. Any other value needs an account and a bank code. Each check
 * throws a plain Exception with a Spanish message, so only the first failure is reported.
 */
package AlbeTra;

public class PagoProv  extends Pago {
    
    private String rut;
    private String formaPago;
    private String tipo;
    private String serie;
    private String numero;
    private String fechaEmision;
    private String email;
    /**
     * Compared case-insensitively with "SI"; any other value, such as "NO" or blank, refuses
     * cheques in that currency.
     */
    private String aceptaChequePesos;
    private String aceptaChequeDolares;
    
    public String getAceptaChequeDolares() {
        return aceptaChequeDolares;
    }

    public void setAceptaChequeDolares(String aceptaChequeDolares) {
        this.aceptaChequeDolares = aceptaChequeDolares;
    }

    public String getAceptaChequePesos() {
        return aceptaChequePesos;
    }

    public void setAceptaChequePesos(String aceptaChequePesos) {
        this.aceptaChequePesos = aceptaChequePesos;
    }

    
    

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    
    

    public String getFechaEmision() {
        return fechaEmision;
    }

    public void setFechaEmision(String fechaEmision) {
        this.fechaEmision = fechaEmision;
    }

    public String getFormaPago() {
        return formaPago;
    }

    public void setFormaPago(String formaPago) {
        this.formaPago = formaPago;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getRut() {
        return rut;
    }

    public void setRut(String rut) {
        this.rut = rut;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
    

    /**
     * Only the Pago fields are set here. The supplier fields start null and need their setters
     * before validarChequeOCuenta, which calls methods on them and would throw
     * NullPointerException.
     */
    public PagoProv(String xnombre, String xbanco, String xsucursal, String xmoneda, String xcuenta, double ximporte) {
        super(xnombre, xbanco, xsucursal, xmoneda, xcuenta, ximporte);
    }
    
    public void validarChequeOCuenta() throws Exception{
    
        
        // Currency codes ending in "1" are checked against the pesos flag and codes ending in "2"
        // against the dollars flag, so any other code skips both checks. For example, moneda "01"
        // with aceptaChequePesos "si" passes.
        if (formaPago.toUpperCase().equals("C")){
           
            //Validaciones si paga con cheque
            if (this.getMoneda().endsWith("1") && !aceptaChequePesos.toUpperCase().equals("SI")){
                throw new Exception("El proveedor " + this.getNombre().trim() + " no acepta cheques en pesos");
            }else if (this.getMoneda().endsWith("2") && !aceptaChequeDolares.toUpperCase().equals("SI")){
                throw new Exception("El proveedor " + this.getNombre().trim() + " no acepta cheques en dólares");
            }
        
            // Values are trimmed first, so " 0 " is rejected while "00" passes.
            if (serie.trim().equals("") || serie.trim().equals("0")){
                throw new Exception("La serie del documento es obligatoria");
            }
        
            if (numero.trim().equals("") || numero.trim().equals("0")){
                throw new Exception("El número del documento es obligatorio");
            }
        
            if (fechaEmision.trim().equals("")){
                throw new Exception("La fecha de emisión del documento es obligatoria");
            }
        
        
        }else{
        
            // Non-cheque payments need a bank account and bank code instead, under the same
            // blank-or-"0" rule.
            if (this.getCuenta().trim().equals("") || this.getCuenta().trim().equals("0")){
                throw new Exception("El número de cuenta es obligatorio");
            }
        
            if (this.getBanco().trim().equals("") || this.getBanco().trim().equals("0")){
                throw new Exception("El código de banco es obligatorio");
            }
        }
        

    }
}
