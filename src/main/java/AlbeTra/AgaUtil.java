package AlbeTra;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Static helpers for padding text, converting dates, formatting numbers and writing amounts in
 * Spanish words.
 */
public class AgaUtil {

    /**
     * Saca los caracteres especiales.
     *
     * @param xtexto Texto a revisar.
     * @param xreemplazarCaracterCon El texto.
     *
     * @return El texto sin caracteres especiales.
     */
    public static String sacarCaracteresEspeciales(String xtexto, String xreemplazarCaracterCon) {
        // Each pass is a regular expression, so metacharacters are escaped. xreemplazarCaracterCon
        // is a replacement string, where "$" and "\" have special meaning. An empty replacement
        // deletes the characters. A null xtexto throws.
        xtexto = xtexto.replaceAll("<", xreemplazarCaracterCon);
       xtexto = xtexto.replaceAll(">", xreemplazarCaracterCon);
       xtexto = xtexto.replaceAll("ø", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("\\}", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("\\¬", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("\\€", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("~", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("#", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll(Pattern.quote("|"), xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("Ç", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("\\¿", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("\\?", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("\\{", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("=", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("º", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("&", xreemplazarCaracterCon);

        xtexto = xtexto.replaceAll("&", xreemplazarCaracterCon);

        xtexto = xtexto.replaceAll("%", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("\\$", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("·", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("!", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("ª", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("-", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("_", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("ñ", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("Ñ", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("\\^", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("\uFFFD", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("\\*", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("\\+", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("\\[", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("\\]", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("\"", xreemplazarCaracterCon);
        xtexto = xtexto.replaceAll("\\\\", xreemplazarCaracterCon);

        return xtexto;
    }

    /**
     * Rellena con blancos el texto pasado.
     *
     * @param xtexto Texto a rellenar.
     * @param xlargo Largo total del texto a devolver.
     * @param xalinearDerecha Alinea a derecha o izquierda.
     *
     * @return El texto rellenado con blancos.
     */
    public static String rellenarBlancos(String xtexto, int xlargo, boolean xalinearDerecha) {
        return rellenar(xtexto, " ", xlargo, xalinearDerecha);
    }

    /**
     * Rellena con cero el texto pasado.
     *
     * @param xtexto Texto a rellenar.
     * @param xlargo Largo total del texto a devolver.
     * @return El texto rellenado con ceros.
     */
    public static String rellenarCeros(String xtexto, int xlargo) {
        return rellenar(xtexto, "0", xlargo, true);
    }

    /**
     * Rellena con el caracter el texto pasado.
     *
     * @param xtexto Texto a rellenar.
     * @param xcaracter Caracter con el cual se rellenará.
     * @param xlargo Largo total del texto a devolver.
     * @param xalinearDerecha Alinea a derecha o izquierda.
     *
     * @return El texto rellenado con el carácter.
     */
    public static String rellenar(String xtexto, String xcaracter, int xlargo, boolean xalinearDerecha) {
        // Longer text is cut and keeps its left part, so "12345" at 3 gives "123". A negative
        // xlargo throws.
        if (xtexto.length() > xlargo) {
            return xtexto.substring(0, xlargo);
        }

        String xtexto1 = "";
        // xcaracter is repeated once per missing position, so a two-character fill doubles the
        // padding width. Example: "42", "0", 5, true gives "00042".
        for (int i = 0; i < xlargo - xtexto.length(); i++) {
            xtexto1 = xtexto1 + xcaracter;
        }

        if (xalinearDerecha) {
            return xtexto1 + xtexto;
        } else {
            return xtexto + xtexto1;
        }
    }

    /**
     * Redondea el valor a la cantidad de decimales indicada (HALF_UP).
     */
    public static double redondear(double value, int places) {
        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Devuelve la fecha actual de hoy sin hora (osea a cero horas 0 minutos y 0
     * segundos)
     */
    public static Date devolverNowSinHora() throws Exception {
        // Formatting to yyyyMMdd and parsing back drops the time, giving midnight in the default
        // time zone.
        Calendar currentDate = Calendar.getInstance();
        String xfecha = devolverFechayyyyMMdd(currentDate.getTime());
        return devolverFecha(xfecha);
    }

    /**
     * Devuelve la fecha con formato yyyyMMdd.
     *
     * @param xfecha Fecha.
     * @return La fecha como string.
     */
    public static String devolverFechayyyyMMdd(Date xfecha) {
        if (xfecha == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        return formatter.format(xfecha);
    }

    /**
     * Devuelve la fecha cuando pasamos yyyyMMdd.
     *
     * @param xyyyyMMdd
     * @return La fecha con formato yyyyMMdd
     * @throws java.lang.Exception
     */
    public static Date devolverFecha(String xyyyyMMdd) throws Exception {
        return devolverFecha(xyyyyMMdd, "yyyyMMdd");
    }

    /**
     * Devuelve la fecha cuando pasamos un formato.
     *
     * @param xfecha
     * @param xformato
     * @return La fecha con el formato aplicado.
     * @throws java.lang.Exception
     */
    public static Date devolverFecha(String xfecha, String xformato) throws Exception {
        // Null, blank or "0000-00-00" give null instead of a date. Anything else is parsed by
        // SimpleDateFormat, which is lenient by default and throws ParseException when no date can
        // be read.
        if (xfecha == null || xfecha.trim().equals("") || xfecha.trim().equals("0000-00-00")) {
            return null;
        } else {
            SimpleDateFormat xdf = new SimpleDateFormat(xformato);
            return xdf.parse(xfecha);
        }
    }

    /**
     * Convierte la fecha a dd/MM/yyyy
     *
     * @param xfechayyyyMMdd
     * @return La fecha con formato dd/MM/yyyy
     */
    public static String devolverFechaddBMMByyyy(String xfechayyyyMMdd) {
        // Needs at least 8 characters. "yyyyMMdd" becomes "dd/MM/yyyy". The "" returned for a null
        // date makes this throw.
        return xfechayyyyMMdd.substring(6, 8) + "/" + xfechayyyyMMdd.substring(4, 6) + "/" + xfechayyyyMMdd.substring(0, 4);
    }

    /**
     * Devuelve la fecha con formato d de mes de yyyy
     *
     * @param xfecha
     * @return La Fecha
     */
    public static String fechaLetras(Date xfecha) {
        Calendar xfechaCal = devolverCalendar(xfecha);
        String xfechaLetras = "";
        // The day has no leading zero and the month name is lower-cased, giving "5 de marzo de
        // yyyy".
        xfechaLetras = xfechaCal.get(Calendar.DATE) + " de " + devolverNombreMes(xfechaCal).toLowerCase() + " de " + xfechaCal.get(Calendar.YEAR);
        return xfechaLetras;
    }

    /**
     * Devuelve la fecha pasada por parámetro como un objeto Calendar.
     *
     * @param xfecha Fecha
     * @return La fecha como objeto Calendar
     */
    public static Calendar devolverCalendar(Date xfecha) {
        Calendar xfec = Calendar.getInstance();
        xfec.setTime(xfecha);
        return xfec;
    }

    /**
     * Devuelve el nombre del mes según fecha pasada por parámetro.
     *
     * @param xfecha Fecha para obtener el mes.
     * @return El nombre del mes.
     */
    public static String devolverNombreMes(Calendar xfecha) {
        // Calendar months are 0-based. December (11) and any value not matched below keep this
        // default.
        String xnombre = "Diciembre";
        switch (xfecha.get(Calendar.MONTH)) {
            case 0:
                xnombre = "Enero";
                break;
            case 1:
                xnombre = "Febrero";
                break;
            case 2:
                xnombre = "Marzo";
                break;
            case 3:
                xnombre = "Abril";
                break;
            case 4:
                xnombre = "Mayo";
                break;
            case 5:
                xnombre = "Junio";
                break;
            case 6:
                xnombre = "Julio";
                break;
            case 7:
                xnombre = "Agosto";
                break;
            case 8:
                xnombre = "Setiembre";
                break;
            case 9:
                xnombre = "Octubre";
                break;
            case 10:
                xnombre = "Noviembre";
                break;

        }

        return xnombre;
    }

    /**
     * Devuelve el double como número formateado.
     *
     * @param xnumero El número.
     * @return El número.
     */
    public static String formatearNumero(double xnumero, String xformato) {
        // Uses the default locale's symbols, so the same pattern gives 1234.5 as "1,234.50" or
        // "1.234,50" depending on locale. DecimalFormat rounds HALF_EVEN.
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
        df.applyPattern(xformato);
        return df.format(xnumero);
    }

    /**
     * Devuelve el double como número formateado.
     *
     * @param xnumero El número.
     * @return El número.
     */
    public static String formatearNumero(double xnumero) {
        return formatearNumero(xnumero, "###,###,##0.00");
    }

    /**
     * Esta función devuelve el valor pasado por parámetro escrito en letras
     * (en minúsculas). Si el valor tiene decimales, se agregan como fracción
     * ("con 48/100"). Si no tiene decimales y xagregar00 es true, agrega
     * "con 00/100"; si es false, no los escribe.
     *
     * @param xvalor Valor a convertir en letras.
     * @param xdecimales Decimales del número.
     * @param xagregar00 Si agrega centavos
     * @return El valor en letras.
     */
    public static String importeEnLetras(Double xvalor, int xdecimales, boolean xagregar00) {
        // xvalor is unboxed below, so null throws.
        String[] tab1 = new String[30];
        String[] tab2 = new String[10];
        String[] tab3 = new String[10];
        tab1[1] = "uno";
        tab1[2] = "dos";
        tab1[3] = "tres";
        tab1[4] = "cuatro";
        tab1[5] = "cinco";
        tab1[6] = "seis";
        tab1[7] = "siete";
        tab1[8] = "ocho";
        tab1[9] = "nueve";
        tab1[10] = "diez";
        tab1[11] = "once";
        tab1[12] = "doce";
        tab1[13] = "trece";
        tab1[14] = "catorce";
        tab1[15] = "quince";
        tab1[16] = "dieciseis";
        tab1[17] = "diecisiete";
        tab1[18] = "dieciocho";
        tab1[19] = "diecinueve";
        tab1[20] = "veinte";
        tab1[21] = "veintiuno";
        tab1[22] = "veintidos";
        tab1[23] = "veintitres";
        tab1[24] = "veinticuatro";
        tab1[25] = "veinticinco";
        tab1[26] = "veintiseis";
        tab1[27] = "veintisiete";
        tab1[28] = "veintiocho";
        tab1[29] = "veintinueve";
        tab2[1] = "";
        tab2[2] = "";
        tab2[3] = "treinta";
        tab2[4] = "cuarenta";
        tab2[5] = "cincuenta";
        tab2[6] = "sesenta";
        tab2[7] = "setenta";
        tab2[8] = "ochenta";
        tab2[9] = "noventa";
        tab3[1] = "ciento";
        tab3[2] = "doscientos";
        tab3[3] = "trescientos";
        tab3[4] = "cuatrocientos";
        tab3[5] = "quinientos";
        tab3[6] = "seiscientos";
        tab3[7] = "setecientos";
        tab3[8] = "ochocientos";
        tab3[9] = "novecientos";

        // Rounded first to the places written below, so a fraction that rounds to a whole unit
        // carries into the integer part: 5.999 with two places reads "seis con 00/100".
        xvalor = redondear(xvalor, Math.max(xdecimales, 2));

        // Splits the integer part into groups of three digits. Example 1234567.48: milmill 0,
        // millon 1, mil 234, saldo1 567, ciento 5, saldo2 67, decena 6, saldo3 7.
        int milmill = (int) (xvalor / 1000000000);
        int saldo01 = (int) (xvalor - (milmill * 1000000000L));
        int millon = saldo01 / 1000000;
        int saldo0 = saldo01 - (millon * 1000000);
        int mil = saldo0 / 1000;
        int saldo1 = saldo0 - (mil * 1000);
        int ciento = saldo1 / 100;
        int saldo2 = saldo1 - (ciento * 100);
        int decena = saldo2 / 10;
        int saldo3 = saldo2 - (decena * 10);

        String nombre1 = "";
        String nombre2 = "";
        String nombre3 = "";
        String nombre4 = "";
        int mmmciento = 0;
        int mmmdecena = 0;
        int mciento = 0;
        int mdecena = 0;
        int msaldo2 = 0;
        int msaldo3 = 0;
        int mmciento = 0;
        int mmdecena = 0;
        int mmsaldo2 = 0;
        int mmsaldo3 = 0;

        // Zero gives no words at all. Only the fraction text added below, if any, is returned.
        if (Double.compare(xvalor, 0.0) != 0) {
            // A group equal to 1 writes no number word, so 1000 reads "mil" and not "un mil".
            if (milmill != 0 && milmill != 1) {
                int mmmsaldo2 = 0;
                int mmmsaldo3 = 0;
                mmmciento = milmill / 100;
                mmmsaldo2 = milmill - (mmmciento * 100);
                mmmdecena = mmmsaldo2 / 10;
                mmmsaldo3 = mmmsaldo2 - (mmmdecena * 10);
                // Exactly 100 is "cien". 101 to 199 start with "ciento".
                if (milmill == 100) {
                    nombre4 = "cien";
                } else {
                    if (mmmciento != 0) {
                        nombre4 = tab3[mmmciento].trim();
                    }

                    // 1 to 29 each have a single word in tab1. When the tens digit is below 3, the
                    // whole two-digit remainder is looked up there, so tab2 entries 1 and 2 are
                    // never read.
                    if (mmmdecena < 3 && mmmsaldo2 != 0) {
                        nombre4 += " " + tab1[mmmsaldo2].trim();
                    } else {
                        if (mmmdecena != 0) {
                            nombre4 += " " + tab2[mmmdecena].trim();
                        }

                        if (mmmsaldo3 != 0) {
                            nombre4 += " " + "y" + " " + tab1[mmmsaldo3].trim();
                        }
                    }
                }

            }

            if (milmill != 0) {
                nombre4 += " mil";
            }

            if (millon != 0 && millon != 1) {
                mmciento = millon / 100;
                mmsaldo2 = millon - (mmciento * 100);
                mmdecena = mmsaldo2 / 10;
                mmsaldo3 = mmsaldo2 - (mmdecena * 10);
                if (millon == 100) {
                    nombre3 = "cien";
                } else {
                    if (mmciento != 0) {
                        nombre3 = tab3[mmciento].trim();
                    }

                    if (mmdecena < 3 && mmsaldo2 != 0) {
                        nombre3 += " " + tab1[mmsaldo2].trim();
                    } else {
                        if (mmdecena != 0) {
                            nombre3 += " " + tab2[mmdecena].trim();
                        }

                        if (mmsaldo3 != 0) {
                            nombre3 += " " + "y" + " " + tab1[mmsaldo3].trim();
                        }
                    }
                }

            }

            // "millones" is added whenever the millions or thousand-millions group is nonzero. One
            // million alone reads "un millon".
            if (millon != 0 || milmill != 0) {
                if (millon == 1 && milmill == 0) {
                    nombre3 = "un millon";
                } else {
                    nombre3 += " millones";
                }
            }

            if (mil != 0 && mil != 1) {
                mciento = mil / 100;
                msaldo2 = mil - (mciento * 100);
                mdecena = msaldo2 / 10;
                msaldo3 = msaldo2 - (mdecena * 10);
                if (mil == 100) {
                    nombre1 = "cien";
                } else {
                    if (mciento != 0) {
                        nombre1 = tab3[mciento].trim();
                    }

                    if (mdecena < 3 && msaldo2 != 0) {
                        nombre1 += " " + tab1[msaldo2].trim();
                    } else {
                        if (mdecena != 0) {
                            nombre1 += " " + tab2[mdecena].trim();
                        }

                        if (msaldo3 != 0) {
                            nombre1 += " " + "y" + " " + tab1[msaldo3].trim();
                        }
                    }
                }

            }

            if (mil != 0) {
                nombre1 += " mil";
            }

            if (saldo1 == 100) {
                nombre2 = "cien";
            } else {

                if (ciento != 0) {
                    nombre2 = tab3[ciento].trim();
                }

                if (decena < 3 && saldo2 != 0) {
                    nombre2 += " " + tab1[saldo2].trim();
                } else {
                    if (decena != 0) {
                        nombre2 += " " + tab2[decena];
                    }

                    if (saldo3 >= 1) {
                        nombre2 += " " + "y" + " " + tab1[saldo3].trim();
                    }
                }
            }
        }

        String xnomval = nombre4;
        if (xnomval.length() != 0) {
            xnomval += " ";
        }
        xnomval += nombre3;
        if (xnomval.length() != 0) {
            xnomval += " ";
        }
        xnomval += nombre1;

        if (nombre1.length() != 0) {
            xnomval += " ";
        }

        //Si tiene decimal
        if (xdecimales < 2) {
            xdecimales = 2;
        }
        int xdecim = 0;
        long xvalorint = xvalor.longValue();
        // The fraction is written as digits over a power of ten with at least two places.
        // 1234567.48 gives "un millon doscientos treinta y cuatro mil quinientos sesenta y siete
        // con 48/100".
        if (xvalor - xvalorint > 0.0) {

            xdecim = (int) Math.round((xvalor - xvalorint) * Math.pow(10, xdecimales));

            // With xdecimales above 2, trailing zeros are stripped down to two places. 10.5 with 4
            // gives 5000, then 50, read as "con 50/100".
            while (xdecim % 10 == 0 && xdecimales > 2) {
                xdecim /= 10;
                xdecimales--;
            }

            String xceros = "";
            for (int i = 0; i < xdecimales; i++) {
                xceros += "0";
            }
            // "/1" plus xdecimales zeros forms the denominator, so 2 places give "/100".
            nombre2 += " con " + Integer.toString(xdecim) + "/1" + xceros;

        } else if (xagregar00) {

            nombre2 += " con 00/100";
        }

        xnomval += nombre2;

        return xnomval;
    }

    /**
     * Devuelve la fecha con formato dd/MM/yyyy a yyyyMMdd.
     *
     * @param xfechaddBMMByyyy Fecha con formato dd/MM/yyyy
     * @return La fecha con formato yyyyMMdd
     */
    public static String devolverFechayyyyMMdd(String xfechaddBMMByyyy) {
        // Reads fixed positions of dd/MM/yyyy without checking separators, so "dd/MM/yyyy" becomes
        // "yyyyMMdd". Shorter input gives "".
        if (xfechaddBMMByyyy == null || xfechaddBMMByyyy.length() < 10) {
            return "";
        }
        return xfechaddBMMByyyy.substring(6, 10) + xfechaddBMMByyyy.substring(3, 5) + xfechaddBMMByyyy.substring(0, 2);
    }

}
