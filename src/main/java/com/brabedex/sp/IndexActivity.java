/*
 * Adds nothing to BaseActivity, so all behavior comes from the base class.
 */
package com.brabedex.sp;

import com.brabedex.sp.base.BaseActivity;

public class IndexActivity extends BaseActivity {
}
