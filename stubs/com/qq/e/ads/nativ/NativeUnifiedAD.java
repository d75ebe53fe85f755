// Stand-in for the GDT ad SDK (com.qq.e): loads self-rendered ads for a placement and reports them to its listener.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void loadData(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new NativeUnifiedADData());
                }
                listener.onADLoaded(ads);
            }
        });
    }
}
