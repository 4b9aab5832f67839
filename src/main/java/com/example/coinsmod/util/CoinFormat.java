package com.example.coinsmod.util;

import java.util.Locale;

public final class CoinFormat {

    private CoinFormat() { }

    public static String format(long value) {
        long abs = Math.abs(value);
        String sign = value < 0 ? "-" : "";

        if (abs < 1000) {
            return sign + abs;
        }

        // Divides by 1000 at most four times, stopping at T. For example, 1500 gives "1.5k",
        // 1234567 gives "1.23M", and 10^15 gives "1000T". A value that rounds to 1000 at two
        // decimals also moves up, so 999999 gives "1M".
        String[] suf = { "", "k", "M", "B", "T" };
        int i = 0;
        double v = abs;
        while (v >= 999.995 && i < suf.length - 1) {
            v /= 1000;
            i++;
        }

        String num;
        if (v == Math.floor(v)) {
            num = String.valueOf((long) v);
        } else {
            num = String.format(Locale.US, "%.2f", v)
                    .replaceAll("0+$", "")
                    .replaceAll("\\.$", "");
        }
        return sign + num + suf[i];
    }

    /**
     * Turns thousandths into a decimal with trailing zeros removed. For example, 1500 gives "1.5",
     * 1050 gives "1.05", and -250 gives "-0.25".
     */
    public static String formatMilli(long milli) {
        long sign = milli < 0 ? -1 : 1;
        long v = Math.abs(milli);
        long whole = v / 1000;
        long frac = v % 1000;
        String out;
        if (frac == 0) {
            out = String.valueOf(whole);
        } else {
            out = whole + "." + String.format(Locale.US, "%03d", frac).replaceAll("0+$", "");
        }
        return sign < 0 ? "-" + out : out;
    }
}
