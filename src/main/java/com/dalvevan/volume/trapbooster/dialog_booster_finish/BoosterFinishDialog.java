/*
 * A plain dialog whose only behavior is to show the dialog_booster_finish layout. The three
 * constructors pass their arguments straight to Dialog, so the theme and cancel handling are
 * chosen by the caller.
 */
package com.dalvevan.volume.trapbooster.dialog_booster_finish;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvolix.trapmix.R;

public class BoosterFinishDialog extends Dialog {

    public BoosterFinishDialog(@NonNull Context context) {
        super(context);
    }

    public BoosterFinishDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BoosterFinishDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here rather than in a constructor because Dialog calls onCreate on
        // first show or create.
        setContentView(R.layout.dialog_booster_finish);
    }
}
