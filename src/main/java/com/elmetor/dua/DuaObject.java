/*
 * Holds one dua line and its status; DuaDetailAdapter uses Malayalam for status "1", Arabic
 * otherwise.
 */
package com.elmetor.dua;

public class DuaObject {

    public void setDua(String dua) {
        Dua = dua;
    }
    public void setStatus(String status) {
        Status = status;
    }
    String Dua;
    public String getDua() {
        return Dua;
    }

    public String getStatus() {
        return Status;
    }

    String Status;


}
