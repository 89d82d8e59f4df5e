// Stand-in for the in-app billing helper, which can't be had here: the result of a billing call.
package com.lanrevio.asciiconverter.util;

public class IabResult {
    boolean mSuccess;
    String mMessage;

    public IabResult(boolean success, String message) {
        mSuccess = success;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public boolean isFailure() {
        return !mSuccess;
    }

    public String toString() {
        return "IabResult: " + mMessage;
    }
}
