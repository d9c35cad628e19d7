/*
 * Drives PhotoView with synthetic touch events and reads back its image matrix. send builds
 * MotionEvents from flat x,y pairs on a shared clock. The single test checks the fit-centre
 * layout, then a two-finger pinch, then a one-finger drag. The order matters because the drag's
 * expectations are taken from the matrix the pinch left behind.
 */
package com.qualeza.basicsdk.view.photoview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {

    private long time = 1000;

    /**
     * Coordinates come as x0,y0,x1,y1,…; integer division drops an odd trailing value. Pointer ids
     * equal their index, so a finger keeps its id from one event to the next.
     */
    private void send(PhotoView view, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Each event lands 200 ms after the previous one while downTime stays at 1000, so the
        // gesture detectors see real intervals.
        time += 200;
        MotionEvent ev = MotionEvent.obtain(1000, time, action, n, props, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(ev);
        ev.recycle();
    }

    private static float[] matrix(PhotoView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void pinchZoomsAndDragMoves() {
        PhotoView view = new PhotoView(RuntimeEnvironment.getApplication(), null);
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        // A 200x100 bitmap in a 400x400 view scales by min(400/200, 400/100) = 2. It fills 400x200
        // and sits (400 - 200) / 2 = 100 px below the top.
        assertEquals(2f, matrix(view)[Matrix.MSCALE_X], 0.01f); // fit center
        assertEquals(100f, matrix(view)[Matrix.MTRANS_Y], 0.01f);

        // two fingers spread from 200px to 400px apart around the centre
        send(view, MotionEvent.ACTION_DOWN, 100, 200);
        // Pointer index 1 goes down, encoded in the action's pointer-index bits; both fingers are
        // listed, the first one unmoved.
        send(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 300, 200);
        for (int i = 1; i <= 5; i++) {
            // Each step moves both fingers 20 px outward, so the span grows 240, 280, …, 400 for i
            // = 1..5.
            send(view, MotionEvent.ACTION_MOVE, 100 - 20 * i, 200, 300 + 20 * i, 200);
        }
        send(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 200, 400, 200);
        send(view, MotionEvent.ACTION_UP, 0, 200);
        float[] zoomed = matrix(view);
        // Worked value: the fit scale 2 times the final span 400 over 240 is about 3.33.
        assertEquals(2f * 400 / 240, zoomed[Matrix.MSCALE_X], 0.05f); // scaling begins past the span slop at 240px
        // The image's top plus half its scaled 100 px height must stay at y = 200, the pinch's
        // focus.
        assertEquals(200f, zoomed[Matrix.MTRANS_Y] + 100 * zoomed[Matrix.MSCALE_Y] / 2, 0.5f); // still centred

        send(view, MotionEvent.ACTION_DOWN, 200, 200);
        // This move goes 10 px left and 20 px up; the next adds 40 px left, so the drag totals 50
        // px left.
        send(view, MotionEvent.ACTION_MOVE, 190, 180);
        send(view, MotionEvent.ACTION_MOVE, 150, 180);
        send(view, MotionEvent.ACTION_UP, 150, 180);
        float[] moved = matrix(view);
        // The full 50 px shift applies because the zoomed image (200 × 3.33 ≈ 667 px) is wider
        // than the 400 px view. Its height (about 333 px) is narrower, so y stays put.
        assertEquals(zoomed[Matrix.MTRANS_X] - 50, moved[Matrix.MTRANS_X], 0.5f);
        assertEquals(zoomed[Matrix.MTRANS_Y], moved[Matrix.MTRANS_Y], 0.5f); // narrower than the view: stays centred
        // Dragging must leave the scale unchanged.
        assertEquals(zoomed[Matrix.MSCALE_X], moved[Matrix.MSCALE_X], 0.001f);
    }
}
