/*
 * Adds nothing to BaseActivity and sits between it and JHBaseActivity in the screen chain.
 */
package com.jh.fragment;

public class JHFragmentActivity extends BaseActivity {
}
