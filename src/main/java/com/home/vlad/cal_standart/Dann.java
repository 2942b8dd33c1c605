package com.home.vlad.cal_standart;

import java.io.Serializable;

/**
 * Holds either an integer, numerator, denominator and operator, or a bracket and operator.
 */
public class Dann implements Serializable {
    @SuppressWarnings("WeakerAccess")
    private String chislit, znamen, celoe, sumbol, skob;

    public String getSkob() {
        return skob;
    }

    String getZnamen() {
        return znamen;
    }

    String getCeloe() {
        return celoe;
    }

    String getChislit() {
        return chislit;
    }

    String getSumbol() {
        return sumbol;
    }

    Dann(String celoe, String chislit, String znamen, String sumbol) {
        this.sumbol = sumbol;
        this.celoe = celoe;
        this.chislit = chislit;
        this.znamen = znamen;
        if (celoe.contains(".")) {
            decimalChange();
        }
        // A negative value below 1 shows its sign as a whole part of "-" or "-0"; the sign moves
        // to the numerator, which the arithmetic reads.
        if (this.celoe.matches("-0*")) {
            this.celoe = "";
            if (!this.chislit.equals("")) this.chislit = "-" + this.chislit;
        }
    }

    Dann(String skob, String sumbol) {
        this.skob = skob;
        this.sumbol = sumbol;
    }

    /**
     * Turns a decimal whole part into a fraction, e.g. "2.25" gives whole 2, numerator 25,
     * denominator 100, and "3." gives whole 3 with an empty numerator. An int holds nine decimal
     * places, so further digits are cut.
     */
    private void decimalChange() {
        String[] s = celoe.split("\\.", -1);
        celoe = s[0];
        chislit = s[1].length() > 9 ? s[1].substring(0, 9) : s[1];
        znamen = String.valueOf((int) Math.pow(10, chislit.length()));
    }

}
