// Stand-in for FragmentBackHandler (ikidou): a fragment that wants the back press first.
package com.github.ikidou.fragmentBackHandler;

public interface FragmentBackHandler {
    /** true when the fragment consumed the back press */
    boolean onBackPressed();
}
