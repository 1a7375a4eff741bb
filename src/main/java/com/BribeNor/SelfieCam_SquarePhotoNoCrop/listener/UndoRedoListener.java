package com.BribeNor.SelfieCam_SquarePhotoNoCrop.listener;

/**
 * Told whether an undo and a redo step are available, so the host can enable or grey its buttons.
 */
public interface UndoRedoListener {
    void onUndoStateChanged(boolean undoable);

    void onRedoStateChanged(boolean redoable);
}
