package com.dalvevan.volume.trapbooster.button_play_pause;

/** Listener for toggling the play/pause state. */
public interface OnPlayPauseToggleListener {
  /**
   * Called with no arguments, so implementers must read the current state themselves.
   */
  void onToggled();
}
