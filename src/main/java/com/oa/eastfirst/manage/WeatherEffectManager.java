/*
 * Shows one animated weather effect by replacing the children of a FrameLayout with a full-size
 * EffectView, which is given a kind, a translucent colour and a particle count. The singleton
 * keeps the application context and the last container passed to setContainer; that container must
 * be set before any show call, or the call does nothing. Each EffectView stores particle positions
 * as fractions of its width and height. On every frame it draws them, advances them and asks for
 * the next frame, so the animation runs until stop or another effect removes it.
 */
package com.oa.eastfirst.manage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * Plays the animated weather effect of a page in the container it is given: falling rain or snow,
 * drifting clouds, dust or fog, lightning flashes, or the sun's or moon's glow. One effect runs at
 * a time; stop() clears it.
 */
public class WeatherEffectManager {
    private static WeatherEffectManager instance;
    private final Context context;
    private FrameLayout container;

    private WeatherEffectManager(Context context) {
        // Holds the application context, so the singleton keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized WeatherEffectManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherEffectManager(context);
        }
        return instance;
    }

    public WeatherEffectManager setContainer(FrameLayout container) {
        this.container = container;
        return this;
    }

    public void showSunnyDay() {
        show(new EffectView(context, EffectView.GLOW, Color.argb(90, 255, 220, 120), 1));
    }

    public void showSunnyNight() {
        show(new EffectView(context, EffectView.GLOW, Color.argb(70, 220, 230, 255), 1));
    }

    public void showCloudy() {
        show(new EffectView(context, EffectView.CLOUD, Color.argb(80, 255, 255, 255), 6));
    }

    public void showOvercast() {
        show(new EffectView(context, EffectView.CLOUD, Color.argb(110, 200, 200, 210), 10));
    }

    public void showThunder() {
        show(new EffectView(context, EffectView.THUNDER, Color.argb(150, 200, 220, 255), 60));
    }

    /** level 0 light, 1 moderate, 2 heavy. */
    public void showRain(int level) {
        // Drop count scales with level: 0 gives 40, 1 gives 80 and 2 gives 120.
        show(new EffectView(context, EffectView.RAIN, Color.argb(150, 200, 220, 255), 40 * (level + 1)));
    }

    /** level 0 light, 1 moderate, 2 heavy. */
    public void showSnow(int level) {
        // Flake count is 30, 60 or 90 for levels 0 to 2.
        show(new EffectView(context, EffectView.SNOW, Color.argb(200, 255, 255, 255), 30 * (level + 1)));
    }

    public void showDust() {
        show(new EffectView(context, EffectView.DUST, Color.argb(90, 200, 170, 110), 80));
    }

    public void showFog() {
        show(new EffectView(context, EffectView.CLOUD, Color.argb(60, 230, 230, 230), 14));
    }

    public void stop() {
        if (container != null) {
            container.removeAllViews();
        }
    }

    private void show(EffectView effect) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        container.addView(effect, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Particles that move a little on every frame while the view is shown. */
    static class EffectView extends View {
        static final int GLOW = 0, CLOUD = 1, RAIN = 2, SNOW = 3, THUNDER = 4, DUST = 5;
        private final int kind;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float[] xs, ys;
        private final Random random = new Random();

        EffectView(Context context, int kind, int color, int count) {
            super(context);
            this.kind = kind;
            paint.setColor(color);
            paint.setStrokeWidth(3);
            // Positions start at random fractions in [0, 1), and onDraw maps them to pixels using
            // the view's current size.
            xs = new float[count];
            ys = new float[count];
            for (int i = 0; i < count; i++) {
                xs[i] = random.nextFloat();
                ys[i] = random.nextFloat();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth(), h = getHeight();
            if (kind == GLOW) {
                // The glow sits near the top right. Its radius swings between 0.15 and 0.17 of the
                // width as ys[0] climbs by 0.01 per frame and wraps, a cycle of about 100 frames.
                canvas.drawCircle(w * 0.8f, h * 0.1f, w * (0.15f + 0.02f * ys[0]), paint);
                ys[0] = (ys[0] + 0.01f) % 1f;
            } else if (kind == THUNDER && random.nextInt(40) == 0) {
                canvas.drawColor(paint.getColor());
            }
            for (int i = 0; i < xs.length && kind != GLOW; i++) {
                float x = xs[i] * w, y = ys[i] * h;
                if (kind == RAIN || kind == THUNDER) {
                    canvas.drawLine(x, y, x - 6, y + 30, paint);
                    // Streaks fall 3% of the height per frame, taking about 34 frames from top to
                    // bottom; snow falls 0.5% per frame, about 200 frames.
                    ys[i] += 0.03f;
                } else if (kind == SNOW) {
                    canvas.drawCircle(x, y, 5, paint);
                    ys[i] += 0.005f;
                } else if (kind == DUST) {
                    canvas.drawCircle(x, y, 3, paint);
                    xs[i] = (xs[i] + 0.004f) % 1f;
                } else {
                    canvas.drawOval(x - w / 5f, y - h / 30f, x + w / 5f, y + h / 30f, paint);
                    // Clouds drift right and wrap at 1.2 rather than 1, so an oval 0.4 of the
                    // width wide and centred at 1.2 has just left the right edge when it jumps
                    // back to 0.
                    xs[i] = (xs[i] + 0.001f) % 1.2f;
                }
                // Falling kinds restart at the top once they pass the bottom; dust and clouds
                // never change y.
                if (ys[i] > 1f) {
                    ys[i] = 0f;
                }
            }
            // Schedules the next frame, so drawing continues for as long as the view is attached
            // and shown.
            postInvalidateOnAnimation();
        }
    }
}
