/*
 * Declares the contract for a password entry widget: setting, reading and clearing the value,
 * choosing its input type and visibility, and registering a change listener.
 */
package com.lorrevel.weijiaxing.view;

public interface PasswordView {
    void setPassword(String password);

    String getPassWord();

    void clearPassword();

    void setPasswordType(PasswordType type);

    void setPasswordVisibility(boolean visible);

    void togglePasswordVisibility();

    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);
}
