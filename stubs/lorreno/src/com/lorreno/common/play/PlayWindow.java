// Stand-in for the camera SDK's native player and its renderer (vendor native library, the camera's
// stream): no stream is decoded. A play shows one frame in the window's view, drawn from a picture
// (-Dcamera.picture=<png>) or as a plain frame naming the device and what plays (the channel, the
// recording), and reports to its listener as the native player does: play began, play stopped,
// the play time, the resolution; a failed start as a player result. It keeps speed, sound, zoom and
// recording as they are set; pausing and resuming leave the one frame as it is.
package com.lorreno.common.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorreno.opensdk.base.event.PlayBeganEvent;
import com.lorreno.opensdk.base.event.PlayFinishedEvent;
import com.lorreno.opensdk.base.event.PlayerResultEvent;
import com.lorreno.opensdk.base.event.PlayerTimeEvent;
import com.lorreno.opensdk.base.event.RecordStopEvent;
import com.lorreno.opensdk.base.event.ResolutionChangedEvent;
import com.lorreno.opensdk.media.LCMediaPlayListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class PlayWindow {
    private static final AtomicLong HANDLES = new AtomicLong(1);
    /** The player last set up (for tests). */
    private static volatile PlayWindow last;

    private final long handle = HANDLES.getAndIncrement();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ViewGroup parent;
    private final ImageView frame;
    private LCMediaPlayListener listener;
    private volatile String playing;
    private volatile String context;
    private volatile float speed = 1;
    private volatile boolean audio;
    private String recordPath;
    private float scale = 1;
    private float translateX;
    private float translateY;

    public PlayWindow(Context context, ViewGroup parent, boolean initPtz) {
        this.parent = parent;
        frame = new ImageView(context);
        parent.addView(frame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        last = this;
    }

    public static PlayWindow getLast() {
        return last;
    }

    public long getHandle() {
        return handle;
    }

    public void setListener(LCMediaPlayListener listener) {
        this.listener = listener;
    }

    private void report(Object event) {
        LCMediaPlayListener listener = this.listener;
        if (listener != null) {
            listener.onEvent(event);
        }
    }

    /** Starts the play that the JSON of a PlayerParam describes; 0 once it is under way. */
    public int play(String param) {
        String context;
        String address = null;
        try {
            JSONObject json = new JSONObject(param);
            context = json.optString("context");
            JSONArray values = json.getJSONArray("values");
            for (int i = 0; i < values.length() && address == null; i++) {
                Object value = values.get(i);
                if (value instanceof String && (((String) value).contains("://") || ((String) value).startsWith("/"))) {
                    address = (String) value;
                }
            }
        } catch (org.json.JSONException e) {
            return -1;
        }
        this.context = context;
        if (address == null) {
            // Only stream addresses and files are played here (no device logins).
            main.post(() -> report(new PlayerResultEvent(context, "-1", 0)));
            return -1;
        }
        Uri uri = Uri.parse(address);
        List<String> path = uri.getPathSegments();
        // A stream address is <host>/<device>/<real|playback|cloud>/<channel, recording or region>/...
        String what = uri.getScheme() == null || path.size() < 3
                ? uri.getLastPathSegment() : path.get(0) + "/" + path.get(2);
        String label = what.replace("/", " / ");
        String detail = uri.getPath();
        playing = what;
        audio = false;
        main.post(() -> {
            frame.setImageBitmap(picture(label, detail));
            frame.setContentDescription(what);
            frame.setVisibility(View.VISIBLE);
            report(new ResolutionChangedEvent(640, 360));
            report(new PlayBeganEvent(context));
            report(new PlayerTimeEvent(context, 0));
        });
        return 0;
    }

    public int playAsync(String param) {
        return play(param);
    }

    /** Stops the play; the frame stays when the stream is kept ([keepLast]). */
    public void stopAsyncEx(boolean keepLast) {
        if (playing == null) return;
        playing = null;
        audio = false;
        main.post(() -> {
            if (!keepLast) frame.setImageBitmap(null);
            report(new PlayFinishedEvent(context));
        });
    }

    public void stopAsync() {
        stopAsyncEx(true);
    }

    public void stop() {
        stopAsyncEx(false);
    }

    public void pause() {
    }

    public void pauseAsync() {
        pause();
    }

    public void resume() {
    }

    public void resumeAsync() {
        resume();
    }

    public void seek(long time) {
        if (playing != null) report(new PlayerTimeEvent(context, time));
    }

    public void seekAsync(long time) {
        seek(time);
    }

    public void setPlaySpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean getAudio() {
        return audio;
    }

    /** Turns the sound on; 0 when something plays. */
    public int playAudio() {
        if (playing == null) return -1;
        audio = true;
        return 0;
    }

    public int stopAudio() {
        if (playing == null) return -1;
        audio = false;
        return 0;
    }

    /** Saves the frame shown as a PNG; 0 when saved. */
    public int snapPic(String path) {
        android.graphics.drawable.Drawable shown = frame.getDrawable();
        if (playing == null || !(shown instanceof android.graphics.drawable.BitmapDrawable)) return -1;
        try (FileOutputStream out = new FileOutputStream(path)) {
            ((android.graphics.drawable.BitmapDrawable) shown).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            return 0;
        } catch (java.io.IOException e) {
            return -1;
        }
    }

    public int startRecord(String path, int format, long duration) {
        if (playing == null) return -1;
        recordPath = path;
        return 0;
    }

    public int stopRecord() {
        String path = recordPath;
        if (path == null) return -1;
        recordPath = null;
        report(new RecordStopEvent(path, 0));
        return 0;
    }

    public boolean isRecording() {
        return recordPath != null;
    }

    public float getScale() {
        return scale;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public int getSurfaceWidth() {
        return Math.max(frame.getWidth(), 1);
    }

    public int getSurfaceHeight() {
        return Math.max(frame.getHeight(), 1);
    }

    public void onEZoomBegin() {
    }

    public void onEZoomEnd() {
    }

    public void onEZooming(float factor) {
        scale *= factor;
        transform();
    }

    public void setIdentity() {
        scale = 1;
        translateX = 0;
        translateY = 0;
        transform();
    }

    public boolean onTranslateBegin() {
        return scale > 1;
    }

    public void onTranslating(float dx, float dy) {
        translateX += dx;
        translateY += dy;
        transform();
    }

    public boolean onTranslateEnd() {
        return true;
    }

    /** The zoom and pan on the frame (a pan of 1 is half the view). */
    private void transform() {
        main.post(() -> {
            frame.setScaleX(scale);
            frame.setScaleY(scale);
            frame.setTranslationX(translateX * frame.getWidth() / 2);
            frame.setTranslationY(-translateY * frame.getHeight() / 2);
        });
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
        frame.setOnTouchListener(listener);
    }

    public void showPlayRander() {
        main.post(() -> frame.setVisibility(View.VISIBLE));
    }

    public void hidePlayRander() {
        main.post(() -> frame.setVisibility(View.INVISIBLE));
    }

    public void setCleanScreenColor(int red, int green, int blue, int alpha, long handle) {
        main.post(() -> frame.setBackgroundColor(Color.argb(alpha, red, green, blue)));
    }

    /** The stand-in's stream carries no private data, raw stream or enhancement to draw. */
    public void setRenderPrivateData(boolean render) {
    }

    public void setStreamCallback(int type) {
    }

    public boolean setSEnhanceMode(int mode) {
        return true;
    }

    public void releaseSubView() {
        main.post(() -> parent.removeView(frame));
    }

    public void uninitPlayWindow() {
        playing = null;
        releaseSubView();
    }

    public void uninit() {
        uninitPlayWindow();
    }

    private static Bitmap picture(String label, String detail) {
        String path = System.getProperty("camera.picture");
        if (path != null) {
            Bitmap picture = BitmapFactory.decodeFile(path);
            if (picture != null) return picture;
        }
        Bitmap bitmap = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.DKGRAY);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(32f);
        canvas.drawText(label, 24f, 60f, paint);
        canvas.drawText(detail, 24f, 110f, paint);
        return bitmap;
    }
}
