/*
 * Common AppCompatActivity parent, extended here by PayActivity.
 */
package com.velletra.qbnoveldq.base;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
