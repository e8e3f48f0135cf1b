package AlbeTra;

import java.io.File;

public class Sistema {
public static int TipoOperativaSueldos = 1;
public static int TipoOperativaTransferenciasLote = 2;
public static int TipoOperativaPagoProveedores = 3;

    /**
     * plantilla <tipo> <carpeta> writes the blank sheet in the folder; archivo <tipo> <planilla.xlsx>
     * writes the payment file next to the filled sheet.
     */
    public static void main(String[] args) {
        int xtipo = 0;
        if (args.length == 3 && (args[1].equals("" + TipoOperativaSueldos) || args[1].equals("" + TipoOperativaTransferenciasLote)
                || args[1].equals("" + TipoOperativaPagoProveedores))) {
            xtipo = Integer.parseInt(args[1]);
        }
        try {
            if (xtipo != 0 && args[0].equals("plantilla")) {
                GeneradorExcel xgenerador = new GeneradorExcel(new File(args[2]), xtipo);
                if (xgenerador.existeArchivo()) {
                    System.err.println("El archivo " + xgenerador.getNombreArchivoExcelVacio() + " ya existe");
                    System.exit(1);
                }
                System.out.println(xgenerador.generarExcel(xtipo));
            } else if (xtipo != 0 && args[0].equals("archivo")) {
                System.out.println(new GeneradorArchivo().generarArchivo(new File(args[2]), xtipo));
            } else {
                System.err.println("Uso: plantilla <tipo> <carpeta> | archivo <tipo> <planilla.xlsx>  (tipo 1: sueldos, 2: transferencias por lote, 3: pago a proveedores)");
                System.exit(1);
            }
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
            System.exit(1);
        }
    }
    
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
