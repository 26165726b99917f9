/*
 * Holds a biotope name and its QR string; UserApi.getBiotopeInfo returns a list of these.
 */
package com.rx.mvp.bean;

public class BiotopeInfoBean {
    private String biotopeName;
    private String biotopeQr;

    public String getBiotopeName() {
        return biotopeName;
    }

    public void setBiotopeName(String biotopeName) {
        this.biotopeName = biotopeName;
    }

    public String getBiotopeQr() {
        return biotopeQr;
    }

    public void setBiotopeQr(String biotopeQr) {
        this.biotopeQr = biotopeQr;
    }
}
