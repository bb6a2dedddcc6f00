package com.google.android.gms.plus;

import android.net.Uri;

import com.google.android.gms.common.d;
import com.google.android.gms.internal.r;

public class a implements com.google.android.gms.common.b {
    r a;

    public void a(com.google.android.gms.common.c listener) {
        this.a.a(listener);
    }

    public void a(d listener) {
        this.a.a(listener);
    }

    public void a(b listener, Uri profilePicUri, int pictureStyle) {
        this.a.a(listener, profilePicUri, pictureStyle);
    }

    public boolean a() {
        return this.a.a();
    }

    public boolean b(com.google.android.gms.common.c listener) {
        return this.a.b(listener);
    }

    public boolean b(d listener) {
        return this.a.b(listener);
    }

    public void c(com.google.android.gms.common.c listener) {
        this.a.c(listener);
    }

    public void c(d listener) {
        this.a.c(listener);
    }
}
