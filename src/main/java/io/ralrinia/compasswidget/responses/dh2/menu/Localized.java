/*
 * English/French text pair read from JSON; toString picks one by the default locale's language and
 * never returns null.
 */
package io.ralrinia.compasswidget.responses.dh2.menu;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

public class Localized implements Serializable {
    public Localized() {
    }

    @SerializedName("en")
    private String en;

    @SerializedName("fr")
    private String fr;

    public String getEn() {
        return en;
    }

    public String getFr() {
        return fr;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    @Override
    public String toString() {
        // Example: with locale "fr" and fr empty, the text falls back to en. With locale "de", en
        // is returned. If en is null as well, the result is "".
        if (Locale.getDefault().getLanguage().equals("en") && !TextUtils.isEmpty(en)) {
            return en;
        } else if (Locale.getDefault().getLanguage().equals("fr") && !TextUtils.isEmpty(fr)) {
            return fr;
        } else {
            return en == null ? "" : en;
        }
    }
}
