/*
 * Adds nothing to JHFragmentActivity; it is the screen base that skinned screens extend.
 */
package com.jh.fragment;

public class JHBaseActivity extends JHFragmentActivity {
}
