/*
 * Builds the fixed-layout records of a batch transfer file: an "01" header with the same field
 * order as the supplier file but with 35-wide accounts, an "02" line per Pago with bank, branch,
 * account, currency, amount, value date, concept, reference and beneficiary name, and an "03"
 * footer with currency and total.
 */
package AlbeTra;

public class OrdenTransferenciaLote extends Orden {

    @Override
    public String devolverCabezal() {

        String xcab;

        xcab = "01";
        xcab += AgaUtil.rellenarCeros(getNumeroCliente(), 7);
        xcab += getFecha();
        xcab += "  ";
        xcab += AgaUtil.rellenarCeros(getCuentaUSD(), 35);
        xcab += AgaUtil.rellenarCeros(getSucursalUSD(), 4);
        xcab += AgaUtil.rellenarCeros(getCuentaUYU(), 35);
        xcab += AgaUtil.rellenarCeros(getSucursalUYU(), 4);

        return xcab;
    }

    @Override
    public String devolverLineaPago(Pago xpago) {

        String xlin;

        xlin = "02";
        xlin = xlin + AgaUtil.rellenarCeros(xpago.getBanco(), 3);
        xlin = xlin + AgaUtil.rellenarCeros(xpago.getSuc(), 3);
        xlin = xlin + AgaUtil.rellenarCeros(xpago.getCuenta(), 35);
        xlin = xlin + AgaUtil.rellenarCeros(xpago.getMoneda(), 2);
        xlin = xlin + Sistema.devolverImporteFormateado(xpago.getImporte(), 16);
        // The value date is appended raw with no width, so the fields after it move if its length
        // differs from what the layout expects.
        xlin = xlin + xpago.getFechaValor();
        xlin = xlin + AgaUtil.rellenarCeros(xpago.getConcepto(), 2);
        xlin = xlin + AgaUtil.rellenarBlancos(AgaUtil.sacarCaracteresEspeciales(xpago.getReferencia()," "), 140, false);
        xlin = xlin + AgaUtil.rellenarBlancos(AgaUtil.sacarCaracteresEspeciales(xpago.getNombre()," "), 35, false);

        return xlin;
    }

    @Override
    public String devolverLineaPie(String xmoneda, double ximporte) {

        
        String xlin;

        xlin = "03";
        xlin = xlin + AgaUtil.rellenarCeros(xmoneda, 2);
        xlin = xlin + Sistema.devolverImporteFormateado(ximporte, 16);

        return xlin;
    }

}
