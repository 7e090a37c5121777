/*
 * Holds one shared constant, the standard HTTP Authorization header name, for attaching
 * credentials.
 */
package com.velvodor.library.http;

/**
 * Http请求Token
 */
public class Token {
    public static final String AUTHORIZATION_KEY = "Authorization";
}
