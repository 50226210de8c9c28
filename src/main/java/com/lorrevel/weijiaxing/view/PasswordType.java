/*
 * Lists the four password display modes a PasswordView can be set to.
 */
package com.lorrevel.weijiaxing.view;

public enum PasswordType {
    NUMBER,
    TEXT,
    TEXTVISIBLE,
    TEXTWEB,
}
