/*
 * A dialog whose window leaves the screen behind it undimmed. onCreate rewrites the window
 * attributes before calling super.onCreate.
 */
package com.cymefen.app.pdkpoker.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * 背景不变暗的对话框
 */
public final class TransparentDialog extends Dialog {
    
    private Context context = null;
    
    public TransparentDialog(Context context, int theme)
    {
        super(context, theme);
        this.context = context;
    }
    
    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        Window w = getWindow();
        WindowManager.LayoutParams params = w.getAttributes();

        // A dimAmount of 0 leaves the content behind unchanged, and an alpha of 1 keeps the dialog
        // itself fully opaque.
        params.dimAmount = 0.0f;
        params.alpha = 1.0F;
        w.setAttributes(params);
        super.onCreate(savedInstanceState);
    }
}
