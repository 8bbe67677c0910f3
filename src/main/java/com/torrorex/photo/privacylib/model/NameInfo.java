/*
 * Plain holder for the password, fakePassword, question and answer strings.
 */
package com.torrorex.photo.privacylib.model;

/**
 * @Title: NameInfo
 * @Description: NameInfo
 */
public class NameInfo {

    public String password;
    public String fakePassword;
    public String question;
    public String answer;
}
