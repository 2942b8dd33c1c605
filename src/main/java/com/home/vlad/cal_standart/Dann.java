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
    }

    Dann(String skob, String sumbol) {
        this.skob = skob;
        this.sumbol = sumbol;
    }

    /**
     * Turns a decimal whole part into a fraction, e.g. "2.25" gives whole 2, numerator 25,
     * denominator 100.
     */
    private void decimalChange() {
        String[] s = celoe.split("\\.");
        celoe = s[0];
        chislit = s[1];
        znamen = String.valueOf((int) Math.pow(10, chislit.length()));
    }

}
