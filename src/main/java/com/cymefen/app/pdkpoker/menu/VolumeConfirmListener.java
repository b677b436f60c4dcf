/*
 * Click handler for the volume dialog's confirm button. It copies the radio choice into the
 * table's silentMode, applies the seek bar's progress as the music-stream volume, then dismisses
 * the dialog.
 */
package com.cymefen.app.pdkpoker.menu;

import android.media.AudioManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.cymefen.app.pdkpoker.ui.TransparentDialog;

/**
 * 保存音量设置监听
 */
final class VolumeConfirmListener implements View.OnClickListener {

    final PokerTableView table;
    private final RadioButton offRadio;
    private final RadioButton onRadio;
    private final SeekBar volumeBar;
    private final AudioManager audioManager;
    private final TransparentDialog dialog;

    VolumeConfirmListener(PokerTableView table, RadioButton offRadio,
            RadioButton onRadio, SeekBar volumeBar, AudioManager audioManager,
            TransparentDialog dialog) {
        this.table = table;
        this.offRadio = offRadio;
        this.onRadio = onRadio;
        this.volumeBar = volumeBar;
        this.audioManager = audioManager;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // If neither radio is checked, silentMode keeps its old value; if both were checked, the
        // on radio would win because it is tested last.
        if (offRadio.isChecked()) {
            this.table.silentMode = false;
        }
        if (onRadio.isChecked()) {
            this.table.silentMode = true;
        }
        int progress = volumeBar.getProgress();
        // Progress is used directly as the volume index, and flags 0 means Android shows no volume
        // UI for the change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        dialog.dismiss();
    }
}
