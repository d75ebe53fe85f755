/*
 * Binds each section of a bookstore tab page into a RecyclerView, picking the row layout from the
 * bean's item type. The constructor maps each type code to a layout, and convert fills a row in
 * two passes. The first pass sets up the gender banners and the reading-preference entry. After
 * that, rows with no recommended books stop. The second pass turns the recommendation models into
 * Book objects and builds the nested lists. The top carousel runs bindTopBooks, then initBookData,
 * then addScroll, and these share the topRecyclerview, manager, snapHelper, mRecAdapter,
 * currentPosition and isFirstInit fields, so topRecyclerview must be set first. mediaListener logs
 * video events from native express ads.
 */
package com.velletra.qbnoveldq.presentation.bookstoressecond;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.reading.common.entity.Book;
import com.reading.common.entity.BookStoresSecondListBean;
import com.reading.common.entity.TopBookItem;
import com.reading.common.util.GenderUtil;
import com.velletra.qbnoveldq.AppRouter;
import com.velletra.qbnoveldq.R;
import com.velletra.qbnoveldq.adapter.CommonAdapter;
import com.velletra.qbnoveldq.adapter.CommonMultipleAdapter;
import com.velletra.qbnoveldq.adapter.CommonViewHolder;
import com.velletra.qbnoveldq.presentation.book.BookAdapter;
import com.velletra.qbnoveldq.presentation.bookstores.BookstoresFragment;
import com.velletra.qbnoveldq.util.CountEventHelper;
import com.velletra.qbnoveldq.util.StringUtil;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BookStoresSecondAdapter extends CommonMultipleAdapter<BookStoresSecondListBean> {
    /**
     * Ad views handed in by the creator; the constructor replaces this empty list with the
     * caller's list.
     */
    private List<NativeExpressADView> unifiedADData=new ArrayList<>();
    private  String pId;

    /**
     * Index of the tab page this adapter serves. It is compared with the fragment's current page
     * and passed to changeTopColor, and the carousel header is bound only when it is 0.
     */
    private int pagePosition=0;
    private RelativeLayout topHeadRl;
    private RecyclerView topRecyclerview;
    /**
     * Created together with the snap helper in initBookData. The scroll listener reads it to turn
     * the snapped view into an adapter position.
     */
    private LooperLayoutManager manager;//布局-LooperLayoutManager
    private LinearSnapHelper snapHelper;//对齐辅助-SnapHelper
    /**
     * Carousel position whose name and intro are on screen, so the title texts are rewritten only
     * when the snapped position changes.
     */
    private int currentPosition;///记录当前在第几页

    /**
     * Drawable resource ids for the banner pages. Each banner bind replaces it with a fresh
     * two-entry list.
     */
    private List<Integer> bannerDatas=new ArrayList<>();
    /**
     * Cleared after the first onScrolled pass. From then on, children right of the centre get the
     * extra distance reduction in addScroll.
     */
    private boolean isFirstInit=true;//是否第一次进入页面

    /**
     * The fragment may be null; the banner page listeners check for that before asking it to
     * recolour the top area.
     */
    public BookStoresSecondAdapter(List<BookStoresSecondListBean> data,String pId, List<NativeExpressADView> unifiedADData,int pagePosition,BookstoresFragment bookstoresFragment) {
        super(data);
        this.unifiedADData=unifiedADData;
        this.pId=pId;
        this.pagePosition=pagePosition;
        this.bookstoresFragment=bookstoresFragment;

        // Several type codes share one layout, for example 8, 14, 4 and 35 all use
        // item_book_stores_three, so convert tells them apart by type and not by which views
        // exist.
        addItemType(8, R.layout.item_book_stores_three);
        addItemType(5, R.layout.item_book_stores_five);
        addItemType(3, R.layout.item_book_stores_eight);
        addItemType(11, R.layout.item_book_stores_eight);

        addItemType(999, R.layout.book_head_one_layout);
        addItemType(21, R.layout.item_head_recycle_view); //男生头部banner
        addItemType(22, R.layout.item_head_recycle_view); //女生头部banner
        addItemType(14, R.layout.item_book_stores_three);
        addItemType(4, R.layout.item_book_stores_three);

        addItemType(998,R.layout.item_book_rank_recycle_layout);//排行榜 横向滚动

        addItemType(35,R.layout.item_book_stores_three);
        addItemType(40,R.layout.item_set_love_view);
    }

    /**
     * Receives page-change callbacks for the banner backgrounds and supplies getNowPage for the
     * carousel's position correction. addScroll calls it without a null check.
     */
    private BookstoresFragment bookstoresFragment;
    @Override
    protected void convert(CommonViewHolder helper, final BookStoresSecondListBean item) {
        // Layouts without a title view return null here, and the check below skips them.
        TextView tv_item_title = helper.getView(R.id.tv_item_title); // 标题

        // Filled by whichever book section matches below and handed to that section's nested
        // adapter. It is a fresh list on every bind.
        List<Book> books = new ArrayList<>();
        if (tv_item_title != null) {
            tv_item_title.setText(item.name);
        }

        // First pass: these types do not depend on recommendBookInfoVo, so they are bound before
        // the empty-data return below.
        switch (item.getItemType()){
            case 21: //男生
                MZBannerView maleBannerView = helper.getView(R.id.banner_view);
                maleBannerView.setVisibility(View.VISIBLE);
                maleBannerView.setIndicatorAlign( MZBannerView.IndicatorAlign.RIGHT);
                maleBannerView.setIndicatorPadding(0,-10,60,0);
                // Page 0 shows the first drawable and page 1 the second; the click switch below
                // relies on that order.
                bannerDatas=new ArrayList<>();

                bannerDatas.add(0,R.mipmap.banner_man1);
                bannerDatas.add(1,R.mipmap.banner_man2);
                // Each page opens a classify-level screen with a fixed label and id. Positions
                // outside 0 and 1 still log the event but navigate nowhere.
                maleBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        CountEventHelper.onEvent(mContext,"bookstores_male_banner_click","书城男生页面banner点击数");
                        switch (position){
                            case 0:
                                AppRouter.showClassifyLevelActivity(mContext, "武侠","144643814391811");
                                break;
                            case 1:
                                AppRouter.showClassifyLevelActivity(mContext, "都市","144643812294657");
                                break;
                        }
                    }
                });
                maleBannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    // Position 0 picks the first top background and any other position picks the
                    // second. pagePosition tells the fragment which tab is asking.
                    @Override
                    public void onPageSelected(int position) {
                        if (bookstoresFragment!=null){
                            if (position==0){
                                bookstoresFragment.changeTopColor(R.drawable.bg_man_top1,pagePosition);
                            }else {
                                bookstoresFragment.changeTopColor(R.drawable.bg_man_top2,pagePosition);

                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // setPages comes after the listeners are registered, and start begins the
                // automatic paging once the pages exist.
                maleBannerView.setPages(bannerDatas, new MZHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerViewHolder();
                    }
                });
                maleBannerView.start();

                break;
            case 22: //女生
                MZBannerView femaleBannerView = helper.getView(R.id.banner_view);
                femaleBannerView.setVisibility(View.VISIBLE);
                femaleBannerView.setIndicatorAlign( MZBannerView.IndicatorAlign.RIGHT);
                femaleBannerView.setIndicatorPadding(0,-10,60,0);
                // Same setup as the male banner, with the female drawables and categories.
                bannerDatas=new ArrayList<>();

                bannerDatas.add(0,R.mipmap.banner_woman1);
                bannerDatas.add(1,R.mipmap.banner_woman2);

                femaleBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        CountEventHelper.onEvent(mContext,"bookstores_female_banner_click","书城女生页面banner点击数");

                        switch (position){
                            case 0:
                                AppRouter.showClassifyLevelActivity(mContext, "现代言情","144643814391816");
                                break;
                            case 1:
                                AppRouter.showClassifyLevelActivity(mContext, "古代言情","144643814391818");
                                break;
                        }
                    }
                });
                femaleBannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (bookstoresFragment!=null){
                            if (position==0){
                                bookstoresFragment.changeTopColor(R.drawable.bg_woman_top1,pagePosition);
                            }else {
                                bookstoresFragment.changeTopColor(R.drawable.bg_woman_top2,pagePosition);

                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                femaleBannerView.setPages(bannerDatas, new MZHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerViewHolder();
                    }
                });
                femaleBannerView.start();
                break;
            case 40: //阅读喜好设置入口
                ImageView iv_set_love = helper.getView(R.id.iv_set_love);
                // When a preference is already saved the entry is hidden and gets no click
                // listener. Otherwise it is shown and opens the preference screen.
                if(GenderUtil.isSetUserLike()){
                    iv_set_love.setVisibility(View.GONE);

                }else{
                    iv_set_love.setVisibility(View.VISIBLE);
                    iv_set_love.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            AppRouter.showSetReadLikeActivity(mContext);
                        }
                    });
                }

                break;
        }


        // Every section below builds its content from recommendBookInfoVo, so a null or empty list
        // leaves those rows with only the title set above.
        if(item.recommendBookInfoVo==null||item.recommendBookInfoVo.size()==0){
            return;
        }

        // Stays null for types without a show-more link (999 and 998), which skips the listener at
        // the end.
        TextView tv_show_more=null;

        // Second pass: each case converts the recommendation models into Book objects with the
        // same field mapping and binds them to a nested list.
        switch (item.getItemType()) {
            case 4: {
                tv_show_more = helper.getView(R.id.tv_show_more);
                RecyclerView rv_three_book = helper.getView(R.id.rv_three_book);
                for (BookStoresSecondListBean.RecommendBookInfoModel recommendBookInfoModel : item.recommendBookInfoVo) {
                    Book book = new Book();
                    book.setAuthor(recommendBookInfoModel.authorName);
                    book.setId(recommendBookInfoModel.bookId);
                    book.setCoverUrl(recommendBookInfoModel.bookImg);
                    book.setBookWordNum(recommendBookInfoModel.wordCount);
                    book.setFinished(recommendBookInfoModel.bookStatus);
                    book.setName(recommendBookInfoModel.bookName);
                    book.setDescribe(recommendBookInfoModel.bookIntro);
                    book.setBookTypeName(recommendBookInfoModel.categoryName);
                    books.add(book);
                }
                // Two-column grid. A new RankBookAdapter is created on every bind rather than
                // reused.
                rv_three_book.setLayoutManager(new GridLayoutManager(mContext, 2));
                RankBookAdapter bookAdapter = new RankBookAdapter(books);
                rv_three_book.setAdapter(bookAdapter);
                bookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Book book = (Book) adapter.getItem(position);
                        // A book with an empty id does not open the detail screen.
                        if (book.getId().length() == 0) {
                            return;
                        }
                        AppRouter.showBookDetailActivity(view.getContext(), book);
                    }
                });

                break;
            }
            case 5: {
                tv_show_more = helper.getView(R.id.tv_show_more);

                // Index 0 is kept out of the grid because it becomes the featured card below. With
                // 5 entries, 1 is featured and 4 fill one row of the 4-column grid.
                for (int i = 0; i < item.recommendBookInfoVo.size(); i++) {
                    BookStoresSecondListBean.RecommendBookInfoModel recommendBookInfoModel = item.recommendBookInfoVo.get(i);
                    if (i != 0) {
                        Book book = new Book();
                        book.setAuthor(recommendBookInfoModel.authorName);
                        book.setId(recommendBookInfoModel.bookId);
                        book.setCoverUrl(recommendBookInfoModel.bookImg);
                        book.setBookWordNum(recommendBookInfoModel.wordCount);
                        book.setFinished(recommendBookInfoModel.bookStatus);
                        book.setName(recommendBookInfoModel.bookName);
                        book.setDescribe(recommendBookInfoModel.bookIntro);
                        book.setBookTypeName(recommendBookInfoModel.categoryName);
                        books.add(book);
                    }
                }

                // The list is known to be non-empty from the check above, so get(0) has an
                // element.
                BookStoresSecondListBean.RecommendBookInfoModel recommendBookInfoModel = item.recommendBookInfoVo.get(0);

                Book top_book =new Book();
                top_book.setAuthor(recommendBookInfoModel.authorName);
                top_book.setId(recommendBookInfoModel.bookId);
                top_book.setCoverUrl(recommendBookInfoModel.bookImg);
                top_book.setBookWordNum(recommendBookInfoModel.wordCount);
                top_book.setFinished(recommendBookInfoModel.bookStatus);

                top_book.setName(recommendBookInfoModel.bookName);
                top_book.setDescribe(recommendBookInfoModel.bookIntro);
                top_book.setBookTypeName(recommendBookInfoModel.categoryName);
                ImageView iv_cover = helper.getView(R.id.iv_cover);

                Glide.with(mContext).load(recommendBookInfoModel.bookImg).transition(DrawableTransitionOptions.withCrossFade()).into(iv_cover);
                // Subtitle joins the finish status, category name and formatted word count,
                // separated by two spaces each.
                helper.setText(R.id.tv_author,
                        StringUtil.getFinishString(mContext,recommendBookInfoModel.bookStatus) + "  " +
                                recommendBookInfoModel.categoryName  + "  " +
                                StringUtil.formatDownloads(recommendBookInfoModel.wordCount) + "字");
                helper.setText(R.id.tv_describe, recommendBookInfoModel.bookIntro);
                helper.setText(R.id.tv_title,recommendBookInfoModel.bookName);
                // The featured card is made visible and opens the detail screen for top_book,
                // which is captured by the click listener.
                helper.getView(R.id.rl_item).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppRouter.showBookDetailActivity(v.getContext(), top_book);
                    }
                });

                RecyclerView rv_five_book = helper.getView(R.id.rv_five_book);
                rv_five_book.setLayoutManager(new GridLayoutManager(mContext, 4));
                // Nested scrolling is turned off so the inner grid does not take scroll gestures
                // from the outer list.
                rv_five_book.setNestedScrollingEnabled(false);
                CommonAdapter<Book> booksAdapter = new CommonAdapter<Book>(R.layout.item_bookcase_book_recommand, books) {
                    @Override
                    protected void convert(CommonViewHolder helper, Book item) {
                        Glide.with(mContext).load(item.getCoverUrl()).into((ImageView) helper.getView(R.id.iv_cover));
                        helper.setText(R.id.tv_title, item.getName());
                        helper.setText(R.id.tv_sub_title, item.getAuthor());
                        // Registering the cover as a child click target routes cover taps to the
                        // child listener below, which opens the same detail screen as a tap on the
                        // item.
                        helper.addOnClickListener(R.id.iv_cover);
                    }
                };
                booksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Book book = (Book) adapter.getData().get(position);
                        AppRouter.showBookDetailActivity(view.getContext(), book);

                    }
                });
                booksAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Book book = (Book) adapter.getData().get(position);
                        AppRouter.showBookDetailActivity(view.getContext(), book);
                    }
                });
                rv_five_book.setAdapter(booksAdapter);

                break;
            }
            // Types 11 and 3 share a layout and binding: a 3-column grid in which null entries are
            // skipped.
            case 11:
            case 3:
                tv_show_more = helper.getView(R.id.tv_show_more);
                for (BookStoresSecondListBean.RecommendBookInfoModel recommendBookInfoModel : item.recommendBookInfoVo) {
                    Book book = new Book();
                    // The Book is created before this check but only added for non-null models.
                    if (null == recommendBookInfoModel) {
                        continue;
                    }
                    book.setAuthor(recommendBookInfoModel.authorName);
                    book.setId(recommendBookInfoModel.bookId);
                    book.setCoverUrl(recommendBookInfoModel.bookImg);
                    book.setBookWordNum(recommendBookInfoModel.wordCount);
                    book.setFinished(recommendBookInfoModel.bookStatus);
                    book.setName(recommendBookInfoModel.bookName);
                    book.setDescribe(recommendBookInfoModel.bookIntro);
                    book.setBookTypeName(recommendBookInfoModel.categoryName);
                    books.add(book);
                }
                RecyclerView rv_eight_book = helper.getView(R.id.rv_eight_book);
                rv_eight_book.setLayoutManager(new GridLayoutManager(mContext, 3));
                rv_eight_book.setNestedScrollingEnabled(false);
                CommonAdapter<Book> adapter = new CommonAdapter<Book>(R.layout.item_book_recommand_three, books) {

                    @Override
                    protected void convert(CommonViewHolder helper, Book item) {
                        Glide.with(mContext).load(item.getCoverUrl()).into((ImageView) helper.getView(R.id.iv_cover));
                        helper.setText(R.id.tv_title, item.getName());
                        helper.setText(R.id.tv_sub_title, item.getAuthor());
                        helper.addOnClickListener(R.id.iv_cover);
                    }
                };
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Book book = (Book) adapter.getData().get(position);
                        AppRouter.showBookDetailActivity(view.getContext(), book);

                    }
                });
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Book book = (Book) adapter.getData().get(position);
                        AppRouter.showBookDetailActivity(view.getContext(), book);
                    }
                });
                rv_eight_book.setAdapter(adapter);
                break;
                //集合头部
            case 999:
               //第一页显示这个头部
               if( pagePosition==0){
                  // These views are kept in fields because initBookData and the scroll listener
                  // use them after this bind returns.
                  topHeadRl = helper.getView(R.id.rl_top_head);
                  topRecyclerview= helper.getView(R.id.rv_head_top);
                  bindTopBooks( helper.getView(R.id.tv_book_name),
                          helper.getView(R.id.tv_book_intro),
                          item.recommendBookInfoVo);
               }
            // When pagePosition is not 0 the header is not bound, and the fields keep whatever
            // they held before.
            break;
            case 998:  //精选界面，横向scrollview书单
                // Ranking row, built as a two-column grid in bindRankBooks.
                bindRankBooks( helper.getView(R.id.rv_rank_book), item.recommendBookInfoVo);
                break;
            // Types 8 and 35 bind the same vertical BookAdapter list. They differ only in that 35
            // hides the show-more link.
            case 8: {
                tv_show_more=helper.getView(R.id.tv_show_more);
                RecyclerView rv_three_book_list = helper.getView(R.id.rv_three_book);
                for (BookStoresSecondListBean.RecommendBookInfoModel recommendBookInfoModel : item.recommendBookInfoVo) {
                    Book book = new Book();
                    book.setAuthor(recommendBookInfoModel.authorName);
                    book.setId(recommendBookInfoModel.bookId);
                    book.setCoverUrl(recommendBookInfoModel.bookImg);
                    book.setBookWordNum(recommendBookInfoModel.wordCount);
                    book.setFinished(recommendBookInfoModel.bookStatus);
                    book.setName(recommendBookInfoModel.bookName);
                    book.setDescribe(recommendBookInfoModel.bookIntro);
                    book.setBookTypeName(recommendBookInfoModel.categoryName);
                    books.add(book);
                }
                rv_three_book_list.setLayoutManager(new LinearLayoutManager(mContext));
                BookAdapter listBookAdapter = new BookAdapter(books);
                rv_three_book_list.setAdapter(listBookAdapter);

                listBookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Book book = (Book) adapter.getItem(position);
                        if (book.getId().length() == 0) {
                            return;
                        }
                        AppRouter.showBookDetailActivity(view.getContext(), book);
                    }
                });
                break;
            }
            case 35:
                tv_show_more=helper.getView(R.id.tv_show_more);
                // The view is hidden but tv_show_more stays non-null, so the click listener at the
                // end is still attached to it.
                tv_show_more.setVisibility(View.GONE);
                RecyclerView rv_three_book_list = helper.getView(R.id.rv_three_book);
                for (BookStoresSecondListBean.RecommendBookInfoModel recommendBookInfoModel : item.recommendBookInfoVo) {
                    Book book = new Book();
                    book.setAuthor(recommendBookInfoModel.authorName);
                    book.setId(recommendBookInfoModel.bookId);
                    book.setCoverUrl(recommendBookInfoModel.bookImg);
                    book.setBookWordNum(recommendBookInfoModel.wordCount);
                    book.setFinished(recommendBookInfoModel.bookStatus);
                    book.setName(recommendBookInfoModel.bookName);
                    book.setDescribe(recommendBookInfoModel.bookIntro);
                    book.setBookTypeName(recommendBookInfoModel.categoryName);
                    books.add(book);
                }
                rv_three_book_list.setLayoutManager(new LinearLayoutManager(mContext));
                BookAdapter listBookAdapter = new BookAdapter(books);
                rv_three_book_list.setAdapter(listBookAdapter);

                listBookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Book book = (Book) adapter.getItem(position);
                        if (book.getId().length() == 0) {
                            return;
                        }
                        AppRouter.showBookDetailActivity(view.getContext(), book);
                    }
                });
             break;
            // 4-column cover grid like type 5, with no featured card and with null entries
            // skipped.
            case 14: {
                tv_show_more=helper.getView(R.id.tv_show_more);
                for (BookStoresSecondListBean.RecommendBookInfoModel recommendBookInfoModel : item.recommendBookInfoVo) {
                    Book book = new Book();
                    if (null == recommendBookInfoModel) {
                        continue;
                    }
                    book.setAuthor(recommendBookInfoModel.authorName);
                    book.setId(recommendBookInfoModel.bookId);
                    book.setCoverUrl(recommendBookInfoModel.bookImg);
                    book.setBookWordNum(recommendBookInfoModel.wordCount);
                    book.setFinished(recommendBookInfoModel.bookStatus);
                    book.setName(recommendBookInfoModel.bookName);
                    book.setDescribe(recommendBookInfoModel.bookIntro);
                    book.setBookTypeName(recommendBookInfoModel.categoryName);
                    books.add(book);
                }
                RecyclerView rv_three_book = helper.getView(R.id.rv_three_book);
                rv_three_book.setLayoutManager(new GridLayoutManager(mContext, 4));
                rv_three_book.setNestedScrollingEnabled(false);
                CommonAdapter<Book> adapter14 = new CommonAdapter<Book>(R.layout.item_bookcase_book_recommand, books) {

                    @Override
                    protected void convert(CommonViewHolder helper, Book item) {
                        Glide.with(mContext).load(item.getCoverUrl()).into((ImageView) helper.getView(R.id.iv_cover));
                        helper.setText(R.id.tv_title, item.getName());
                        helper.setText(R.id.tv_sub_title, item.getAuthor());
                        helper.addOnClickListener(R.id.iv_cover);

                    }
                };
                adapter14.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Book book = (Book) adapter.getData().get(position);
                        AppRouter.showBookDetailActivity(view.getContext(), book);
                    }
                });
                adapter14.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Book book = (Book) adapter.getData().get(position);
                        AppRouter.showBookDetailActivity(view.getContext(), book);
                    }
                });

                rv_three_book.setAdapter(adapter14);
                break;
            }
        }

        // tv_show_more is reassigned inside the switch, so the anonymous listener captures a
        // separate final copy of it.
        if (tv_show_more != null) {
            TextView finalTv_show_more = tv_show_more;
            tv_show_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the section's level screen with the whole bean and its resource id as
                    // a string.
                    AppRouter.showBookStoresLevelActivity(finalTv_show_more.getContext(), item, String.valueOf(item.getResourceId()));
                }
            });
        }

    }

    //格式化数据
    private String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        // Builds a brace-wrapped summary of the player's state, duration and position for the log
        // lines in mediaListener. It returns null when the ad has no video player.
        if (videoPlayer != null) {
            return "{state:" + videoPlayer.getVideoState() +
                    ",duration:" + videoPlayer.getDuration() + ",position:" + videoPlayer.getCurrentPosition() + "}";
        }
        return null;
    }


    /**
     * 精选页面的头部
     * @param tv_book_name
     * @param tv_book_intro
     * @param recommendBookInfoVo
     */
    public void bindTopBooks(TextView tv_book_name,TextView tv_book_intro,List<BookStoresSecondListBean.RecommendBookInfoModel> recommendBookInfoVo){
        // Each model is copied into a TopBookItem, with bookId converted to a String.
        List<TopBookItem>bookItems=new ArrayList<>();
        for (int i = 0; i < recommendBookInfoVo.size(); i++) {
            TopBookItem item=new TopBookItem();
            item.setBookId(String.valueOf(recommendBookInfoVo.get(i).bookId));
            item.setBookName(recommendBookInfoVo.get(i).bookName);
            item.setBookIntro(recommendBookInfoVo.get(i).bookIntro);
            item.setImgUrl(recommendBookInfoVo.get(i).bookImg);
            bookItems.add(item);
        }

        // A non-empty list shows the header and goes on to the carousel setup. An empty list hides
        // the header and clears topRecyclerview.
        if (bookItems.size()>0){
            if (topHeadRl!=null){
                topHeadRl.setVisibility(View.VISIBLE);
            }
            initBookData(tv_book_name,tv_book_intro,bookItems);
        }else {
            // With topRecyclerview null, a later call to initBookData would fail before case 999
            // assigns the field again.
            topRecyclerview=null;
            if (topHeadRl!=null){
                topHeadRl.setVisibility(View.GONE);
            }
        }
    }



    /**
     * When manager is null or belongs to an earlier carousel view, this does the setup: layout
     * manager, adapter, scroll listener and snap helper are created together. That keeps the
     * listener and snap helper attached once per view, and later binds only swap the adapter data.
     * topRecyclerview must be non-null.
     */
    private void initBookData(TextView tv_book_name,TextView tv_book_intro,List<TopBookItem> bookItems) {
        // The second test catches a recycled or new row whose RecyclerView no longer holds this
        // manager, so the whole setup runs again for that view.
        if (manager == null || topRecyclerview.getLayoutManager() != manager){//首次载入
            manager=new LooperLayoutManager();//布局-LooperLayoutManager
            topRecyclerview.setLayoutManager(manager);
            mRecAdapter=new RecAdapter(mContext, bookItems);
            topRecyclerview.setAdapter(mRecAdapter);
            addScroll(tv_book_name,tv_book_intro);//条目缩放动画
            snapHelper=new LinearSnapHelper();//对齐辅助-SnapHelper
            snapHelper.attachToRecyclerView(topRecyclerview);

        } else {
            mRecAdapter.setData( bookItems);
            mRecAdapter.notifyDataSetChanged();
        }
        // A 10-pixel horizontal nudge makes the list scroll, which runs onScrolled so each child
        // gets its scale before the user touches the carousel.
        topRecyclerview.smoothScrollBy(10,0);
        // With three or more items, the texts start on index 2 and currentPosition matches it.
        // With fewer, the texts and currentPosition keep their earlier values.
        if (bookItems!=null&&bookItems.size()>2){
            currentPosition = 2;
            tv_book_name.setText(bookItems.get(2).getBookName());
            tv_book_intro.setText(bookItems.get(2).getBookIntro());
        }

    }

    /**
     * Created in initBookData's setup branch and reused by its update branch, which only swaps the
     * data.
     */
    private RecAdapter mRecAdapter;

    /**
     * Maps each model to a Book with id, name, author and cover only. It then installs a new
     * two-column grid adapter on the given RecyclerView on every call.
     */
    public  void  bindRankBooks(RecyclerView recyclerView,List<BookStoresSecondListBean.RecommendBookInfoModel> recommendBookInfoVo){
        List<Book> books=new ArrayList<>();
        for (int i = 0; i < recommendBookInfoVo.size(); i++) {
            Book item=new Book();
            item.setId(String.valueOf(recommendBookInfoVo.get(i).bookId));
            item.setName(recommendBookInfoVo.get(i).bookName);
            item.setAuthor(recommendBookInfoVo.get(i).authorName);
            item.setCoverUrl(recommendBookInfoVo.get(i).bookImg);
            books.add(item);
        }

        RankListItemBookAdapter   booksAdapter =new RankListItemBookAdapter(books);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(booksAdapter);
        booksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Book book = (Book) adapter.getItem(position);
                // An empty id stops the click before the event is logged.
                if (book.getId().length() == 0) {
                    return;
                }
                CountEventHelper.onEvent(mContext, "bookstores_choice_firstBookList_click", "书城精选页面首个书单点击数");
                AppRouter.showBookDetailActivity(mContext, book);
            }
        });

    }
    /**
     * 对添加的每个条目设置缩放动画
     */
    private void addScroll(TextView tv_book_name,TextView tv_book_intro) {
        // Scales each visible child by its distance from the carousel centre: scale = 1 - 0.3 *
        // distance / childWidth, clamped to 0.6..1. Example: a child 200 wide sitting 100 from the
        // centre gets 1 - 0.3*100/200 = 0.85. A gap of 300 would give 0.55 and is held at 0.6.
        topRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The loop covers only the children currently attached, not every item in the
                // adapter.
                int childCount = topRecyclerview.getChildCount();
                int[] location= new int[2];
                // The centre is measured in the RecyclerView's own width, while child x comes from
                // screen coordinates. That comparison holds only when the list starts at the
                // screen's left edge.
                int center = topRecyclerview.getWidth() / 2;
                for (int i = 0; i < childCount; i++) {
                    View v = topRecyclerview.getChildAt(i);
                    v.getLocationOnScreen(location);
                    int x=location[0];
                    // When the fragment shows another page, x is shifted by that page index times
                    // the list width. Example: nowPage 1, width 1080, a child reported at -980
                    // gets x = 100.
                    if (bookstoresFragment.getNowPage()!=pagePosition){
                        x=location[0]+ bookstoresFragment.getNowPage()*topRecyclerview.getWidth();

                    }
                    int childCenter = x + v.getWidth() / 2;
                    int distance = Math.abs(childCenter - center);
                    // After the first pass, children right of centre count as closer by 30% of
                    // their width. distance is an int, so the compound assignment truncates the
                    // result: a child 200 wide cuts distance by 60. A negative distance gives a
                    // scale above 1, which the clamp caps at 1.
                    if (!isFirstInit){
                        if (childCenter>center){
                            distance-=v.getWidth()*0.3f;
                        }
                    }

                    // The float product is computed before the subtraction, so a child sitting
                    // exactly on the centre gets scale 1.
                    float scale = 1 - 0.3f * distance / v.getWidth();
                    if(scale>1){
                        scale=1;
                    }
                    if (scale<0.6){
                        scale=0.6f;
                    }
                    v.setScaleX(scale);
                    v.setScaleY(scale);
                }

              // Set after the loop, so the first pass scales every child by plain distance, with
              // no right-side reduction.
              isFirstInit=false;
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Title texts update only when scrolling comes to rest, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // findSnapView returns the child the snap helper treats as closest to the
                    // centre, or null when there is nothing to snap to.
                    View centerView = snapHelper.findSnapView(manager);//拿到正在中心的View
                    if (manager != null && centerView != null) {
                        int pos = manager.getPosition(centerView);//得到正在显示的this page index
                        // If the snapped position is unchanged, nothing is rewritten and nothing
                        // is logged.
                        if (currentPosition != pos) {
                            currentPosition = pos;//记录当前的页面
                            RecAdapter adapter = (RecAdapter) recyclerView.getAdapter();
                            List<TopBookItem> bookItems = adapter.getData();
                            // pos comes from the manager and is used directly as an index into the
                            // adapter's data.
                            if (bookItems.size() > 0) {
                                tv_book_name.setText(bookItems.get(pos).getBookName());
                                tv_book_intro.setText(bookItems.get(pos).getBookIntro());
                            }
                            Log.d("onScrollStateChanged", "当前是第" + pos+"页");
                        }
                    }
                }
            }
        });
    }


    private ViewGroup container;
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;
    /**
     * Banner page holder for MZBannerView. Each page is one ImageView showing a drawable resource
     * id.
     */
    public static class BannerViewHolder implements MZViewHolder<Integer> {
        private ImageView mImageView;
        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            // The view is inflated with no parent, and the ImageView is kept so onBind can set the
            // image without another lookup.
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }
        @Override
        public void onBind(Context context, int position, Integer data) {
            // 数据绑定
            mImageView.setImageResource(data);
        }
    }


    private static final String TAG = "BookStoresSecondAdapter";
    /**
     * Listener for native express ad video callbacks. Most callbacks log under TAG, and the init,
     * start, pause and complete callbacks add the player summary from getVideoInfo.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            // getProperty may return no player, which getVideoInfo turns into null in the log
            // text.
            Log.i(TAG, "onVideoInit: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoLoading");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {
            Log.i(TAG, "onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoStart: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }



        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPause: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoComplete: "
                    + getVideoInfo(nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class)));
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            Log.i(TAG, "onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            Log.i(TAG, "onVideoPageClose");
        }

        // The cache callback does nothing.
        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }
    };
}
