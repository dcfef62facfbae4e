package com.brabedex.sp.activity;

import com.king.zxing.CaptureActivity;

import d.f.d.o;
import d.g.a.i_2;
import d.g.a.j_2;
import d.g.a.s.d_2;

/**
 * The result callback a only defers to CaptureActivity.
 */
public final class ScanQRCodeActivity extends CaptureActivity {

    @Override
    public boolean a(o result) {
        return super.a(result);
    }

    @Override
    public void n() {
        // The superclass setup runs first, then the settings below are applied.
        super.n();
        // Decoding setup for the scanner.
        i_2 config = new i_2();
        config.n(j_2.c).p(true).o(true).l(0.8F).m(false);
        i().n(true).o(true).k(true).l(true).j(45.0F).i(100.0F).c(c).m(this).h(new d_2(config)).g(true);
    }

    @Override
    public int k() {
        // layout resource id
        return 2131427421;
    }
}
