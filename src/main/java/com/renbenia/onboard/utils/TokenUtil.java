/*
 * Keeps one mutable token string in a shared static instance from getInstance; callers store it
 * with setToken and read it back with getToken.
 */
package com.renbenia.onboard.utils;

public class TokenUtil {
    private String token = "";
    private static final TokenUtil ourInstance = new TokenUtil();

    public static TokenUtil getInstance() {
        if(ourInstance != null){
            return ourInstance;
        }
        else {
            return new TokenUtil();
        }

    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
