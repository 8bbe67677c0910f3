/*
 * Holds up to twenty snapshots of the doodle layer for undo, and the undone ones for redo; both
 * deques own their bitmaps and recycle them when dropped, cleared or released. Each stroke ends
 * with push, which also empties redo. Undo and redo move one snapshot between the deques and
 * repaint the caller's layer from whichever snapshot is then on top of the undo deque.
 */
package com.torrorex.photo.editor.ui.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Undo and redo of the doodle layer. push keeps a copy of the layer after a stroke; undo and redo
 * draw the state they move to back into the layer (an empty layer before the first push).
 */
public class HistoryStack {

    private static final int MAX_STEPS = 20;

    private final Deque<Bitmap> undoStack = new ArrayDeque<>();
    private final Deque<Bitmap> redoStack = new ArrayDeque<>();

    public void push(Bitmap layer) {
        if (layer == null || layer.isRecycled()) {
            return;
        }
        // Deque.push adds at the head, so removeLast below drops the oldest copy.
        undoStack.push(layer.copy(Bitmap.Config.ARGB_8888, false));
        if (undoStack.size() > MAX_STEPS) {
            undoStack.removeLast().recycle();
        }
        // States undone before a new stroke can no longer be redone.
        recycleAll(redoStack);
    }

    public boolean isEmpty() {
        return undoStack.isEmpty();
    }

    public boolean isRedoEmpty() {
        return redoStack.isEmpty();
    }

    public void undo(Bitmap layer) {
        if (undoStack.isEmpty()) {
            return;
        }
        // With one snapshot left, peek then gives null and the layer is cleared to transparent.
        redoStack.push(undoStack.pop());
        restore(layer, undoStack.peek());
    }

    public void redo(Bitmap layer) {
        if (redoStack.isEmpty()) {
            return;
        }
        Bitmap state = redoStack.pop();
        undoStack.push(state);
        restore(layer, state);
    }

    public void clear() {
        recycleAll(undoStack);
        recycleAll(redoStack);
    }

    public void release() {
        clear();
    }

    private static void restore(Bitmap layer, Bitmap state) {
        Canvas canvas = new Canvas(layer);
        // CLEAR wipes every pixel first, so the snapshot replaces the strokes rather than being
        // blended over them.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (state != null) {
            canvas.drawBitmap(state, 0, 0, null);
        }
    }

    private static void recycleAll(Deque<Bitmap> stack) {
        while (!stack.isEmpty()) {
            stack.pop().recycle();
        }
    }
}
