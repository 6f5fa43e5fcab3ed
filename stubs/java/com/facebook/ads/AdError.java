// Stand-in for the Facebook Audience Network SDK (not served here): a load error.
package com.facebook.ads;

public class AdError {
    private final String message;

    public AdError(int code, String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
