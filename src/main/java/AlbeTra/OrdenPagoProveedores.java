/*
 * Builds the fixed-layout text records of a supplier payment file: an "01" header from the order's
 * client number, date and per-currency account and branch, one "02" line per payment read from a
 * PagoProv, and an "03" footer with a currency code and total. Each field goes through a width
 * argument, and amounts go through Sistema.devolverImporteFormateado.
 */
package AlbeTra;

public class OrdenPagoProveedores extends Orden {

    @Override
    public String devolverCabezal() {
        String xcab;

        xcab = "01";
        xcab += AgaUtil.rellenarCeros(getNumeroCliente(), 7);
        // The date is appended with no width argument, so the header length varies with whatever
        // string getFecha returns.
        xcab += getFecha();
        xcab += "  ";
        xcab += AgaUtil.rellenarCeros(getCuentaUSD(), 12);
        xcab += AgaUtil.rellenarCeros(getSucursalUSD(), 4);
        xcab += AgaUtil.rellenarCeros(getCuentaUYU(), 12);
        xcab += AgaUtil.rellenarCeros(getSucursalUYU(), 4);
        return xcab;
    }

    @Override
    public String devolverLineaPago(Pago xpago) {

        //Obtengo el objeto
        PagoProv xpagoProv = (PagoProv) xpago;

        //Armo el string
        String xlin;

        // The cast above throws ClassCastException for any Pago that is not a PagoProv, so only
        // supplier payments may reach this method.
        xlin = "02";
        xlin = xlin + AgaUtil.rellenarBlancos(xpagoProv.getRut(), 15, true);
        xlin = xlin + AgaUtil.rellenarBlancos(AgaUtil.sacarCaracteresEspeciales(xpago.getNombre(), ""), 65, false);
        // Six fields built from a single space, with widths 25, 20, 10, 10, 10 and 20, sit between
        // the name and the email.
        xlin = xlin + AgaUtil.rellenarBlancos(" ", 25, false);
        xlin = xlin + AgaUtil.rellenarBlancos(" ", 20, false);
        xlin = xlin + AgaUtil.rellenarBlancos(" ", 10, false);
        xlin = xlin + AgaUtil.rellenarBlancos(" ", 10, false);
        xlin = xlin + AgaUtil.rellenarBlancos(" ", 10, false);
        xlin = xlin + AgaUtil.rellenarBlancos(" ", 20, false);
        xlin = xlin + AgaUtil.rellenarBlancos(AgaUtil.sacarCaracteresEspeciales(xpagoProv.getEmail(), ""), 65, false);

        xlin = xlin + AgaUtil.rellenarCeros(xpago.getBanco(), 3);
        xlin = xlin + AgaUtil.rellenarCeros(xpago.getSuc(), 3);
        xlin = xlin + "  ";
        xlin = xlin + AgaUtil.rellenarBlancos(xpago.getCuenta(), 36, false);
        xlin = xlin + AgaUtil.rellenarBlancos(xpagoProv.getFormaPago(), 1, false);
        xlin = xlin + AgaUtil.rellenarBlancos(xpagoProv.getTipo(), 2, false);
        xlin = xlin + AgaUtil.rellenarBlancos(xpagoProv.getSerie(), 3, true);
        xlin = xlin + AgaUtil.rellenarBlancos(xpagoProv.getNumero(), 11, true);
        // The amount is turned into hundredths rounded to a whole number, so 1234.56 becomes
        // "123456" before the width of 16 is applied.
        xlin = xlin + Sistema.devolverImporteFormateado(xpago.getImporte(), 16);
        xlin = xlin + AgaUtil.rellenarBlancos(xpagoProv.getFechaEmision(), 8, true);
        xlin = xlin + AgaUtil.rellenarBlancos(xpago.getFechaValor(), 8, true);
        xlin = xlin + AgaUtil.rellenarCeros(xpago.getMoneda(), 2);

        return xlin;
    }

    @Override
    public String devolverLineaPie(String xmoneda, double ximporte) {

        String xlin;

        // The total comes from the caller, so it must already be summed for this currency.
        xlin = "03";
        xlin = xlin + AgaUtil.rellenarCeros(xmoneda, 2);
        xlin = xlin + Sistema.devolverImporteFormateado(ximporte, 16);

        return xlin;

    }

}
