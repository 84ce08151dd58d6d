// Stand-in for com.fos.crypt.StrDesData, the result holder of the native FosCrypt library.
package com.fos.crypt;

public class StrDesData {
    public String str;
}
