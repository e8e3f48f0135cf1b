package AlbeTra;

public class Sistema {
public static int TipoOperativaSueldos = 1;
public static int TipoOperativaTransferenciasLote = 2;
public static int TipoOperativaPagoProveedores = 3;
    
    /**
     * Converts to hundredths and rounds to whole units. For example, 12.50 becomes "1250", which
     * is then zero-padded to xlargo.
     */
    public static String devolverImporteFormateado(double ximporte, int xlargo){

        //Paso el importe a centesimos y lo redondeo sin decimales
        double ximporte100 = ximporte * 100;
        String ximp = String.format("%.0f", ximporte100);
        ximp.replace(",", ".");
        
        
        //Me aseguro de que no tenga decimales, y si los tiene se los quito

        if (ximp.indexOf(".") > 0){
            ximp = ximp.split(".")[0];
        }
        //Segun la cantidad de ceros que necesito agrego los ceros a la izquierda
        return AgaUtil.rellenarCeros(ximp, xlargo);

    }
}
