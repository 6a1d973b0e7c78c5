/*
 * Holds one token string fixed at construction, with no setter.
 */
package com.obdera.dllogin.model2;

public class TokenHolder{
    private String token;

    public TokenHolder(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
