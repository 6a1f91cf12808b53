package com.yc.basis.dialog;

public interface BaseDialogListener {
    void ok(Object o);
}
