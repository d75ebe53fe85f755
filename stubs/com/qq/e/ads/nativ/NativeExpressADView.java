// Stand-in for the GDT ad SDK (com.qq.e): a template ad, a plain text view; render reports success and exposure, a tap a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {

    private final NativeExpressAD.NativeExpressADListener listener;
    private final AdData data;

    NativeExpressADView(Context context, final String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        TextView text = new TextView(context);
        text.setText("广告 " + posId);
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 48, 48, 48);
        text.setTextColor(Color.DKGRAY);
        text.setBackgroundColor(0xFFE0E0E0);
        addView(text);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
            }
        });
        data = new AdData() {
            public String getTitle() {
                return "广告 " + posId;
            }

            public String getDesc() {
                return "";
            }

            public int getAdPatternType() {
                return 1;
            }

            public int getECPM() {
                return -1;
            }

            public String getECPMLevel() {
                return "";
            }

            public <T> T getProperty(Class<T> type) {
                return null;
            }
        };
    }

    public AdData getBoundData() {
        return data;
    }

    /**
     * The body is empty, so no video event ever reaches the listener; in the GDT SDK this listener
     * receives the template ad's video events.
     */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void render() {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(NativeExpressADView.this);
                listener.onADExposure(NativeExpressADView.this);
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
