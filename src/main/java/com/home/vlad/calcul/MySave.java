/*
 * A serializable snapshot that bundles calculation history with user settings, so both can be
 * written and read back as one object. Three history collections sit alongside six integer
 * settings. Each is reached through a package-private getter and setter with no checks or
 * conversion.
 */
package com.home.vlad.calcul;

import com.home.vlad.cal_standart.Dann;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Writing an instance with Java serialization also requires every Dann stored in hisFrac to be
 * Serializable.
 */
class MySave implements Serializable{
    private ArrayList<Dann[]> hisFrac;
    private ArrayList<byte[]> hisBitmap;
    private String[] histori;
    private int rounding, trigonom, teme, hintFraction,
            maxHistoriLines, saveHistoryNoYes;

    ArrayList<byte[]> getHisBitmap() {
        return hisBitmap;
    }

    ArrayList<Dann[]> getHisFrac() {
        return hisFrac;
    }

    String[] getHistori() {
        return histori;
    }

    int getHintFraction() {
        return hintFraction;
    }

    int getTeme(){
        return teme;
    }

    int getRounding() {
        return rounding;
    }

    int getTrigonom() {
        return trigonom;
    }

    int getMaxHistoriLines() {
        return maxHistoriLines;
    }

    int getSaveHistoryNoYes() {
        return saveHistoryNoYes;
    }

    /**
     * The setters keep the caller's list or array reference, so later changes to it show up in
     * this snapshot.
     */
    void setHisBitmap(ArrayList<byte[]> hisBitmap) {
        this.hisBitmap = hisBitmap;
    }

    void setHisFrac(ArrayList<Dann[]> hisFrac) {
        this.hisFrac = hisFrac;
    }

    void setHistori(String[] histori) {
        this.histori = histori;
    }

    void setRounding(int rounding) {
        this.rounding = rounding;
    }

    void setTrigonom(int trigonom) {
        this.trigonom = trigonom;
    }

    void setTeme(int teme) {
        this.teme = teme;
    }

    void setHintFraction(int hintFraction) {
        this.hintFraction = hintFraction;
    }

    void setMaxHistoriLines(int maxHistoriLines) {
        this.maxHistoriLines = maxHistoriLines;
    }

    void setSaveHistoryNoYes(int saveHistoryNoYes) {
        this.saveHistoryNoYes = saveHistoryNoYes;
    }

}
