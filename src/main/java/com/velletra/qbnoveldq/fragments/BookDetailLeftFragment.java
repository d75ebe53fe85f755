/*
 * Fragment showing a book's description in a single TextView. newInstance copies only the
 * description string into the arguments Bundle, and onCreateView reads it back, so the text
 * survives fragment recreation without keeping the BookDetail.
 */
package com.velletra.qbnoveldq.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.reading.common.entity.BookDetail;
import com.velletra.qbnoveldq.R;

/**
 * 书籍详情页 "详情" 标签：简介
 */
public class BookDetailLeftFragment extends Fragment {

    private static final String K_EXTRA_INTRO = "intro";

    public static BookDetailLeftFragment newInstance(BookDetail bookDetail) {
        BookDetailLeftFragment fragment = new BookDetailLeftFragment();
        Bundle args = new Bundle();
        // Requires bookDetail and its book to be non-null.
        args.putString(K_EXTRA_INTRO, bookDetail.getBook().getDescribe());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must itself be a TextView, because it is cast and returned directly as
        // the fragment's view.
        TextView tvIntro = (TextView) inflater.inflate(R.layout.fragment_book_detail_left, container, false);
        tvIntro.setText(getArguments().getString(K_EXTRA_INTRO));
        return tvIntro;
    }
}
