/*
 * Mutable holder for one promotional entry: six strings given to the constructor, each with a
 * getter and setter and no checks, so null or empty values are stored as given.
 * LIIConstants.mActivePromoItems holds values of this type.
 */
package com.talnodex.games.util;

public class PromoItem {

    private String titledialog, actiondialog, itemvalue, imglink, download_text, desc_text;

    /**
     * Arguments are stored in parameter order; since all six are Strings, passing two of them in
     * swapped positions still compiles and silently stores the wrong fields.
     */
    public PromoItem(String titledialog, String actiondialog, String itemvalue, String imglink, String download_text, String desc_text) {
        this.titledialog = titledialog;
        this.actiondialog = actiondialog;
        this.itemvalue = itemvalue;
        this.imglink = imglink;
        this.download_text = download_text;
        this.desc_text = desc_text;
    }

    public String getTitledialog() {
        return titledialog;
    }

    public String getActiondialog() {
        return actiondialog;
    }

    public String getItemvalue() {
        return itemvalue;
    }

    public String getImglink() {
        return imglink;
    }

    public String getDownload_text() {
        return download_text;
    }

    public String getDesc_text() {
        return desc_text;
    }

    public void setTitledialog(String titledialog) {
        this.titledialog = titledialog;
    }

    public void setActiondialog(String actiondialog) {
        this.actiondialog = actiondialog;
    }

    public void setItemvalue(String itemvalue) {
        this.itemvalue = itemvalue;
    }

    public void setImglink(String imglink) {
        this.imglink = imglink;
    }

    public void setDownload_text(String download_text) {
        this.download_text = download_text;
    }

    public void setDesc_text(String desc_text) {
        this.desc_text = desc_text;
    }

}
