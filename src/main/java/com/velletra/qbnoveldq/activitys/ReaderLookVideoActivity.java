/*
 * Requests a rewarded video and, on success, swaps the screen to a finished panel and calls
 * FormatTime.setExpriredDate; afterwards the user is sent on to the reader with the same book.
 * newIntent packs the book as a parcelable extra. onCreate binds the views, puts the config weight
 * of read_detail_look_video_remove_ad_time into the minutes text, and starts the video request
 * straight away. The back key, the back icon and the continue button all go through toRead, which
 * opens the reader and finishes this screen.
 */
package com.velletra.qbnoveldq.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.common.theone.interfaces.common.admodel.AdConfigRecommends;
import com.gyf.barlibrary.ImmersionBar;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.ad.AdFactory;
import com.velletra.qbnoveldq.ad.FactoryCallBack;
import com.velletra.qbnoveldq.db.BookTb;
import com.velletra.qbnoveldq.db.DBManger;
import com.velletra.qbnoveldq.util.FormatTime;
import com.velletra.qbnoveldq.util.ToastUtil;
import com.velletra.qbnoveldq.view.ShapeTextView;

public class ReaderLookVideoActivity extends AppCompatActivity {

    private static final String K_EXTRA_BOOK_TB = "book_tb";

    LinearLayout llyPre;
    ImageView ivBack;
    ShapeTextView tvGoOnLookBook;
    TextView tvContentIndros;
    LinearLayout llyFinish;

    /**
     * Read from the intent in onCreate and passed unchanged to the reader by toRead.
     */
    private BookTb mBookTb;

    /**
     * bookTb must be non-null. When the database has a row with the same id, that row replaces
     * the passed book. Otherwise the passed book is sent as is.
     */
    public static Intent newIntent(Context context, BookTb bookTb) {
        BookTb storedBookTb = DBManger.getInstance().loadBookTbById(bookTb.getId());
        if (null != storedBookTb) {
            bookTb = storedBookTb;
        }
        Intent starter = new Intent(context, ReaderLookVideoActivity.class);
        starter.putExtra(K_EXTRA_BOOK_TB, bookTb);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_look_video);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // The pre-video panel starts visible and the finished panel hidden. Only the success
        // callback swaps them, so after an error or a skipped request the pre panel stays on
        // screen.
        llyPre.setVisibility(View.VISIBLE);
        llyFinish.setVisibility(View.GONE);
        mBookTb = getIntent().getParcelableExtra(K_EXTRA_BOOK_TB);
        tvContentIndros.setText("现在起"+ AdConfigRecommends.getInstance().getRecommendModel("read_detail_look_video_remove_ad_time").getWeght()
                +"分钟内，您可以享受阅读器内免广告阅读");
        // This is called last, after the views are bound and mBookTb is set, because its callbacks
        // change the panels.
        lookVideo();
    }

    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                toRead();
                break;
            case R.id.tv_go_on_look_book:
                toRead();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to toRead instead of super, so back opens the reader rather than only
        // closing this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toRead();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void toRead() {
        AppRouter.showReadActivity(this, mBookTb, false);
        finish();
    }

    /**
     * 看激励类视频
     */
    private void lookVideo() {

        // When FormatTime.isNoShowReadAd() is true, no video is requested and the pre panel stays
        // until the user leaves through a button or back.
        if (FormatTime.isNoShowReadAd()) {
            return;
        }
        AdFactory.getInstance().loadSDKReward(this, "YOUR_REWARD_AD_ID",
                new FactoryCallBack() {
                    @Override
                    public void onSuccess() {
                        llyPre.setVisibility(View.GONE);
                        llyFinish.setVisibility(View.VISIBLE);
                        // This runs only on success, so an error leaves the value set here
                        // untouched.
                        FormatTime.setExpriredDate();
                    }

                    @Override
                    public void onError() {
                        // On error only a toast appears; the panels are not changed, and the user
                        // can still leave to the reader.
                        ToastUtil.showToast("解锁失败，请重试!");
                    }
                });
    }

}
