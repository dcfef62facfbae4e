package app.network;

import d.f.c.z.a;

import java.util.ArrayList;

// Type token for deserializing the stored cookie list.
public final class CookieListType extends a<ArrayList<g.m>> {
}
